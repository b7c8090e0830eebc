/*
 * Three state numbers in order, 0, 1 and 2, shared as public static ints.
 */
package com.daldemex.iov.registerlogin;

public class StateConstants {
	public static int STATE_FIRST = 0;
	public static int STATE_SECOND = 1;
	public static int STATE_THIRD = 2;
}
