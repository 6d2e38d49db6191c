package app.mediaedit

import app.response.BaseModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetches one page of the backgrounds of tag tagId from the server and emits them as background
 * beans (the picture is the background; a video, when there is one, plays behind the card).
 */
class FetchBackgroundsLambda(
    private val loader: FaceServiceHolder,
    private val tagId: Long,
    private val currentId: Long,
    private val pageSize: Int,
    private val pageIndex: Int,
    private val maxCount: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<BaseModel<List<BackgroundItem>>>) {
        val answer = loader.faceService.fetchPictures(commonPackage, tagId, 0, 100180, pageSize, pageIndex)
        val items = answer.data?.templateList.orEmpty().take(maxCount).map {
            ImageDealBean(
                backImage = it.url, coverImage = it.url, thumbnail = it.url, id = it.id.hashCode().toLong(),
                isChecked = it.id.hashCode().toLong() == currentId, sourceType = if (it.videoUrl.isNullOrEmpty()) 1 else 3,
                backgroundVideoUrl = it.videoUrl.orEmpty(),
            )
        }
        collector.emit(BaseModel(success = answer.success, code = answer.code, msg = answer.msg, data = items))
    }

    private val commonPackage get() = app.util2.AppUtilsKt.getAppContext().packageName
}
