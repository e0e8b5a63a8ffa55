package test;

import main.PusherServerActions;

import util.ClientEventListener;
import util.ConOutputDelayed;
import util.TastaturLeser;

public class TestTriggerServerEvents {

    public static void main(String[] args) throws InterruptedException {
        
        /*  triggerServerEvent( <message> ) sends the entered message as a server event;
            the ClientEventListener is registered as client event handler.
         */
        PusherServerActions server = new PusherServerActions();
        // The util listener only prints, so each triggered event should show up as console output.
        ClientEventListener listenerUnderTest = new ClientEventListener();

        server.addClientEventHandler(listenerUnderTest);
        
        // make available two server messages: "Single server message to client: "
        String prompt = "Single server message to client: ";
        int delay = 2000;
        Thread conout = new Thread(new ConOutputDelayed(prompt, delay));
        conout.start();
                
        String message = TastaturLeser.leseString();
        server.triggerServerEvent(message);

        // A fresh thread is needed because a started Thread cannot be restarted.
        conout = new Thread(new ConOutputDelayed(prompt, delay));
        conout.start();
        
        message = TastaturLeser.leseString();
        server.triggerServerEvent(message);
        
        // From here on the prompt is printed at once instead of after a delay.
        message = TastaturLeser.leseString(prompt);
        server.triggerServerEvent(message);
        
        
        // Five more rounds, so eight messages are sent in all.
        for (int i = 0; i < 5; i++) {
            message = TastaturLeser.leseString(prompt);
            server.triggerServerEvent(message);
        }
        
    } 
}
