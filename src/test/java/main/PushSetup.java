package main;

import static controller.StartedServer.click;
import static controller.StartedServer.waitFor;

import controller.StartedServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import stubs.PusherStandIn;

/**
 * Starts the Pusher stand-in of stubs/ on a free loopback port, points the project's Pusher
 * clients at it with the setting pusher.host, and keeps a copy of everything printed, where the
 * agents report the server's messages.
 */
public class PushSetup {

    /**
     * Static and never cleared, so it holds all output of the JVM; waitForPrinted counts are
     * therefore at least, not exactly.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static void startStandIn() {
        Map<String, String> apps = new HashMap<String, String>();
        apps.put("YOUR_APP_KEY_G1", "YOUR_APP_SECRET_G1");
        apps.put("YOUR_APP_KEY_G2", "YOUR_APP_SECRET_G2");
        PusherStandIn standIn = new PusherStandIn(apps).start("127.0.0.1", 0);
        // Port 0 lets the system pick a free port; the setting must be in place before any Pusher
        // client is created.
        System.setProperty("pusher.host", "127.0.0.1:" + standIn.port());

        PrintStream out = System.out;
        // Each byte goes to the old System.out and to the copy; the copy is locked because agents
        // and server print from their own threads.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
    }

    /** Waits until the text has been printed count times. */
    public static void waitForPrinted(String text, int count) throws InterruptedException {
        waitFor(count + " x " + text, () -> {
            synchronized (printed) {
                // With limit -1 trailing empty parts are kept, so n occurrences give n + 1 parts,
                // e.g. 2 prints give 3.
                return printed.toString().split(Pattern.quote(text), -1).length > count;
            }
        }, 10000);
    }

    /**
     * Starts the stand-in, the server and the agents g1 (O) and g2 (X) with their AgentStart
     * arguments, and plays one PUSH Satz with O to begin, to its end. Each given column, e.g.
     * "OXO", is first filled with those stones from the bottom up.
     */
    public static StartedServer playSatz(String zugzeit, String[] agentG1, String[] agentG2, String... spalten) throws Exception {
        startStandIn();
        StartedServer s = StartedServer.start();
        for (int spalte = 0; spalte < spalten.length; spalte++) {
            for (char stein : spalten[spalte].toCharArray()) {
                // spalte + 48 is the character code of the column digit, e.g. 48 for '0'; stones
                // are placed before the agents start.
                s.server.satz.ziehen(stein == 'O' ? 1 : 2, spalte + 48);
            }
        }
        startAgent(agentG1);
        startAgent(agentG2);
        // Both agents must be subscribed before the server's Konfig. fixieren, or the first events
        // could be lost.
        waitForPrinted("Client subscription to private-channel succeeded.", 2);

        s.gui.tfZugzeit.setText(zugzeit);
        click(s.gui.btKonFix);
        // The server subscribes once for each player's app.
        waitForPrinted("server side: onSubscriptionSucceeded", 2);
        s.fixStartPlayer(s.gui.btSpielerO, 1, "g1");
        click(s.gui.btStart);
        s.waitForEnd(40000);
        return s;
    }

    /** Runs main.AgentStart with the given arguments, as its own program would. */
    private static void startAgent(String... args) {
        Thread thread = new Thread(() -> {
            // An interrupt is the normal end of an agent; the thread then just returns.
            try {
                AgentStart.main(args);
            } catch (InterruptedException e) {
                // ends the agent
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
