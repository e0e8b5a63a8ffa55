package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import controller.StartedServer;

import java.awt.Color;

import javax.swing.ImageIcon;

import org.junit.Test;

public class PushTimeoutTest {

    @Test
    public void lateAnswerGetsARandomMoveAndIsNotTakenInTheOtherPlayersTurn() throws Exception {
        // g1 holds its third answer (number 2) for 1500 ms, past the move time of 1000 ms, so it
        // arrives while g2 is on turn.
        StartedServer s = PushSetup.playSatz("1000", new String[] {"1", "3", "g1", "1500", "2", "0"},
                new String[] {"1", "4", "g2", "0", "0", "0"});

        // Only g1's field shows the timeout; g2 never ran late.
        assertEquals("g1  -  Timeout!", s.gui.tfSpielerO.getText());
        assertEquals(new Color(249, 66, 4), s.gui.tfSpielerO.getBackground());
        assertEquals("g2", s.gui.tfSpielerX.getText());
        // g1's late column 3 was not taken for g2: every X stone stands in g2's column 4.
        assertTrue(s.stones("iconRedX7.gif") >= 3);
        for (int i = 2; i < 8; i++) {
            for (int j = 0; j < 7; j++) {
                // The column index j is checked, not the row, since every X stone must lie in
                // column 4.
                String icon = ((ImageIcon) s.gui.spielfeld[i][j].getIcon()).getDescription();
                assertTrue(i + "/" + j, j == 4 || !icon.endsWith("iconRedX7.gif"));
            }
        }
    }
}
