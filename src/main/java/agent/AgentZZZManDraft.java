/*
 * Plays as o in an endless file handshake. Each time the o file is absent, it writes a random
 * column from 0 to 6, drawn through rand, as one ASCII digit. It then polls every 500 ms until the
 * file is deleted elsewhere. The column choice comes from the shared static Random.
 */
package agent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

public class AgentZZZManDraft {

    /**
     * One generator reused by every rand call, created when the class loads.
     */
    private static Random randgen = new Random();

    public AgentZZZManDraft() {
    }

    public static void main(String[] args)throws IOException, InterruptedException{
        String comDir = "C:\\Data\\Inf\\Dhm\\Bausteine\\JavaEws\\4gPushServer600\\com\\";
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
        // Clearing a file left over from a previous run makes the first pass send a move at once;
        // delete returns false if no file exists.
        agentFile.delete();
        int[] zuege = {1,3,4,2,1,5,6};
        pos = 0;

        while (true){
           if (agentFile.exists()){
              Thread.sleep(500);
           }
           else{
              zug++;
              // The move comes from rand, not from zuege, so each column 0 to 6 is equally likely
              // on every turn.
              spalte = rand(0,6);
              System.out.println("\n" + zug + ". Zug von Spieler " + p1
                               + " in Spalte " + spalte + ".");
              pos++;
              if (pos == 7){pos = 0;}
              agentFile.createNewFile();
              // Truncates the new file; the following write stores one char, e.g. column 5 as
              // 48+5=53, the character '5'.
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
     * Returns an integer uniformly in start..stop inclusive: nextInt(stop-start+1) gives
     * 0..stop-start, and adding start shifts it, so (0,6) gives 0..6. It needs stop >= start,
     * otherwise nextInt throws IllegalArgumentException.
     */
    public static int rand(int start,int stop){
    try {
            // An interrupted 1 ms pause is only printed; drawing the number continues regardless.
            Thread.sleep (1);
        } catch (InterruptedException ex){
            ex.printStackTrace();
    }
    int zufallszahl = 0;
    zufallszahl = randgen.nextInt(stop-start+1)+start  ;
    return zufallszahl ;
    }
}
