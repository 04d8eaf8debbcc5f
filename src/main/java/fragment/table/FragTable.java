/*
 * Shows the league table. On every resume it asks the server through the activity with the
 * progress bar. onResponse flattens the answer into one list of strings, where each group stage's
 * name is followed by one row for each of its teams. The rows are shown with a plain one-line list
 * adapter.
 */
package fragment.table;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import data.GroupStage;
import data.Team;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

import fragment.manager.BaseFragment;

import java.util.ArrayList;

import network.request.GetMatchesGroupstageRequest;
import network.request.IResponseListener;
import network.response.GetMatchesGroupstageResponse;

/**
 * The league table: each group stage's name, then its teams in rank order with their points.
 */
public class FragTable extends BaseFragment implements IResponseListener<GetMatchesGroupstageResponse> {
	private static final String TAG = FragTable.class.getSimpleName();
	private ListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_table, container, false);
		mListView = (ListView) root.findViewById(R.id.table_lv);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).sendRequest(new GetMatchesGroupstageRequest(this));
	}

	@Override
	public void onResponse(GetMatchesGroupstageResponse response) {
		// The response can arrive after the fragment has left its activity.
		if (getActivity() == null || response == null || response.getGroupStage() == null) {
			// The same early return covers a server answer with no stages, and then the rows
			// already shown stay as they are.
			return;
		}
		ArrayList<String> rows = new ArrayList<String>();
		for (GroupStage stage : response.getGroupStage()) {
			rows.add(stage.getName());
			for (Team team : stage.getTeams()) {
				// For example, rank 1, name A and 9 points give "1. A   9 " followed by the short
				// word for points.
				rows.add(team.getRank() + ". " + team.getName() + "   " + team.getPoints() + " "
						+ getString(R.string.points_short));
			}
		}
		// A new adapter each time, so a repeated response replaces the rows instead of adding to
		// them.
		mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public String getSimpleTag() {
		return TAG;
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.table_title);
	}
}
