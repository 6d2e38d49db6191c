package app.mediaedit

import androidx.lifecycle.b0_2
import app.response.BaseModel
import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val fileChannel: b0_2<Result<List<BackgroundItem>>>) : FlowCollector<BaseModel<List<BackgroundItem>>> {

    override suspend fun emit(value: BaseModel<List<BackgroundItem>>) {
        // A null data payload is delivered as an empty list, never as a failure.
        fileChannel.a(Result.success(value.data ?: emptyList<BackgroundItem>()))
    }

}
