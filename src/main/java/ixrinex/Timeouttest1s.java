/*
 * Starts the server and two agents like the happy-path tests but gives the agents "1100" and a
 * count as arguments. It then clicks Konfix, Satzbeginn fix and Start and watches the run for
 * fifteen seconds. The robot, the threads and the server frame are static and live from setup
 * through all tests until tearDownAfterClass interrupts the threads and disposes the frame. test2
 * and test3 only assert true.
 */
package ixrinex;

import controller.Start;

import gui.ServerGui;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.IOException;

import main.AgentStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class Timeouttest1s {
	/**
	 * Click offsets are added to this point, where the setup drag drops the window; Satzbeginn fix
	 * lands at (760, 520).
	 */
	private int x = 700;
	private int y = 100;
	private static Thread serverThread;
	private static Thread clientG1Thread;
	private static Thread clientG2Thread;
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		 // Start the 4g.
		 final Runnable runnable1 = new Runnable() {
	            @Override
	            public void run() {
	                try {
	                    // A separate thread keeps setUpBeforeClass from waiting on Start.main.
	                    Start.main(null);
	                    System.out.println("Try to start the 4gServer.");
	                } catch (IOException | InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	        };
	        serverThread = new Thread(runnable1);
	        serverThread.start();
	        System.out.println("4gServer has been started.");
	
		// Overwrites Globals4AllTest.rob, so all robot calls from here on share this robot and its
		// one second auto delay.
		Globals4AllTest.rob = new Robot();
		// Set auto delay to one second to enable seeing the screen. 
		Globals4AllTest.rob.setAutoDelay(Globals4AllTest.DELAY);

		// Gives the server window a second to appear before the drag from (300, 15) to (700, 100).
		Globals4AllTest.rob.delay(Globals4AllTest.DELAY);
      	// Move the frame to the left-upper corner.
		Globals4AllTest.rob.mouseMove(300, 15);
		Globals4AllTest.rob.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      	Globals4AllTest.rob.mouseMove(700, 100);
      	Globals4AllTest.rob.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Globals4AllTest.rob.delay(Globals4AllTest.DELAY);
     	
	 	 final Runnable runnableClientG1 = new Runnable() {
	            @Override
	            public void run() {
	                try {
	                	// The fourth argument is "1100" for both agents, and the fifth is "2" here
	                	// and "3" in the other.
	                	final String[] params = new String[6];
	                	params[0] = "1";
	                	params[1] = "1";
	                	// clientG1Thread runs the agent started with "g2", and clientG2Thread the
	                	// one started with "g1".
	                	params[2] = "g2";
	                	params[3] = "1100";
	                	params[4] = "2";
	                	params[5] = "0";
	                    AgentStart.main(params);
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	        };
	        clientG1Thread = new Thread(runnableClientG1);
	        clientG1Thread.start(); 
	        // Half a second passes between the two agent starts.
	        Globals4AllTest.rob.delay(500);
	        System.out.println("Client for g1 has been started.");
	 
	        final Runnable runnableClientG2 = new Runnable() {
	            @Override
	            public void run() {
	                try {
	                	final String[] params = new String[6];
	                	params[0] = "1";
	                	params[1] = "1";
	                	params[2] = "g1";
	                	params[3] = "1100";
	                	params[4] = "3";
	                	params[5] = "0";
	                    AgentStart.main(params);
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	        };
	        clientG2Thread = new Thread(runnableClientG2);
	        clientG2Thread.start();
	        Globals4AllTest.rob.delay(500);
	        System.out.println("Client for g2 has been started.");
	}
	
	@AfterClass
	public static void tearDownAfterClass() throws Exception {
		// Ends what setUpBeforeClass started, so that the next class meets no server, agent or
		// window of this one.
		serverThread.interrupt();
		// Setting the interrupt flag ends an agent only if its code checks the flag or is blocked
		// in an interruptible call.
		clientG1Thread.interrupt();
		clientG2Thread.interrupt();
		ServerGui.serverFrame.dispose();
	}

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public final void startAll() throws InterruptedException {
		// Konfix, Satzbeginn fix, then Start; each helper moves, waits, clicks and waits, about
		// five seconds with the auto delay.
		klickBtKonfix();
		klickBtSatzbeginnfix();
		klickBtStart();
		// Fifteen seconds of watching, longer than in the two happy-path tests.
		delay(15000);
	}

	@Test
	public final void test2() throws InterruptedException 
	{ 
		Assert.assertTrue(true);
		System.out.println("1");
	}

	@Test
	public final void test3() throws InterruptedException 
	{ 
		System.out.println("2");
		Assert.assertTrue(true);
	}

	/**
	 * Click the \"Konfix\" button at 80, 230.
	 */
	private void klickBtKonfix()
	{
		// (780, 330) on screen with x = 700 and y = 100.
		Globals4AllTest.rob.mouseMove(x + 80, y + 230);
		delay();
		klickLeft(); 
		delay(Globals4AllTest.DELAY);
	}

	/**
	 * Click the \"Satzbeginn fix\" check box at 60, 420.
	 */
	private void klickBtSatzbeginnfix()
	{
		Globals4AllTest.rob.mouseMove(x + 60, y + 420);
		delay(); 
		klickLeft(); 
		delay(Globals4AllTest.DELAY); 
	}

	/**
	 * Click the \"Start\" button at 540, 45.
	 */
	private void klickBtStart()
	{
		Globals4AllTest.rob.mouseMove(x + 540, y + 45);
		delay();
		klickLeft(); 
		delay(Globals4AllTest.DELAY);
	}

	/** 
	 * Left mouse click by a robot.
	 */
	private void klickLeft()
	{
		// With the auto delay between press and release, the click holds the button about one
		// second.
		Globals4AllTest.rob.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		Globals4AllTest.rob.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);	
	}
	
	
	/**
	 * Pauses for DELAY without an input event, so no auto delay adds to it.
	 */
	private void delay()
	{
		Globals4AllTest.rob.delay(Globals4AllTest.DELAY);
	}
	
	private void delay(int ms)
	{
		Globals4AllTest.rob.delay(ms);
	}
}
