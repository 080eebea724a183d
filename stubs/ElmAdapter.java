/*
 * Stand-in for the OBD adapter device of the ELM type, which these machines lack; it is not part of
 * the app. It gives the two streams that the app would get from the adapter's socket: input is
 * what the adapter sends, output is where the app writes. A thread of its own reads each command up
 * to CR and answers it with the reply it was given for that command, or "?" for any other,
 * followed by CR, CR and the '>' prompt. A command it was told to leave unanswered gets nothing,
 * and after hangUp what it sends ends.
 */
package pl.telravo.nativeapp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ElmAdapter {
    private final PipedInputStream input = new PipedInputStream();
    private final PipedOutputStream sending = new PipedOutputStream();
    private final PipedOutputStream output = new PipedOutputStream();
    // A command mapped to null is left unanswered.
    private final Map<String, String> replies = Collections.synchronizedMap(new HashMap<>());
    private volatile boolean hungUp;

    public ElmAdapter() throws IOException {
        sending.connect(input);
        PipedInputStream receiving = new PipedInputStream(output);
        Thread device = new Thread(() -> {
            StringBuilder command = new StringBuilder();
            try (sending) {
                for (int next; (next = receiving.read()) >= 0; ) {
                    if (next != '\r') {
                        command.append((char) next);
                        continue;
                    }
                    String reply = replies.getOrDefault(command.toString(), "?");
                    command.setLength(0);
                    if (hungUp || reply == null) continue;
                    sending.write((reply + "\r\r>").getBytes(StandardCharsets.UTF_8));
                    sending.flush();
                }
            } catch (IOException ended) {
                // The app's side is gone; the device stops.
            }
        }, "ELM adapter");
        device.setDaemon(true);
        device.start();
    }

    /** What the adapter sends: the app's input. */
    public InputStream input() { return input; }

    /** Where the app writes its commands. */
    public OutputStream output() { return output; }

    public void answer(String command, String reply) { replies.put(command, reply); }

    public void leaveUnanswered(String command) { replies.put(command, null); }

    /** Ends what the adapter sends, as a lost connection does. */
    public void hangUp() throws IOException {
        hungUp = true;
        sending.close();
    }
}
