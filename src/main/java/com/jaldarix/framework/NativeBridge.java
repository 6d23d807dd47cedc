/*
 * Holds one shared result string; each setResult call replaces the last value.
 */
package com.jaldarix.framework;

/**
 * Hands the results of the native side's flows (ads, offers) to the game,
 * whose scripts read them through the engine.
 */
public class NativeBridge {
	public static String result = "";

	public static void setResult(String value) {
		result = value;
	}
}
