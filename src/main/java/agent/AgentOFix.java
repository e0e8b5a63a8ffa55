/*
 * Runs as player o in an endless loop that passes moves through a file in comDir. Whenever that
 * file is absent, it writes the next column from a fixed seven-entry cycle as one ASCII digit. It
 * then polls every 500 ms until the file is deleted elsewhere, which is the signal to send the
 * next move.
 */
package agent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AgentOFix {
   
   public static void main(String[] args)throws IOException, InterruptedException{
      String comDir = "F:\\Java\\4gNet420\\com\\";
      String agentFileNameO = "spielero2server.txt";
      String agentFileNameX = "spielerx2server.txt";
      String agentFileFullPath = "";
      File agentFile;
      FileWriter out;
      char p1 = 'o';
      int zug = 0;
      int spalte;
      int pos;
      System.out.println("\nSpieler " + p1 + " wurde gestartet.");
      agentFileFullPath = comDir + agentFileNameO;
      agentFile = new File(agentFileFullPath);
      // Removing a leftover file from an earlier run lets the first loop pass write a move at
      // once; delete just returns false if no file is there.
      agentFile.delete();
      int[] zuege = {1,3,4,2,1,5,6};
      pos = 0;
      
      while (true){
         if (agentFile.exists()){
            Thread.sleep(500);
         }
         else{
            zug++;
            spalte = zuege[pos];
            System.out.println("\n" + zug + ". Zug von Spieler " + p1
                             + " in Spalte " + spalte + ".");
            pos++;
            // Wraps the index at the array length 7, so after 1,3,4,2,1,5,6 the eighth move is
            // column 1 again.
            if (pos == 7){pos = 0;}
            agentFile.createNewFile();
            // FileWriter truncates the freshly created file, and write(int) stores one char;
            // column 4 becomes 48+4=52, the character '4'.
            out = new FileWriter(agentFile);
            // Spalte als ASCII-Ziffer schreiben
            out.write(48 + spalte);
            out.close();
            System.out.println("Agentfile " + agentFileNameO + " wurde geschrieben.");
            System.out.println("Agent wartet, bis Agentfile geloescht ist.");
         }
      }
   }
}
