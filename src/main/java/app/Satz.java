package app;

import gui.ServerGui;

import java.io.IOException;
import java.util.Random;

import misc.Util;

/**
 * Game board held as base-3 encoded rows: each Zeile stores one row as an int, where the base-3
 * digit at position spalte is 0 for empty, 1 for player O or 2 for player X. Row index 7 is the
 * bottom, because stones are dropped into the highest free index first.
 */
public class Satz {

	public ServerApp server;						//Zugriff auf das "überliegende" ServerApp-Objekt
	
	public ServerGui gui;							//Zugriff auf das "überliegende" ServerGui-Objekt
	
	private char spielerzeichen;

	/**
	 * Die 1. Indexposition dieses Arrays enthält nicht die erste, sondern die nullte Zeile
	 * Die 0. Indexposition wird in unserer Implementierung nie benutzt
	 */
	public Zeile[] arrZeilen = new Zeile[8];	

	//----------------------------------------------------------------------------------------------------------------------

	public Satz(ServerApp theServer, ServerGui theGui) {
		server = theServer;									//benötigte Referenz auf übergeordnetes Objekt
		gui = theGui;											//benötigte Referenz auf die GUI
		// Every row slot, including the unused index 0, gets a Zeile, so index lookups and
		// ausgeben() never meet a null entry. All rows start at 0, meaning all fields are empty.
		for (int i=0; i<8; i++) arrZeilen[i] = new Zeile(0);
	}


	//--------------------------------- public services ------------------------------------------------------------------

	/**
	 * @param spieler ... 1/2
	 * @param spalte ... '0'..'6' (als ASCII-Zeichen)
	 * @return die Zeilenposition (1..7) in der der Stein eingesetzt wurde, 1 bedeutet Spalte voll
	 */
	public int ziehen(int spieler, int spalte) throws IOException {
		int potenzwert;
		int stellenwert;
		int freieZeile = 7;		

		// spalte arrives as an ASCII digit character code, so subtracting 48 maps '0'..'6' to
		// column 0..6. Passing a plain int 0..6 here would give a negative column.
		spalte = spalte - 48;			//ASCII-Korrektur

		//Min. suchen, wo Stein einzusetzen ist
		while (freieZeile>=1 && einSteinLiegt(freieZeile,spalte)) {
			// Walks upward from the bottom row 7 while the field is occupied. The loop stops at
			// the first empty field, or at 0 if every row down to 1 is occupied.
			freieZeile--;
		}
		// A stone is placed only in rows 2..7. A result of 1 or less leaves the board unchanged,
		// and the caller reads 1 as "column full". Row 1 is therefore never filled by this method.
		if (freieZeile>1) {
			// The column weight is 3^spalte. For example, player 2 in column 3 adds 2*27 = 54 to
			// the row value.
			potenzwert = (int)Math.pow(3,spalte);
			stellenwert = potenzwert*spieler;
			
			// Adding the digit is only correct because the loop above guarantees this field's
			// digit is still 0. Adding into an occupied field would carry into the next column.
			arrZeilen[freieZeile].zeile  =  arrZeilen[freieZeile].zeile+stellenwert;

			
			// The local spielerzeichen shadows the field of the same name, so this trace leaves
			// the field untouched.
			if (Util.trace1) {
				char spielerzeichen;
				if (spieler==1) spielerzeichen = 'O';
				else spielerzeichen = 'X';
				System.out.println("\nziehen():" +
										"\n\tSpieler: " +spielerzeichen + 
										"\n\tSpalte: " + spalte +
										"\n\tZeile: " + freieZeile);
			}
		}
		// Returns the row actually used, which lies between 2 and 7, or a value of 1 or less when
		// the column was full.
		return freieZeile;
	}

	//-----------------------------------------------------------------------------------------------------------

	public boolean einSteinLiegt(int zeileNr, int spalte) {
		// Extracts the base-3 digit at position spalte by peeling off digits from position 7
		// downward. After the loop, ziffernwert holds the digit of spalte. Example: a row value of
		// 5 is 1*3 + 2, so column 1 yields 1 and column 0 yields 2. Position 7 always yields 0,
		// because the largest row value, 2*(3^0+…+3^6) = 2186, is below 3^7 = 2187.
		int i = 0;
		int tempZeile = arrZeilen[zeileNr].zeile;
		int potenzwert = 0;
		int ziffernwert = 0;
		int stellenwert = 0;
		for (i=7;i>=spalte;i--) {
			potenzwert = (int)Math.pow(3,i);
			ziffernwert = tempZeile/potenzwert;
			stellenwert = potenzwert*ziffernwert;
			tempZeile = tempZeile-stellenwert;
		}		
		// Any nonzero digit means a stone of either player lies there.
		if (ziffernwert>0) return true;
		else return false;
	}

