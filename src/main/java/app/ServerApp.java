package app;

import agent.Agent;

import com.google.gson.Gson;

import gui.ServerGui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.UIManager;

import main.PusherServerActions;

import misc.ClientEventListener;
import misc.ComInterface;
import misc.Util;

import util.ClientEventListenerInterface;

/**
 * Drives one server session and switches, by comInterface, between file exchange in kontaktpfad
 * and Pusher events. serverZustand is polled by busy-wait loops and is changed from outside, for
 * example by the GUI and the event listeners.
 */
public class ServerApp {

  /**
   * State strings are compared with == and !=, so a new value only ends a wait loop when it is the
   * same interned literal. A string built at runtime with equal text does not match.
   */
  public volatile String serverZustand = "nicht existent";

  public Satz satz;

  // Konstruktion der GUI
  public ServerGui gui;

  // =============== Deklaration der Datamember ===============

  // Fuer Konfiguration uebers File System oder Pusher
  public ComInterface comInterface;
  PusherServerActions pusherServerActionsO;
  PusherServerActions pusherServerActionsX;
  ClientEventListenerInterface agentEventListenerO;
  ClientEventListenerInterface agentEventListenerX;

  // Zum Lesen aus server.ini und damit zum Beschreiben
  // des Bildschirmformulars und als Vorgabe fuer andere Objekte:
  public StringBuffer kontaktpfad;
  private File dateiServer2spieler;
  private File dateiSpieler2server;

  private FileReader readerSpieler2server;
  private FileWriter writerServer2spieler;

  public StringBuffer nameSpielerO;
  public StringBuffer nameSpielerX;
  public String nameSieger;
  /**
   * Active player: 1 is O, 2 is X. Every other value sends the FILE and PUSH branches to the X
   * side.
   */
  public int aktiverAgent = 0;

  Agent pusherAgentO;
  Agent pusherAgentX;

  public int zugzeit;
  public boolean zugzeitIstUm = false;

  private boolean zeichenGueltig = false;
  /**
   * -1 means that no move exists yet. In PUSH mode it is reset before the move time, so a value
   * other than -1 afterwards means that a move arrived.
   */
  public volatile int letzterZug = -1;

  // =============== Definition des Konstruktors ===============

  public ServerApp() throws IOException, InterruptedException {

    try {
      UIManager.setLookAndFeel(
          UIManager.getCrossPlatformLookAndFeelClassName());
    } catch (Exception e) {
      // do nothing
    }

    gui = new ServerGui(this);
    satz = new Satz(this, gui);

    // Hauptfenster erstellen:
    ServerGui.serverFrame = new JFrame("4gPushServer");
    ServerGui.serverFrame.setSize(1000, 500);
    ServerGui.serverFrame.setResizable(false);

    // Grafische Oberflaeche der Klasse regeln.
    Component contents = gui.createMainPanel();

    ServerGui.serverFrame.getContentPane().add(contents, BorderLayout.LINE_START);

    ServerGui.serverFrame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    ServerGui.serverFrame.pack();
    ServerGui.serverFrame.setVisible(true);

    // Die Konstruktion der ServerApp ist damit beendet.
  }

  // == Definition der Konfigurationsmethoden =============================

  // konfigurieren() liest die Kontaktdaten aus server.ini,
  // legt dem Server-Bildschirmformular
  // die Kontaktdaten und weitere Daten vor
  // und tritt in die Leerschleife ein. Sie wird
  // verlassen, sobald serverZustand auf "Satzbeginn eingeben" steht.

