/*
 * Reads a tag-based configuration file from the working directory into static fields, then opens
 * the two server-to-player files under the configured path and writes one XML status record. State
 * is shared through static fields: readServerIni fills kontaktpfad and the player names, init
 * builds both FileWriters from kontaktpfad, and writeServerFile writes and then closes them. Calls
 * must run in the order readServerIni, init, writeServerFile.
 */
package misc;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Util 
{
	

	
	private static StringBuffer kontaktpfad = 
		new StringBuffer(200);
   
	private static StringBuffer nameSieger = new 
		StringBuffer(50);
       
	private static StringBuffer nameSpielerO = new 
		StringBuffer(50);
   
	private static StringBuffer nameSpielerX = new 
		StringBuffer(50);
   
	/**
	 * Stays 0 until readServerIni runs; a non-numeric entry makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private static int zugzeit = 0;
   
	public static boolean trace1 = true;
	public static boolean trace2 = true;
	/**
	 * Read by misc.ClientEventListener to print each received move and the active agent.
	 */
	public static boolean trace3 = true;
	public static boolean mlb = true;
   
     
	private static File dateiServer2spielerO;
	private static File dateiServer2spielerX;
   
	private static FileWriter writerServer2spielerO;
	private static FileWriter writerServer2spielerX;
   
	public static void main(String[] args) throws IOException, InterruptedException {

		Util.readServerIni();
		
		Util.init();
		writeServerFile(0, false, "murks", 3, "Buerste");
	}
	/*
	 * aktiverAgent wird nicht ausgewertet; geschrieben wird immer
	 * in server2spielerO.txt, danach werden beide Writer geschlossen.
	 */
	public static void 
			writeServerFile(			
		    int aktiverAgent, 
		    boolean freigabe,
		    String satzstatus,
		    int gegnerzug,
		    String sieger
				) 
    		  	throws IOException 
		{
		    // Each element is followed by CR LF, so with freigabe false and gegnerzug 3 the body
		    // holds <freigabe>false</freigabe> and <gegnerzug>3</gegnerzug>.
		    writerServer2spielerO.
					write(
							"<?xml version='1.0' encoding='utf-8'?>"+
							"<content>" +
							"<freigabe>" + freigabe + "</freigabe>\r\n" +
							"<satzstatus>" + satzstatus + "</satzstatus>\r\n" +
							"<gegnerzug>" + gegnerzug + "</gegnerzug>\r\n" +
							"<sieger>" + sieger + "</sieger>\r\n" +
							"</content>"                               

					);
			// Both writers are closed here, so init has to run again before another call, since
			// writing to a closed FileWriter throws IOException.
			writerServer2spielerO.close();						
			writerServer2spielerX.close();
				
			
		}
		
		/**
		 * Each value sits between two copies of the same tag, such as <zugzeit>30<zugzeit>, in the
		 * fixed order kontaktpfad, zugzeit, nameSpielerO, nameSpielerX; the buffer is consumed
		 * from the front, and values are appended, so a second call adds to earlier ones.
		 */
		public static void readServerIni() throws IOException, InterruptedException
		
		{
			int anzhalt = 0;	//Länge des jeweiligen Tags
			int letzterhalt = 0;
			int stHaltA = 0;		//Startindex für das abzuspeichernde Datum
			int eHaltA = 0;		//Endeindex für das abzuspeichernde Datum
			nameSieger.
				append("offen");
            
			File dateiServerIni = new File("pusherServerActionsO.ini");
			FileReader readerServerIni =
				new FileReader(dateiServerIni);
            
			if (dateiServerIni.exists() == false) {
				System.out.println("pusherServerActionsO.ini nicht gefunden.");
			}
            
			StringBuffer contentServerIni = 
				new StringBuffer(1000);
			char input[] = new char[500];
			
			// A single read fills at most 500 characters, and only those take part in parsing.
			readerServerIni.read(input);
			readerServerIni.close();
			contentServerIni.append(input);
				
			anzhalt = "<kontaktpfad>".length();		//Länge des Tags, das vor und 
                                                      //nach dem abzuspeichernden Wert steht;
                                                      //hier: 13
			contentServerIni.delete(0, anzhalt); 	//entferne das start-tag für kontaktpfad
            
			// The value ends where the second copy of the tag starts; without it indexOf returns
			// -1 and substring throws.
			letzterhalt = contentServerIni.indexOf("<kontaktpfad>");
            
			stHaltA = 0;
			eHaltA = letzterhalt;
			kontaktpfad.append(contentServerIni.substring(stHaltA, eHaltA));
			contentServerIni.delete(stHaltA, eHaltA);
			contentServerIni.delete(0, anzhalt);
			contentServerIni.delete(0, 2);		//delete EOL-Zeichen
			
			anzhalt = "<zugzeit>".length();		
			contentServerIni.delete(0, anzhalt); 	//entferne das start-tag für zugzeit
			
			letzterhalt = contentServerIni.indexOf("<zugzeit>");
			// With "30<zugzeit>" plus the line end left in the buffer, indexOf gives 2 and
			// substring(0, 2) yields 30; stHaltA is still 0 from above.
			zugzeit = Integer.parseInt(contentServerIni.substring(stHaltA, letzterhalt));
			contentServerIni.delete(stHaltA, letzterhalt);
			contentServerIni.delete(0, anzhalt);
			contentServerIni.delete(0, 2);		//delete EOL-Zeichen
			
			anzhalt = "<nameSpielerO>".length();		
			contentServerIni.delete(0, anzhalt); 	//entferne das start-tag für nameSpielerO
			
			letzterhalt = contentServerIni.indexOf("<nameSpielerO>");
			nameSpielerO.append(contentServerIni.substring(stHaltA, letzterhalt));
			contentServerIni.delete(stHaltA, letzterhalt);
			contentServerIni.delete(0, anzhalt);
			contentServerIni.delete(0, 2);		//delete EOL-Zeichen
			
			anzhalt = "<nameSpielerX>".length();		
			contentServerIni.delete(0, anzhalt); 	//entferne das start-tag für nameSpielerX
			
			letzterhalt = contentServerIni.indexOf("<nameSpielerX>");
			nameSpielerX.append(contentServerIni.substring(stHaltA, letzterhalt));
			contentServerIni.delete(stHaltA, letzterhalt);
			contentServerIni.delete(0, anzhalt);
			contentServerIni.delete(0, 2);		//delete EOL-Zeichen

			Thread.sleep(300);
			System.out.println("Inhalt von pusherServerActionsO.ini; gelesen von Util.readConfig()");
			System.out.println("-----------------------------------------------------");
			System.out.println("Kontaktpfad: " + kontaktpfad);
			System.out.println("Zugzeit: " + zugzeit);
			System.out.println("Name Spieler O: " + nameSpielerO);
			System.out.println("Name Spieler X: " + nameSpielerX);
		}
		
		public static void init() throws IOException 
		{
			// Paths are kontaktpfad joined to the file name with a backslash; each FileWriter
			// creates or empties its file as soon as init runs.
			dateiServer2spielerO = new File(kontaktpfad + "\\" + "server2spielerO.txt");
			dateiServer2spielerX = new File(kontaktpfad + "\\" + "server2spielerX.txt");
			writerServer2spielerO = new FileWriter(dateiServer2spielerO);
			writerServer2spielerX = new FileWriter(dateiServer2spielerX);

		}  	
		
}
