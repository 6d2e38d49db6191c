/*
 * Draws a light-grey line along the bottom edge of each attached RecyclerView child except the
 * last one. The line is painted inside the child's own bounds, so no extra spacing is added
 * between items.
 */
package app.member

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.xagz.camera.baibian.R

class DividerItemDecoration : RecyclerView.ItemDecoration() {


    private val dividerPaint = Paint().apply {
        color = Color.parseColor("#FFEFEFEF")
    }
    /**
     * This is resolved once, when the decoration is constructed. MemberRepository.context must
     * already be assigned, or this lateinit read throws.
     */
    private val dividerHeight = MemberRepository.context.resources.getDimensionPixelOffset(
        R.dimen.dp_1_5
    )

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Skips the last attached child, not the last adapter item. With 5 children, indices 0 to
        // 3 get a divider.
        parent.children.forEachIndexed { index, view ->
            if (index < parent.childCount -1){
                // Covers the full view width and the bottom dividerHeight pixels. For example,
                // with bottom 300 and height 3, it fills from 297 to 300.
                c.drawRect(
                    view.left.toFloat(),
                    (view.bottom - dividerHeight).toFloat(),
                    view.right.toFloat(),
                    view.bottom.toFloat(),
                    dividerPaint
                )
            }
        }
    }
}
