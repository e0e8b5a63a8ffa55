/*
 * Runs the same GUI flow as SystemtestHappy1 with a shorter watch: the server and agents g1 and g2
 * start on background threads, the server window is dragged so its controls sit at known offsets,
 * and startAll clicks Konfix, Satzbeginn fix and Start and then waits three seconds. The shared
 * robot, threads and frame are torn down once after all tests. test2 and test3 only assert true
 * and print a marker.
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

public class SystemtestHappy2 {
	/**
	 * The drag in setUpBeforeClass ends at (700, 100), and each click helper adds its offset to
	 * these fields, for example Start at (1240, 145).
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
	                    // The server runs on its own thread so the robot can work while Start.main
	                    // is still running.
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

		// Assigns the robot shared through Globals4AllTest, so its auto delay also governs every
		// Globals4AllTest helper called afterwards.
		Globals4AllTest.rob = new Robot();
		// Set auto delay to one second to enable seeing the screen. 
		Globals4AllTest.rob.setAutoDelay(Globals4AllTest.DELAY);

		// Waits for the server window before the drag; the press at (300, 15) has to land on it
		// for the move to happen.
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
	                	// Six positional arguments for AgentStart.main; the two agents differ only
	                	// in the third, "g1" or "g2".
	                	final String[] params = new String[6];
	                	params[0] = "1";
	                	params[1] = "1";
	                	params[2] = "g1";
	                	params[3] = "0";
	                	params[4] = "0";
	                	params[5] = "0";
	                    AgentStart.main(params); 
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	        };
	        clientG1Thread = new Thread(runnableClientG1);
	        clientG1Thread.start(); 
	        // The 500 ms pause separates the two agent starts.
	        Globals4AllTest.rob.delay(500);
	        System.out.println("Client for g1 has been started.");
	 
	        final Runnable runnableClientG2 = new Runnable() {
	            @Override
	            public void run() {
	                try {
	                	final String[] params = new String[6];
	                	params[0] = "1";
	                	params[1] = "1";
	                	params[2] = "g2";
	                	params[3] = "0";
	                	params[4] = "0";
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
		// Interrupting only flags the agent threads; they end only if AgentStart reacts to the
		// flag.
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
		// The three clicks run in this order, each about five seconds long because of the auto
		// delay.
		klickBtKonfix();
		klickBtSatzbeginnfix();
		klickBtStart();
		// Three seconds of watching after Start, a third of SystemtestHappy1's wait.
		delay(3000);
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
		Globals4AllTest.rob.mouseMove(x + 80, y + 230);
		delay();
		klickLeft(); 
		// delay(Globals4AllTest.DELAY) waits as long as delay() does, one second.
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
		// Each of the two events is followed by the one second auto delay, so the button is held
		// that long.
		Globals4AllTest.rob.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		Globals4AllTest.rob.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);	
	}
	
	/**
	 * Click the \"Beenden\" button at 610, 505.
	 */
	private void klickBtBeenden()
	{
		Globals4AllTest.rob.mouseMove(x + 610, y + 505);
		delay();
		klickLeft(); 
		delay(Globals4AllTest.DELAY);
	}
	
	/**
	 * A plain robot pause; it produces no input event and gets no auto delay.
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
