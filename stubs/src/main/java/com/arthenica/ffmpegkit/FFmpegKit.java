/*
 * Stands in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry): only the members the app calls.
 * The work is handed to the system's ffmpeg binary (/usr/bin/ffmpeg, Debian package "ffmpeg") through
 * ProcessBuilder; the session carries the binary's real exit code.
 */
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

public final class FFmpegKit {
    private FFmpegKit() {
    }

    /** Runs ffmpeg with the command's arguments and waits for it to end. */
    public static FFmpegSession execute(String command) {
        List<String> args = new ArrayList<>();
        args.add(FFmpegKitConfig.binary());
        args.addAll(parseArguments(command));
        FFmpegSession session = new FFmpegSession(args);
        session.run();
        return session;
    }

    /** Splits a command line on spaces, keeping text inside single or double quotes together (quotes dropped). */
    static List<String> parseArguments(String command) {
        List<String> out = new ArrayList<>();
        StringBuilder current = null;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                if (current == null) current = new StringBuilder();
            } else if (c == ' ' || c == '\t' || c == '\n') {
                if (current != null) out.add(current.toString());
                current = null;
            } else {
                if (current == null) current = new StringBuilder();
                current.append(c);
            }
        }
        if (current != null) out.add(current.toString());
        return out;
    }
}
