/*
 * Shows one group's members with rank and points, loaded from the server. The group's ID, name and
 * password arrive through putParams before the fragment is shown. Each onResume sends a
 * GetGroupRanksRequest, and onResponse stores the returned password and replaces the adapter with
 * the returned members. The options menu opens settings or a dialog sharing the group's name and
 * password. Tapping a member opens a matchweeks fragment for that player.
 */
package fragment.groups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

import data.User;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

import dialogs.n.DialogShareGroup;

import fragment.manager.BaseFragment;
import fragment.manager.FragmentManagerModel;
import fragment.manager.IFragWithParams;
import fragment.matchweeks.FragMatchweeks;

import java.util.ArrayList;
import java.util.List;

import network.request.IResponseListener;
import network.request.n.GetGroupRanksRequest;
import network.response.n.GetGroupRanksResponse;

@SuppressLint("NewApi")
public class FragGroupRankings extends BaseFragment implements IResponseListener<GetGroupRanksResponse>, AdapterView.OnItemClickListener, IFragWithParams {
	private static final String TAG = FragGroupRankings.class.getSimpleName();
	public static final String TAG_GROUP_ID = "groupID";
	public static final String TAG_GROUP_NAME = "groupName";
	/**
	 * Bundle key for the password; it and the two above are also used by FragGroupList when it
	 * builds the bundle.
	 */
	public static final String TAG_GROUP_PASSWORD = "groupPassword";

	private String groupName;
	private String groupPassword = "";
	/**
	 * Stays 0 if putParams never sees TAG_GROUP_ID, and loadData then asks for that ID.
	 */
	private int groupID;

	private ListView list;
	private View mRoot;
	private RankAdapter adapter;

	@Override
	public String getSimpleTag() {
		return TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.title_rankings) + ": " + groupName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.frag_ranklist, container, false);
		list = (ListView) mRoot.findViewById(R.id.ranklist_list);
		// Starts with an empty list, so the list has an adapter before the first response arrives.
		adapter = new RankAdapter(getActivity(), R.layout.frag_ranklist_item, new ArrayList<User>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		return mRoot;
	}

	@Override
	public void putParams(Bundle params) {
		// Each value is replaced only when its key is present; a missing key keeps the earlier
		// value.
		if (params != null) {
			if (params.containsKey(TAG_GROUP_ID)) {
				groupID = params.getInt(TAG_GROUP_ID);
			}
			if (params.containsKey(TAG_GROUP_NAME)) {
				groupName = params.getString(TAG_GROUP_NAME);
			}
			if(params.containsKey(TAG_GROUP_PASSWORD)) {
				groupPassword = params.getString(TAG_GROUP_PASSWORD);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so coming back from a member's page fetches fresh ranks.
		loadData();
	}
	
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears earlier items so only this fragment's menu shows.
		menu.clear();
		inflater.inflate(R.menu.group_list, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.action_settings:
			((MainActivity) getActivity()).showFragment(FragmentManagerModel.FragmentTag.SETTINGS);
			result = true;
			break;
		case R.id.action_share_group:
			// Passes the current name and password, which may come from the bundle or from the
			// last response.
			DialogShareGroup dialog = new DialogShareGroup(getActivity(), groupName, groupPassword);
			dialog.show();
			result = true;
			break;
		}
		return result;
	}

	private void loadData() {
		GetGroupRanksRequest request = new GetGroupRanksRequest(groupID, this);
		((MainActivity) getActivity()).sendRequest(request);
	}

	@Override
	public void onResponse(GetGroupRanksResponse responseObject) {
		// Stored before the activity check, so the password updates even if the fragment is
		// detached.
		groupPassword = responseObject.getPassword();
		// The response can come after the fragment has left its activity; then getActivity is null
		// and the list is left unchanged.
		if (getActivity() == null) {
			Log.e(TAG, "activity is null");
		} else {
			// A new adapter per response rather than calling set on the old one.
			adapter = new RankAdapter(getActivity(), R.layout.frag_ranklist_item, responseObject.getMembers());
			list.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		User user = adapter.getItem(position);
		
		// Hands the tapped member's player ID and username to FragMatchweeks.create.
		FragMatchweeks frag = FragMatchweeks.create(user.getPlayerID(), user.getUsername());
		((MainActivity) getActivity()).showFragment(frag);
		
	}
	
	

	private class RankAdapter extends ArrayAdapter<User> {
		int mResource;

		public RankAdapter(Context context, int resource, List<User> objects) {
			super(context, resource, objects);
			this.mResource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(mResource, parent, false);
			}
			TextView tvRank = (TextView) convertView.findViewById(R.id.ranklist_tv_rank);
			TextView tvName = (TextView) convertView.findViewById(R.id.ranklist_tv_name);
			TextView tvPoints = (TextView) convertView.findViewById(R.id.ranklist_tv_points);

			User user = getItem(position);
			// For example, rank 3 gives "3. ", and 12 points give "12 " followed by the short
			// points string.
			tvRank.setText(user.getRank() + ". ");
			tvName.setText(user.getUsername());
			tvPoints.setText(user.getPoints() + " " + getContext().getString(R.string.points_short));
			return convertView;
		}

		/**
		 * Swaps the contents in place, with the same version check as in FragGroupList, then
		 * redraws.
		 */
		public void set(ArrayList<User> user) {
			clear();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		        this.addAll(user);
		    } else { 
		        for(User u: user) {
		        	this.add(u);
		        }
		    }
			notifyDataSetChanged();
		}
	}

}
