/*
 * Runs ElmChannel against the ElmAdapter device and against bare piped streams, covering ordinary
 * replies, a command left without a prompt, a reply arriving late, a dropped or closed connection
 * and an overlong reply. The constructor gives each test its own adapter and channel. The log list
 * takes what the channel reports, from the caller and from its reader thread, so it is
 * copy-on-write to stay readable while being appended.
 */
package pl.telravo.nativeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import org.junit.Test;

public class ElmChannelTest {
    private final ElmAdapter adapter;
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final ElmChannel channel;

    public ElmChannelTest() throws Exception {
        adapter = new ElmAdapter();
        // Log entries come in TX and RX pairs, with the sent command in upper case and its CR
        // shown as <CR>.
        channel = new ElmChannel(adapter.input(), adapter.output(), log::add);
    }

    @Test public void exchangesCommandsInTurn() throws Exception {
        adapter.answer("ATZ", "ELM327 v1.5");
        adapter.answer("ATE0", "OK");
        // The adapter only knows "ATZ", so getting its reply for "atz" shows the channel
        // upper-cases each command before sending it.
        assertEquals("ELM327 v1.5", channel.exchange("atz"));
        assertEquals("OK", channel.exchange("ate0"));
        // No reply is registered for ATXX, so the adapter answers "?", which comes back as an
        // ordinary reply and leaves the channel healthy.
        assertEquals("?", channel.exchange("ATXX"));
        assertEquals(List.of("TX ATZ<CR>", "RX ELM327 v1.5", "TX ATE0<CR>", "RX OK",
                "TX ATXX<CR>", "RX ?"), log);
        assertTrue(channel.healthy());
    }

    @Test public void unansweredCommandReturnsEmptyAfterItsWait() throws Exception {
        adapter.leaveUnanswered("0100");
        assertEquals("", channel.exchange("0100"));
        // Index 1 follows the TX entry for 0100; a missing prompt is logged and yields "", not an
        // exception.
        assertEquals("Brak znaku > po 3000 ms; dalszy przebieg jak na stronie.", log.get(1));
        assertTrue(channel.healthy());

        // A reply that comes after its wait, once the next command is sent, is not that command's.
        PipedOutputStream sends = new PipedOutputStream();
        // Nothing answers this channel except what the test writes into sends, and its commands
        // are discarded.
        ElmChannel slow = new ElmChannel(new PipedInputStream(sends),
                OutputStream.nullOutputStream(), log::add);
        assertEquals("", slow.exchange("0100"));
        FutureTask<String> next = new FutureTask<>(() -> slow.exchange("ATE0"));
        new Thread(next).start();
        Thread.sleep(300);
        // The late 0100 reply arrives only after ATE0 has gone out, so ATE0 must still get "OK"
        // and not the earlier text.
        sends.write("SEARCHING...\r41 00 BE 3F\r\r>".getBytes(StandardCharsets.UTF_8));
        Thread.sleep(300);
        sends.write("OK\r\r>".getBytes(StandardCharsets.UTF_8));
        assertEquals("OK", next.get());
    }

    @Test public void errorPaths() throws Exception {
        adapter.hangUp();
        // hangUp ends the adapter's stream, so the waiting exchange fails and the channel turns
        // unhealthy.
        Exception lost = assertThrows(Exception.class, () -> channel.exchange("ATI"));
        assertEquals("Połączenie zostało zamknięte", lost.getMessage());
        assertFalse(channel.healthy());
        Thread.sleep(200); // the reader logs its error just after storing it
        assertTrue(log.contains("BŁĄD: Połączenie zostało zamknięte"));

        ElmAdapter other = new ElmAdapter();
        List<String> closedLog = new CopyOnWriteArrayList<>();
        ElmChannel closed = new ElmChannel(other.input(), other.output(), closedLog::add);
        closed.close();
        assertFalse(closed.healthy());
        assertEquals("Rozłączono", assertThrows(Exception.class,
                () -> closed.exchange("ATI")).getMessage());
        // After close, the reader's error at the end of the stream is not logged.
        other.hangUp();
        Thread.sleep(300);
        assertEquals(List.of(), closedLog);

        ElmAdapter talkative = new ElmAdapter();
        // A 70,000-character reply is over the channel's limit, so the exchange fails and the
        // channel stays unhealthy afterwards.
        talkative.answer("ATMA", "4".repeat(70_000));
        ElmChannel overlong = new ElmChannel(talkative.input(), talkative.output(), log::add);
        assertEquals("Zbyt długa odpowiedź adaptera", assertThrows(Exception.class,
                () -> overlong.exchange("ATMA")).getMessage());
        assertFalse(overlong.healthy());
    }
}
