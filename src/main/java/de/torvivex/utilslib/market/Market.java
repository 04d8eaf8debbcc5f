package de.torvivex.utilslib.market;

import android.content.Context;

/**
 * The store page of the running app.
 */
public class Market {
	public String getMarketUrl(Context ctx) {
		return "market://details?id=" + ctx.getPackageName();
	}
}
