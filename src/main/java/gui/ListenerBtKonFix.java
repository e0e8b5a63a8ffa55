/*
 * Fixes the configuration when its confirm button is clicked. It first checks the Zugzeit field,
 * then locks the config panel and shows the start-player choice. Next it writes server.ini and
 * copies the interface, contact path, Zugzeit and player names from the panel into the ServerApp.
 * Finally it moves the server to the "Satzbeginn eingeben" state.
 */
package gui;

import app.ServerApp;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import misc.ComInterface;
import misc.Util;

public class ListenerBtKonFix implements ActionListener
{
   private ServerGui   gui;
   private ServerApp   server;


   public ListenerBtKonFix(ServerApp theServer, ServerGui theGui) {
   server = theServer;
   gui     = theGui;
   }


   @Override
   public void actionPerformed(ActionEvent arg0) {
   // An empty or non-numeric Zugzeit, or one below 50 ms (see zugzeitAbwarten), leaves the panel
   // open, so the user can correct it.
   int zugzeit;
   try { zugzeit = Integer.parseInt(gui.tfZugzeit.getText()); }
   catch (NumberFormatException e) { return; }
   if (zugzeit < 50) { return; }

   // The interface buttons are disabled and btKonFix is hidden, so the fixed values can't change
   // until ListenerBtReset makes them editable again.
   gui.btSstFile.setEnabled(false);
   gui.btSstPush.setEnabled(false);
   gui.tfPath.setMaximumSize(new Dimension(50,20));
   gui.configPanel.setBounds(gui.configPanel.getX(), gui.configPanel.getY(), 500, 500);
   gui.tfPath.setEditable(false);
   gui.tfZugzeit.setEditable(false);
   gui.tfSpielerO.setEditable(false);
   gui.tfSpielerX.setEditable(false);
   gui.btKonFix.setVisible(false);
   // The start-player choice defaults to O, with X and Zufall deselected. ListenerBtReset restores
   // this same selection.
   gui.btSpielerO.setVisible(true);
   gui.btSpielerO.setSelected(true);
   gui.btSpielerX.setVisible(true);
   gui.btSpielerX.setSelected(false);
   gui.btZufall.setVisible(true);
   gui.btZufall.setSelected(false);
   gui.btStartFix.setVisible(true);

   // A failure to write server.ini is only printed. The server still takes over the panel values
   // below.
   try { serverIniWrite(); }
   catch (IOException e1) { e1.printStackTrace(); }
   // This repeats the interface selection made in serverIniWrite, because that method can throw
   // while opening the file, before it sets comInterface. If neither button is selected,
   // comInterface keeps its previous value.
   if (gui.btSstFile.isSelected()) { server.comInterface = ComInterface.FILE; }    // interface aus comPanel
   if (gui.btSstPush.isSelected()) { server.comInterface = ComInterface.PUSH; }
   // The server's buffers are cleared and refilled rather than replaced, so every holder of the
   // same buffer object sees the new text.
   server.kontaktpfad.delete(0,server.kontaktpfad.length());                     // kontaktpfad aus config panel auf server uebertragen
   server.kontaktpfad.append(gui.tfPath.getText());
   // This uses the already parsed number, so the server gets exactly the value that passed the
   // check against 50.
   server.zugzeit = zugzeit;                                                    // Zugzeit aus config panel auf server uebertragen
   server.nameSpielerO.delete(0, server.nameSpielerO.length());                  // Name Spiler O aus config panel auf server uebertragen
   server.nameSpielerO.append(gui.tfSpielerO.getText());
   server.nameSpielerX.delete(0, server.nameSpielerX.length());                  // Name Spiler X aus config panel auf server uebertragen
   server.nameSpielerX.append(gui.tfSpielerX.getText());

   server.setzeServerZustand("Satzbeginn eingeben");
   if (Util.trace1) {System.out.println("\nNeuer Serverzustand: " + server.serverZustand +"."); }
   gui.tfServerstatus.setText(server.serverZustand);
   gui.tfAmZugIst.setText("offen");

   }   // end btKonFix


   /**
    * Overwrites server.ini in the working directory with one CRLF-terminated line per setting.
    * Each value sits between two identical tags, for example a Zugzeit of 200 becomes
    * <zugzeit>200<zugzeit>. The Zugzeit is written as the raw field text, not as the parsed
    * number.
    */
   public void serverIniWrite() throws IOException {
   File   fileServerIni = new File("server.ini");
   FileWriter serverIni      = new FileWriter(fileServerIni);
   if (gui.btSstFile.isSelected()) { server.comInterface = ComInterface.FILE; }
   if (gui.btSstPush.isSelected()) { server.comInterface = ComInterface.PUSH; }

   serverIni.write("<interface>"      + server.comInterface.toString() +"<interface>"   +"\r\n"
                +  "<kontaktpfad>"    + gui.tfPath.getText()              +"<kontaktpfad>"  +"\r\n"
                +  "<zugzeit>"        + gui.tfZugzeit.getText()      +"<zugzeit>"      +"\r\n"
                +  "<nameSpielerO>"   + gui.tfSpielerO.getText()     +"<nameSpielerO>" +"\r\n"
                +  "<nameSpielerX>"   + gui.tfSpielerX.getText()     +"<nameSpielerX>" +"\r\n");
   serverIni.close();
   }
}
