/*
 * Returns the server and the GUI to the configuration stage when Reset is clicked. It sets the
 * state to "konfigurieren", clears the contact path through deleteInKontaktpfad and reopens the
 * config panel. It also restores the start-player defaults, zeroes the server's board rows, blanks
 * the GUI board, hides the set-control buttons and resets the status texts.
 */
package gui;

import app.ServerApp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public class ListenerBtReset implements ActionListener
{
   ServerApp    server;
   ServerGui    gui;

   public ListenerBtReset(ServerApp theServer, ServerGui theGui) {
   server   =   theServer;
   gui      =   theGui;
   }


   @Override
   public void actionPerformed(ActionEvent e) {
   server.setzeServerZustand("konfigurieren");
   server.deleteInKontaktpfad();

   gui.tfPath.setEditable(true);                       // Reset Configure Panel
   gui.tfZugzeit.setEditable(true);
   gui.tfSpielerO.setEditable(true);
   gui.tfSpielerX.setEditable(true);
   gui.btKonFix.setVisible(true);
   gui.btSstFile.setEnabled(true);
   gui.btSstPush.setEnabled(true);

   // The player name fields take the Zugzeit field's background, so all three fields look alike
   // again.
   gui.tfSpielerO.setBackground(gui.tfZugzeit.getBackground());
   gui.tfSpielerX.setBackground(gui.tfZugzeit.getBackground());

   gui.btSpielerO.setVisible(true);                 // Reste start panel
   gui.btSpielerO.setSelected(true);
   gui.btSpielerX.setVisible(true);
   gui.btSpielerX.setSelected(false);
   gui.btZufall.setVisible(true);
   gui.btZufall.setSelected(false);
   gui.btStartFix.setVisible(false);
   gui.tfStartspieler.setText("offen");

   // Zeroes rows 0 to 7 of satz.arrZeilen, so arrZeilen must have at least 8 entries.
   for (int i=0; i<8; i++) {server.satz.arrZeilen[i].zeile=0;}                                // server.satz Zeilen löschen

   // Only spielfeld rows 2 to 7 and columns 0 to 6 (6 by 7 cells) get the empty icon. Rows 0 and 1
   // are left as they are.
   ImageIcon iconVoid = new ImageIcon("res/iconVoid7.gif");                                   // GUI Spielfeld löschen
   for (int i=2; i<8; i++) {
      for (int j=0; j<7; j++) {
      gui.spielfeld[i][j].setIcon(iconVoid);
      } //j
   } //i

   // Stop, Weiter and Reset itself are hidden, so none of them can be used during configuration.
   gui.btStop.setVisible(false);                                                // Buttons ausblenden
   gui.btWeiter.setVisible(false);
   gui.btReset.setVisible(false);

   gui.tfAmZugIst.setText("offen");                                             // diverse tf aktualisieren
   gui.tfServerstatus.setText(server.serverZustand);
   gui.tfSiegerIst.setText("offen");
   gui.setRestZugzeit("100");
   }
}
