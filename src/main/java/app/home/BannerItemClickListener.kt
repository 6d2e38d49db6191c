/*
 * Handles a tap on a banner entry by its type. Types 1 and 4 open SelectPicActivity with a fixed
 * SelectUiState, started from the image view's context. Types 8, 9 and 11 post a new pair to the
 * view model's tabSelection, and any other type does nothing.
 */
package app.home

import android.view.View
import app.banner.BannerData
import app.selectpic.ui.SelectUiState
import com.valnonix.ai.camera.ui.SelectPicActivity
import com.xagz.camera.baibian.R

class BannerItemClickListener(
    val data: BannerData,
    val holder: BannerImageAdapter.BannerViewHolder,
    val adapter: BannerImageAdapter
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (data.type) {
            1 -> {
                // Only transformType, the texts and the drawables differ from the type 4 branch;
                // contentType is 1 in both.
                SelectPicActivity.SelectPicNavigator.start(
                    holder.imageView.context,
                    SelectUiState(
                        title = "照片变卡通",
                        contentType = 1,
                        transformType = 1,
                        desc = "一键生成漫画中的你",
                        subDescList = listOf(
                            "AI生成与您神态相仿的漫画风格",
                            "支持卡通、铅笔等9种不同风格",
                            "仅支持人物照生成该效果"
                        ),
                        pictureList = listOf(
                            R.drawable.ic_cartoon_source,
                            R.drawable.ic_cartoon_compare,

                            )
                    )
                )
            }
            // Same flow as type 1, but with transformType 4 and two texts in subDescList instead
            // of three.
            4 -> {
                SelectPicActivity.SelectPicNavigator.start(
                    holder.imageView.context,
                    SelectUiState(
                        title = "照片修复",
                        contentType = 1,
                        transformType = 4,
                        desc = "模糊照片一键变高清",
                        subDescList = listOf(
                            "修复照片破损模糊，大幅提升清晰度",
                            "基于大量真实案例，准确还原照片颜色"
                        ),
                        pictureList = listOf(
                            R.drawable.ic_photo_repair_source,
                            R.drawable.ic_photo_repair_compare,
                        )
                    )
                )
            }
            // Switch the home page to the matching tab
            8 -> adapter.viewModel.tabSelection.value =
                Pair(1, 0)
            // The first value rises with the type (8 gives 1, 9 gives 2, 11 gives 3), and the
            // second is 0 in every branch. SetCurrentItemAction reads only the first value, as a
            // pager position.
            9 -> adapter.viewModel.tabSelection.value =
                Pair(2, 0)
            11 -> adapter.viewModel.tabSelection.value =
                Pair(3, 0)
        }
    }
}
