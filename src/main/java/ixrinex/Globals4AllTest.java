package ixrinex;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

/** @brief
 * This class lets a robot run on the GUI.
 * This class consists of static constants and methods for the
 * robot tests.
 * */
public class Globals4AllTest {

	/**
	 * Robot timing constants in milliseconds.
	 */
	public static final boolean traceOn = true;

	/** @brief
	 * Slow number of milliseconds for robot delay time. Important to see the robot when he is moving.
	 *  */
	public static final int SLOW  =  1000;		 
	/**
	 * Standard trace delay. Important to see the moves of the robot.
	 */
	public static final int TRACE =  300;		 
	/**
	 * Short delay for fast tests.
	 */
	public static final int FAST = 25;
	/**
	 * Standard delay.
	 */
	public static final int DELAY = 1000;		 

	/**
	 * Delay after menu action.
	 */
	public static final int DELAYAFTERMENU = 1000; // Milliseconds
	/**
	 *  Delay after Db action.
	 */
	public static final int DELAYAFTERDB = 1000;
	/**
	 *Maximal error of test results. 
	 */
	public static final double accuracy = 0.05;
	/**
	 * When flag for mouse tracker is true the position of the mouse is written to the console, when the mouse is moved.
	 * This tracker helps to elaborate the robot positions.
	 */
	public static final boolean MOUSETRACKER_ON = false;

	/**
	 * System clipboard needed to copy information from GUI in the clipboard.
	 */
	public static Clipboard clipboard = null;
	/** @brief
	 * Robot that moves on the screen.
	 * */
	public static Robot rob = null;

