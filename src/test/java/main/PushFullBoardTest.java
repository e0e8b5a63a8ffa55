package main;

import static main.PushSetup.waitForPrinted;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import controller.StartedServer;

import org.junit.Test;

public class PushFullBoardTest {

    @Test
    public void pushSatzOnAFullBoardEndsWithAWinnerAndBothAgentsHearIt() throws Exception {
        StartedServer.deleteExchangeFiles();
        // A full board without four in a row, but for the top of column 6, where g1 (O) plays
        // first with sequence 2 (6, 1); it answers its end message with column 1.
        StartedServer s = PushSetup.playSatz("500", new String[] {"1", "2", "g1", "0", "0", "0"},
                new String[] {"1", "4", "g2", "0", "0", "0"},
                "OXOXOX", "OXOXOX", "XOXOXO", "XOXOXO", "OXOXOX", "OXOXOX", "XOXOX");

        String sieger = s.gui.tfSiegerIst.getText();
        assertTrue(sieger, sieger.equals("Spieler O") || sieger.equals("Spieler X"));
        // The mover gets -1 as the opponent's move, and g2 gets O's last column 6.
        waitForPrinted("Agentg1. Received event from Server with message: {\"message\":\"false # beendet # -1 # " + sieger + "\"}", 1);
        waitForPrinted("Agentg2. Received event from Server with message: {\"message\":\"false # beendet # 6 # " + sieger + "\"}", 1);
        // A PUSH Satz writes no XML exchange files; the files were deleted before the Satz.
        assertFalse(StartedServer.exchangeFile("server2spielero.xml").exists());
        assertFalse(StartedServer.exchangeFile("server2spielerx.xml").exists());
    }
}
