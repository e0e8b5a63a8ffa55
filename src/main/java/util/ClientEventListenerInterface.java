/*
 * Callback contract for client message events, typed as a standard EventListener.
 */
package util;

import java.util.EventListener;

public interface ClientEventListenerInterface extends EventListener {
    public void handleClientEvent(ClientMessageEvent event);
}