	// First initializations for the static fields.
	static {
		// If Robot creation fails the stack trace is printed and rob stays null, so setAutoDelay
		// below throws and class initialization fails.
		try {
			rob = new Robot();
		} catch (final AWTException ex) {
			ex.printStackTrace();
		}
		rob.setAutoDelay(FAST); 

		 // Read by getDoubleFromClip after copyTfNumToClip has put the field text there.
		 clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/** @brief
	 * Enter number 0.
	 * */
	public static void k0()
	{
		// k0 and k1 wait only FAST, unlike the other keys that wait DELAY, so digit strings of 0
		// and 1 type quickly.
		rob.keyPress(KeyEvent.VK_0);
		rob.keyRelease(KeyEvent.VK_0);
		rob.delay(FAST);

	}
	/** @brief
	 * Enter number 1.
	 * */
	public static void k1()
	{
		rob.keyPress(KeyEvent.VK_1);
		rob.keyRelease(KeyEvent.VK_1);
		rob.delay(FAST);
	}

	/** @brief
	 * Enter number 2.
	 * */
	public static void k2()
	{
		rob.keyPress(KeyEvent.VK_2);
		rob.keyRelease(KeyEvent.VK_2);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter number 3.
	 * */
	public static void k3()
	{
		rob.keyPress(KeyEvent.VK_3);
		rob.keyRelease(KeyEvent.VK_3);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter number 4.
	 * */
	public static void k4()
	{
		rob.keyPress(KeyEvent.VK_4);
		rob.keyRelease(KeyEvent.VK_4);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter number 5.
	 * */
	public static void k5()
	{
		rob.keyPress(KeyEvent.VK_5);
		rob.keyRelease(KeyEvent.VK_5);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter number 6.
	 * */
	public static void k6()
	{
		rob.keyPress(KeyEvent.VK_6);
		rob.keyRelease(KeyEvent.VK_6);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter number 7.
	 * */
	public static void k7()
	{
		rob.keyPress(KeyEvent.VK_7);
		rob.keyRelease(KeyEvent.VK_7);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter number 8.
	 * */
	public static void k8()
	{
		rob.keyPress(KeyEvent.VK_8);
		rob.keyRelease(KeyEvent.VK_8);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter number 9.
	 * */
	public static void k9()
	{
		rob.keyPress(KeyEvent.VK_9);
		rob.keyRelease(KeyEvent.VK_9);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter letter a.
	 * */
	public static void kA()
	{
		rob.keyPress(KeyEvent.VK_A);
		rob.keyRelease(KeyEvent.VK_A);
		rob.delay(DELAY);
	}


	/** @brief
	 * Enter letter e.
	 * */
	public static void kE()
	{
		rob.keyPress(KeyEvent.VK_E);
		rob.keyRelease(KeyEvent.VK_E);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter letter f.
	 * */
	public static void kF()
	{
		rob.keyPress(KeyEvent.VK_F);
		rob.keyRelease(KeyEvent.VK_F);
		rob.delay(DELAY);
	}
	/** @brief
	 * Enter letter i.
	 * */
	public static void kI()
	{
		rob.keyPress(KeyEvent.VK_I);
		rob.keyRelease(KeyEvent.VK_I);
		rob.delay(DELAY);
	}
	/** @brief
	 * Enter letter k.
	 * */
	public static void kK()
	{
		rob.keyPress(KeyEvent.VK_K);
		rob.keyRelease(KeyEvent.VK_K);
		rob.delay(DELAY);
	}
	/** @brief
	 * Enter letter l.
	 * */
	public static void kL()
	{
		rob.keyPress(KeyEvent.VK_L);
		rob.keyRelease(KeyEvent.VK_L);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter letter n.
	 * */
	public static void kN()
	{
		rob.keyPress(KeyEvent.VK_N);
		rob.keyRelease(KeyEvent.VK_N);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter letter r.
	 * */
	public static void kR()
	{
		rob.keyPress(KeyEvent.VK_R);
		rob.keyRelease(KeyEvent.VK_R);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter letter u.
	 * */
	public static void kU()
	{
		rob.keyPress(KeyEvent.VK_U);
		rob.keyRelease(KeyEvent.VK_U);
		rob.delay(DELAY);
	}

	/** @brief
	 * Press Alt-a.
	 * */
	public static void kAltA()
	{

		// Alt is held down around the letter so the two form a shortcut; releases run in reverse
		// order.
		rob.keyPress(KeyEvent.VK_ALT);
		rob.keyPress(KeyEvent.VK_A);
		rob.keyRelease(KeyEvent.VK_A);
		rob.keyRelease(KeyEvent.VK_ALT);
		rob.delay(DELAY);
	}

	/** @brief
	 * Press Alt-e.
	 * */
	public static void kAltE()
	{

		rob.keyPress(KeyEvent.VK_ALT);
		rob.keyPress(KeyEvent.VK_E);
		rob.keyRelease(KeyEvent.VK_E);
		rob.keyRelease(KeyEvent.VK_ALT);
		rob.delay(DELAY);
	}

	/** @brief
	 * Press Alt-v.
	 * */
	public static void kAltV()
	{

		rob.keyPress(KeyEvent.VK_ALT);
		rob.keyPress(KeyEvent.VK_V);
		rob.keyRelease(KeyEvent.VK_V);
		rob.keyRelease(KeyEvent.VK_ALT);
		rob.delay(DELAY);
	}

	/** @brief
	 * Enter String Shift-l for letter L
	 * */
	public static void kShiftL()
	{
		// Shift is held while L is pressed to get a capital L.
		rob.keyPress(KeyEvent.VK_SHIFT);
		rob.keyPress(KeyEvent.VK_L);
		rob.keyRelease(KeyEvent.VK_L);
		rob.keyRelease(KeyEvent.VK_SHIFT);
		rob.delay(DELAY);	
	}

	/** @brief
	 * Backspace.
	 * */
	public static void kBack(int count)
	{
		// Zero or negative count presses nothing.
		while(count > 0){
			rob.keyPress(KeyEvent.VK_BACK_SPACE);
			rob.keyRelease(KeyEvent.VK_BACK_SPACE);
			rob.delay(FAST);	
			--count;
		}
	}

	/** @brief
	 * Press return.
	 * */
	public static void kEnter()
	{
		rob.keyPress(KeyEvent.VK_ENTER);
		rob.keyRelease(KeyEvent.VK_ENTER);
		rob.delay(DELAY);	
	}

	/** @brief
	 * Enter Period.
	 * */
	public static void kPeriod()
	{
		rob.keyPress(KeyEvent.VK_PERIOD);
		rob.keyRelease(KeyEvent.VK_PERIOD);
		rob.delay(DELAY);	
	}

	/** @brief
	 * Cursor one line down.
	 * */
	public static void kDown()
	{
		rob.keyPress(KeyEvent.VK_DOWN);
		rob.keyRelease(KeyEvent.VK_DOWN);
		rob.delay(DELAY);	
	}

	/** @brief
	 * Cursor lines down.
	 * */
	public static void kDown(int count)
	{
		// Zero or negative count moves nothing.
		while(count > 0){
			rob.keyPress(KeyEvent.VK_DOWN);
			rob.keyRelease(KeyEvent.VK_DOWN);
			rob.delay(DELAY);
			--count;
		}
	}

	/** @brief
	 * Enter Comma.
	 * */
	public static void kComma()
	{
		rob.keyPress(KeyEvent.VK_COMMA);
		rob.keyRelease(KeyEvent.VK_COMMA);
		rob.delay(DELAY);	
	}

	/** @brief
	 * Cursor next tab.
	 * */
	public static void kTab()
	{
		rob.keyPress(KeyEvent.VK_TAB);
		rob.keyRelease(KeyEvent.VK_TAB);
		rob.delay(DELAY);	
	}

	public static void kTab(int count)
	{
		// Presses Tab count times, waiting DELAY after each; zero or negative does nothing.
		while(count > 0){
			rob.keyPress(KeyEvent.VK_TAB);
			rob.keyRelease(KeyEvent.VK_TAB);
			rob.delay(DELAY);	
			count--;
		}
	}


	/** @brief
	 * Left mouse click at x y.
	 */
	public static void clickLeft(final int x, final int y)
	{
		rob.mouseMove(x, y);
		rob.delay(DELAY);
		// Uses the older BUTTON1_MASK; the test classes use BUTTON1_DOWN_MASK for the same left
		// button.
		rob.mousePress(InputEvent.BUTTON1_MASK);
		rob.delay(DELAY);
		rob.mouseRelease(InputEvent.BUTTON1_MASK);
		rob.delay(DELAY);
	}

	/** @brief
	 * Double-click the text field at x y and copy its content with Ctrl-C.
	 */
	public static void copyTfNumToClip(final int x, final int y)
	{
		// Two quick clicks select the field's text before Ctrl-C copies it; the GUI fills the
		// clipboard only after that, so a caller waits before it reads the clipboard.
		rob.mouseMove(x, y);
		rob.mousePress(InputEvent.BUTTON1_MASK);
		rob.mouseRelease(InputEvent.BUTTON1_MASK);
		rob.mousePress(InputEvent.BUTTON1_MASK);
		rob.mouseRelease(InputEvent.BUTTON1_MASK); 
		rob.keyPress(KeyEvent.VK_CONTROL);
		rob.keyPress(KeyEvent.VK_C);
		rob.keyRelease(KeyEvent.VK_C);
		rob.keyRelease(KeyEvent.VK_CONTROL);
	}

	/**
	 * Reads the first clipboard flavor that yields a String and parses it as a double.
	 */
	public static double getDoubleFromClip()
	{
		System.out.println("In getDoubleFromClip:");

		Object fieldObject = null;
		Transferable clipT = clipboard.getContents(null);
		String fieldContent = null;
		// Stops at the first String flavor; flavors whose data fails to load are skipped after the
		// trace.
		for (final DataFlavor flv : clipT.getTransferDataFlavors()) {

			System.out.println("In getDoubleFromClip.DataFlavor: " + flv.getMimeType());

			try {
				fieldObject = clipT.getTransferData(flv);
			} catch (final UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			if (fieldObject instanceof String) { 
				fieldContent = fieldObject.toString();
				break;
			}
		}

		// Convert to double.
		final Double fieldValue = Double.parseDouble(fieldContent.replace(',', '.'));
		System.out.println("In getDoubleFromClip.fieldValue:" + fieldValue);

		return fieldValue;
	}

	/**
	 * Copies the text field at x y to the clipboard, then parses it.
	 */
	public static double getDoubleFromTfNum(final int x, final int y)
	{
		copyTfNumToClip(x, y);
		rob.delay(DELAY);
		return getDoubleFromClip();
	}

	public static void type_100()
	{
		k1(); k0(); k0();
	}

	public static void type_600()
	{
		k6(); k0(); k0();
	}
	
	public static void type_4444()
	{
		k4(); k4(); k4(); k4();		
	}

	public static void type_01_01_2001()
	{
		k0(); k1(); kPeriod(); k0(); k1(); kPeriod(); k2(); k0(); k0(); k1(); 		
	}

	public static void type_03_03_2003()
	{
		k0(); k3(); kPeriod(); k0(); k3(); kPeriod(); k2(); k0(); k0(); k3(); 		
	}

	public static void type_07_07_2007()
	{
		k0(); k7(); kPeriod(); k0(); k7(); kPeriod(); k2(); k0(); k0(); k7(); 		
	}

	public static void type_kefir()
	{
		kK(); kE(); kF(); kI(); kR(); 		
	}

	public static void type_Laufen()
	{
		kShiftL();kA(); kU(); kF(); kE(); kN();		
	}

	public static void delayAfterDb()
	{
		rob.delay(DELAYAFTERDB); // Milliseconds		
	}

	public static void see()
	{
		// Three-second pause so the screen can be watched.
		rob.delay(3000); // Milliseconds		
	}
}
