package test;

import java.util.Observable;
import java.util.Observer;

import main.PusherServerActions;

import util.ClientEventListener;
import util.ConInputAsync;
import util.ConOutputDelayed;
import util.TastaturLeser;

public class TestConInputAsync implements Observer {

	public static void main(String[] args) throws InterruptedException {
	    TestConInputAsync conInputAsync = new TestConInputAsync();
	    conInputAsync.go();
	    
	}
	
	private void go() throws InterruptedException {
	    // Waits 1 ms, then reads the console in its own thread.
	    ConInputAsync conInput = new ConInputAsync("prompt: ", 1);
	    conInput.addObserver(this);
	    
	    // Reading runs in a separate thread so the dot loop below keeps going while input is
	    // awaited.
	    Thread conInputThread = new Thread(conInput);
	    conInputThread.start();
	    
	    // just for test; Laufzeit ist
	    // die Anzahl der Schleifendurchläufe *1000 ms
	    for (int i = 0; i < 1000; i++) {
	        System.out.print(".");
	        Thread.sleep(1000);
	    }
	}
	
	
	
    /**
     * Called from the ConInputAsync thread, not the main thread, once per line read.
     */
    public void update(Observable o, Object arg) {
        System.out.println("The Observer got: " + arg);
    }
    
    
    
    
    /**
     * Not called anywhere in this class.
     */
    private static void notNowMayBeLater() {
        
        /*  triggerServerEvent( <message> ) sends the entered message as a server event;
            the ClientEventListener is registered as client event handler.
         */
        PusherServerActions server = new PusherServerActions();
        ClientEventListener listenerUnderTest = new ClientEventListener();

        server.addClientEventHandler(listenerUnderTest);
        
        // make available two server messages: "Single server message to client: "
        String prompt = "Single server message to client: ";
        int delay = 2000;
        // The prompt appears 2000 ms after start, while the main thread is already blocked
        // reading.
        Thread conout = new Thread(new ConOutputDelayed(prompt, delay));
        conout.start();
                
        String message = TastaturLeser.leseString();
        server.triggerServerEvent(message);

        // A Thread can be started only once, so a new one is made for the second prompt.
        conout = new Thread(new ConOutputDelayed(prompt, delay));
        conout.start();
        
        message = TastaturLeser.leseString();
        server.triggerServerEvent(message);
    }
}
