/*
 * Fetches one page of pictures for a category from the repository and emits it to the given flow
 * collector, throwing when the response reports failure.
 */
package app.mediaedit

import kotlinx.coroutines.flow.FlowCollector
import app.mediaedit.FaceServiceHolder

/**
 * 调用接口获取数据
 */
class FetchPicturesCoroutine(
	private val repository: FaceServiceHolder,
) {
	private var pageSize = 100180

	suspend operator fun invoke( pictureCategory: Int,collector: FlowCollector<List<ImageTagBean>>) {
		val r = repository.fetchPictureList(pictureCategory, pageSize)
		if (!r.success) {
			throw Exception("code: ${r.code}, message: ${r.msg}")
		}
		// A null data field becomes an empty list, so a successful call always emits exactly once.
		val list = if (r.data != null) {
			r.data as List<ImageTagBean>
		} else {
			emptyList()
		}

		collector.emit(list)
	}

}
