package app.norvinor;

import me.DispatcherHolder;
import app.response.AiPlotResponse;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * 调用链构建工厂
 */
public final class ChainFactory {
	/** The access token first, then the txt2img task: emits the task id. */
	public Flow<String> build(String first, String second, String third) {
		// Both the combined chain and the token fetcher flow run on the shared DispatcherHolder
		// dispatcher.
		return (Flow) FlowKt.flowOn(FlowKt.flatMapConcat(FlowKt.flowOn(FlowKt.flow((collector, continuation) -> new AccessTokenFetcher().collect(collector, continuation)), DispatcherHolder.dispatcher), (token, continuation) -> new Txt2ImgFlow(first, second, third, 1).flow()), DispatcherHolder.dispatcher);
	}

	/** Polls the task's image: emits an AiPlotResponse once the task is done. */
	public Flow<AiPlotResponse> generate(String taskId) {
		return (Flow) new TaskImageFlow(taskId).flow();
	}
}
