/*
 * Lists the current user's groups, taken from MainActivity, and shows an empty-state text when
 * there are none. If the list is empty when the view is built, it also opens a group chooser
 * dialog. Tapping a row opens the rankings fragment with the group's ID and name in a bundle.
 * Long-pressing a row opens a context menu, and choosing an item sends a delete request for that
 * group. Between onResume and onPause the fragment is registered with the user manager, so
 * onChange rebuilds the adapter from the new user. onCreateView must run first, because those
 * callbacks use listView and tvNoData.
 */
package fragment.groups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import data.Group;
import data.IChangeNotifier;
import data.User;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

import dialogs.n.DialogGroupChooser;

import fragment.manager.BaseFragment;
import fragment.manager.FragmentManagerModel;

import java.util.ArrayList;
import java.util.List;

import network.request.IResponseListener;
import network.request.n.DeleteGroupRequest;
import network.response.n.DeleteGroupResponse;

import views.MyShowCase;

/**
 * Lint's new-API warnings are silenced; the one newer call, addAll in set, is guarded by a version
 * check.
 */
@SuppressLint("NewApi")
public class FragGroupList extends BaseFragment implements AdapterView.OnItemClickListener, IChangeNotifier<User> {
	private static final String TAG = FragGroupList.class.getSimpleName();
	private GroupAdapter adapter;
	private ListView listView;
	private TextView tvNoData;
	private MyShowCase showCase;
	private View mRoot;

