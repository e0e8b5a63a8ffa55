package ixrinex;

import junit.framework.Test;
import junit.framework.TestSuite;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Testclassdelay appears twice in the list, so the runner executes its tests twice per suite run.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({FileSstTimeoutSelfRun.class, SystemtestHappy1.class, Testclassdelay.class, Testclassdelay.class, SystemtestHappy2.class, Timeouttest1s.class})
public class AllTests {

	public static Test suite() {

		// The test classes are run through the Suite annotation; this suite itself stays empty.
		TestSuite suite = new TestSuite("Test for ixrinex");
		return suite;
	}

}
