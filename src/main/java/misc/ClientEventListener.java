package misc;

import app.ServerApp;

import util.ClientEventListenerInterface;

public class ClientEventListener implements ClientEventListenerInterface {
    private ServerApp serverApp;

    private int activeAgentNumber;
    private boolean trace = true;

    /**
     * @param activeAgentNumber wird verwendet, um aktiven Agenten (= Spielernr O oder X) feststellen zu können;
     * d.h. der Pusher erhält eine Listener-Instanz und stellt fest, ob er die Receive-Queue von Player O oder von
     * Player X betrachtet.
     */
    public ClientEventListener(ServerApp serverApp, int activeAgentNumber) {
        this.activeAgentNumber = activeAgentNumber; /* Diese Zahl (Spielernummer) die beim Instanziieren des Observers übergeben wird, wird mit einer
                                                     * entsprechenden Instanz-Variable in ServerApp verglichen, um ClientEventsListener Verhalten
                                                     * steuern zu können.
                                                     */
        this.serverApp = serverApp;
    }

    /* (non-Javadoc)
     * @see util.ClientEventListenerInterface#handleClientEvent(util.ClientMessageEvent)
     */
    @Override
    public void handleClientEvent(util.ClientMessageEvent event) {
        // The move is the single character at index 9, so the message must be at least 10
        // characters long or substring throws; only one-digit moves fit.
        String move = event.getMessage().substring(9, 10); // move in Text, z.B. 3
        
        if (Util.trace3) {
            // Agent number 1 is shown as O and every other number as X.
            char activeAgent = activeAgentNumber == 1? 'O' : 'X';
            System.out.println("\nIn 4g.ClientEventListener.handleClientEvent()." +
                               "event.getMessage(), move: " + move);
            System.out.println("activeAgent: " + activeAgent);
        }
        
        /* Nur wenn der zu diesem Listener gehörende Agent am Zug ist,
         * wird sein Zug als letzter Zug in ServerApp eingetragen.
         */
            if (serverApp.aktiverAgent == activeAgentNumber) {
                // parseInt throws NumberFormatException if the character at index 9 is not a
                // digit.
                serverApp.letzterZug = Integer.parseInt(move);
            }
            else {
                // Numbers other than 1 and 2 are dropped without any message.
                if (activeAgentNumber == 2) {
                    System.err.println("Agent O ist am Zug. Agent X darf keine Ereignisse triggern! Move: " +
                                       move);
                }
                
                if (activeAgentNumber == 1) {
                    System.err.println("Agent X ist am Zug. Agent O darf keine Ereignisse triggern! Move: " +
                                       move);
                }
            }
    }
}
