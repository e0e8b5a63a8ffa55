/*
 * Prints the message text of every client event it receives to standard output.
 */
package util;

public class ClientEventListener implements ClientEventListenerInterface {

    public void handleClientEvent(ClientMessageEvent event) {
        System.out.println("In ClientEventListener.handleClientEvent()." +
        		"event.getMessage(): " + event.getMessage());
    }
}
