/*
 * Builds the guide's three pages once, on the first read of pages. Each page pairs a raw video
 * resource with a tab drawable and a description string, all loaded through the app context.
 */
package guide

import app.guide.GuideBean
import app.util2.AppUtilsKt.Companion.getAppContext
import androidx.core.content.ContextCompat
import com.xagz.camera.baibian.R

/** The guide's three pages in order: looping video (raw resource), icon and description. */
object GuidePages {
    /**
     * The list is cached after its first build, so the app context must be ready by then, and the
     * drawables and strings keep whatever resources were in effect at that moment.
     */
    val pages: List<GuideBean> by lazy {
        listOf(
            GuideBean(R.raw.guide_video_1, ContextCompat.getDrawable(getAppContext(), R.drawable.svg_tab_swap_face), getAppContext().getString(R.string.guide_desc_1)),
            GuideBean(R.raw.guide_video_2, ContextCompat.getDrawable(getAppContext(), R.drawable.svg_tab_change_hair), getAppContext().getString(R.string.guide_desc_2)),
            GuideBean(R.raw.guide_video_3, ContextCompat.getDrawable(getAppContext(), R.drawable.svg_tab_change_bg), getAppContext().getString(R.string.guide_desc_3))
        )
    }
}
