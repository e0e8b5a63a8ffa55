/*
 * Plays as o in the same endless file handshake. Each time the file is missing, it picks a random
 * column from 0 to 6 through rand and writes it as one ASCII digit. It then sleeps in 500 ms steps
 * until the file is deleted elsewhere. All rand calls draw from the one static Random.
 */
package agent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

public class AgentORand {

    /**
     * A single generator shared by every rand call, created once when the class loads.
     */
    private static Random randgen = new Random();

    public AgentORand() {
    }

    public static void main(String[] args)throws IOException, InterruptedException{
        String comDir = "c:\\comdir\\";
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
        // Clears a stale file so the loop's first pass sends a move immediately instead of
        // waiting.
        agentFile.delete();
        pos = 0;

        while (true){
           if (agentFile.exists()){
              Thread.sleep(500);
           }
           else{
              zug++;
              // rand(0,6) yields one of seven columns, each a single digit, so 48 + spalte always
              // stays within '0'..'6'.
              spalte = AgentORand.rand(0,6);
              System.out.println("\n" + zug + ". Zug von Spieler " + p1
                               + " in Spalte " + spalte + ".");
              pos++;
              if (pos == 7){pos = 0;}
              agentFile.createNewFile();
              out = new FileWriter(agentFile);
              // Spalte als ASCII-Ziffer schreiben
              out.write(48 + spalte);
              out.close();
              System.out.println("Agentfile " + agentFileNameO + " wurde geschrieben.");
              System.out.println("Agent wartet, bis Agentfile geloescht ist.");
           }
        }
    }

    /**
     * Returns a uniform value in the inclusive range start..stop: nextInt(stop-start+1) gives
     * 0..stop-start, then start is added, so (0,6) becomes nextInt(7)+0. stop must be at least
     * start, or nextInt throws IllegalArgumentException.
     */
    public static int rand(int start,int stop){
    try {
            // An interrupt during the 1 ms pause is only printed; the number is still drawn and
            // returned.
            Thread.sleep (1);
        } catch (InterruptedException ex){
            ex.printStackTrace();
    }
    int zufallszahl = 0;
    zufallszahl = randgen.nextInt(stop-start+1)+start  ;
    return zufallszahl ;
    }
}
