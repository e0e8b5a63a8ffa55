package gui;

import app.ServerApp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import misc.Util;

public class ListenerBtAbout implements ActionListener
{
   ServerApp    server;
   ServerGui    gui;


   public ListenerBtAbout(ServerApp theServer, ServerGui theGui) {
   server = theServer;
   gui     = theGui;
   }


   @Override
   public void actionPerformed(ActionEvent e) {
   if (Util.trace3) { System.out.println("\nDer Aboutbutton wurde angeklickt."); }

   // The text block begins and ends with an empty line, which pads the dialog text above and
   // below.
   String msgInfo =
   """

     Programmname:  4gPushServer
     Lizenzmodell:  Freeware
     Copyright:  Hans Beispiel
     Version:  6.03 vom 13.10.2015

   """;
   // Passing gui.mainPanel as the parent makes Swing place the modal dialog relative to the main
   // panel.
   JOptionPane.showMessageDialog(gui.mainPanel, msgInfo, "  About 4gServer", JOptionPane.INFORMATION_MESSAGE);
   }
}
