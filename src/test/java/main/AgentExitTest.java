/*
 * Checks that an agent program ends when the server sends it the message exit over Pusher. The
 * agent runs in a child JVM with the test's class path and pusher.host, so it talks to the local
 * Pusher server started first. The test reads the child's merged output until the agent reports
 * its subscription, then triggers the event and expects the process to end within 10 s.
 */
package main;

import static org.junit.Assert.assertTrue;

import com.pusher.rest.Pusher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AgentExitTest {

    @Test
    public void agentEndsOnTheServersExitMessage() throws Exception {
        PushSetup.startStandIn();
        // The agent runs as a program of its own, since "exit" ends its JVM.
        Process agent = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dpusher.host=" + System.getProperty("pusher.host"), "-cp", System.getProperty("java.class.path"),
                "main.AgentStart", "0", "0", "g1", "0", "0", "0").redirectErrorStream(true).start();
        try {
            BufferedReader printed = new BufferedReader(new InputStreamReader(agent.getInputStream()));
            while (!printed.readLine().equals("Client subscription to private-channel succeeded.")) {
            }
            // Sent as PusherServerActions.triggerServerEvent("exit") sends it, to g1's app.
            Pusher server = new Pusher("YOUR_APP_ID_G1", "YOUR_APP_KEY_G1", "YOUR_APP_SECRET_G1");
            server.setHost(System.getProperty("pusher.host"));
            // Plain HTTP for the local Pusher server.
            server.setEncrypted(false);
            server.trigger("private-channel", "MoveToAgent", Collections.singletonMap("message", "exit"));
            assertTrue(agent.waitFor(10, TimeUnit.SECONDS));
        } finally {
            // Ends the child even when the assertion fails, so no agent JVM is left running.
            agent.destroyForcibly();
        }
    }
}
