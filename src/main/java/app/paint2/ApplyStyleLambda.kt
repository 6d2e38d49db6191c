/*
 * Loads a list of paint models on the IO dispatcher, maps it to item UI states and stores it in
 * the view model's state together with a new generate form for the given title, size and style.
 */
package app.paint2

import app.norvinor.FetchTypeTwoAction
import app.paint.PaintItemUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

class ApplyStyleLambda(private val viewModel: PaintViewModel, private val title: String, private val imageType: PaintSize, private val description: String) {
	suspend operator fun invoke() {
		flow { FetchTypeTwoAction(viewModel.remoteRepo.value)(this) }.flowOn(Dispatchers.IO).collect(ItemMapCollector(ApplyStyleCollector(viewModel, title, imageType, description)))
	}
	
	private class ApplyStyleCollector(
		private val viewModel: PaintViewModel, private val title: String?, private val imageType: PaintSize, private val description: String?,
	) : FlowCollector<List<PaintItemUiState>> {
		override suspend fun emit(value: List<PaintItemUiState>) {
			// Each emitted list replaces the items and rebuilds the whole form, while the other
			// state fields keep their current values.
			viewModel.stateFlow.update {
				it.copy(
					items = value,
					paintGenerateItemUiState = PaintGenerateItemUiState(
						title ?: "",
						imageType,
						// the style matching the description is replaced by its selected form
						PaintStyles.styles.map { style -> if (style.desc == description) style.select() else style }
					)
				)
			}
		}
	}
}
