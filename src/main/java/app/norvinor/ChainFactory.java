package app.norvinor;

import me.DispatcherHolder;

import flow.Flow;
import flow.FlowBuilder;

import flowutil.FlowBuilders;

/**
 * 调用链构建工厂
 */
public final class ChainFactory {
	public static Flow build(ChainFactory factory, String first, String second, String third) {
		// Throws NullPointerException when factory is null.
		factory.getClass();
		// Both the combined chain and the token fetcher flow run on the shared DispatcherHolder
		// dispatcher.
		return FlowBuilders.flowOn(FlowBuilders.flatMap(new Txt2ImgFlow(first, second, third, 1, null), FlowBuilders.flowOn(new FlowBuilder(new AccessTokenFetcher(null)), DispatcherHolder.dispatcher)), DispatcherHolder.dispatcher);
	}
}
