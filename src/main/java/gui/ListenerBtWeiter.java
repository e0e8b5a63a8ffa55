/*
 * Resumes a stopped set when Weiter is clicked. It sets the server state back to "Satz spielen"
 * and shows it in the status field. It also swaps the buttons so that Stop is visible and Weiter
 * hidden again.
 */
package gui;

import app.ServerApp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import misc.Util;

public class ListenerBtWeiter implements ActionListener
{
   ServerApp    server;
   ServerGui    gui;


   public ListenerBtWeiter(ServerApp theServer, ServerGui theGui) {
   server = theServer;
   gui     = theGui;
   }


   @Override
   public void actionPerformed(ActionEvent e) {
   server.setzeServerZustand("Satz spielen");
   if (Util.trace1) { System.out.println("\nNeuer Serverzustand: " + server.serverZustand +"."); }

   gui.tfServerstatus.setText(server.serverZustand);
   gui.btStop.setVisible(true);
   gui.btWeiter.setVisible(false);
   }

}
