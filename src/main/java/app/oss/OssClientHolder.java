/*
 * Builds one OSSClient when the class loads, from the app context, an endpoint run through
 * ConfigBean.serverUrl and a fixed access-key credential provider; all callers share that static
 * instance.
 */
package app.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import app.api.ConfigBean;
import app.util2.AppUtilsKt;

public final class OssClientHolder {
    public static final OSSClient client = new OSSClient(AppUtilsKt.getAppContext(),
            ConfigBean.serverUrl("https://oss-cn-shanghai.aliyuncs.com"),
            new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID","YOUR_ACCESS_KEY_SECRET"));
}
