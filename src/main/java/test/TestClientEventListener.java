/*
 * Registers a printing ClientEventListener on a PusherServerActions instance, then runs the server
 * so client events reach the console.
 */
package test;

import main.PusherServerActions;

import util.ClientEventListener;

public class TestClientEventListener {
     
    public static void main(String[] args) throws InterruptedException {
        PusherServerActions server = new PusherServerActions();
        ClientEventListener listenerUnderTest = new ClientEventListener();

        server.addClientEventHandler(listenerUnderTest);
        server.run();

    } 
}
