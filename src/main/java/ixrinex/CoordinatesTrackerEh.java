/*
 * Mouse motion listener that prints the pointer's x and y to the console on each move and does
 * nothing on drags.
 */
package ixrinex;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class CoordinatesTrackerEh implements MouseMotionListener{

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		System.out.println("Mouse-X: " + e.getX() );
		System.out.println("Mouse-y: " + e.getY() );
	}

}
