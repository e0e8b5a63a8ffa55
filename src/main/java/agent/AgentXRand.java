/*
 * Plays as x with random moves. Each time the x file is missing, it draws a column 0 to 6 from
 * rand and writes it as one ASCII digit. It then sleeps in 500 ms steps until the file is deleted
 * elsewhere. Every draw comes from a single static Random.
 */
package agent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

public class AgentXRand {

    /**
     * Shared by all rand calls and created once at class load.
     */
    private static Random randgen = new Random();

    public AgentXRand() {
    }

    public static void main(String[] args)throws IOException, InterruptedException{
        String comDir = "c:\\comdir\\";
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
        // Removes a leftover file so the first iteration sends a move without waiting.
        agentFile.delete();
        pos = 0;

        while (true){
           if (agentFile.exists()){
              Thread.sleep(500);
           }
           else{
              zug++;
              // With bounds 0 and 6 the result is one of seven single-digit columns, so the
              // written char is always one of '0' to '6'.
              spalte = AgentXRand.rand(0,6);
              System.out.println("\n" + zug + ". Zug von Spieler " + p1
                               + " in Spalte " + spalte + ".");
              pos++;
              if (pos == 7){pos = 0;}
              agentFile.createNewFile();
              out = new FileWriter(agentFile);
              // Spalte als ASCII-Ziffer schreiben
              out.write(48 + spalte);
              out.close();
              System.out.println("Agentfile " + agentFileNameX + " wurde geschrieben.");
              System.out.println("Agent wartet, bis Agentfile geloescht ist.");
           }
        }
   }

  /**
   * Produces a uniform integer in start..stop inclusive: nextInt(stop-start+1) covers
   * 0..stop-start, then start shifts it, so (0,6) becomes nextInt(7). A stop below start makes
   * nextInt throw IllegalArgumentException.
   */
  public static int rand(int start,int stop){
    try {
            // If the 1 ms sleep is interrupted, the exception is only printed and a value is still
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
