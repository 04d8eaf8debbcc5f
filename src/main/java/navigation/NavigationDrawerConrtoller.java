/*
 * Builds the navigation drawer entries and reacts to taps on them. The constructor pairs each
 * string in navigationItems with an icon by index, skips indices 6 and 7 when ads are removed, and
 * wraps the result in a model that the view displays. A tap maps the list position back to that
 * index to open a fragment, start the ad-removal purchase or show a web page, and then closes the
 * drawer. addTabs appends server-supplied tabs to the same model, and onChange refreshes the view
 * when the user changes. The context must be a MainActivity, because every action casts it.
 */
package navigation;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import data.IChangeNotifier;
import data.User;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;
import de.lorvolin.dtfussball.Settings;

import fragment.manager.FragmentManagerModel;

import java.util.ArrayList;

import network.response.n.StartResponse;

public class NavigationDrawerConrtoller implements IChangeNotifier<User>, AdapterView.OnItemClickListener {
	private NavigationDrawerView navView;
	private NavigationDrawerModel navModel;
	private Context context;
	private DrawerLayout mDrawerLayout;
	private static final String TAG = NavigationDrawerConrtoller.class.getSimpleName();
	
	public NavigationDrawerConrtoller(Context context, User user, NavigationDrawerView navView, DrawerLayout drawerLayout) {
		this.navView = navView;
		ArrayList<NavigationDrawerListItem> listItems = new ArrayList<NavigationDrawerListItem>();
		NavigationDrawerListItem item;
		// Indices without a case, such as 6, keep drawableID 0, which DrawerArrayAdapter treats as
		// "no icon".
		for (int i = 0; i<  context.getResources().getStringArray(R.array.navigationItems).length; i++) {
			int drawableID = 0;
			
			switch (i) {
			case 0:
				drawableID = R.drawable.icon_matchdays;
				break;
			case 1:
				drawableID = R.drawable.icon_groups;
				break;
			case 2:
				drawableID = R.drawable.icon_ranks;
				break;
			case 3:
				drawableID = R.drawable.icon_standings;
				break;
			case 4:
				drawableID = R.drawable.icon_options;
				break;
			case 5:
				drawableID = R.drawable.icon_info;
				break;
			case 7:
				 drawableID = R.drawable.icon_no_ads;
				break;
			case 8:
				drawableID = R.drawable.icon_more_games;
				break;

			default:
				break;
			}
			// With ads, every entry is added. Without ads, entries 6 and 7 are left out, so nine
			// strings give seven rows, and index 8 lands at position 6.
			if(!Settings.isNoAd(context) || (i!= 6 && i!= 7)){
				item = new NavigationDrawerListItem(context.getResources()
						.getStringArray(R.array.navigationItems)[i], drawableID);
				listItems.add(item);
			}
		}
		this.navModel = new NavigationDrawerModel(listItems, user);
		this.navView.setOnListViewItemClickListener(this);
		this.navView.setData(navModel);
		this.context = context;
		this.mDrawerLayout = drawerLayout;
	}
	
	@Override
	public void onChange(User user) {
		Log.i(TAG, "User Changed");
		this.navView.setData(navModel);
		this.navView.fillUserData(user);
	}
	
	public NavigationDrawerView getNavView() {
		return navView;
	}

	public NavigationDrawerModel getNavModel() {
		return navModel;
	}

	//Drawer item click level
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Cases go by the entry's index in navigationItems: with ads removed, entries 6 and 7 are
		// skipped and later positions move two up. Positions without a case, such as tabs from
		// addTabs, open the item in a web view.
		switch ((Settings.isNoAd(context) && position >= 6) ? position + 2 : position) {
		case 0:
			((MainActivity) context).showFragment(FragmentManagerModel.FragmentTag.MATCHWEEKS);
			break;
		case 1:
			((MainActivity) context).showFragment(FragmentManagerModel.FragmentTag.GROUPLIST);
			break;
		case 2:
			((MainActivity) context).showFragment(FragmentManagerModel.FragmentTag.RANKINGS);
			break;
		case 3:
			((MainActivity) context).showFragment(FragmentManagerModel.FragmentTag.TABLE);
			break;
		case 4:
			((MainActivity) context).showFragment(FragmentManagerModel.FragmentTag.SETTINGS);
			break;
		case 5:
			((MainActivity) context).showFragment(FragmentManagerModel.FragmentTag.INFO);
			break;
		case 6: //currently not in use
			break;
		case 7: //buy remove ads
			((MainActivity) context).purchaseRemoveAds();
			break;
		case 8:
		    break;

		default:
			// The raw position is used here, not the mapped index. Without ads, position 7 maps to
			// 9 and reads the list's eighth element, which is the first added tab.
			NavigationDrawerListItem item = navModel.getList().get(position);
			((MainActivity) context).showWebView(item);
			Log.e(TAG, "Not implemented item  " + position);
			break;
		}
		// The drawer closes after every tap, including the no-op cases 6 and 8.
		mDrawerLayout.closeDrawers();
	}

	public void addTabs(ArrayList<StartResponse.Tab> tabs) {
		for (StartResponse.Tab tab : tabs) {
			// icon_info is kept when the tab names no drawable that exists or when the lookup
			// throws.
			int drawableID = R.drawable.icon_info;
			try{ 
				// getIdentifier returns 0 if no such drawable exists
				int foundID = context.getResources().getIdentifier(tab.getIcon(), "drawable", context.getPackageName());
				if (foundID != 0) {
					drawableID = foundID;
				}
			}catch (Exception e) {
				Log.e(TAG, "Unable to find icon for "+tab.getIcon());
			}
			NavigationDrawerListItem item = new NavigationDrawerListItem(tab.getButtonName(),drawableID, tab.getUrl(), tab.getTitle());			
			// The model ignores a tab whose name and icon already match an entry, so repeated
			// calls do not duplicate rows.
			navModel.addItem(item);
		}
	}

}
