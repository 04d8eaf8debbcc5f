/*
 * Holds the drawer's item list and the signed-in user for NavigationDrawerView. setListItems and
 * addItem report changes through the inherited notifyChange, and onChange forwards another model's
 * change the same way.
 */
package navigation;

import android.util.Log;

import data.IChangeNotifier;
import data.ItemBase;
import data.User;

import java.util.ArrayList;

public class NavigationDrawerModel extends ItemBase implements
		IChangeNotifier<NavigationDrawerModel> {
	private ArrayList<NavigationDrawerListItem> listItems;
	private static final String TAG = NavigationDrawerModel.class.getSimpleName();
	
	private User user;

	public NavigationDrawerModel(ArrayList<NavigationDrawerListItem> listItems, User user) {
		this.listItems = listItems;
		this.user = user;
	}

	/**
	 * This is the live list, not a copy; getList returns the same object.
	 */
	public ArrayList<NavigationDrawerListItem> getListItems() {
		return listItems;
	}

	public User getUser() {
		return user;
	}

	public void setListItems(ArrayList<NavigationDrawerListItem> listItems) {
		this.listItems = listItems;
		notifyChange(this);
	}

	/**
	 * Forwards the change to this model's own notifiers.
	 */
	@Override
	public void onChange(NavigationDrawerModel model) {
		notifyChange(model);
	}

	public ArrayList<NavigationDrawerListItem> getList() {
		return this.listItems;
	}

	public void addItem(NavigationDrawerListItem newItem) {
		for (NavigationDrawerListItem item : listItems) {
			// Duplicates are matched on name and drawable ID only, so an entry with a different
			// URL but the same name and icon is still rejected.
			if(item.getName().equals(newItem.getName())  && item.getDrawableID() == newItem.getDrawableID()){
				Log.e(TAG, "item already in list");
				return;
			}
				
		}
		this.listItems.add(newItem);
		notifyChange(this);
	}

}
