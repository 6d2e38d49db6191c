/*
 * Holds the paint screen's state in one MutableStateFlow, exposed read-only as liveData, and
 * starts the style and generate work in viewModelScope. Both repositories are lazy, so each is
 * created the first time a helper reads its value. ApplyStyleLambda and SavePaintLambda read and
 * update stateFlow directly. buildImageItem and fetchStyles act as steps of the save pipeline.
 */
package app.paint2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.norvinor.AccessTokenFetcher
import app.norvinor.ChainFactory
import app.norvinor.PaintRepository
import app.norvinor.TaskImageFlow
import app.image.UiUtils
import app.image.ImageLoader.loadBitmap as loadAsBitmap
import app.model.PaintModel
import app.paint.PaintItemHeaderUiState
import app.response.AiPlotResponse
import com.xagz.camera.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaintViewModel : ViewModel() {
	
	val remoteRepo = lazy(::PaintRepository)
	
	val localRepo = lazy(::ChainFactory)

	/**
	 * Only the list header is set here, so every other state field takes its default from
	 * PaintGenerateUiState.
	 */
	val stateFlow = MutableStateFlow(
		PaintGenerateUiState(
			itemHeader = PaintItemHeaderUiState(
				icon = R.drawable.ic_paint_title_fine,
				title = UiUtils.getString2(R.string.paint_list_title_fine)
			)
		)
	)
	
	val liveData = stateFlow.asStateFlow()
	
	/**
	 * 根据图片地址创建 [PaintModel]，宽高取自加载的图片，加载失败时为 0
	 */
	suspend fun buildImageItem(imgUrl: String, title: String, imageType: PaintSize, description: String): PaintModel {
		val bitmap = loadAsBitmap(imgUrl)
		val outSize = bitmap?.let { it.width to it.height } ?: (0 to 0)
		// The title argument is stored as description, and the description argument as imageStyle.
		// dataType is fixed at 3 for every model built here.
		return PaintModel(
			description = title,
			imagePath = imgUrl,
			width = outSize.first,
			height = outSize.second,
			dataType = 3,
			imageType = imageType.code,
			imageStyle = description
		)
	}
	
	/**
	 * Only builds the flow, so no token is fetched until it is collected.
	 */
	suspend fun fetchStyles(description: String): Flow<AiPlotResponse> {
		// Each token emitted starts a task-image flow for the description, and flatMapConcat
		// collects it fully before the next token; the token value itself is ignored. The cast
		// throws if an element is not an AiPlotResponse.
		return flow { AccessTokenFetcher().collect(this) }.flowOn(Dispatchers.IO).flatMapConcat { TaskImageFlow(description).flow() }
				.flowOn(Dispatchers.IO)
				.map { it as AiPlotResponse }
	}

	/** Shows the form with the given prompt, size and style, and the sample list (data type 2). */
	fun applyStyle(desc: String?, imageType: PaintSize, style: String) {
		// A null desc becomes an empty string. style becomes the description that is compared with
		// each style's desc.
		viewModelScope.launch { ApplyStyleLambda(this@PaintViewModel, desc ?: "", imageType, style)() }
	}

	/** Generates a picture from the prompt in the chosen style and saves it (see [SavePaintLambda]). */
	fun generate(desc: String, imageStyle: String) {
		viewModelScope.launch { SavePaintLambda(this@PaintViewModel, desc, imageStyle)() }
	}

	/**
	 * Only the form's imageType changes; the items, the loading flags and the rest of the form are
	 * kept.
	 */
	fun updateImageType(imageType: PaintSize) {
		stateFlow.update { it.copy(paintGenerateItemUiState = it.paintGenerateItemUiState.copy(imageType = imageType)) }
	}

	/**
	 * Replaces the whole style list in the form, leaving the title and the size untouched.
	 */
	fun updatePaintStyleList(paintStyleList: List<ImageStyle>) {
		stateFlow.update { it.copy(paintGenerateItemUiState = it.paintGenerateItemUiState.copy(paintStyleList = paintStyleList)) }
	}
}
