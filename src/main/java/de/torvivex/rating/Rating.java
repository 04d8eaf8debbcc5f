/*
 * Stores in the app's private shared preferences whether the user has rated the app, and opens the
 * store page whose address comes from the injected Market. If no installed activity can view that
 * address, it logs and toasts an error instead of starting one.
 */
package de.torvivex.rating;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import de.torvivex.utilslib.market.Market;

public class Rating {
	private static final String TAG = Rating.class.getName();
	private Market market;

	public Rating(Market market) {
		this.market = market;
	}

	/**
	 * Reads a boolean from the preferences file named after the package, keyed by this class's
	 * full name; it is false until rate has been called.
	 */
	public boolean isRated(Context ctx) {
		return ctx.getSharedPreferences(ctx.getPackageName(),
				Context.MODE_PRIVATE).getBoolean(TAG, false);
	}

	/**
	 * commit writes synchronously, so a following isRated call on the same context already sees
	 * true.
	 */
	public void rate(Context ctx) {
		ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE)
				.edit().putBoolean(TAG, true).commit();
	}

	public void openMarket(Context ctx) {
		String urlString = market.getMarketUrl(ctx);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(urlString));
		PackageManager packageManager = ctx.getPackageManager();
		List<ResolveInfo> activities = packageManager.queryIntentActivities(i,
				PackageManager.MATCH_DEFAULT_ONLY);
		// An empty match list means no app can handle the store address. In that case the
		// formatted store_not_found text, with the address filled in, is both logged and shown as
		// a short toast.
		boolean isIntentSafe = activities.size() > 0;

		if (isIntentSafe) {
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(urlString)));
		} else {
			String errorMessage = ctx.getString(R.string.store_not_found,
					urlString);
			Log.e(TAG, errorMessage);
			Toast.makeText(ctx, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
