/*
 * Plays one PUSH Satz between two agents started by PushSetup and checks the board, the names
 * shown and the end message each agent prints.
 */
package main;

import static main.PushSetup.waitForPrinted;
import static org.junit.Assert.assertEquals;

import controller.StartedServer;

import misc.ComInterface;

import org.junit.Test;

public class PushSatzTest {

    @Test
    public void pushSatzBetweenTwoAgentsEndsWithAWinnerAndBothAgentsHearIt() throws Exception {
        // Arguments mode, test type 1: g1 plays sequence 1 (0, 1, 2, 3), g2 sequence 2 (6, 1, 5),
        // so O wins with column 3, and g1 answers its end message with column 4.
        StartedServer s = PushSetup.playSatz("500", new String[] {"1", "1", "g1", "0", "0", "0"},
                new String[] {"1", "2", "g2", "0", "0", "0"});

        assertEquals(ComInterface.PUSH, s.server.comInterface);
        assertEquals("Spieler O", s.gui.tfSiegerIst.getText());
        assertEquals("g1", s.gui.tfSpielerO.getText());
        assertEquals("g2", s.gui.tfSpielerX.getText());
        // O plays columns 0, 1, 2, 3 and X plays 6, 1, 5 in between. O's four along the bottom row
        // therefore ends the Satz with 4 O and 3 X stones.
        assertEquals(4, s.stones("iconYellowO7.gif"));
        assertEquals(3, s.stones("iconRedX7.gif"));
        // The winner gets move -1, the loser O's last column 3.
        waitForPrinted("Agentg1. Received event from Server with message: {\"message\":\"false # beendet # -1 # Spieler O\"}", 1);
        waitForPrinted("Agentg2. Received event from Server with message: {\"message\":\"false # beendet # 3 # Spieler O\"}", 1);
    }
}
