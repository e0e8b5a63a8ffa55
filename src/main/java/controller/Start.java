/*
 * Runs the server: it creates one ServerApp and then loops forever through the same round. Each
 * round calls konfigurieren, satzbeginnEingeben, satzbeginnFixieren and satzSpielen, in that
 * order, on that one instance.
 */
package controller;

import app.ServerApp;

import java.io.IOException;

import misc.Util;

public class Start {

    public static void main(String[] args) throws IOException, InterruptedException {
        if (Util.mlb) { System.out.println("\nIn Start.main()."); }

        ServerApp server = new ServerApp();

        while (true) {                                             // Endlosschleife

            if (Util.trace1) {                                  // Debugging
            System.out.println("****************************");  // Title-Ausgabe
            System.out.println("*   4g-Server gestartet.   *");
            System.out.println("****************************"); }

            server.konfigurieren();
            server.satzbeginnEingeben();
            server.satzbeginnFixieren();
            server.satzSpielen();

            if (Util.trace1) { System.out.println("\nSatzEnde.\n\n\n"); }

            // After a set, this waits in 500 ms steps for as long as serverZustand is the same
            // String object as the "beendet" literal (== compares references). It then starts the
            // next round with konfigurieren.
            while (server.serverZustand == "beendet") {
                Thread.sleep(500);
            }
        }
    }
}
