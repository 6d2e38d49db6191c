/* Stands in for FFmpegKit's FFmpegKitConfig (see FFmpegKit.java): the binary, log redirection and cancelling. */
package com.arthenica.ffmpegkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FFmpegKitConfig {
    private static final Map<Long, FFmpegSession> running = new ConcurrentHashMap<>();
    static volatile boolean redirection = true;

    private FFmpegKitConfig() {
    }

    /** The ffmpeg binary: the system property "ffmpeg.binary", else /usr/bin/ffmpeg. */
    static String binary() {
        return System.getProperty("ffmpeg.binary", "/usr/bin/ffmpeg");
    }

    /** Stops keeping ffmpeg's printed output in the sessions. */
    public static void disableRedirection() {
        redirection = false;
    }

    /** Cancels the session's ffmpeg run if it is still going (its exit code then tells). */
    public static void nativeFFmpegCancel(long sessionId) {
        FFmpegSession session = running.get(sessionId);
        if (session != null && session.process != null) session.process.destroy();
    }

    static void register(FFmpegSession session) {
        running.put(session.getSessionId(), session);
    }

    static void unregister(FFmpegSession session) {
        running.remove(session.getSessionId());
    }
}
