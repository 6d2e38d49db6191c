package tasks

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valnonix.ai.camera.ui.home.view.HomeFuncItemView
import com.xagz.camera.baibian.R

/**
 * Kind 2 (the only one posted, by HomeFuncItemView): moves the tile's title right by iconSize and
 * gives the tile image its dimension ratio.
 */
class IndexedRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        val view = target as HomeFuncItemView
        val title = view.findViewById<TextView>(R.id.tv_title)!!
        title.layoutParams = (title.layoutParams as ConstraintLayout.LayoutParams).apply { marginStart = view.iconSize }
        val image = view.findViewById<android.widget.ImageView>(R.id.iv_func_img)!!
        image.layoutParams = (image.layoutParams as ConstraintLayout.LayoutParams).apply { dimensionRatio = view.ratio }
    }
}