	//-----------------------------------------------------------------------------------------------------------

	public boolean einSteinLiegt(int zeileNr, int spalte, int spieler) {
		// Same digit extraction as the two-argument overload, but it compares the digit with a
		// specific player number, 1 or 2.
		int i = 0;
		int tempZeile = arrZeilen[zeileNr].zeile;
		int potenzwert = 0;
		int ziffernwert = 0;
		int stellenwert = 0;
		for (i=7;i>=spalte;i--) {
			potenzwert = (int)Math.pow(3,i);
			ziffernwert = tempZeile/potenzwert;
			stellenwert = potenzwert*ziffernwert;
			tempZeile = tempZeile-stellenwert;
		}
		// Matching the digit against spieler distinguishes O (1) from X (2). An empty field (0)
		// never matches a valid player.
		if (ziffernwert==spieler) return true;
		else return false;
	}

	//-----------------------------------------------------------------------------------------------------------

	//Test auf Siegmuster
	public void hatSiegmuster(int spieler) throws IOException {		
	   // Checks all four directions for the given player. When a pattern is found, it ends the
	   // game and reports the winner through the GUI and the configured communication channel.
	   boolean hatSiegmuster = false;
	
		if (Util.trace3) {
			System.out.println("\nSiegmuster werden geprueft.");
		}
	
		// Sets the field spielerzeichen, which the trace output of the hatSm… methods reads, so it
		// must be assigned before those methods are called.
		if (spieler==1) spielerzeichen = 'O';
		else spielerzeichen = 'X';
		
		//Siegmuster pruefen
		if (!hatSiegmuster) hatSiegmuster = hatSmVertikal(spieler);
		// Each check runs only while no pattern has been found yet, so at most one direction
		// reports the win in the trace.
		if (!hatSiegmuster) hatSiegmuster = hatSmHorizontal(spieler);
		if (!hatSiegmuster) hatSiegmuster = hatSmDiagAufwaerts(spieler);
		if (!hatSiegmuster) hatSiegmuster = hatSmDiagAbwaerts(spieler);

		//Spielzustand setzen, wenn tatsaechlich ein Siegmuster vorliegt
		if (hatSiegmuster) {

			//Spielzustand, Siegername auf GUI ausgeben
			server.setzeServerZustand("beendet");						//Zustand im Server-Objekt setzen
			// The game state is set in the server object first and then mirrored in the GUI text
			// field.
			gui.tfServerstatus.setText("beendet");						//Zustand in der GUI ausgeben			
			if (spieler==1) server.nameSieger = "Spieler O";
			else server.nameSieger = "Spieler X";
			gui.tfAmZugIst.setText("niemand mehr");
			gui.tfSiegerIst.setText(server.nameSieger);
			gui.btStop.setVisible(false);								//Stop-Button ausblenden			
			gui.btReset.setVisible(true);								//Reset-Button einblenden
			

			endeMelden();
		}		
	}

	//-------------------------------------------------- private services ------------------------------------------------------------------
	
