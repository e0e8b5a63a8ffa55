package util;

import java.util.EventObject;

/**
 * A client event received from the Pusher channel, handed to each ClientEventListenerInterface.
 */
public class ClientMessageEvent extends EventObject {

    /**
     * Only the message is kept; the event name passed to the constructor is not stored.
     */
    private String message;

    /**
     * @param source the object that forwards the event
     * @param event the Pusher event name, e.g. "client-event"
     * @param message the client's message text, e.g. {"move":"3"}
     */
    public ClientMessageEvent(Object source, String event, String message) {
        // EventObject throws IllegalArgumentException for a null source.
        super(source);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
