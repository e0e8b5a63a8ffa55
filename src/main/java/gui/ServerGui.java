/*
 * Builds the Swing content for the server side of a game on a seven-column, six-row board, and
 * offers setters for the configuration, status and board display. createMainPanel must run first.
 * It creates every component field and wires each action button to a listener that receives both
 * the ServerApp and this object. It then returns a 2x3 grid of titled panels; before it runs, the
 * setters would meet null fields. After that the display is changed only through the public fields
 * and setter methods, with setStein placing player icons into board labels.
 */
package gui;

import app.ServerApp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import misc.Util;

public class ServerGui{

	/**
	 * Default contact path shown in tfPath when the panel is built; it is also passed as the
	 * initial text of tfStartspieler, which is overwritten right after.
	 */
	private static String stdPath = "W:\\4g\\CommDir";  		// Standard-Kontaktpfad
	
	/**
	 * Passed to the constructor of every button listener created in createMainPanel, together with
	 * this GUI.
	 */
	private ServerApp server;
	
	// GUI Panels 
	public JPanel mainPanel;
	public JPanel configPanel;
	private static JPanel startPanel;
	
	public static JFrame serverFrame;

	// GUI Komponenten 
	public JRadioButton btSstFile;  									// sst file wählen
	public JRadioButton btSstPush;  									// sst push wählen
	public JTextField  tfPath;                 							// Kontaktpfad
	public JTextField  tfZugzeit; 										// Zugzeit
	public JTextField  tfSpielerO;      								// Spieler O
	public JTextField  tfSpielerX;      								// Spieler X
	public JButton btKonFix;                                            // Konfiguration fixieren
	public JRadioButton btSpielerO;										// Radiobutton Spieler O
	public JRadioButton btSpielerX;										// Radiobutton Spieler X
	public JRadioButton btZufall;										// Radiobutton Zufallsauswahl
	public JButton btStartFix;                                          // Spielbeginn fixieren
	public JTextField  tfStartspieler;									// Statusfeld (Readonly) für Startspieler
	public JProgressBar pbRestZugzeit;									// ProgressBar für Restzugzeit in Prozent
	public JTextField  tfServerstatus;									// Serverstatus
	public JTextField  tfSiegerIst;										// der aktuelle Sieger
	public JTextField  tfAmZugIst;										// dargestellter (anzuzeigender) Spieler, der aktuell am Zug ist.
	/**
	 * Indexed [row][column] with 8 rows and 7 columns: row 0 is never filled and stays null, row 1
	 * holds the column numbers 0 to 6 as text, and rows 2 to 7 are the six playing rows shown with
	 * icons.
	 */
	public JLabel[][] spielfeld;				// Array von Labels als Spielfeld mit Zeilen und Spalten
	ImageIcon iconVoid = new ImageIcon("res/iconVoid7.gif");				// icon = Kreis der leeren Felder
	/**
	 * The icons are loaded from res/ in the working directory, with "/" as the path separator.
	 */
	ImageIcon iconRedX = new ImageIcon("./res/iconRedX7.gif");
	ImageIcon iconYellowO = new ImageIcon("./res/iconYellowO7.gif");
	/**
	 * All four play buttons start hidden in createMainPanel; nothing in this class makes them
	 * visible again.
	 */
	public JButton btStart;                                             // Satz-Steuerbuttons
	public JButton btStop;                        
	public JButton btWeiter;
	public JButton btReset;

	/**
	 * Only stores the server; no component exists until createMainPanel runs.
	 */
	public ServerGui(ServerApp theServer){
		server = theServer;
	}

