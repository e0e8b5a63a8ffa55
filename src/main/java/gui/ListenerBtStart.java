package gui;

import app.ServerApp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import misc.Util;

// Der Listener sorgt beim Klick auf den Startbutton dafür,
// den satz zu starten: Serverzustand auf "Satz spielen" stellen

public class ListenerBtStart implements ActionListener
{
   public ServerApp    server;
   public ServerGui    gui;


   public ListenerBtStart(ServerApp theServer, ServerGui theGui) {
   server = theServer;
   gui     = theGui;
   }


   @Override
   public void actionPerformed(ActionEvent e) {
   // Setting this state is what lets the server start play; the GUI is only updated afterwards to
   // match.
   server.setzeServerZustand("Satz spielen");
   if (Util.trace1) { System.out.println("\nNeuer Serverzustand: " + server.serverZustand + "."); }

   // Start can be used only once per Satz; from here on Stop and Weiter toggle with each other.
   gui.btStart.setVisible(false);
   gui.tfServerstatus.setText(server.serverZustand);
   gui.btStop.setVisible(true);
   gui.btWeiter.setVisible(false);
   }
}