	private boolean hatSmVertikal(int spieler) {

		/* Bei den vertikalen Siegmustern ist das Durchsuchen relativ einfach
		 * weil der darunter liegende Stein in jedem Fall vorhanden sein muss.
		 * 
		 * Daher wird dort nur von unten nach oben durchsucht.
		 */
		
		boolean hatSiegmuster = false;
		// The vertical check covers 7 columns with 4 windows each, in rows 7-4, 6-3, 5-2 and 4-1,
		// giving 28 patterns. All of them are evaluated before they are combined.
		int spalte = 0;

		//Ermitteln der Siegmuster der 1. Spalte von links
		spalte = 6;
		boolean sm1  = einSteinLiegt(7, spalte, spieler) && einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler);
		boolean sm2  = einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler);
		boolean sm3  = einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler);
		boolean sm4  = einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler) && einSteinLiegt(1, spalte, spieler);

		//Ermitteln der Siegmuster der 2. Spalte
		spalte = 5;
		boolean sm5  = einSteinLiegt(7, spalte, spieler) && einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler);
		boolean sm6  = einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler);
		boolean sm7  = einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler);
		boolean sm8  = einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler) && einSteinLiegt(1, spalte, spieler);

		//Ermitteln der Siegmuster der 3. Spalte
		spalte = 4;
		boolean sm9  = einSteinLiegt(7, spalte, spieler) && einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler);
		boolean sm10 = einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler);
		boolean sm11 = einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler);
		boolean sm12 = einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler) && einSteinLiegt(1, spalte, spieler);

		//Ermitteln der Siegmuster der 4. Spalte
		spalte = 3;
		boolean sm13 = einSteinLiegt(7, spalte, spieler) && einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler);
		boolean sm14 = einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler);
		boolean sm15 = einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler);
		boolean sm16 = einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler) && einSteinLiegt(1, spalte, spieler);

		//Ermitteln der Siegmuster der 5. Spalte
		spalte = 2;
		boolean sm17 = einSteinLiegt(7, spalte, spieler) && einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler);
		boolean sm18 = einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler);
		boolean sm19 = einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler);
		boolean sm20 = einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler) && einSteinLiegt(1, spalte, spieler);


		//Ermitteln der Siegmuster der 6. Spalte
		spalte = 1;
		boolean sm21 = einSteinLiegt(7, spalte, spieler) && einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler);
		boolean sm22 = einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler);
		boolean sm23 = einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler);
		boolean sm24 = einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler) && einSteinLiegt(1, spalte, spieler);


		//Ermitteln der Siegmuster der 7. Spalte
		spalte = 0;
		boolean sm25 = einSteinLiegt(7, spalte, spieler) && einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler);
		boolean sm26 = einSteinLiegt(6, spalte, spieler) && einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler);
		boolean sm27 = einSteinLiegt(5, spalte, spieler) && einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler);
		boolean sm28 = einSteinLiegt(4, spalte, spieler) && einSteinLiegt(3, spalte, spieler) && einSteinLiegt(2, spalte, spieler) && einSteinLiegt(1, spalte, spieler);

		if  (  sm1  || sm2  || sm3  || sm4  || sm5  || sm6  || sm7  || sm8  || sm9  || sm10 || sm11 || sm12 
			|| sm13 || sm14 || sm15 || sm16 || sm17 || sm18 || sm19 || sm20 || sm21 || sm22 || sm23 || sm24 
			|| sm25 || sm26 || sm27 || sm28 )  hatSiegmuster = true; 

		// The trace prints spielerzeichen, which hatSiegmuster set beforehand.
		if (hatSiegmuster && Util.trace2) System.out.println(
					"\nSieg von Spieler " + spielerzeichen + ". " +
					"\n\tSiegmuster: Vertikal ||||||");
		
		return hatSiegmuster;
	}


	//-----------------------------------------------------------------------------------------------------------------------------------
	
	private boolean hatSmHorizontal(int spieler) {

		/* Bei den horizontalen Siegmustern ist das Durchsuchen relativ einfach,
		 * weil i.d.R. keine leeren Feldpositionen innerhalb der Zeilen entstehen.
		 * 
		 * Daher wird dort nur von links nach rechts durchsucht.
		 * 
		 * Je Zeile sind 4 Abfragen erforderlich
		 */
		boolean hatSiegmuster = false;
		// The horizontal check covers 7 rows with 4 windows each, in columns 6-3, 5-2, 4-1 and
		// 3-0, giving 28 patterns. Row 1 is included even though ziehen() never places stones
		// there.
		int zeile = 0;

		//Ermitteln der Siegmuster der 1. Zeile von unten
		zeile = 1;
		boolean sm1  = einSteinLiegt(zeile, 6, spieler) && einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler);
		boolean sm2  = einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler);
		boolean sm3  = einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler);
		boolean sm4  = einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler) && einSteinLiegt(zeile, 0, spieler);

		//Ermitteln der Siegmuster der 2. Zeile
		zeile = 2;
		boolean sm5  = einSteinLiegt(zeile, 6, spieler) && einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler);
		boolean sm6  = einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler);
		boolean sm7  = einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler);
		boolean sm8  = einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler) && einSteinLiegt(zeile, 0, spieler);

		//Ermitteln der Siegmuster der 3. Zeile
		zeile = 3;
		boolean sm9   = einSteinLiegt(zeile, 6, spieler) && einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler);
		boolean sm10 = einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler);
		boolean sm11 = einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler);
		boolean sm12 = einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler) && einSteinLiegt(zeile, 0, spieler);

		//Ermitteln der Siegmuster der 4. Zeile
		zeile = 4;
		boolean sm13 = einSteinLiegt(zeile, 6, spieler) && einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler);
		boolean sm14 = einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler);
		boolean sm15 = einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler);
		boolean sm16 = einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler) && einSteinLiegt(zeile, 0, spieler);

		//Ermitteln der Siegmuster der 5. Zeile
		zeile = 5;
		boolean sm17 = einSteinLiegt(zeile, 6, spieler) && einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler);
		boolean sm18 = einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler);
		boolean sm19 = einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler);
		boolean sm20 = einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler) && einSteinLiegt(zeile, 0, spieler);


		//Ermitteln der Siegmuster der 6. Zeile
		zeile = 6;
		boolean sm21  = einSteinLiegt(zeile, 6, spieler) && einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler);
		boolean sm22  = einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler);
		boolean sm23  = einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler);
		boolean sm24  = einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler) && einSteinLiegt(zeile, 0, spieler);


		//Ermitteln der Siegmuster der 7. Zeile
		zeile = 7;
		boolean sm25  = einSteinLiegt(zeile, 6, spieler) && einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler);
		boolean sm26  = einSteinLiegt(zeile, 5, spieler) && einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler);
		boolean sm27  = einSteinLiegt(zeile, 4, spieler) && einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler);
		boolean sm28  = einSteinLiegt(zeile, 3, spieler) && einSteinLiegt(zeile, 2, spieler) && einSteinLiegt(zeile, 1, spieler) && einSteinLiegt(zeile, 0, spieler);

		if  (  sm1  || sm2  || sm3  || sm4  || sm5  || sm6  || sm7  || sm8  || sm9  || sm10 || sm11 || sm12 
				|| sm13 || sm14 || sm15 || sm16 || sm17 || sm18 || sm19 || sm20 || sm21 || sm22 || sm23 || sm24 
				|| sm25 || sm26 || sm27 || sm28 )  hatSiegmuster = true; 

		if (hatSiegmuster && Util.trace2) System.out.println(
				"\nSieg von Spieler " + spielerzeichen + ". " +
				"\n\tSiegmuster: Horizontal =====");

		return hatSiegmuster;
	}



	//-----------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * Prüft, ob der aktuelle Satz einen diagonales Siegmuster ////
	 *    enthält
	 *    
	 * @param <spieler> der Parameter enthält die Nummer des Spielers,
	 *    1 für Spieler1 ('O') oder 2 für Spieler2 ('X')
	 * @return <true>, wenn ein diagonales Siegmuster vorliegt
	 *         sonst <false> 
	 */
	private boolean hatSmDiagAufwaerts(int spieler) {

		/* Durchsucht das Spielfeld nach diagonlen Siegmustern, die
		 * von links unten nach rechts oben steigen (////)
		 * 
		 * Da keine leeren Feldpositionen innerhalb der Zeilen entstehen,
		 * reicht das Durchsuchen rechts oben nach links unten
		 */
		boolean hatSiegmuster = false;
		
		
		// For a rising diagonal, the row index falls by one while the column index falls by one.
		// All 16 start positions that fit four fields on the board are listed explicitly.
		boolean sm1  = einSteinLiegt(7, 3, spieler) && einSteinLiegt(6, 2, spieler) && einSteinLiegt(5, 1, spieler) && einSteinLiegt(4, 0, spieler);
		boolean sm2  = einSteinLiegt(6, 3, spieler) && einSteinLiegt(5, 2, spieler) && einSteinLiegt(4, 1, spieler) && einSteinLiegt(3, 0, spieler);
		boolean sm3  = einSteinLiegt(7, 4, spieler) && einSteinLiegt(6, 3, spieler) && einSteinLiegt(5, 2, spieler) && einSteinLiegt(4, 1, spieler);
		boolean sm4  = einSteinLiegt(5, 3, spieler) && einSteinLiegt(4, 2, spieler) && einSteinLiegt(3, 1, spieler) && einSteinLiegt(2, 0, spieler);
		boolean sm5  = einSteinLiegt(6, 4, spieler) && einSteinLiegt(5, 3, spieler) && einSteinLiegt(4, 2, spieler) && einSteinLiegt(3, 1, spieler);
		boolean sm6  = einSteinLiegt(7, 5, spieler) && einSteinLiegt(6, 4, spieler) && einSteinLiegt(5, 3, spieler) && einSteinLiegt(4, 2, spieler);
		boolean sm7  = einSteinLiegt(4, 3, spieler) && einSteinLiegt(3, 2, spieler) && einSteinLiegt(2, 1, spieler) && einSteinLiegt(1, 0, spieler);
		boolean sm8  = einSteinLiegt(5, 4, spieler) && einSteinLiegt(4, 3, spieler) && einSteinLiegt(3, 2, spieler) && einSteinLiegt(2, 1, spieler);
		boolean sm9  = einSteinLiegt(6, 5, spieler) && einSteinLiegt(5, 4, spieler) && einSteinLiegt(4, 3, spieler) && einSteinLiegt(3, 2, spieler);
		boolean sm10 = einSteinLiegt(7, 6, spieler) && einSteinLiegt(6, 5, spieler) && einSteinLiegt(5, 4, spieler) && einSteinLiegt(4, 3, spieler);
		boolean sm11 = einSteinLiegt(4, 4, spieler) && einSteinLiegt(3, 3, spieler) && einSteinLiegt(2, 2, spieler) && einSteinLiegt(1, 1, spieler);
		boolean sm12 = einSteinLiegt(5, 5, spieler) && einSteinLiegt(4, 4, spieler) && einSteinLiegt(3, 3, spieler) && einSteinLiegt(2, 2, spieler);
		boolean sm13 = einSteinLiegt(6, 6, spieler) && einSteinLiegt(5, 5, spieler) && einSteinLiegt(4, 4, spieler) && einSteinLiegt(3, 3, spieler);
		boolean sm14 = einSteinLiegt(4, 5, spieler) && einSteinLiegt(3, 4, spieler) && einSteinLiegt(2, 3, spieler) && einSteinLiegt(1, 2, spieler);
		boolean sm15 = einSteinLiegt(5, 6, spieler) && einSteinLiegt(4, 5, spieler) && einSteinLiegt(3, 4, spieler) && einSteinLiegt(2, 3, spieler);
		boolean sm16 = einSteinLiegt(4, 6, spieler) && einSteinLiegt(3, 5, spieler) && einSteinLiegt(2, 4, spieler) && einSteinLiegt(1, 3, spieler);

		if  (  sm1  || sm2  || sm3  || sm4  || sm5  || sm6  || sm7  || sm8  || sm9  || sm10
			|| sm11 || sm12 || sm13 || sm14 || sm15 || sm16 )  hatSiegmuster = true; 

		if (hatSiegmuster && Util.trace2) System.out.println(
					"\nSieg von Spieler " + spielerzeichen + ". " +
					"\n\tSiegmuster: Diagonal aufwaerts ////");
		
		return hatSiegmuster;	
	}

	//-----------------------------------------------------------------------------------------------------------------------------------
	
		/**
		 * Durchsucht das Spielfeld nach diagonlen Siegmustern, die
		 * von links oben nach rechts unten fallen (\\\\)
		 * 
		 *   
		 * @param spieler 	der Parameter enthält die Nummer des Spielers,
		 *                  1 für Spieler1 ('O') oder 2 für Spieler2 ('X')
		 *                  
		 * @return <true>,  wenn ein diagonales Siegmuster \\\\ vorliegt
		 *         <false>, sonst
		 */
		private boolean hatSmDiagAbwaerts(int spieler) {

			/* Dies ist etwas schwieriger, weil bei dieser Richtung sehr
			 * wohl leere Feldpositionen innerhalb der Zeilen entstehen;
			 * daher muss das Spielfeld rundrum durchsucht werden,
			 * wenngleich nur 16 Muster zu (über-)prüfen sind
			 */
			boolean hatSiegmuster = false;
			
				
			//4 Positionen je Zeile, 4 Zeilen, also 16 Positionen
			boolean sm1  = einSteinLiegt(7, 3, spieler) && einSteinLiegt(6, 4, spieler) && einSteinLiegt(5, 5, spieler) && einSteinLiegt(4, 6, spieler);
			// For a falling diagonal, the row index falls by one while the column index rises by
			// one. Together with sm1 above, this gives 16 fixed windows mirroring those of
			// hatSmDiagAufwaerts.
			boolean sm2  = einSteinLiegt(6, 3, spieler) && einSteinLiegt(5, 4, spieler) && einSteinLiegt(4, 5, spieler) && einSteinLiegt(3, 6, spieler);
			boolean sm3  = einSteinLiegt(7, 2, spieler) && einSteinLiegt(6, 3, spieler) && einSteinLiegt(5, 4, spieler) && einSteinLiegt(4, 5, spieler);
			boolean sm4  = einSteinLiegt(5, 3, spieler) && einSteinLiegt(4, 4, spieler) && einSteinLiegt(3, 5, spieler) && einSteinLiegt(2, 6, spieler);
			boolean sm5  = einSteinLiegt(6, 2, spieler) && einSteinLiegt(5, 3, spieler) && einSteinLiegt(4, 4, spieler) && einSteinLiegt(3, 5, spieler);
			boolean sm6  = einSteinLiegt(7, 1, spieler) && einSteinLiegt(6, 2, spieler) && einSteinLiegt(5, 3, spieler) && einSteinLiegt(4, 4, spieler);
			boolean sm7  = einSteinLiegt(4, 3, spieler) && einSteinLiegt(3, 4, spieler) && einSteinLiegt(2, 5, spieler) && einSteinLiegt(1, 6, spieler);
			boolean sm8  = einSteinLiegt(5, 2, spieler) && einSteinLiegt(4, 3, spieler) && einSteinLiegt(3, 4, spieler) && einSteinLiegt(2, 5, spieler);
			boolean sm9  = einSteinLiegt(6, 1, spieler) && einSteinLiegt(5, 2, spieler) && einSteinLiegt(4, 3, spieler) && einSteinLiegt(3, 4, spieler);
			boolean sm10 = einSteinLiegt(7, 0, spieler) && einSteinLiegt(6, 1, spieler) && einSteinLiegt(5, 2, spieler) && einSteinLiegt(4, 3, spieler);
			boolean sm11 = einSteinLiegt(4, 2, spieler) && einSteinLiegt(3, 3, spieler) && einSteinLiegt(2, 4, spieler) && einSteinLiegt(1, 5, spieler);
			boolean sm12 = einSteinLiegt(5, 1, spieler) && einSteinLiegt(4, 2, spieler) && einSteinLiegt(3, 3, spieler) && einSteinLiegt(2, 4, spieler);
			boolean sm13 = einSteinLiegt(6, 0, spieler) && einSteinLiegt(5, 1, spieler) && einSteinLiegt(4, 2, spieler) && einSteinLiegt(3, 3, spieler);
			boolean sm14 = einSteinLiegt(4, 1, spieler) && einSteinLiegt(3, 2, spieler) && einSteinLiegt(2, 3, spieler) && einSteinLiegt(1, 4, spieler);
			boolean sm15 = einSteinLiegt(5, 0, spieler) && einSteinLiegt(4, 1, spieler) && einSteinLiegt(3, 2, spieler) && einSteinLiegt(2, 3, spieler);
			boolean sm16 = einSteinLiegt(4, 0, spieler) && einSteinLiegt(3, 1, spieler) && einSteinLiegt(2, 2, spieler) && einSteinLiegt(1, 3, spieler);

			
			if  (  sm1  || sm2  || sm3  || sm4  || sm5  || sm6  || sm7  || sm8  || sm9  || sm10
					|| sm11 || sm12 || sm13 || sm14 || sm15 || sm16 )  hatSiegmuster = true; 

			if (hatSiegmuster && Util.trace2) System.out.println(
					"\nSieg von Spieler " + spielerzeichen + ". " +
					"\n\tSiegmuster: Diagonal abwaerts \\\\\\\\");
			
			return hatSiegmuster;	
		}


	//-----------------------------------------------------------------------------------------------------------------------------------
	
	public void istVoll() throws IOException {
		
		/* Dient dem Testen, ob das Komfortspielfeld voll ist
		
		   Die Prüfung läuft nur über die oberste bespielbare Zeile (Zeile 2),
		   da nur dort zuletzt noch Steine eingeworfen werden dürfen
		*/
		
		boolean istVoll =  true;		//Annahme: das Spielfeld ist voll
		
	    //Über alle Spalten (0..6) der Zeile 2 ablaufen und 
	    //   falls dort ein 0 gefunden wird, ist das Spielfeld nicht voll
	
		if (Util.trace3) System.out.println("\nPruefung, ob Spielfeld voll ist.");
		
		// Only row 2 is checked, because it is the highest row ziehen() fills. The board counts as
		// full once every column has a stone there. The first empty column ends the search.
		for (int i=0; i<=6; i++) {
			if (!einSteinLiegt(2, i)) {
				istVoll = false;
				break;
			}
		}

		// Intended for the case where no win pattern exists and the board is full. The winner is
		// then chosen at random rather than from the board.
		if (istVoll) {
			
			/* Spielfeld ist voll, daher werden der aktuelle Server-
			   zustand und der per Zufall ermittelte Sieger den Agenten gemeldet,
			   je nach ComInterface in die Dateien oder als Server-Events
			 */
			server.setzeServerZustand("beendet");								//Zustand im Server-Objekt setzen
			gui.tfServerstatus.setText(server.serverZustand);				//Zustand in der GUI ausgeben

			gui.btStop.setVisible(false);										//Stop-Button ausblenden
			gui.tfAmZugIst.setText("niemand mehr");
			gui.btReset.setVisible(true);										//Reset-Button einblenden
			
			Random randGen = new Random();
			// nextInt(2) yields 0 or 1, so adding 1 gives player 1 or 2 with equal chance.
			int sieger = randGen.nextInt(2) + 1; 								//1..2
			if (sieger==1) server.nameSieger = "Spieler O";
			else server.nameSieger = "Spieler X";			
			gui.tfSiegerIst.setText(server.nameSieger);						//Spielername ausgeben

			if (Util.trace2) System.out.println(
					"\nSieg von Spieler " + server.nameSieger + "." +
					"\n\tDer Sieger wurde per Zufall ermittelt.");

			endeMelden();
		
		}		
	}

	//-----------------------------------------------------------------------------------------------------------------------------------

	/**
	 * Meldet beiden Agenten das Ende des Satzes, je nach ComInterface. Der letzte Zug wird vor der
	 * ersten Meldung festgehalten, damit eine spaete Antwort des aktiven Agenten ihn nicht aendert.
	 */
	private void endeMelden() throws IOException {
		int letzterZug = server.letzterZug;
		// Both channels send two messages. The first carries -1 as the move value, and the
		// second carries the last move. aktiverAgent is toggled between the two sends, so
		// each message goes out under a different agent.
		switch (server.comInterface) {
		   	case FILE: 
			   	//Server-Zehntelwartezeiten und Rueckgabewerte in die Files schreiben
				//   (-1 bedeutet: Zeile leeren)
				server.schreibeServerfile(false, server.serverZustand, -1, server.nameSieger);		//false=der Spieler, der im naechsten Zug an der Reihe ist hat noch nicht geggini
				// The expression (x % 2) + 1 toggles between 1 and 2: 1 becomes 2 and 2
				// becomes 1.
				server.aktiverAgent = (server.aktiverAgent % 2) + 1;
				server.schreibeServerfile(false, server.serverZustand, letzterZug, server.nameSieger);
				break;

		    // The message format matches the file variant: fields are joined by " # " in
		    // the order flag, state, move and winner name.
		    case PUSH: 
		    	//Spielstand in entpr. String verpacken, ans Server-Objekt uebergeben und dann an die
		    	// beiden Clients zustellen
				String messageToClient = "false # " + server.serverZustand +" # " + -1 + " # " + server.nameSieger;		//false=der Spieler, der im naechsten Zug an der Reihe ist hat noch nicht geggini
				server.schreibeServerevent(messageToClient);
				server.aktiverAgent = (server.aktiverAgent % 2) + 1;
				messageToClient = "false # " + server.serverZustand +" # " + letzterZug + " # " + server.nameSieger;
				server.schreibeServerevent(messageToClient);
		    	break;
		    	
		    default:
		        // An unknown interface only logs an error. The game state and GUI have
		        // already been set to finished at this point.
		        System.err.println("Falsches ComInterface!");
		} 		
	}

	/**
	 * Prints all rows, including the unused row 0. The column header runs from 6 down to 0,
	 * matching the digit order each Zeile prints.
	 */
	public void ausgeben() {
		System.out.print("\n\n\nAktuelles Spielfeld\n");
		System.out.print("============================\n");
	
		System.out.println("   6 5 4 3 2 1 0 ");
	
		for (int i=0; i<8; i++) {
			System.out.print(i+" ");
			arrZeilen[i].ausgeben();
			System.out.println();
		}
	}
}
