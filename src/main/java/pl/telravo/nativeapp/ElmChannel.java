/*
 * Implements Protocol.Link as a text command-and-response channel to the adapter over a pair of
 * byte streams. A daemon reader thread collects incoming bytes. Once a '>' prompt appears, it
 * publishes the text before the prompt as response and clears waiting; a late reply to an earlier
 * command, up to its own prompt, is dropped first. exchange counts the command, sets waiting,
 * writes one upper-cased command ending in CR, then polls that flag. The two threads share only
 * volatile fields, and a reader failure is stored so the next exchange rethrows it.
 */
package pl.telravo.nativeapp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class ElmChannel implements Protocol.Link {
    public interface Log { void line(String text); }

    private final Log log;
    private final OutputStream output;
    /**
     * These fields are shared between the reader thread and callers of exchange. They are volatile
     * so each side sees the other's writes without locking.
     */
    private volatile boolean closed;
    private volatile IOException failure;
    private volatile boolean waiting;
    private volatile String response = "";
    // Commands sent, written by exchange, and prompts received, written by the reader. While
    // answered is behind the current command, a prompt ends the reply to one that timed out.
    private volatile int sent;
    private volatile int answered;

    public ElmChannel(InputStream input, OutputStream output, Log log) {
        this.output = output;
        this.log = log;
        // Background reader: collects adapter output until the '>' prompt
        Thread reader = new Thread(() -> {
            StringBuilder pending = new StringBuilder();
            byte[] buffer = new byte[1024];
            try {
                while (!closed) {
                    int count = input.read(buffer);
                    // read returns -1 at end of stream. That is treated as a lost connection,
                    // which ends the reader through the catch below.
                    if (count < 0) throw new IOException("Połączenie zostało zamknięte");
                    pending.append(new String(buffer, 0, count, StandardCharsets.UTF_8));
                    // Drops the late replies to earlier commands that timed out, each up to its
                    // own prompt, so they are not taken for the reply to the current command.
                    for (int end; answered < sent - 1 && (end = pending.indexOf(">")) >= 0;
                            answered++) {
                        log.line("RX " + pending.substring(0, end).trim());
                        pending.delete(0, end + 1);
                    }
                    if (pending.indexOf(">") >= 0) {
                        // Removes every '>' and trims whitespace, so incoming text "OK\r\r>"
                        // becomes "OK". The whole pending buffer is taken at once.
                        response = pending.toString().replace(">", "").trim();
                        log.line("RX " + response);
                        answered++;
                        waiting = false;
                        pending.setLength(0);
                    }
                    // Caps unanswered data at 65,536 characters. Beyond that the reader stops with
                    // an error instead of growing without limit.
                    if (pending.length() > 65_536) throw new IOException("Zbyt długa odpowiedź adaptera");
                }
            } catch (IOException ex) {
                // failure is set before waiting is cleared, so a polling exchange finds it when
                // its loop ends and rethrows it.
                failure = ex;
                waiting = false;
                // After close, a read error is expected and is not logged.
                if (!closed) log.line("BŁĄD: " + ex.getMessage());
            }
        }, "ELM reader");
        // Daemon thread, so a reader blocked in read does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    public boolean healthy() { return !closed && failure == null; }
    /**
     * Clearing waiting also releases an exchange that is still polling, which then throws because
     * closed is set.
     */
    public void close() { closed = true; waiting = false; }

    @Override
    public String exchange(String command) throws Exception {
        if (failure != null) throw failure;
        if (closed) throw new IOException("Rozłączono");
        sent++;
        waiting = true;
        response = "";
        String frame = command.toUpperCase(Locale.ROOT) + "\r";
        log.line("TX " + frame.replace("\r", "<CR>"));
        output.write(frame.getBytes(StandardCharsets.UTF_8));
        output.flush();
        // Wait up to 3 s for the reader to see the prompt
        for (int ticks = 0; waiting && ticks < 30; ticks++) Thread.sleep(100);
        if (failure != null) throw failure;
        if (closed) throw new IOException("Rozłączono");
        // A timeout is only logged, not thrown. The caller gets whatever response holds, which may
        // be empty.
        if (waiting) log.line("Brak znaku > po 3000 ms; dalszy przebieg jak na stronie.");
        return response;
    }
}