		/**
		 * Creates all components, registers the listeners and nests six sub-panels into mainPanel,
		 * which is kept in the field and also returned. Calling it again replaces every component
		 * field and the board array with new instances.
		 */
		public Component createMainPanel() {
		
		mainPanel = new JPanel();
		// Den 2x3-GridLayout mainPanel mit Panels füllen....
		configPanel = new JPanel();					// Config-Panel (erste Zeile-erste Spalte)
		configPanel.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder("1. Konfigurieren"), 
						BorderFactory.createEmptyBorder(5,5,5,5)));
		JLabel lbSst = new JLabel("Schnittstelle: ");
		JLabel lbPath = new JLabel("Kontaktpfad: ");
		JLabel lbSpielerX = new JLabel("Spieler X ist: ");
		JLabel lbSpielerO = new JLabel("Spieler O ist: ");
		JLabel lbZugzeit = new JLabel("Zugzeit in ms: ");

		// Textfelder für Konfigurationsdaten
		tfPath = new JTextField(stdPath);
		tfSpielerO = new JTextField(10);
		tfSpielerX = new JTextField(10);
		tfZugzeit = new JTextField(10);
		// Radiobutton für Schnittstellenauswahl
		btSstFile = new JRadioButton("File");
		// The action command is what the group's selected ButtonModel reports, so "File" or "Push"
		// identifies the chosen interface; Push is preselected.
		btSstFile.setActionCommand("File");
		btSstFile.setBorder(BorderFactory.createRaisedBevelBorder());
		btSstPush = new JRadioButton("Push");
		btSstPush.setSelected(true);
		btSstPush.setActionCommand("Push");
		btSstPush.setBorder(BorderFactory.createRaisedBevelBorder());
		// Radiobuttons als "Gruppe" hinzufügen 
		ButtonGroup grInterface = new ButtonGroup();
		grInterface.add(btSstFile);
		grInterface.add(btSstPush);
		// Panel für Schnittstellenauswahl 
		JPanel pnSst = new JPanel();								
		pnSst.setLayout(new GridLayout(1,2));
		pnSst.add(btSstFile);
		pnSst.add(btSstPush);
		// Button für das "Fixieren" der Konfiguration
		btKonFix = new JButton("Konfig. fixieren");
		// Each listener gets the server and this GUI, so it can read the public fields and call
		// the setters below.
		btKonFix.addActionListener(new ListenerBtKonFix(server,this));
		btKonFix.setBorder(BorderFactory.createRaisedBevelBorder());
		startPanel = new JPanel();
		startPanel.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder("2. Satzbeginn eingeben"), 
						BorderFactory.createEmptyBorder(5,5,5,5)));
		// Radiobutton für Startspieler-Auswahl
		btSpielerO = new JRadioButton("Es beginnt Spieler O");
		// Action commands "spielerO", "spielerX" and "zufall" tell the three start choices apart;
		// O is preselected.
		btSpielerO.setActionCommand("spielerO");
		btSpielerO.setSelected(true);
		btSpielerX = new JRadioButton("Es beginnt Spieler X");
		btSpielerX.setActionCommand("spielerX");
		btZufall = new JRadioButton("Zufallsauswahl");
		btZufall.setActionCommand("zufall");
		// Radiobuttons als "Gruppe" hinzufügen 
		ButtonGroup grStart = new ButtonGroup();
		grStart.add(btSpielerO);
		grStart.add(btSpielerX);
		grStart.add(btZufall);
		JLabel lbSpielbeginn = new JLabel("Es beginnt Spieler: ");
		tfStartspieler = new JTextField(stdPath);
		tfStartspieler.setText("offen");
		tfStartspieler.setEditable(false);
		btStartFix = new JButton("Satzbeginn fixieren");
		btStartFix.addActionListener(new ListenerBtStartFix(server,this));
		// Hidden at start, so after construction btKonFix is the only visible step button, apart
		// from About and Beenden.
		btStartFix.setVisible(false);
		btStartFix.setBorder(BorderFactory.createRaisedBevelBorder());
		JPanel spielfeldPanel = new JPanel();
		spielfeldPanel.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder("Spielfeld"), 
						BorderFactory.createEmptyBorder(1,28,15,15)));
		// Spielbrett als 2-D Array von Labels
		spielfeld = new JLabel[8][7];	// leere Array von Labels
		// spielfeld[Zeilenindex][Spaltenindex]
		for (int i = 1; i < 8; i++) {		// Zeilenindex (1..7)
			for (int j = 0; j < 7; j++) {	// Spaltenindex (0..6)
				spielfeld[i][j] = new JLabel();					// mit Labels füllen
			}
		}
		// initial-Markierung der Positionen
		// spielfeld[Zeilenindex][Spaltenindex]
		for (int i = 2; i < 8; i++) {
			for (int j = 0; j < 7; j++) {
				spielfeld[i][j].setIcon(iconVoid);				// leere Kreise (als Icon)
			}
		}
		// Beschriftung des Spielbretts
		for (int j = 6; j >= 0; j--) {
			spielfeld[1][j].setFont(new java.awt.Font(null, Font.BOLD, 18));
			spielfeld[1][j].setText("  " + j);
		}
		// Satz-Panel (Start, Stop, Weiter, Reset) (1. Zeile-3. Spalte)
		JPanel satzPanel = new JPanel();
		satzPanel.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder("3. Satz spielen"), 
						BorderFactory.createEmptyBorder(5,5,5,5)));
		// erstmal nur Labels
		JLabel a1 = new JLabel("");
		JLabel a2 = new JLabel("");
		JLabel a3 = new JLabel("");
		JLabel a4 = new JLabel("");
		JLabel a5 = new JLabel("");
		JLabel a6 = new JLabel("");
		JLabel a7 = new JLabel("");
		JLabel a8 = new JLabel("");
		JLabel a9 = new JLabel("");
		// Erzeugen der Buttons mit Listener (damit sie Funktion haben)
		btStart = new JButton("Start");
		// Keyboard mnemonic H triggers Start; Beenden below uses Z.
		btStart.setMnemonic(KeyEvent.VK_H);
		btStart.addActionListener(new ListenerBtStart(server,this));
		btStart.setVisible(false);
		btStart.setBorder(BorderFactory.createRaisedBevelBorder());
		btStop = new JButton("Stop");
		btStop.addActionListener(new ListenerBtStop(server,this));
		btStop.setVisible(false);
		btStop.setBorder(BorderFactory.createRaisedBevelBorder());
		btWeiter = new JButton("Weiter");
		btWeiter.addActionListener(new ListenerBtWeiter(server,this));
		btWeiter.setVisible(false);
		btWeiter.setBorder(BorderFactory.createRaisedBevelBorder());
		btReset = new JButton("Reset");
		btReset.addActionListener(new ListenerBtReset(server,this));
		btReset.setSize(50,20);		
		btReset.setVisible(false);
		btReset.setBorder(BorderFactory.createRaisedBevelBorder());
		// Status-Panel (2. Zeile-2. Spalte)
		JPanel statusPanel = new JPanel();
		statusPanel.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder("Statusinformationen"), 
						BorderFactory.createEmptyBorder(5,5,5,5)));
		JLabel lbAmZugIst = new JLabel("Am Zug ist: ");
		JLabel lbRestZugzeit = new JLabel("Zugzeitrest: ");
		JLabel lbSatzstatus = new JLabel("Serverstatus: ");
		JLabel lbSiegerIst = new JLabel("Sieger ist: ");
		JLabel lbAbstand1 = new JLabel(" ");
		JLabel lbAbstand2 = new JLabel(" ");
		// Status-Textfelder
		tfAmZugIst = new JTextField("offen");
		tfAmZugIst.setEditable(false);
		// Restzugzeit kommt als Prozentwert (0-100)
		pbRestZugzeit = new JProgressBar(0,100);
		pbRestZugzeit.setMaximumSize(new Dimension(10,19));
		pbRestZugzeit.setValue(0);
		pbRestZugzeit.setStringPainted(true);
		pbRestZugzeit.setForeground(Color.green);
		// Overrides the 0 just set, so the bar starts full and, with string painting on, reads
		// 100%.
		setRestZugzeit("100");
		// Serverstatus
		tfServerstatus = new JTextField("nicht gestartet");
		tfServerstatus.setEditable(false);
		// offen, Spieler (X,O)
		tfSiegerIst = new JTextField("offen");
		tfSiegerIst.setEditable(false);
		JPanel restPanel = new JPanel();			// Rest-Panel (2. Zeile-3. Spalte)
		// zwei Buttons im Restpanel
		JButton btHilfe = new JButton("About");
		btHilfe.setBorder(BorderFactory.createRaisedBevelBorder());
		btHilfe.addActionListener(new ListenerBtAbout(server,this));

		// Erzeuge 'Beenden-Button'
		JButton btBeenden = new JButton("Beenden");
		btBeenden.setBorder(BorderFactory.createRaisedBevelBorder());
		btBeenden.setMnemonic(KeyEvent.VK_Z);
		// Ends the JVM with status 0 directly, without calling into ServerApp.
		btBeenden.addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent e) {
		        System.exit(0);
		      }
		});
		// Labels für Restpanel (12 mal)
		JLabel r1 = new JLabel("");
		JLabel r2 = new JLabel("");
		JLabel r3 = new JLabel("");
		JLabel r4 = new JLabel("");
		JLabel r5 = new JLabel("");
		JLabel r6 = new JLabel("");
		JLabel r7 = new JLabel("");
		JLabel r8 = new JLabel("");
		JLabel r9 = new JLabel("");
		JLabel r10 = new JLabel("");
		JLabel r11 = new JLabel("");
		JLabel r12 = new JLabel("");	
		// Jetzt die 6 Panels (in einem 2x3-Grid) in 'mainPanel' plazieren
		mainPanel.setLayout(new GridLayout(2,3));
		mainPanel.add(configPanel);
		mainPanel.add(spielfeldPanel);
		mainPanel.add(satzPanel);
		mainPanel.add(startPanel);
		mainPanel.add(statusPanel);
		mainPanel.add(restPanel);
		// und ihre Elemente...
		// configPanel
		configPanel.setLayout(new GridLayout(6,2));
		configPanel.add(lbSst);
		configPanel.add(pnSst);
		configPanel.add(lbPath);
		configPanel.add(tfPath);
		configPanel.add(lbZugzeit);
		configPanel.add(tfZugzeit);
		configPanel.add(lbSpielerO);
		configPanel.add(tfSpielerO);
		configPanel.add(lbSpielerX);
		configPanel.add(tfSpielerX);
		configPanel.add(new JLabel(""));
		configPanel.add(btKonFix);		
		// The 7x7 grid fills row by row, so adding rows 1 to 7 in order puts the number row on top
		// and board row 7 at the bottom.
		spielfeldPanel.setLayout(new GridLayout(7,7));
		 // spielfeld[Zeilenindex][Spaltenindex]
        for (int i = 1; i < 8; i++) {		// Zeilenindex (1..7)
			for (int j = 0; j < 7; j++) {	// Spaltenindex (0..6)
				spielfeldPanel.add(spielfeld[i][j]);
			}
		}	
		// satzPanel
		satzPanel.setLayout(new GridLayout(7,2));
		satzPanel.add(btStart);
		satzPanel.add(a1);
		satzPanel.add(a4);
		satzPanel.add(a5);
		satzPanel.add(btStop);
		satzPanel.add(a2);
		satzPanel.add(a6);
		satzPanel.add(a7);
		satzPanel.add(btWeiter);
		satzPanel.add(a3);
		satzPanel.add(a8);
		satzPanel.add(a9);
		satzPanel.add(btReset);
		// startPanel
		startPanel.setLayout(new GridLayout(0,1));
		startPanel.add(btSpielerO);
		startPanel.add(btSpielerX);
		startPanel.add(btZufall);
		startPanel.add(btStartFix);
		// Links the label to the read-only field for accessibility support.
		lbSpielbeginn.setLabelFor(tfStartspieler);
		startPanel.add(lbSpielbeginn);
		startPanel.add(tfStartspieler);
		// statusPanel
		statusPanel.setLayout(new GridLayout(6,2));
		statusPanel.add(lbAmZugIst);
		statusPanel.add(tfAmZugIst);
		statusPanel.add(lbRestZugzeit);
		statusPanel.add(pbRestZugzeit);
		statusPanel.add(lbSatzstatus);
		statusPanel.add(tfServerstatus);
		statusPanel.add(lbSiegerIst);
		statusPanel.add(tfSiegerIst);
		statusPanel.add(lbAbstand1);
		statusPanel.add(lbAbstand2);
		statusPanel.add(btHilfe);
		statusPanel.add(btBeenden);
		// restPanel
		restPanel.setLayout(new GridLayout(7,2));
		restPanel.add(r1);
		restPanel.add(r2);
		restPanel.add(r3);
		restPanel.add(r4);
		restPanel.add(r5);
		restPanel.add(r6);
		restPanel.add(r7);
		restPanel.add(r8);
		restPanel.add(r9);
		restPanel.add(r10);
		restPanel.add(r11);
		restPanel.add(r12);
		// Adding a component that already has a parent removes it from that parent, so About and
		// Beenden end up here rather than in statusPanel.
		restPanel.add(btHilfe);
		restPanel.add(btBeenden);
		return mainPanel;
	}

	/*-------------------------------------------------------------------------------
	 * Methode setKontaktpfad (+ Feld 'Kontaktpfad')
	 * setzt den Kontaktpfad im Feld 'Kontaktpfad'. 
	 *-------------------------------------------------------------------------------
	 */
	public void setKontaktpfad(String path)
	{  
		tfPath.setText(path);					
	}


	public void setZugzeit(String zugzeit){
		tfZugzeit.setText(zugzeit);
	}
	
	/**
	 * Writes to the field labelled Serverstatus in the status panel.
	 */
	public void setSatzstatus(String status){
		tfServerstatus.setText(status);
	}
	
	public void setSiegerIst(String sieger){
		tfSiegerIst.setText(sieger);
	}
	
	/**
	 * Expects a decimal integer percentage such as "75"; Integer.parseInt throws
	 * NumberFormatException for any other text, including null.
	 */
	public void setRestZugzeit(String restZugzeit){
		pbRestZugzeit.setValue(Integer.parseInt(restZugzeit));
	}
	
	public void setSpielerO(String spielerO) {
		tfSpielerO.setText(spielerO);
	}
	
	public void setSpielerX(String spielerX){
		tfSpielerX.setText(spielerX);
	}

	/**
	 * zeile is a spielfeld row, with 2 to 7 as the playing rows, and spalte a column from 0 to 6.
	 * Only "O" or "X" changes the icon; any other value, null included, leaves the cell as it is,
	 * because equals is called on the literal. Util.trace1 turns on console tracing of each
	 * placement.
	 */
	public void setStein(int zeile, int spalte, String zeichen){
		// zeichen ist "O" oder "X"
		if (Util.trace1) System.out.println("\nsetStein():\n\tSpieler: " + zeichen + "\n\tSpalte: " + spalte + "\n\tZeile: " + zeile);
		// Belegung für O
		if ("O".equals(zeichen)) spielfeld[zeile][spalte].setIcon(iconYellowO);
		// Belegung für X
		if ("X".equals(zeichen)) spielfeld[zeile][spalte].setIcon(iconRedX);
	}
}
