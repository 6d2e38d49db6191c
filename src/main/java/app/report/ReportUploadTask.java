/*
 * Runnable that sends one DataReportRequest through the holder's DataReportService and stores the
 * outcome in ReportRpcHolder.lastResult. That field is static and shared by all tasks, so a later
 * run overwrites an earlier result.
 */
package app.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ReportUploadTask implements Runnable {
    public final ReportRpcHolder holder;
    public final DataReportRequest request;

    public ReportUploadTask(ReportRpcHolder holder, DataReportRequest request) {
        this.holder = holder;
        this.request = request;
    }

    @Override
    public final void run() {
        // Catching Throwable means even errors leave a result behind instead of escaping the
        // thread that runs this task.
        try {
            ReportRpcHolder.lastResult = holder.dataReportService.reportData(request);
        } catch (Throwable e) {
            // On failure, record an unsuccessful result carrying the stack trace
            DataReportResult result = new DataReportResult();
            ReportRpcHolder.lastResult = result;
            result.success = false;
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            // resultCode becomes the fixed prefix followed by the full stack-trace text, so a
            // failure is recorded with success false and its trace.
            result.resultCode = "static data rpc upload error, " + writer.toString();
            StringWriter writer2 = new StringWriter();
            e.printStackTrace(new PrintWriter(writer2));
            writer2.toString();
        }
    }
}
