/* Stands in for FFmpegKit's FFmpegSession (see FFmpegKit.java): one run of the ffmpeg binary. */
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {
    private static final AtomicLong ids = new AtomicLong(1);
    private final long sessionId = ids.getAndIncrement();
    private final List<String> arguments;
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;
    private volatile String output = "";
    volatile Process process;

    FFmpegSession(List<String> arguments) {
        this.arguments = arguments;
    }

    void run() {
        FFmpegKitConfig.register(this);
        File log = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(arguments).redirectErrorStream(true);
            builder.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            if (FFmpegKitConfig.redirection) {
                log = File.createTempFile("ffmpeg", ".log");
                builder.redirectOutput(log);
            } else {
                builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
            }
            state = SessionState.RUNNING;
            // Failing to start throws here, for example when no ffmpeg binary is at the configured
            // path, which leaves the session FAILED with a null return code; FFmpegKit runs its
            // bundled ffmpeg inside the app and has no such path.
            process = builder.start();
            int code = process.waitFor();
            if (log != null) output = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            returnCode = new ReturnCode(code);
            state = SessionState.COMPLETED;
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            failStackTrace = trace.toString();
            state = SessionState.FAILED;
        } finally {
            if (log != null) log.delete();
            FFmpegKitConfig.unregister(this);
        }
    }

    public long getSessionId() {
        return sessionId;
    }

    public SessionState getState() {
        return state;
    }

    /** The exit code, or null when the binary could not be run. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** The stack trace of the error that kept the binary from running, else null. */
    public String getFailStackTrace() {
        return failStackTrace;
    }

    /** What ffmpeg printed (empty when redirection is disabled). */
    public String getOutput() {
        return output;
    }
}
