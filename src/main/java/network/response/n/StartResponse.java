/*
 * Gson target for the server's start answer: an optional dialog to show and extra drawer tabs.
 * Each is held in a nested class whose fields are filled from the JSON key named in
 * @SerializedName.
 */
package network.response.n;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import network.response.Response;

/**
 * What the server wants shown at start: an optional dialog and extra drawer tabs.
 */
public class StartResponse extends Response {

	/**
	 * Stays null when the answer has no dialog key, so callers must check before showing it.
	 */
	@SerializedName("dialog")
	@Expose
	private MyDialog dialog;
	/**
	 * Likewise null, not an empty list, when the key is absent.
	 */
	@SerializedName("tabs")
	@Expose
	private ArrayList<Tab> tabs;

	public MyDialog getDialog() {
		return dialog;
	}

	public ArrayList<Tab> getTabs() {
		return tabs;
	}

	/**
	 * Every field is a plain string, and any of them may be null if the server leaves it out.
	 */
	public static class MyDialog {
		@SerializedName("title")
		@Expose
		private String title;
		@SerializedName("content")
		@Expose
		private String content;
		@SerializedName("okButton")
		@Expose
		private String okButton;
		@SerializedName("cancelButton")
		@Expose
		private String cancelButton;
		@SerializedName("url")
		@Expose
		private String url;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getOkButton() {
			return okButton;
		}

		public String getCancelButton() {
			return cancelButton;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * A drawer row that opens url in a web view titled title.
	 */
	public static class Tab {
		@SerializedName("buttonName")
		@Expose
		private String buttonName;
		@SerializedName("icon")
		@Expose
		private String icon;
		@SerializedName("url")
		@Expose
		private String url;
		@SerializedName("title")
		@Expose
		private String title;

		public String getButtonName() {
			return buttonName;
		}

		public String getIcon() {
			return icon;
		}

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}
	}
}
