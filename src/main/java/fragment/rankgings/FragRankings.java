/*
 * Shows the ranking of all users and requests fresh rankings each time the fragment resumes. One
 * adapter is created empty in onCreateView and kept, and each response replaces its items. Tapping
 * a row opens FragMatchweeks for that user's id and name. The showcase listener callbacks only
 * log.
 */
package fragment.rankgings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.User;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

import fragment.manager.BaseFragment;
import fragment.matchweeks.FragMatchweeks;

import java.util.ArrayList;
import java.util.List;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;

import network.request.GetRanksRequest;
import network.request.IResponseListener;
import network.response.GetRanksResponse;

@SuppressLint("NewApi")
public class FragRankings extends BaseFragment implements IResponseListener<GetRanksResponse>, AdapterView.OnItemClickListener, OnShowcaseEventListener {
	private static final String TAG = FragRankings.class.getSimpleName();

	private View mRoot;
	private RankAdapter adapter;
	private Button btIntro;

	@Override
	public String getSimpleTag() {
		return TAG;
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.title_rankings);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.frag_ranklist, container, false);
		btIntro = (Button) mRoot.findViewById(R.id.introbutton);
		ListView list = (ListView) mRoot.findViewById(R.id.ranklist_list);
		// Starting with an empty list lets the ListView be in place before data arrives; set later
		// refills this same adapter.
		adapter = new RankAdapter(getActivity(), R.layout.frag_ranklist_item, new ArrayList<User>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		return mRoot;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from a player's match weeks reloads the ranking.
		loadData();
	}

	private void loadData() {
		GetRanksRequest request = new GetRanksRequest(this);
		((MainActivity) getActivity()).sendRequest(request);
	}

	@Override
	public void onResponse(final GetRanksResponse responseObject) {
		// A response that arrives after the fragment has detached is logged and dropped.
		if (getActivity() == null) {
			Log.e(TAG, "getActivity is null");
		} else {
			adapter.set(responseObject.getRankings());
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Converts 12 dp to pixels; at a density of 2.0 the margin is 24 px on every side.
			int margin = (int) (12 * getResources().getDisplayMetrics().density);
			lps.setMargins(margin, margin, margin, margin);
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		User user = adapter.getItem(position);
		// Passing the name along lets the match weeks screen show it in its title before its own
		// response arrives.
		FragMatchweeks frag = FragMatchweeks.create(user.getPlayerID(), user.getUsername());
		((MainActivity) getActivity()).showFragment(frag);
	}

	private class RankAdapter extends ArrayAdapter<User> {
		int mResource;

		public RankAdapter(final Context context, final int resource, final List<User> objects) {
			super(context, resource, objects);
			mResource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater vi;
				vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(mResource, parent, false);
			}
			TextView tvRank = (TextView) view.findViewById(R.id.ranklist_tv_rank);
			TextView tvName = (TextView) view.findViewById(R.id.ranklist_tv_name);
			TextView tvPoints = (TextView) view.findViewById(R.id.ranklist_tv_points);

			User user = getItem(position);
			// Renders the rank with a trailing dot and space, for example "3. ".
			tvRank.setText(user.getRank() + ". ");
			tvName.setText(user.getUsername());
			// For example, 42 points render as "42 " followed by the short points label.
			tvPoints.setText(user.getPoints() + " " + getContext().getString(R.string.points_short));
			return view;
		}

		@SuppressLint("NewApi")
		public void set(final ArrayList<User> user) {
			clear();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				addAll(user);
			} else {
				for (User u : user) {
					add(u);
				}
			}

			notifyDataSetChanged();
		}
	}

	@Override
	public void onShowcaseViewHide(final ShowcaseView showcaseView) {
		Log.i(TAG, "onShowcaseViewHide");
	}

	@Override
	public void onShowcaseViewDidHide(final ShowcaseView showcaseView) {
		Log.i(TAG, "onShowcaseViewDidHide");
	}

	@Override
	public void onShowcaseViewShow(final ShowcaseView showcaseView) {
		Log.i(TAG, "onShowcaseViewShow");

	}

}
