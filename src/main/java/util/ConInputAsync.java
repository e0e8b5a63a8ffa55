package util;

import java.util.Observable;

/**
 * Liest in einem eigenen Thread wiederholt Eingaben von der Konsole und
 * meldet jede gelesene Eingabe an die registrierten Observer.
 */
public class ConInputAsync extends Observable implements Runnable {

    private String prompt;
    /**
    * Wartezeit in ms vor dem ersten Lesen.
   */
   int delayInMs;
   
   private boolean trace = false;

    
    public ConInputAsync(String prompt, int delayInMs) {
        this.prompt = prompt;
        
        this.delayInMs = delayInMs;

    }
    

    /**
     * Sleeps once before the first read; an interrupt only prints its trace and reading starts
     * anyway.
     */
    public void run() {
        try {
            Thread.sleep(delayInMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        
        // Reads at most 1000 inputs and then the thread ends.
        for (int i = 0; i < 1000; i++) {
            String input = getInput();
            if (trace) {
                System.out.println("Echo. Der ConInputAsync-Thread hat gelesen: " + input);
            }
        }
        
    }
    
    private String getInput() {
        if (trace) {
           System.out.println("In ConInputAsync.getInput().");
        }
        
        String conInput = TastaturLeser.leseString(prompt);
        
        // Without setChanged, notifyObservers would not call any observer.
        setChanged();
        notifyObservers(conInput);
        
        return conInput; 
    }
}
