package network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the headers for every request: device info as JSON, language, content type and, if known,
 * the access token. The map is cached until the token changes; callers get a copy of it, as
 * Volley's threads ask for headers while the main thread logs them.
 */
public class NetworkHeader {

	
	Map<String, String> map;
	private String app;
	private String appVersion;
	private String model;
	private int osVersion;
	private String brand;
	private String accessToken;

	private String acceptLanguage;

	public NetworkHeader(Context context){
		this.app = context.getPackageName();
		try {
			this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.toString();
		} catch (PackageManager.NameNotFoundException e) {
			this.appVersion = "";
		}

		this.model = Build.MODEL;
		this.osVersion = Build.VERSION.SDK_INT;
		this.brand = Build.BRAND;

		// Two-letter codes, e.g. "de-DE", or "de" when the locale has no country.
		this.acceptLanguage = Locale.getDefault().getLanguage()
				+ (Locale.getDefault().getCountry().length() > 0 ? "-" + Locale.getDefault().getCountry() : "");
	}

	
	public synchronized void setAccessToken(String accessToken){
		this.accessToken = accessToken;
		// Drops the cache so the next getParams() includes the new token.
		this.map = null;
	}

	public synchronized Map<String, String> getParams() {
		if(this.map == null || this.map.size() == 0){
			HashMap<String, String> deviceInfoM = new HashMap<String, String>();
			deviceInfoM.put("app", this.app);
			deviceInfoM.put("appVersion", this.appVersion);
			deviceInfoM.put("os", "android");
			deviceInfoM.put("osVersion",  this.osVersion +"");
			deviceInfoM.put("model", this.model);
			deviceInfoM.put("brand", this.brand);

			this.map = new HashMap<String, String>();

			this.map.put("X-Device-Info", new GsonBuilder().create().toJson(deviceInfoM));
			this.map.put("Accept-Language",this.acceptLanguage);
			this.map.put("Content-Type","application/json; charset=UTF-8");
			// Without a token the header is left out, not sent empty.
			if(this.accessToken != null){
				this.map.put("X-Access-Token", this.accessToken);
			}
		}
		return new HashMap<String, String>(this.map);
	}

}
