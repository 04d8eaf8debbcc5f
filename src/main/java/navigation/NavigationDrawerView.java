/*
 * Drawer panel that shows the user's name and points above a list of navigation entries. init
 * inflates drawer_layout into this view and looks up the labels and the list. fillData builds a
 * new adapter over the model's list and fills the header from the model's user when one is set,
 * while fillUserData fills the header from a given user. An image loader with a small in-memory
 * cache is created on first request and reused afterwards.
 */
package navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import data.User;

import de.lorvolin.dtfussball.R;

public class NavigationDrawerView extends FrameLayout {
	private View mRootView;


	private TextView mtvPoint;

	private TextView mtvName;

	private ListView mListView;

	private DrawerArrayAdapter mListAdapter;

	public NavigationDrawerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NavigationDrawerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NavigationDrawerView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Passing this as the root attaches the inflated layout to this FrameLayout, so the
		// lookups below search it.
		this.mRootView = inflate(context, R.layout.drawer_layout, this);
		mtvPoint = (TextView) this.mRootView.findViewById(R.id.drawer_points);
		mtvName = (TextView) this.mRootView.findViewById(R.id.drawer_name);
		mListView = (ListView) this.mRootView
				.findViewById(R.id.drawer_listView);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		super.onLayout(changed, left, top, right, bottom);
	}

	public void setData(NavigationDrawerModel navigationdata) {
		fillData(navigationdata);
	}

	public void fillUserData(User user) {
		// The user must be non-null, since its fields are read for the log line and both labels.
		Log.i("Navigation", "fillig userdata " + user.getUsername() +"   points " + user.getPoints());
		this.mtvName.setText(user.getUsername());
		this.mtvPoint.setText(user.getPoints() + " "
				+ getContext().getString(R.string.points_short));

	}

	public void fillData(NavigationDrawerModel navData) {
		// ArrayAdapter keeps the list it is given, so the adapter and the model share one list,
		// and every call replaces the previous adapter.
		mListAdapter = new DrawerArrayAdapter(getContext(), R.layout.drawer_list_item, 
				navData.getListItems());
		mListView.setAdapter(mListAdapter);
		
		// With no user in the model, the header keeps whatever text it had.
		if (navData.getUser() != null) {
			Log.i("Navigation", "fillig userdata from Navdata " + navData.getUser().getUsername() +"   points " + navData.getUser().getPoints());
			this.mtvPoint.setText(navData.getUser().getPoints() + " "
					+ getContext().getString(R.string.points_short));
			this.mtvName.setText(navData.getUser().getUsername() + "");
		}
	}
	
	public void addListitem(NavigationDrawerListItem item){
		// setData or fillData must have run first, otherwise mListAdapter is still null.
		this.mListAdapter.add(item);
	}

	public void setOnListViewItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		mListView.setOnItemClickListener(itemClickListener);
	}

	/***************************** Loader **************************************************************/

	private ImageLoader mImageLoader;

	public ImageLoader getImageLoader(Context context) {
		// Only the first call creates the loader; later calls return it and ignore their context
		// argument.
		if (mImageLoader != null)
			return mImageLoader;

		RequestQueue queue = Volley.newRequestQueue(context);
		queue.start();

		mImageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
			// With the default entry sizing, the cache holds at most 10 bitmaps keyed by URL
			// before evicting the least recently used one.
			private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(
					10);

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				mCache.put(url, bitmap);
			}

			@Override
			public Bitmap getBitmap(String url) {
				return mCache.get(url);
			}
		});
		return mImageLoader;

	}

}