  public void konfigurieren() throws IOException {

    // Any file opened before this point would hold an X mark by now.
    if (Util.mlb)System.out.println("\nIn ServerApp.konfigurieren().");

    int length = 0;
    int startindex = 0;

    setzeServerZustand("konfigurieren");
    if (Util.trace1)System.out.println("Neuer Serverzustand: " + serverZustand + ".");
    gui.tfServerstatus.setText(serverZustand);

    nameSieger = "offen";

    letzterZug = -1;

    File dateiServerIni = new File("server.ini");
    // FileReader throws FileNotFoundException when server.ini is absent, so the exists() check
    // below cannot be reached in that case.
    FileReader readerServerIni = new FileReader(dateiServerIni);

    if (!dateiServerIni.exists()) {
      System.err.println("Datei server.ini nicht gefunden.");
    }

    StringBuffer contentServerIni = new StringBuffer(1000);
    char[] input = new char[500];

    // Only one read() of up to 500 chars is made. A longer file is cut off, and a short read
    // leaves NUL characters in the rest of the buffer.
    readerServerIni.read(input);
    readerServerIni.close();

    contentServerIni.append(input);

    // Each field is written as <tag>value<tag> and is followed by a two-char CRLF. The first
    // delete removes the opening tag, indexOf finds the closing tag, and after the value the
    // closing tag and the line break are removed. If a tag is missing, indexOf returns -1 and
    // substring throws.
    length = "<interface>".length();
    contentServerIni.delete(0, length);
    startindex = contentServerIni.indexOf("<interface>");
    StringBuffer sbComInterface = new StringBuffer();
    sbComInterface.append(contentServerIni.substring(0, startindex));
    contentServerIni.delete(0, startindex);
    contentServerIni.delete(0, length);
    contentServerIni.delete(0, 2); // Umbruch loeschen.

    // Any text other than FILE's name selects PUSH.
    if (sbComInterface.toString().equals(ComInterface.FILE.toString())) {
      comInterface = ComInterface.FILE;
    } else {
      comInterface = ComInterface.PUSH;
    }

    kontaktpfad = new StringBuffer(200);
    length = "<kontaktpfad>".length();
    contentServerIni.delete(0, length);
    startindex = contentServerIni.indexOf("<kontaktpfad>");
    kontaktpfad.append(contentServerIni.substring(0, startindex));
    contentServerIni.delete(0, startindex);
    contentServerIni.delete(0, length);
    contentServerIni.delete(0, 2); // Umbruch loeschen.

    length = "<zugzeit>".length();
    contentServerIni.delete(0, length);
    startindex = contentServerIni.indexOf("<zugzeit>");
    // zugzeit is in milliseconds as used by zugzeitAbwarten. A non-numeric value throws
    // NumberFormatException.
    zugzeit = Integer.parseInt(contentServerIni.substring(0, startindex));
    contentServerIni.delete(0, startindex);
    contentServerIni.delete(0, length);
    contentServerIni.delete(0, 2); // Umbruch loeschen.

    nameSpielerO = new StringBuffer(20);
    length = "<nameSpielerO>".length();
    contentServerIni.delete(0, length);
    startindex = contentServerIni.indexOf("<nameSpielerO>");
    nameSpielerO.append(contentServerIni.substring(0, startindex));
    contentServerIni.delete(0, startindex);
    contentServerIni.delete(0, length);
    contentServerIni.delete(0, 2); // Umbruch loeschen.

    nameSpielerX = new StringBuffer(20);
    length = "<nameSpielerX>".length();
    contentServerIni.delete(0, length);
    startindex = contentServerIni.indexOf("<nameSpielerX>");
    nameSpielerX.append(contentServerIni.substring(0, startindex));
    contentServerIni.delete(0, startindex);
    contentServerIni.delete(0, length);
    contentServerIni.delete(0, 2); // Umbruch loeschen.

    // Die folgenden Befehle dienen dazu, im Serverbildschirm
    // Kontaktpfad, Zugzeit und Namen auszugeben.

    gui.setKontaktpfad(kontaktpfad.toString());
    gui.setZugzeit(String.valueOf(zugzeit));
    gui.setSpielerO(nameSpielerO.toString());
    gui.setSpielerX(nameSpielerX.toString());

    // Im Kontaktpfad muessen spielero2server.txt,
    // spielerx2server.txt und server2spielero/x.xml physisch nicht existent sein.
    // Sollten sie wider Erwarten existieren, werden sie geloescht.
    deleteInKontaktpfad();

    // === Bis hierhin wurden alle lokalen Register
    // mit Werten belegt und am Bildschirmformular ausgegeben.

    while (serverZustand != "Satzbeginn eingeben") {
      try {
        Thread.sleep(300);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    // Wenn ComInterface = Push, dann
    if (comInterface == ComInterface.PUSH) {
      initPusherServerActions();
    }

  } // Ende der Methode konfigurieren().

  private void initPusherServerActions() {

    if (Util.mlb) System.out.println("\n=== In initPusherServerActions(). ===");

    // =========== Daten der Agentengruppe fuer den Server auslesen

    ArrayList<String> agentsJson = new ArrayList<String>();

    ArrayList<Agent> agents = new ArrayList<Agent>();

    BufferedReader bufferedReader = null;

    try {
      // If agents.json is missing, bufferedReader stays null and the readLine below throws
      // NullPointerException.
      bufferedReader = new BufferedReader(new FileReader("agents.json"));
    } catch (FileNotFoundException e1) {
      e1.printStackTrace();
    }

    try {
      String group;
      // Each line must hold one complete JSON object for one Agent.
      while ((group = bufferedReader.readLine()) != null) {
        agentsJson.add(group);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      bufferedReader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    Gson gson = new Gson();

    for (String agentJson : agentsJson) {
      agents.add(gson.fromJson(agentJson, Agent.class));
    }

    // The trace reads index 0 and 1, so with trace3 on, agents.json needs at least two lines.
    if (Util.trace3)System.out.println("agents.get(0) -> AppId/TeamName: "
        + agents.get(0).getAppId() + "/" + agents.get(0).getTeamName());

    if (Util.trace3)System.out.println("agents.get(1) -> AppId/TeamName: "
        + agents.get(1).getAppId() + "/" + agents.get(1).getTeamName());

    if (Util.trace3)System.out
        .println("Fetching the group data from groups.json has been done.");

    // ======= Zwei der in agents.json angemeldeten Agenten
    // den Spielern zuordnen ================================

    for (Agent agent : agents) {
      // The first agent whose team name equals the configured player name wins. If none matches,
      // pusherAgentO stays null and the constructor call below fails.
      if (agent.getTeamName().equals(nameSpielerO.toString())) {
        pusherAgentO = agent;
        break;
      }
    }

    for (Agent agent : agents) {
      if (agent.getTeamName().equals(nameSpielerX.toString())) {
        pusherAgentX = agent;
        break;
      }
    }

    // ============= Die Agenten als Kommunikationspartner des Servers eintragen.
    pusherServerActionsO = new PusherServerActions(pusherAgentO.getAppName(),
        pusherAgentO.getAppId(), pusherAgentO.getAppKey(),
        pusherAgentO.getAppSecret());
    pusherServerActionsX = new PusherServerActions(pusherAgentX.getAppName(),
        pusherAgentX.getAppId(), pusherAgentX.getAppKey(),
        pusherAgentX.getAppSecret());

    // ======= Event Listener Instantiierung und Registrierung

    agentEventListenerO = new ClientEventListener(this, 1);
    // The numbers 1 and 2 match the values of aktiverAgent, so a received move can be assigned to
    // a player.
    agentEventListenerX = new ClientEventListener(this, 2);

    pusherServerActionsO.addClientEventHandler(agentEventListenerO);
    pusherServerActionsX.addClientEventHandler(agentEventListenerX);

  }

  @Deprecated
  private void pusherServerLibTesten() {
    if (Util.mlb)System.out.println("\nIn pusherServerLibTesten()");
    // Neue Objekte instantiieren und Event-Verbindung herstellen
    PusherServerActions server = new PusherServerActions();

    // The event listener instance should implement
    // ClientEventListenerInterface
    ClientEventListenerInterface listenerUnderTest = new ClientEventListener(
        this, 1);
    server.addClientEventHandler(listenerUnderTest);

    // Run the PusherServerActions package
    try {
      server.run();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  // == Definition der Grundmethoden, die waehrend
  // der laufenden Server-Session regelmaessig
  // und einmal aufgerufen werden: =============================

  // Nur einmal am Ende der Konfigurationsphase:
  // Methode satzbeginnEingeben() wartet darauf, dass am
  // Server-Kommandofenster Spielbeginn eingegeben wird.
  // Sie wird beendet, sobald serverZustand auf "Satzbeginn fixiert" steht.
  public void satzbeginnEingeben() {

    // Ends only when the GUI sets "Satz spielen"-stage predecessor "Satz beginn fixiert" as the
    // same literal.
    while (serverZustand != "Satzbeginn fixiert") {
      try {
        Thread.sleep(300);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  // Nur einmal pro Satz:
  // Diese Methode startet den Satz mit dem vom Server-User
  // im Server-Bildschirmformular gewaehlten Spieler.
  public void satzbeginnFixieren() {
    // The radio buttons are checked in order, and a later selected one overrides an earlier one.
    // If none is selected, aktiverAgent keeps its previous value.
    if (gui.btSpielerO.isSelected()) {
      aktiverAgent = 1;
      gui.tfStartspieler.setText(gui.tfSpielerO.getText());
    }

    if (gui.btSpielerX.isSelected()) {
      aktiverAgent = 2;
      gui.tfStartspieler.setText(gui.tfSpielerX.getText());
    }

    // Wenn btZufall wird der Startspieler per Zufall ausgewählt.
    if (gui.btZufall.isSelected()) {
      Random randGen = new Random();
      aktiverAgent = randGen.nextInt(2) + 1; // Zahlen von 1 bis 2.
      if (aktiverAgent == 1) {
        gui.tfStartspieler.setText(gui.tfSpielerO.getText());
      } else {
        gui.tfStartspieler.setText(gui.tfSpielerX.getText());
      }
    }

    // Nach Festlegung des Startspielers wird gewartet,
    // bis serverZustand auf "Satz spielen" steht.

    while (serverZustand != "Satz spielen") {
      try {
        Thread.sleep(300);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

  } // Ende der Methode satzbeginnFixieren()

  // ===== Der zentrale Ablauf mit aufZugWarten()
  // und zugAuswerten() in der Methode satzSpielen() ========

  public void satzSpielen() throws IOException, InterruptedException {
    if (Util.mlb) System.out.println("\n=== In ServerApp.satzspielen(). ===");

    // One pass is one move: wait, then evaluate. The loop ends only when serverZustand is
    // "beendet" at the top of a pass, so a pass that has started always runs to its end.
    while (true) {
      if (serverZustand == "beendet") {
        break;
      }
      serverZustand = "auf Zug warten";
      if (Util.trace1)System.out.println("Neuer Serverzustand: auf Zug warten.");

      switch (comInterface) {
        case FILE:
          aufZugWartenFile();
          break;
        case PUSH:
          aufZugWartenPush();
          break;
        default:
          System.err.println("Falsches ComInterface!");
      }
      serverZustand = "Zug auswerten";

      switch (comInterface) {
        case FILE:
          zugAuswertenFile();
          break;
        case PUSH:
          zugAuswertenPush();
          break;
        default:
          System.err.println("Falsches ComInterface!");
      }
    } // Ende der Endlosschleife, Ende der Methode satzSpielen().
  }

  // ============= Definition der Ablaufmethoden,
  // nur fuer ComInterface.FILE ===========================

  public void schreibeServerfile(boolean freigabe, String satzstatus,
      int gegnerzug, String sieger) throws IOException {
    // The path is built with a backslash, so it only resolves as intended on Windows.
    if (aktiverAgent == 1) {
      dateiServer2spieler = new File(
          kontaktpfad + "\\" + "server2spielero.xml");
    } else {
      dateiServer2spieler = new File(
          kontaktpfad + "\\" + "server2spielerx.xml");
    }
    FileWriter writerServer2spieler = new FileWriter(dateiServer2spieler, StandardCharsets.UTF_8);

    // Field order is freigabe, satzstatus, gegnerzug, sieger, with CRLF line ends. gegnerzug is
    // the opponent's last column, or -1 before the first move.
    writerServer2spieler.write("<?xml version='1.0' encoding='utf-8'?>\r\n"
        + "<content>\r\n" + "\t<freigabe>" + freigabe + "</freigabe>\r\n"
        + "\t<satzstatus>" + satzstatus + "</satzstatus>\r\n"
        + "\t<gegnerzug>" + gegnerzug + "</gegnerzug>\r\n" + "\t<sieger>"
        + sieger + "</sieger>\r\n" + "</content>\r\n");

    writerServer2spieler.close();
  }

  // ======= aufZugWarten(), nur fuer ComInterface.FILE. =================

  public void aufZugWartenFile() throws IOException, InterruptedException {

    if (Util.trace2) System.out.println("\nIn aufZugWartenFile().");

    // Der Server schreibt die Datei
    // server2spielero/x.xml mit den Satzdaten
    // und wartet danach die Zugzeit ab.

    if (comInterface == ComInterface.FILE) {
      schreibeServerfile(true, "Satz spielen", letzterZug, nameSieger);
    }

    switch (aktiverAgent) {
      case 1:
        gui.tfAmZugIst.setText("Spieler O");
        break;
      case 2:
        gui.tfAmZugIst.setText("Spieler X");
        break;
      default:
        gui.tfAmZugIst.setText("Fehler!!!");
        break;
    }

    zugzeitAbwarten();

    // Nach Ende der Zugzeit wird mit .exists() getestet,
    // ob die Agenten-Datei spieler2server vorliegt.
    // Liegt sie nicht vor, ist die Zugzeit um.

    if (aktiverAgent == 1) {
      dateiSpieler2server = new File(
          kontaktpfad + "\\" + "spielero2server.txt");
    } else {
      dateiSpieler2server = new File(
          kontaktpfad + "\\" + "spielerx2server.txt");
    }

    // An answer that is written after the move time has run out counts as a timeout. In that case
    // the file stays in place.
    if (dateiSpieler2server.exists()) {
      zugzeitIstUm = false;
    } else {
      zugzeitIstUm = true;
    }

    // Die Datei server2spielero/x liegt bis hierhin noch vor
    // und wird erst in dieser Zeile geloescht.
    if (comInterface == ComInterface.FILE) {
      // The server file is removed only after the move time, so the agent can read it for the
      // whole move.
      dateiServer2spieler.delete();
    }

  } // aufZugWartenFile() zu Ende.


  // ======= aufZugWarten(), nur fuer ComInterface.PUSH. =================

  public void aufZugWartenPush() throws IOException, InterruptedException {

    if (Util.trace2) System.out.println("\nIn aufZugWartenPush().");

    // Der Server sendet die Satzdaten an den aktiven Agenten
    // und wartet die Zugzeit ab.
    // Ist danach letzterZug noch -1, ist kein Zug eingetroffen.

    String messageToClient = "true # Satz spielen" + " # " + letzterZug
        + " # " + nameSieger;

    // This must come after the message is built, because the message carries the opponent's move,
    // and before it is sent, because the agent may answer before the send returns. The listener
    // then overwrites -1 when the reply arrives.
    letzterZug = -1;

    // Die Satzdaten an den aktiven Agenten senden
    schreibeServerevent(messageToClient);

    switch (aktiverAgent) {
      case 1:
        gui.tfAmZugIst.setText("Spieler O");
        break;
      case 2:
        gui.tfAmZugIst.setText("Spieler X");
        break;
      default:
        gui.tfAmZugIst.setText("Fehler!!!");
        break;
    }

    zugzeitAbwarten();

    if (letzterZug == -1) {
      zugzeitIstUm = true;
    } else {
      zugzeitIstUm = false;
    }

  } // aufZugWartenPush() zu Ende.


  public void schreibeServerevent(String messageToClient) {

    if (aktiverAgent == 1) {
      pusherServerActionsO.triggerServerEvent(messageToClient);
    } else {
      pusherServerActionsX.triggerServerEvent(messageToClient);
    }
  }

  private void zugzeitAbwarten() throws InterruptedException {
    // The loop runs zugzeit/50 + 1 steps of about 45 ms. For zugzeit 1000, that is 21 steps with
    // percentages from 100 down to 0. Konfig. fixieren lets no zugzeit below 50 through, which
    // would give a divisor of 0. Pauses in the "Satz gestoppt" state do not count against the time.
    for (int i = zugzeit / 50; i >= 0; i--) {
      gui.setRestZugzeit(String.valueOf(i * 100 / (zugzeit / 50)));
      while (serverZustand == "Satz gestoppt") {
        Thread.sleep(100);
      }
      Thread.sleep(45);
      // Die vom Server gestartete
      // Zugzeit wird durch diese Schleife herbeigefuehrt.
    }
  }


  // zugAuswerten() =======================================================

  public void zugAuswertenFile() throws IOException, InterruptedException {

    int zeile = 0;
    // Placeholder value; every path assigns spalte before it is used.
    int spalte = 12 * 3 - 1;
    int falschesZeichen = 102; // ASCII-Code von f.

    if (aktiverAgent == 1) {
      dateiSpieler2server = new File(
          kontaktpfad + "\\" + "spielero2server.txt");
    } else {
      dateiSpieler2server = new File(
          kontaktpfad + "\\" + "spielerx2server.txt");
    }

    String steinzeichen = "z";
    if (aktiverAgent == 1) {
      steinzeichen = "O";
    } else {
      steinzeichen = "X";
    }

    if (zugzeitIstUm) {
      if (Util.trace3) {
        System.out.println("\nzugAuswerten(): \n\t"
            + "Zugzeit ist verstrichen!!!\n\t"
            + "Kein Agentfile gelesen.\n\t"
            + "Zufallszug wird ausgefuehrt.");
      }

      zeile = 1;
      Random randGen = new Random();
      // ziehen returns 1 for a column that cannot be used, so columns are drawn again until one
      // takes the stone. On a full board this never ends.
      while (zeile == 1) {
        spalte = randGen.nextInt(7);
        // Columns are passed as ASCII digits: column 3 becomes '3', which is 51.
        zeile = satz.ziehen(aktiverAgent, spalte + 48);
      }

      // Den Stein im Server-Brett zeigen, der durch
      // ziehen() in Satz gesetzt wurde.
      gui.setStein(zeile, spalte, steinzeichen);

      Color lightRed = new Color(249, 66, 4);

      if (aktiverAgent == 1) {
        if (Util.trace2) {
          System.out.println(
              "\nTimeout von Spieler O: " + nameSpielerO + "");
        }

        gui.tfSpielerO.setBackground(lightRed);
        gui.tfSpielerO.setText(nameSpielerO + "  -  Timeout!");
      } else {
        if (Util.trace2) {
          System.out.println(
              "\nTimeout von Spieler X: " + nameSpielerX + "");
        }

        gui.tfSpielerX.setBackground(lightRed);
        gui.tfSpielerX.setText(nameSpielerX + "  -  Timeout!");
      }
    } // Ende von if, d.h., wenn zugzeitIstUm
    else {
      if (Util.trace3) {
        System.out.println("\nzugAuswerten(): \n\t" + "Agentfile gelesen.\n\t"
            + "Zugzeit ist nicht verstrichen.\n\t"
            + "Agentfile wird ausgewertet.");
      }

      readerSpieler2server = new FileReader(dateiSpieler2server);
      // Only the first char is used. '0' to '6' give columns 0 to 6. An empty file gives -1 - 48 =
      // -49, which is out of range.
      spalte = readerSpieler2server.read() - 48;
      readerSpieler2server.close();

      // Die Agentendatei wird geloescht.
      dateiSpieler2server.delete();

      if (spalte >= 0 && spalte <= 6) {
        // If row 2 of the column is occupied, the column counts as full and the move is treated as
        // invalid.
        if (satz.einSteinLiegt(2, spalte)) {
          zeichenGueltig = false;
          falschesZeichen = spalte + 48;
        } else {
          zeichenGueltig = true;
        }
      } else {
        zeichenGueltig = false;
        // Converted back to a char for the error message. For -49 this gives -1, which prints as
        // U+FFFF.
        falschesZeichen = spalte + 48;
      }

      // Das erste vom Agenten uebermittelte Zeichen wird verwendet.
      if (zeichenGueltig) {
        zeile = satz.ziehen(aktiverAgent, spalte + 48);


        // Den Stein im Server-Brett zeigen, der durch
        // ziehen() in Satz gesetzt wurde.
        gui.setStein(zeile, spalte, steinzeichen);

      } else {
        falschesZeichenBehandeln(falschesZeichen);

        spalte = zufallszug(steinzeichen);

      }
    } // Ende des Else-Zweigs zu if-zugzeitIstUm

    // Der aus spielero/x2server.txt gelesene Zug wurde
    // als Zahl ausgewertet, ausgegeben
    // und (mit den erwarteten Folgen)
    // ausgewertet. Das war der Zug eines Spielers.
    // Er wird als letzterZug hinterlegt.
    zeichenGueltig = true;

    letzterZug = spalte;

    // This can set serverZustand to "beendet". The draw check only runs if no win was found.
    satz.hatSiegmuster(aktiverAgent);
    if (serverZustand != "beendet") {
      satz.istVoll();
    }

    // The turn always passes to the other player, including after a timeout or a random move.
    if (aktiverAgent == 1) {
      aktiverAgent = 2;
    } else {
      aktiverAgent = 1;
    }

  } // Ende der Funktion zugAuswertenFile(), nur fuer ComInterface.FILE.


  public void zugAuswertenPush() throws IOException, InterruptedException {

    int zeile = 0;
    int spalte = 12 * 3 - 1;
    int falschesZeichen = 102; // ASCII-Code von f.

    String steinzeichen = "z";
    if (aktiverAgent == 1) {
      steinzeichen = "O";
    } else {
      steinzeichen = "X";
    }

    if (zugzeitIstUm) {
      if (Util.trace3) {
        System.err.println(
            "\nzugAuswerten(): \n\t" + "Zugzeit ist verstrichen!!!\n\t"
                + "Kein Agentevent empfangen.\n\t"
                + "Zufallszug wird ausgefuehrt.");
      }

      zeile = 1;
      Random randGen = new Random();
      while (zeile == 1) {
        spalte = randGen.nextInt(7);
        zeile = satz.ziehen(aktiverAgent, spalte + 48);
      }

      // Den Stein im Server-Brett zeigen, der durch
      // ziehen() in Satz gesetzt wurde.
      gui.setStein(zeile, spalte, steinzeichen);

      Color lightRed = new Color(249, 66, 4);

      if (aktiverAgent == 1) {
        if (Util.trace2) {
          System.out.println(
              "\nTimeout von Spieler O: " + nameSpielerO + "");
        }

        gui.tfSpielerO.setBackground(lightRed);
        gui.tfSpielerO.setText(nameSpielerO + "  -  Timeout!");
      } else {
        if (Util.trace2) {
          System.out.println(
              "\nTimeout von Spieler X: " + nameSpielerX + "");
        }

        gui.tfSpielerX.setBackground(lightRed);
        gui.tfSpielerX.setText(nameSpielerX + "  -  Timeout!");
      }
    } // Ende von if, d.h., wenn zugzeitIstUm
    else {
      if (Util.trace3) {
        System.out
            .println("\nIn zugAuswertenPush(): \n\t" + "Zugzeit ist nicht "
                + "verstrichen.\n\t" + "Agentevent wird ausgewertet.");
      }

      // Der vom Agenten empfangene Zug wird ausgewertet
      spalte = letzterZug;

      // The move comes from letzterZug, which the listener set. A value outside 0 to 6 goes to the
      // random move after a manual stop.
      if (spalte >= 0 && spalte <= 6) {
        if (satz.einSteinLiegt(2, spalte)) {
          zeichenGueltig = false;
          falschesZeichen = spalte + 48;
        } else {
          zeichenGueltig = true;
        }

      } else {
        zeichenGueltig = false;
        falschesZeichen = spalte + 48;
      }

      if (zeichenGueltig) {
        zeile = satz.ziehen(aktiverAgent, spalte + 48);


        // Den Stein im Server-Brett zeigen, der durch
        // ziehen() in Satz gesetzt wurde.
        gui.setStein(zeile, spalte, steinzeichen);

      } else {
        falschesZeichenBehandeln(falschesZeichen);

        spalte = zufallszug(steinzeichen);

      }
    } // Ende des Else-Zweigs zu if-zugzeitIstUm

    // Der Zug des Spielers wurde ausgewertet.
    // Er wird als letzterZug hinterlegt.
    zeichenGueltig = true;

    letzterZug = spalte;

    satz.hatSiegmuster(aktiverAgent);
    if (serverZustand != "beendet") {
      satz.istVoll();
    }

    if (aktiverAgent == 1) {
      aktiverAgent = 2;
    } else {
      aktiverAgent = 1;
    }

  } // Ende der Funktion zugAuswertenPush(), nur fuer ComInterface.PUSH.


  public void setzeServerZustand(String einZustand) {

    serverZustand = einZustand;
  }

  // == Definition der Hilfsmethoden =====================

  // Methode zufallszug mit interner Zufallspruefung,
  // ob ein Zug gueltig ist und ausgefuehrt werden kann:

  private int zufallszug(String steinzeichen) throws IOException {

    int zeile = 1;
    int spalte = 0;

    Random randGen = new Random();
    while (zeile == 1) {
      spalte = randGen.nextInt(7);
      zeile = satz.ziehen(aktiverAgent, spalte + 48);
    }

    // Den Stein im Server-Brett zeigen, der durch
    // ziehen() in Satz gesetzt wurde.
    gui.setStein(zeile, spalte, steinzeichen);

    return spalte;
  }

  // == Hilfsmethode falschesZeichenBehandeln() ====================

  private void falschesZeichenBehandeln(int falschesZeichen)
      throws InterruptedException {

    if (Util.mlb) System.out.println("\nIn ServerApp.falschesZeichenBehandeln().");

    // The match stays paused until the GUI leaves "Satz gestoppt" (the Weiter button). Only after
    // that is the random move made.
    serverZustand = "Satz gestoppt";
    if (Util.trace1) {
      System.out.println("Neuer Serverzustand: " + serverZustand + ".");

      System.err.println("Fehler in Datei " + dateiSpieler2server + "!!!"
          + "\tErstes falsches Zeichen: " + (char) falschesZeichen
          + "\tAuf 'Weiter' folgt Zufallszug und es geht sofort weiter.");
    }

    gui.tfServerstatus.setText(serverZustand);
    gui.btStop.setVisible(false);
    gui.btWeiter.setVisible(true);

    while (serverZustand == "Satz gestoppt") {
      Thread.sleep(100);
    }

  }

  // Hilfsmethode deleteInKontaktpfad().
  public void deleteInKontaktpfad() {

    if (Util.mlb)  System.out.println("\nIn ServerApp.deleteInKontaktpfad().");

    File kommDir = new File(kontaktpfad.toString());
    File[] files = kommDir.listFiles();

    if (files == null) {
      return; // Verzeichnis nicht vorhanden oder nicht lesbar
    }

    List<String> austauschdateien = Arrays.asList("spielero2server.txt",
        "spielerx2server.txt", "server2spielero.xml", "server2spielerx.xml");

    for (int i = 0; i < files.length; i++) {
      if (!austauschdateien.contains(files[i].getName())) {
        continue; // Andere Dateien im Kontaktpfad bleiben.
      }
      if (Util.trace3) {
        System.out.println("Datei " + files[i].getName() + " wird geloescht.");
      }
      files[i].delete();
    }

  }
} // Ende der Klasse ServerApp
