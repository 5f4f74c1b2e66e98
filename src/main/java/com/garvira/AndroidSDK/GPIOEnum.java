/*
 * Integer constants for pin direction and pin level; IN and HIGH share the value 1.
 */
package com.garvira.AndroidSDK;

public class GPIOEnum {
	public final static int IN = 0X01;
	public final static int OUT = 0X02;
	public final static int LOW = 0X00;
	public final static int HIGH = 0X01;
}
