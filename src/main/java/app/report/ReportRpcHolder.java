/*
 * Builds RPC service proxies for bug tracking and data reporting from one client and one shared
 * config. It also holds a static slot for the latest report result, written by ReportUploadTask.
 */
package app.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ab;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public final class ReportRpcHolder {
    public static ReportRpcHolder instance;
    public h rpcClient = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;
    public static DataReportResult lastResult;

    /**
     * The config receives enhancedApi before either service is created, and both services come
     * from the same client and config.
     */
    public ReportRpcHolder(Context ctx, String enhancedApi) {
        ab rpcConfig = new ab();
        rpcConfig.a(enhancedApi);
        rpcClient = new h(ctx);
        bugTrackService = rpcClient.a(BugTrackMessageService.class, rpcConfig);
        dataReportService = rpcClient.a(DataReportService.class, rpcConfig);
    }

}
