/*
 * Plays as x, the same way the o agent does, but through the x file. Each time that file is
 * absent, it writes the next column of the cycle 0 to 6 as one ASCII digit. It then waits in 500
 * ms polls until the file is deleted elsewhere.
 */
package agent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AgentXFix {

    public static void main(String[] args)throws IOException, InterruptedException{
        String comDir = "F:\\Java\\4gNet420\\com\\";
        String agentFileNameO = "spielero2server.txt";
        String agentFileNameX = "spielerx2server.txt";
        String agentFileFullPath = "";
        File agentFile;
        FileWriter out;
        char p1 = 'x';
        int zug = 0;
        int spalte;
        int pos;
        System.out.println("\nSpieler " + p1 + " wurde gestartet.");
        agentFileFullPath = comDir + agentFileNameX;
        agentFile = new File(agentFileFullPath);
        // Deleting a stale file first means the loop's first pass writes a move right away; delete
        // returns false when there is nothing to remove.
        agentFile.delete();
        int[] zuege = {0,1,2,3,4,5,6};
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
              // Resets after seven moves, so columns run 0 through 6 and then start again at 0.
              if (pos == 7){pos = 0;}
              agentFile.createNewFile();
              // Column 3 is written as char 48+3=51, i.e. '3', in a freshly truncated file.
              out = new FileWriter(agentFile);
              // Spalte als ASCII-Ziffer schreiben
              out.write(48 + spalte);
              out.close();
              System.out.println("Agentfile " + agentFileNameX + " wurde geschrieben.");
              System.out.println("Agent wartet, bis Agentfile geloescht ist.");
           }
        }
    }
}
