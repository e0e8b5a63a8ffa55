package ixrinex;

import controller.Start;

import gui.ServerGui;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the server on a background thread, then drives its window with a robot at fixed screen
 * positions.
 */
public class FileSstTimeoutSelfRun {
	/**
	 * Origin of the dragged frame; every click offset below is added to this point.
	 */
	private int x = 700;
	private int y = 100;
	private static Thread serverThread;

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		System.out.println("\nIn setUpBeforeClass().");
		// Start the 4g.
		System.out.println("Try to start the 4gServer.");
		// Start.main runs on its own thread so the test setup is not blocked by the server.
		Runnable runnable1 = new Runnable() {
			@Override
			public void run() {
				try {
					Start.main(null);
				} catch (IOException | InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		serverThread = new Thread(runnable1);
		serverThread.start();
		// Printed right after start(), so it does not mean the server window is ready yet.
		System.out.println("4gServer has been started.");

		// Replaces the robot created by the Globals4AllTest static block.
		Globals4AllTest.rob = new Robot();
		// Short auto delay to run fast tests.
		Globals4AllTest.rob.setAutoDelay(Globals4AllTest.FAST);
		
		// Waits for the window to appear before dragging it; a shorter wait can miss the title
		// bar.
		Globals4AllTest.rob.delay(Globals4AllTest.DELAY);
		// Move the frame to the left-upper corner.
		Globals4AllTest.rob.mouseMove(300, 15);
		Globals4AllTest.rob.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		Globals4AllTest.rob.mouseMove(700, 100);
		Globals4AllTest.rob.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Globals4AllTest.rob.delay(Globals4AllTest.DELAY);
	}

	@AfterClass
	public static void tearDownAfterClass() throws Exception {
		// Ends what setUpBeforeClass started, so that the next class meets no server or window of
		// this one.
		serverThread.interrupt();
		ServerGui.serverFrame.dispose();
	}

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public final void timeoutSelfRun() throws InterruptedException {
		// Steps run in this order: select file mode, set the Zugzeit, then Konfix, Satzbeginn fix,
		// Start.
		klickRbFile();
		typeZugzeit1001();
		// Click the \"Konfix\" button.
		klickBtKonfix();
		// Click the \"Satzbeginn fix\" button.
		klickBtSatzbeginnfix();
		klickBtStart(); 	
		// Keeps the GUI alive ten seconds so the run can finish before the next test class starts.
		delay(10000); 		
	}

	@Test
	public final void test2() throws InterruptedException 
	{
		System.out.println("\nIn test2().");
		Assert.assertTrue(true);
	}

	/**
	 * Click the \"Konfix\" button.
	 */
	private void klickBtKonfix()
	{
		Globals4AllTest.rob.mouseMove(x + 80, y + 235);
		delay();
		klickLeft(); 
		delay();
	}

	/**
	 * Click the \"Satzbeginn fix\" check box.
	 */
	private void klickBtSatzbeginnfix()
	{
		Globals4AllTest.rob.mouseMove(x + 60, y + 436);
		delay(); 
		klickLeft(); 
		delay(); 
	}

	/**
	 * Click the \"Start\" button.
	 */
	private void klickBtStart()
	{
		Globals4AllTest.rob.mouseMove(x + 540, y + 45);
		delay();
		klickLeft(); 
		delay();
	}

	/**
	 * Click the \"Beenden\" button.
	 */
	private void klickBtBeenden()
	{
		Globals4AllTest.rob.mouseMove(x + 610, y + 505);
		delay();
		klickLeft(); 
		delay();
	}

	/** 
	 * Left mouse click by a robot.
	 */
	private void klickLeft()
	{
		Globals4AllTest.rob.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		Globals4AllTest.rob.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);	
	}

	/**
	 * Click the radio button for interface files.
	 */
	private void klickRbFile()
	{
		Globals4AllTest.rob.mouseMove(x - 35, y + 55);
		delay();
		klickLeft(); 
		delay();
	}

	/**
	 * Enter Zugzeit 1001.
	 */
	private void typeZugzeit1001()
	{
		// Set the mouse to the Zugzeit text field.
		Globals4AllTest.rob.mouseMove(x + 90, y + 130); 
		delay();
		klickLeft();
		delay(); 

		// Five backspaces clear the field first; a longer old value would leave digits behind.
		Globals4AllTest.kBack(5); 	
		// Keys 1, 0, 0, 1 type 1001.
		Globals4AllTest.k1(); 
		Globals4AllTest.k0(); 
		Globals4AllTest.k0(); 
		Globals4AllTest.k1();			
	}

	private void delay()
	{
		Globals4AllTest.rob.delay(Globals4AllTest.DELAY);
	}

	private void delay(int ms)
	{
		Globals4AllTest.rob.delay(ms);
	}
}
