/*
 * Runnable that waits the given milliseconds in its own thread, then prints one line; an interrupt
 * only cuts the wait short.
 */
package util;

public class ConOutputDelayed implements Runnable {

    String conOut;
    int delayInMs;
    
    public ConOutputDelayed(String conOut, int delayInMs) {
        this.conOut = conOut;
        this.delayInMs = delayInMs;

    }

    public void run() {
        try {
            Thread.sleep(delayInMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        System.out.println(conOut);
    }
}
