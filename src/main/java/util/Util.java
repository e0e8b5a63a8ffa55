/*
 * Global switches; TastaturLeser checks trace before printing read and parse errors.
 */
package util;

public class Util {
    public static boolean trace = true;
    public static boolean mlb = true;
}
