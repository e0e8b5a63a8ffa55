package gui;

import app.ServerApp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import misc.Util;

// Klick auf button btStop löst aus:
// Serverzustand auf "Satz gestoppt" stellen; btStop ausblenden, btWeiter einblenden

public class ListenerBtStop implements ActionListener
{
   ServerApp    server;
   ServerGui    gui;


   public ListenerBtStop(ServerApp theServer, ServerGui theGui) {
   server = theServer;
   gui     = theGui;
   }


   @Override
   public void actionPerformed(ActionEvent e) {
   // Pauses the running Satz; ListenerBtWeiter returns it to "Satz spielen".
   server.setzeServerZustand("Satz gestoppt");
   if (Util.trace1) { System.out.println("\nNeuer Serverzustand: " + server.serverZustand + "."); }
   gui.tfServerstatus.setText(server.serverZustand);
   
   // Exactly one of Stop and Weiter is visible at any time while a Satz is running.
   gui.btStop.setVisible(false);
   gui.btWeiter.setVisible(true);
   }
}
