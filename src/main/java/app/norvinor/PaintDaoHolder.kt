package app.norvinor

import com.bumptech.glide.manager.b_2

class PaintDaoHolder {
    /**
     * Fetched once per holder, so getDao always returns this instance.
     */
    private val dao = b_2.f.thingsDao()
    fun getDao() = dao
}
