/*
 * The adapter's protocol. Link is one command channel to the adapter: ElmChannel implements it
 * over the adapter socket's two streams.
 */
package pl.telravo.nativeapp;

public final class Protocol {
    public interface Link {
        /** Sends one command and returns the adapter's reply to it. */
        String exchange(String command) throws Exception;
    }

    private Protocol() { }
}
