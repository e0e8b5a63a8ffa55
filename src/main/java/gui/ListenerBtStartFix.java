/*
 * Fixes the chosen start player when its confirm button is clicked. It hides the O, X and Zufall
 * buttons and itself, locks the start-player field and shows the Start button. It then sets the
 * server state to "Satzbeginn fixiert" and shows that state in the status field.
 */
package gui;

import app.ServerApp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import misc.Util;

public class ListenerBtStartFix implements ActionListener
{
   private ServerGui   gui;
   private ServerApp   server;


   public ListenerBtStartFix(ServerApp theServer, ServerGui theGui) {
   server = theServer;
   gui     = theGui;
   }


   @Override
   public void actionPerformed(ActionEvent arg0) {

   gui.btStart.setVisible(true);
   gui.btSpielerO.setVisible(false);
   gui.btSpielerX.setVisible(false);
   gui.btZufall.setVisible(false);
   gui.btStartFix.setVisible(false);
   gui.tfStartspieler.setEditable(false);

   server.setzeServerZustand("Satzbeginn fixiert");
   if (Util.trace1) { System.out.println("\nNeuer Serverzustand: " + server.serverZustand + "."); }
   gui.tfServerstatus.setText(server.serverZustand);

   }   // end btStartFix
}
