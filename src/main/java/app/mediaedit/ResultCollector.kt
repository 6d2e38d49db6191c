/*
 * Final collector for the background-item flow: each server answer is emitted to the LiveData
 * scope as a success, with null data becoming an empty list so observers never see a null list.
 */
package app.mediaedit

import androidx.lifecycle.LiveDataScope
import app.response.BaseModel
import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val fileChannel: LiveDataScope<Result<List<BackgroundItem>>>) : FlowCollector<BaseModel<List<BackgroundItem>>> {

    override suspend fun emit(value: BaseModel<List<BackgroundItem>>) {
        fileChannel.emit(Result.success(value.data ?: emptyList<BackgroundItem>()))
    }

}
