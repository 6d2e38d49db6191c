package app.banner

/** One home banner page: its local image and the type its tap acts on. */
data class BannerData(val imageRes: Int, val type: Int)
