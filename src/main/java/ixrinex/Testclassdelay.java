package ixrinex;

import org.junit.Test;

/**
 * Pauses between the robot test classes of AllTests, so that the window of one class can settle
 * before the next one starts.
 */
public class Testclassdelay {

	/**
	 * This is a test method so that a suite can list the pause as its own entry between classes.
	 * It uses whatever robot Globals4AllTest.rob holds at that moment.
	 */
	@Test
	public final void delay() throws InterruptedException
	{
		Globals4AllTest.rob.delay(Globals4AllTest.SLOW);
	}
}
