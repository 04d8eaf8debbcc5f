package de.torvivex.iab.util;

/** Test-only switch of the billing stand-in: on() answers every purchase as paid, off() as unpaid again. */
public class PaidStore {
	public static void on() {
		IabHelper.answerer = Purchase::new;
	}

	public static void off() {
		IabHelper.answerer = null;
	}
}
