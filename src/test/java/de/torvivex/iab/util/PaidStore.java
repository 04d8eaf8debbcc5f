package de.torvivex.iab.util;

/**
 * Lets a test have the billing stand-in answer purchases as paid.
 */
public class PaidStore {

	public static void on() {
		IabHelper.answerer = Purchase::new;
	}

	public static void off() {
		IabHelper.answerer = null;
	}
}
