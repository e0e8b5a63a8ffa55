package controller;

import app.ServerApp;

import gui.ListenerBtStart;
import gui.ServerGui;

import java.awt.Component;
import java.awt.Container;
import java.awt.MediaTracker;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Assert;

/**
 * The server as controller.Start runs it, in a daemon thread of the test JVM, with its window.
 * The tests reach the ServerApp and ServerGui through the listener of the Start button.
 */
public class StartedServer {

    public final ServerApp server;
    public final ServerGui gui;

    private StartedServer(ServerApp server, ServerGui gui) {
        this.server = server;
        this.gui = gui;
    }

    public static StartedServer start() throws Exception {
        // Exceptions thrown by Start are only printed, so a failed start shows as a timeout in
        // waitFor.
        Thread thread = new Thread(() -> {
            try {
                Start.main(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.setDaemon(true);
        thread.start();
        // The frame is published in a static field, the only way in from outside the server
        // thread.
        waitFor("the server window", () -> ServerGui.serverFrame != null && ServerGui.serverFrame.isShowing(), 10000);
        // The first listener of the button labelled Start is taken to be a ListenerBtStart; a
        // missing button gives a NullPointerException.
        ListenerBtStart listener = (ListenerBtStart) find(ServerGui.serverFrame.getContentPane(), "Start").getActionListeners()[0];
        StartedServer started = new StartedServer(listener.server, listener.gui);
        // konfigurieren() shows the values of server.ini, the name of player X last.
        waitFor("konfigurieren", () -> "konfigurieren".equals(started.server.serverZustand)
                && !started.gui.tfSpielerX.getText().isEmpty(), 10000);
        return started;
    }

    /**
     * Depth-first through nested containers; null if no JButton has exactly this text.
     */
    private static AbstractButton find(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton && text.equals(((JButton) component).getText())) {
                return (JButton) component;
            }
            if (component instanceof Container) {
                AbstractButton found = find((Container) component, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the button on the event dispatch thread, as a user's click would. */
    public static void click(AbstractButton button) throws Exception {
        // invokeAndWait returns only after the listeners have run on the event dispatch thread.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /**
     * The server's phases poll their state every 300 ms, so a second click within one poll would
     * pass unseen; the tests leave a user's pause between Konfig. fixieren and Satzbeginn fixieren.
     */
    private static void pause() throws InterruptedException {
        Thread.sleep(700);
    }

    /** After Konfig. fixieren: chooses the start player, fixes it and waits until it is shown. */
    public void fixStartPlayer(AbstractButton choice, int aktiverAgent, String name) throws Exception {
        // Gives the server a poll to take in the previous click before the start player is chosen.
        pause();
        click(choice);
        click(gui.btStartFix);
        waitFor("start player " + name, () -> server.aktiverAgent == aktiverAgent
                && name.equals(gui.tfStartspieler.getText()), 5000);
    }

    public static void waitFor(String what, BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // The condition is polled every 20 ms; a condition that is already true returns at once,
        // even with a timeout of 0.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("Timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the Satz has ended and the window shows its winner and the Reset button. A full
     * board shows the Reset button before it draws the winner, and the field is empty for a moment
     * while the server thread sets its text.
     */
    public void waitForEnd(long timeoutMs) throws InterruptedException {
        waitFor("the end of the Satz", () -> "beendet".equals(server.serverZustand) && gui.btReset.isVisible()
                && gui.tfSiegerIst.getText().startsWith("Spieler "), timeoutMs);
    }

    /** Counts the board cells that show the loaded icon file, e.g. "iconRedX7.gif". */
    public int stones(String iconFile) {
        int count = 0;
        // Rows 2 to 7 and columns 0 to 6, the 6 x 7 cells that hold stones.
        for (int i = 2; i < 8; i++) {
            for (int j = 0; j < 7; j++) {
                ImageIcon icon = (ImageIcon) gui.spielfeld[i][j].getIcon();
                // An icon whose image failed to load is not counted, even if its file name
                // matches.
                if (icon.getDescription().endsWith(iconFile) && icon.getImageLoadStatus() == MediaTracker.COMPLETE) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The file agents and the FILE mode name their exchange files with this prefix. */
    public static File exchangeFile(String name) {
        // Where backslash is no path separator, this is one file in the working directory with the
        // whole string as its name.
        return new File("F:\\Java\\4gNet420\\com\\" + name);
    }

    public static void deleteExchangeFiles() {
        // Finds the files that exchangeFile creates in the working directory where backslash is no
        // separator.
        for (File file : new File(".").listFiles((dir, name) -> name.startsWith("F:\\"))) {
            file.delete();
        }
    }
}