	@Override
	public String getSimpleTag() {
		return TAG;
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.groups);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
		// called.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.frag_group_list, container, false);
		listView =  (ListView) mRoot.findViewById(R.id.grouplist_list);
		listView.setOnItemClickListener(this);
		// A long press on a row now leads to onCreateContextMenu.
		registerForContextMenu(listView);
		
		
		tvNoData = (TextView) mRoot.findViewById(R.id.grouplist_tv_nodata);
		// Runs each time the view is created while the user has no groups, not only the first
		// time.
		if(((MainActivity)getActivity()).getCurrentUser().getGroups().size() == 0) {
			showDialog();
		}
		// Only sets the empty text here; the adapter is attached later, in onResume.
		checkNoData(((MainActivity)getActivity()).getCurrentUser().getGroups());
		return mRoot;
	}

	private void showDialog() {
		 DialogGroupChooser dialog = new DialogGroupChooser(getActivity());
		 dialog.show();
		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(getString(R.string.context_delete_header));
		
		String[] menuItems = getResources().getStringArray(R.array.context_delete_content);
		 
		  // Each item's ID and order are its array index, so onContextItemSelected can map the ID
		  // back into the same array.
		  for (int i = 0; i<menuItems.length; i++) { 
		    menu.add(Menu.NONE, i, i, menuItems[i]); 
		  } 
	}

	public boolean onContextItemSelected(MenuItem item) { 
		 
		  // info.position is the adapter row that was long-pressed.
		  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo(); 
		 
		  int menuItemIndex = item.getItemId(); 
		   
		    String[] menuItems = getResources().getStringArray(R.array.context_delete_content);
		    // The name is only logged: whichever item is chosen, the code below sends the delete
		    // request.
		    String menuItemName = menuItems[menuItemIndex]; 
		    // Captured as final so the response callback removes this exact group, even if rows
		    // have shifted by then.
		    final Group selected = adapter.getItem(info.position);
		    
		    
		    
		    Log.i(TAG, "menuItemName: " + menuItemName);
		    Log.i(TAG, "selected listViewPosition: " + info.position);
		    // On success the row is removed first, and then the user manager is asked to refresh.
		    // That refresh can reach onChange and replace the adapter. The activity is kept, as the
		    // user may have left this fragment before the answer comes.
		    final MainActivity activity = (MainActivity) getActivity();
		    DeleteGroupRequest request = new DeleteGroupRequest(selected.getGroupID(), activity.getCurrentUser().getPlayerID(), new IResponseListener<DeleteGroupResponse>() {
				
				@Override
				public void onResponse(DeleteGroupResponse responseObject) {
					// This reads the adapter field when the answer arrives, which may be a newer
					// adapter set by onResume or onChange.
					adapter.remove(selected);
					adapter.notifyDataSetChanged();
					activity.getUserManager().updateUser();					
				}
			});
		    activity.doRequestWithoutProgress(request);
		    // Returning true marks the context item as handled, so no other handler receives it.
		    return true; 
		} 
	
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears items added earlier by the activity or other fragments, so only the groups menu
		// shows.
		menu.clear();
		inflater.inflate(R.menu.groups, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch(item.getItemId()) {
		case R.id.action_settings:
			((MainActivity) getActivity()).showFragment(FragmentManagerModel.FragmentTag.SETTINGS);
			result = true;
			break;
		case R.id.action_group:
			showDialog();
			result = true;
			break;
		}
		// False for any other ID leaves the item to other handlers.
		return result;
	}

	@Override
	public void onChange(User user) {
		Log.e(TAG, "User Changed");
		Log.e(TAG, "" + user.toJson());
		// Builds a new adapter rather than updating the old one, and refreshes the empty text to
		// match the new list.
		adapter = new GroupAdapter(getActivity(), R.layout.frag_group_list_item, user.getGroups());
		checkNoData(user.getGroups());
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).getUserManager().addNotifier(this);
		Log.i(TAG, "onResume");
		Log.i(TAG, "GroupList size " + ((MainActivity) getActivity()).getCurrentUser().getGroups().size());
		// Rebuilt on every resume, so groups that changed while paused are shown.
		adapter = new GroupAdapter(getActivity(), R.layout.frag_group_list_item, ((MainActivity)getActivity()).getCurrentUser().getGroups());
		listView.setAdapter(adapter);
		checkNoData(((MainActivity)getActivity()).getCurrentUser().getGroups());
	}

	/**
	 * An empty list shows the no-data text; otherwise GONE hides it and frees its space.
	 */
	private void checkNoData(ArrayList<Group> groups) {
		if(groups.size() == 0) {
			tvNoData.setVisibility(View.VISIBLE);
		}else {
			tvNoData.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		((MainActivity) getActivity()).getUserManager().removeNotifier(this);
		Log.i(TAG, "onPause");
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The keys are FragGroupRankings' constants, which its putParams reads.
		bundle.putInt(FragGroupRankings.TAG_GROUP_ID, adapter.getItem(position).getGroupID());
		bundle.putString(FragGroupRankings.TAG_GROUP_NAME, adapter.getItem(position).getName());
		((MainActivity) getActivity()).showFragment(FragmentManagerModel.FragmentTag.GROUPRANKINGS, bundle);
		
	}

	/**
	 * Keeps its own reference to the list, and getCount and getItem read through it.
	 */
	private class GroupAdapter extends ArrayAdapter<Group> {
		int resource;
		List<Group> groupList;

		public GroupAdapter(Context context, int resource, List<Group> objects) {
			super(context, resource, objects);
			this.resource = resource;
			this.groupList = objects;
		}
		
		@Override
		public int getCount() {
			return groupList.size();
		}
		
		@Override
		public Group getItem(int position) {
			return groupList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view when one is passed in and inflates only when there is
			// none.
			if(convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(resource, parent, false);
			}
			TextView tvName = (TextView) convertView.findViewById(R.id.grouplist_name);
			TextView tvRank = (TextView) convertView.findViewById(R.id.grouplist_rank);
			TextView tvInfo = (TextView) convertView.findViewById(R.id.grouplist_info);
			
			
			Group group = getItem(position);

			// A Gson that skips fields without @Expose is built for every row drawn, and used only
			// for logging.
			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.excludeFieldsWithoutExposeAnnotation().create();
			Log.e(TAG, "GROUP: " +  gson.toJson(group));
			
			// Only the name is set; tvRank and tvInfo keep what the layout gives them.
			tvName.setText(group.getName());
			
			return convertView;
		}

		/**
		 * Replaces the contents, using addAll on Honeycomb and later and adding one by one on
		 * older versions.
		 */
		public void set(ArrayList<Group> groups) {
			clear();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		        this.addAll(groups);
		    } else { 
		        for(Group u: groups) {
		        	this.add(u);
		        }
		    }
			// Reassigned so that getCount and getItem follow the new list.
			this.groupList = groups;
			this.notifyDataSetChanged();
		}
	}

}
