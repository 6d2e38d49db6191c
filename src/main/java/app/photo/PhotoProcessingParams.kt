package app.photo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the transform screen works on: the effect kind (processType, the select page's transformType),
 * the cropped picture, and the page title/subtitle for that kind.
 */
@Parcelize
class PhotoProcessingParams(
    val processType: Int,
    val imagePath: String = "",
    val title: String = "",
    val subtitle: String = "",
) : Parcelable {

    object ParamsBuilder {
        @JvmStatic
        fun build(processType: Int, imagePath: String) = create(processType, imagePath)
    }

    companion object {
        @JvmStatic
        fun create(processType: Int, imagePath: String): PhotoProcessingParams {
            val (title, subtitle) = when (processType) {
                1 -> "照片变卡通" to "一键生成漫画中的你"
                3 -> "黑白照片上色" to "黑白照片变彩色"
                4 -> "照片修复" to "模糊照片一键变高清"
                5 -> "年轻的你" to "一键生成的你年轻照"
                6 -> "老年的你" to "一键生成的你老年照"
                7 -> "异性的你" to "看看异性的你长什么样"
                else -> "" to ""
            }
            return PhotoProcessingParams(processType, imagePath, title, subtitle)
        }
    }
}
