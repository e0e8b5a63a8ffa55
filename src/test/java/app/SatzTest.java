/*
 * Checks Satz directly on one ServerApp shared by the class, without agents. Each test empties the
 * board and drops stones with ziehen. It then calls hatSiegmuster or istVoll and reads the outcome
 * from the server state, the winner name and the window's winner field. The last test builds a
 * PUSH server of its own to capture the end messages.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import controller.StartedServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import misc.ClientEventListener;
import misc.ComInterface;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import util.ClientMessageEvent;

/** The board rules of Satz: dropping stones, full columns, win patterns and a full board. */
public class SatzTest {

    /**
     * Shared by all tests, so emptyBoard must reset the board and the state before each one.
     */
    private static ServerApp server;
    private Satz satz;

    @BeforeClass
    public static void createServer() throws Exception {
        server = new ServerApp();
        // FILE mode makes the end of a Satz write exchange files, which deleteFiles removes after
        // the class.
        server.comInterface = ComInterface.FILE;
        server.kontaktpfad = new StringBuffer("F:\\Java\\4gNet420\\com");
    }

    @AfterClass
    public static void deleteFiles() {
        StartedServer.deleteExchangeFiles();
    }

    @Before
    public void emptyBoard() {
        satz = server.satz;
        for (int i = 0; i < 8; i++) {
            satz.arrZeilen[i].zeile = 0;
        }
        server.setzeServerZustand("Satz spielen");
        server.nameSieger = "offen";
    }

    /** Drops one stone of spieler into each of the columns, returning the last row. */
    private int play(int spieler, int... spalten) throws Exception {
        // Returns 0 when no column is given. Otherwise it returns the row of the last stone: 7 at
        // the bottom up to 2 at the top, and 1 when the column was already full.
        int zeile = 0;
        for (int spalte : spalten) {
            zeile = satz.ziehen(spieler, '0' + spalte);
        }
        return zeile;
    }

    @Test
    public void stoneDropsToTheLowestFreeRowAndAFullColumnRefusesIt() throws Exception {
        assertEquals(7, play(1, 3));
        assertEquals(6, play(2, 3));
        assertTrue(satz.einSteinLiegt(7, 3, 1));
        assertTrue(satz.einSteinLiegt(6, 3, 2));
        assertTrue(!satz.einSteinLiegt(5, 3));
        assertTrue(!satz.einSteinLiegt(7, 2));

        // Four more stones fill rows 5 to 2. The next one finds the column full, returns 1 and
        // changes no zeile.
        assertEquals(2, play(1, 3, 3, 3, 3));
        int[] before = new int[8];
        for (int i = 0; i < 8; i++) {
            before[i] = satz.arrZeilen[i].zeile;
        }
        assertEquals(1, play(2, 3));
        for (int i = 0; i < 8; i++) {
            assertEquals(before[i], satz.arrZeilen[i].zeile);
        }
    }

    /**
     * After a found pattern the state, the winner name and the window's field must all agree;
     * player 1 is Spieler O, player 2 Spieler X.
     */
    private void assertWin(int spieler, String sieger) throws Exception {
        satz.hatSiegmuster(spieler);
        assertEquals("beendet", server.serverZustand);
        assertEquals(sieger, server.nameSieger);
        assertEquals(sieger, server.gui.tfSiegerIst.getText());
    }

    @Test
    public void winIsFoundInEachDirection() throws Exception {
        play(1, 0, 0, 0, 0);
        assertWin(1, "Spieler O");

        emptyBoard();
        play(2, 2, 3, 4, 5);
        assertWin(2, "Spieler X");

        // Diagonal from the bottom of column 3 to the top of column 0.
        emptyBoard();
        // X fills column 0 to height 3, column 1 to 2 and column 2 to 1, so O's stones land in
        // rows 7, 6, 5 and 4.
        play(2, 0, 0, 0, 1, 1, 2);
        play(1, 3, 2, 1, 0);
        assertWin(1, "Spieler O");

        // Diagonal from the bottom of column 3 to the top of column 6.
        emptyBoard();
        play(1, 6, 6, 6, 5, 5, 4);
        play(2, 3, 4, 5, 6);
        assertWin(2, "Spieler X");
    }

    @Test
    public void threeInARowIsNoWin() throws Exception {
        // These two threes cannot join, because column 3 stays empty.
        play(1, 0, 1, 2);
        play(1, 4, 4, 4);
        satz.hatSiegmuster(1);
        assertEquals("Satz spielen", server.serverZustand);
        assertEquals("offen", server.nameSieger);
    }

    @Test
    public void fullBoardEndsWithAWinnerDrawnAtRandom() throws Exception {
        for (int spalte = 0; spalte < 6; spalte++) {
            // Each of columns 0 to 5 gets six stones, the player alternating by column; only
            // istVoll is called, never hatSiegmuster.
            play(spalte % 2 + 1, spalte, spalte, spalte, spalte, spalte, spalte);
        }
        // This fills 41 of the 42 cells, so the Satz goes on.
        play(1, 6, 6, 6, 6, 6);
        satz.istVoll();
        assertEquals("Satz spielen", server.serverZustand);

        play(1, 6);
        Set<String> sieger = new HashSet<String>();
        // The winner of a full board is drawn anew on each pass; 40 passes are expected to show
        // both names.
        for (int i = 0; i < 40; i++) {
            server.setzeServerZustand("Satz spielen");
            satz.istVoll();
            assertEquals("beendet", server.serverZustand);
            assertEquals(server.nameSieger, server.gui.tfSiegerIst.getText());
            sieger.add(server.nameSieger);
        }
        assertEquals(2, sieger.size());
        assertTrue(server.gui.btReset.isVisible());
    }

    @Test
    public void winnersLateAnswerDoesNotChangeTheMoveInTheLosersEndMessage() throws Exception {
        List<String> messages = new ArrayList<String>();
        ServerApp push = new ServerApp() {
            @Override
            public void schreibeServerevent(String messageToClient) {
                messages.add(messageToClient);
                // O's agent answers each message at once with column 4, its end message too.
                new ClientEventListener(this, 1).handleClientEvent(new ClientMessageEvent(this, "client-event", "{\"move\":\"4\"}"));
            }
        };
        push.comInterface = ComInterface.PUSH;
        push.aktiverAgent = 1;
        satz = push.satz;
        play(1, 0, 1, 2, 3);
        // X, the loser, is told O's last column 3; the winner's message carries -1 instead.
        push.letzterZug = 3;
        satz.hatSiegmuster(1);
        assertEquals(Arrays.asList("false # beendet # -1 # Spieler O", "false # beendet # 3 # Spieler O"), messages);
    }
}
