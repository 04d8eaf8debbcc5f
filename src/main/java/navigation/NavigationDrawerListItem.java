package navigation;

/**
 * A drawer row: its name and icon; a tab from the server also has the url and title of its page.
 */
public class NavigationDrawerListItem {
	private String name;
	private int drawableID;
	private String url;
	private String title;

	public NavigationDrawerListItem(String name, int drawableID) {
		this.name = name;
		this.drawableID = drawableID;
	}

	public NavigationDrawerListItem(String name, int drawableID, String url, String title) {
		this(name, drawableID);
		this.url = url;
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public int getDrawableID() {
		return drawableID;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
