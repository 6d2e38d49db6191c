/*
 * Rewrites each request passing through this OkHttp interceptor so it carries a single User-Agent
 * header, with the value read from the provider on every call, then sends the rebuilt request on
 * down the chain.
 */
package app.media.download;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttpinternal.RealInterceptorChain;

public final class UserAgentInterceptor implements Interceptor {

    public final AppSingletons provider;

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        AppSingletons provider = this.provider;
        provider.getClass();
        RealInterceptorChain interceptorChain = (RealInterceptorChain) chain;
        Request request = interceptorChain.request;
        request.getClass();

        Request.Builder builder = new Request.Builder(request);
        
        // addHeader appends, so without this removal an existing User-Agent would be sent next to
        // the new one.
        builder.removeHeader("User-Agent");
        
        builder.addHeader("User-Agent", provider.userAgent());
        return interceptorChain.proceed(builder.build());
    }

    public UserAgentInterceptor(AppSingletons provider) {
        this.provider = provider;
    }
}
