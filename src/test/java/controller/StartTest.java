/*
 * Runs one server in the test JVM through the ordered tests a1 to a5, which share its state. Each
 * test continues where the previous one left the window, so they pass only in name order. The
 * tests press buttons and poll fields and server state, because the server reacts on its own
 * thread. server.ini is saved before the class and restored after it, since a1 rewrites it.
 */
package controller;

import static controller.StartedServer.click;
import static controller.StartedServer.exchangeFile;
import static controller.StartedServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import agent.AgentOFix;
import agent.AgentXFix;

import java.awt.Color;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import misc.ComInterface;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One server, as controller.Start runs it, through two configuration rounds: a FILE-mode Satz
 * between AgentOFix and AgentXFix, then a Satz without agents, with Stop, Weiter, timeouts and a
 * wrong character.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    private static StartedServer s;
    private static byte[] serverIni;
    private static Thread agentO;
    private static Thread agentX;

    @BeforeClass
    public static void startServer() throws Exception {
        serverIni = Files.readAllBytes(Paths.get("server.ini"));
        // Removes exchange files of an earlier run, so the FILE Satz reads no old answer.
        StartedServer.deleteExchangeFiles();
        s = StartedServer.start();
    }

    @AfterClass
    public static void restore() throws Exception {
        Files.write(Paths.get("server.ini"), serverIni);
        StartedServer.deleteExchangeFiles();
    }

    /**
     * Returns an empty string while the file cannot be read, so the waits in a3 keep polling until
     * the server has written it.
     */
    private static String read(String file) {
        try {
            return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /**
     * Daemon threads, so an agent still running after its test does not keep the JVM alive.
     */
    private static Thread startAgent(Runnable main) {
        Thread thread = new Thread(main);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Test
    public void a1_serverIniShowsAndKonfigFixierenRewritesIt() throws Exception {
        assertEquals("F:\\Java\\4gNet420\\com", s.gui.tfPath.getText());
        assertEquals("1000", s.gui.tfZugzeit.getText());
        assertEquals("g1", s.gui.tfSpielerO.getText());
        assertEquals("g2", s.gui.tfSpielerX.getText());

        // An empty Zugzeit, or one below 50 ms, leaves the panel open for a correction.
        for (String zugzeit : new String[] {"", "30"}) {
            s.gui.tfZugzeit.setText(zugzeit);
            click(s.gui.btKonFix);
            assertTrue(s.gui.btKonFix.isVisible() && s.gui.tfZugzeit.isEditable() && s.gui.btSstFile.isEnabled());
            assertEquals("konfigurieren", s.server.serverZustand);
        }

        s.gui.tfZugzeit.setText("500");
        // Choosing the FILE interface before fixing makes server.ini name FILE and comInterface
        // become FILE.
        click(s.gui.btSstFile);
        click(s.gui.btKonFix);

        // Each setting is written between two equal tags on a line ending in CRLF, in the order
        // interface, kontaktpfad, zugzeit, nameSpielerO, nameSpielerX.
        assertEquals("<interface>FILE<interface>\r\n<kontaktpfad>F:\\Java\\4gNet420\\com<kontaktpfad>\r\n"
                + "<zugzeit>500<zugzeit>\r\n<nameSpielerO>g1<nameSpielerO>\r\n<nameSpielerX>g2<nameSpielerX>\r\n",
                read("server.ini"));
        assertEquals("Satzbeginn eingeben", s.server.serverZustand);
        assertEquals(ComInterface.FILE, s.server.comInterface);
        assertEquals(500, s.server.zugzeit);
    }

    @Test
    public void a2_startPlayerX() throws Exception {
        // X, agent 2, begins; a3 relies on this for its stone counts.
        s.fixStartPlayer(s.gui.btSpielerX, 2, "g2");
    }

    @Test
    public void a3_fileSatzBetweenTheFileAgentsEndsWithAWinner() throws Exception {
        agentO = startAgent(() -> { try { AgentOFix.main(null); } catch (Exception e) { } });
        agentX = startAgent(() -> { try { AgentXFix.main(null); } catch (Exception e) { } });
        click(s.gui.btStart);
        s.waitForEnd(60000);
        // The agents are interrupted after the end; a4 waits for them to stop before deleting the
        // files.
        agentO.interrupt();
        agentX.interrupt();

        String sieger = s.gui.tfSiegerIst.getText();
        assertTrue(sieger, sieger.equals("Spieler O") || sieger.equals("Spieler X"));
        assertEquals("beendet", s.gui.tfServerstatus.getText());
        // X began, so X has as many stones as O or one more. Whoever wins owns at least four, so X
        // has at least 4 and O at least 3.
        assertTrue(s.stones("iconRedX7.gif") >= 4);
        assertTrue(s.stones("iconYellowO7.gif") >= 3);
        for (String file : new String[] {"server2spielero.xml", "server2spielerx.xml"}) {
            // Each agent's XML exchange file must name the same end state and winner as the
            // window.
            waitFor(file + " with the winner", () -> read(exchangeFile(file).getPath()).contains(
                    "<satzstatus>beendet</satzstatus>") && read(exchangeFile(file).getPath()).contains(
                    "<sieger>" + sieger + "</sieger>"), 2000);
        }
    }

    @Test
    public void a4_resetEmptiesTheBoardAndStartsANewRound() throws Exception {
        agentO.join(2000);
        agentX.join(2000);
        StartedServer.deleteExchangeFiles();
        // Clearing Zugzeit first lets the wait below tell the new round, which shows 500 again,
        // from the old field.
        s.gui.tfZugzeit.setText("");
        click(s.gui.btReset);

        assertEquals(0, s.stones("iconRedX7.gif") + s.stones("iconYellowO7.gif"));
        for (int i = 0; i < 8; i++) {
            assertEquals(0, s.server.satz.arrZeilen[i].zeile);
        }
        // konfigurieren() shows the server.ini that a1 wrote.
        waitFor("a new configuration round", () -> "500".equals(s.gui.tfZugzeit.getText()), 5000);
        assertEquals("konfigurieren", s.server.serverZustand);
        assertEquals("offen", s.gui.tfSiegerIst.getText());

        // A Zugzeit of 2000 ms leaves a5 time to catch X's move time in the middle; O then begins.
        s.gui.tfZugzeit.setText("2000");
        click(s.gui.btKonFix);
        s.fixStartPlayer(s.gui.btSpielerO, 1, "g1");
    }

    @Test
    public void a5_timeoutStopWeiterAndWrongCharacter() throws Exception {
        // The default background, to check that only the timed-out player's field changes.
        Color background = s.gui.tfZugzeit.getBackground();
        click(s.gui.btStart);

        // No agent writes a file: O's move times out and gets a random stone.
        waitFor("O's timeout", () -> s.gui.tfSpielerO.getText().equals("g1  -  Timeout!"), 5000);
        // The timed-out player's field takes this background, while X's field keeps the one saved
        // above.
        assertEquals(new Color(249, 66, 4), s.gui.tfSpielerO.getBackground());
        assertEquals(1, s.stones("iconYellowO7.gif"));
        assertEquals(background, s.gui.tfSpielerX.getBackground());

        // Stop in the middle of X's move time holds the time, Weiter lets it run on.
        waitFor("X's move time", () -> s.server.aktiverAgent == 2 && s.gui.pbRestZugzeit.getValue() <= 80
                && s.gui.pbRestZugzeit.getValue() >= 30, 5000);
        click(s.gui.btStop);
        assertEquals("Satz gestoppt", s.server.serverZustand);
        // The short sleep lets an update already under way land, so the value read next is the
        // held one; after 600 ms more it must be unchanged.
        Thread.sleep(200);
        int rest = s.gui.pbRestZugzeit.getValue();
        Thread.sleep(600);
        assertEquals(rest, s.gui.pbRestZugzeit.getValue());
        assertTrue(s.gui.btWeiter.isVisible());
        click(s.gui.btWeiter);
        waitFor("the move time to run on", () -> s.gui.pbRestZugzeit.getValue() < rest, 2000);
        waitFor("X's timeout", () -> s.gui.tfSpielerX.getText().equals("g2  -  Timeout!"), 5000);

        // A wrong character in O's file stops the Satz until Weiter, then a random move follows.
        try (FileWriter out = new FileWriter(exchangeFile("spielero2server.txt"))) {
            // '9' lies outside the columns 0 to 6 of the board.
            out.write("9");
        }
        waitFor("the stop on a wrong character", () -> "Satz gestoppt".equals(s.server.serverZustand)
                && s.gui.btWeiter.isVisible(), 5000);
        assertFalse(exchangeFile("spielero2server.txt").exists());
        // While stopped no random move is made, so half a second later O still has only its first
        // stone.
        Thread.sleep(500);
        assertEquals(1, s.stones("iconYellowO7.gif"));
        click(s.gui.btWeiter);
        waitFor("the random move", () -> s.stones("iconYellowO7.gif") == 2, 2000);
    }
}
