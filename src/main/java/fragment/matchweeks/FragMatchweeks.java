/*
 * Shows the match weeks of either the signed-in user or another player, requesting them from the
 * server every time the fragment resumes and filling a list when the response arrives. create
 * packs a player id and name into the arguments, and onCreateView reads them back. When no id is
 * given, mPlayerID stays -1 and the request is sent without a player. onResponse keeps the
 * returned user for the title and for item clicks, fills the list and the points total, and on
 * early app starts shows a one-time intro highlight. Tapping a row opens the single match week
 * screen for that week and player.
 */
package fragment.matchweeks;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import data.MatchWeek;
import data.User;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;
import de.lorvolin.dtfussball.Settings;

import fragment.manager.BaseFragment;
import fragment.manager.FragmentManagerModel;
import fragment.matchweek.FragMatchWeek;

import java.util.List;

import network.request.IResponseListener;
import network.request.n.GetMatchWeeks;
import network.response.n.GetMatchWeeksResponse;

import views.MyShowCase;
import views.WMHelper;

public class FragMatchweeks extends BaseFragment implements IResponseListener<GetMatchWeeksResponse>, AdapterView.OnItemClickListener {
	private static final String TAG = FragMatchweeks.class.getSimpleName();
	public static final String TAG_PLAYERNAME = "playerName";
	public static final String TAG_PLAYER_ID = "playerID";
	private View mRoot;
	private ListView mListView;
	private TextView tvSum;
	private Button btIntro;
	/**
	 * Set from each response and null until the first one arrives, so getTitle falls back to
	 * playerName before then.
	 */
	private User player;
	/**
	 * -1 marks "no player given": onResume then loads without an id, and onItemClick passes the -1
	 * on to the match week screen.
	 */
	private int mPlayerID = -1;
	private String playerName;

	/**
	 * The id and name go into the arguments bundle, which the framework keeps across recreation,
	 * and onCreateView reads them back.
	 */
	public static FragMatchweeks create(int playerID, String playerName) {
		FragMatchweeks frag = new FragMatchweeks();
		Bundle bundle = new Bundle();
		bundle.putInt(FragMatchweeks.TAG_PLAYER_ID, playerID);
		bundle.putString(FragMatchweeks.TAG_PLAYERNAME, playerName);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.frag_matchweeks, container, false);
		mListView = (ListView) mRoot.findViewById(R.id.matchweeks_lv);
		mListView.setOnItemClickListener(this);
		tvSum = (TextView) mRoot.findViewById(R.id.matchweeks_tv_sum);
		btIntro = (Button) mRoot.findViewById(R.id.introbutton);
		Bundle b = getArguments();
		// Missing arguments or keys leave the defaults, which are -1 and null.
		if (b != null) {
			if (b.containsKey(TAG_PLAYER_ID)) {
				mPlayerID = b.getInt(TAG_PLAYER_ID);
			}
			if (b.containsKey(TAG_PLAYERNAME)) {
				playerName = b.getString(TAG_PLAYERNAME);
			}
		}
		return mRoot;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading here rather than once in onCreate refreshes the list each time the fragment
		// returns to the foreground.
		if (mPlayerID != -1) {
			loadData(mPlayerID);
		} else {
			loadData();
		}
	}

	@Override
	public String getSimpleTag() {
		return TAG;
	}

	@Override
	public String getTitle(Context context) {
		// For example, before any response with playerName "X", the title is the gamedays string
		// plus " X"; once the response's user equals the current user, only the gamedays string is
		// returned.
		String title = context.getString(R.string.gamedays);
		if (player != null) {
			// only append the name when showing another player's match weeks
			if (!player.getUsername().equals(((MainActivity) context).getCurrentUser().getUsername())) {
				title = title + " " + player.getUsername();
			}
		} else if (playerName != null) {
			title = title + " " + playerName;
		}
		return title;
	}

	private void loadData() {
		GetMatchWeeks req = new GetMatchWeeks(this);
		((MainActivity) getActivity()).sendRequest(req);
	}

	private void loadData(int playerID) {
		GetMatchWeeks req = new GetMatchWeeks(playerID, this);
		((MainActivity) getActivity()).sendRequest(req);
	}

	@Override
	public void onResponse(GetMatchWeeksResponse responseObject) {
		// Stored before the activity check, so the title can use the user even when the views are
		// not filled.
		player = responseObject.getUser();
		// A detached fragment has no activity, and filling the views and reading settings both
		// need one.
		if (getActivity() != null) {
			filldata(responseObject);
			// The intro needs fewer than two app starts and no earlier showing for this tag; it is
			// marked as shown right away, so it is offered at most once.
			if (((MainActivity) getActivity()).getStartCount() < 2 && !Settings.wasIntroShown(getActivity(), TAG)) {
				showIntro(responseObject);
				Settings.setIntroShown(getActivity(), TAG);
			}
		}
	}

	MyShowCase showCase;

	private void showIntro(final GetMatchWeeksResponse responseObject) {
		// Waits for a layout pass so the list rows exist before one is highlighted; the listener
		// removes itself after the first pass.
		mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Skips the search when a highlight already exists, so none is stacked on top of
				// another.
				if (showCase == null) {
					// highlight the first visible match week that is neither finished nor current
					for (int i = mListView.getFirstVisiblePosition(); i < mListView.getFirstVisiblePosition() + 5; i++) {
						// Any exception for a position, for example an index past the end of a
						// list shorter than five weeks, is ignored and the scan goes on.
						try {
							if (!responseObject.getMatchWeeks().get(i).isAllScoresDone() && !responseObject.getMatchWeeks().get(i).isCurrent()) {
								showCase = new MyShowCase(getActivity(), mListView.getChildAt(i), R.string.intro_matchweeks_header, R.string.intro_matchweeks_content, null);
								break;
							}
						} catch (Exception e) {

						}
					}
				}
				mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});


	}

	private void showShowCase() {
		showCase = new MyShowCase(getActivity(), btIntro, R.string.intro_matchweeks_header, R.string.intro_matchweeks_content, null);
	}

	private void filldata(final GetMatchWeeksResponse matchWeeksResponse) {
		// A new adapter is built on every response instead of updating the old one.
		mListView.setAdapter(new MatchWeekAdapter(getActivity(), R.layout.frag_matchweeks_listitem, matchWeeksResponse.getMatchWeeks()));
		// Shows something like "Total points: 42", using the points of the user in the response.
		tvSum.setText(getActivity().getString(R.string.total_points) + ": " + matchWeeksResponse.getUser().getPoints());
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, int position, final long id) {
		// Hides the intro highlight before leaving, so it does not stay over the next screen.
		if (showCase != null) {
			showCase.hide();
		}
		MatchWeek matchWeek = ((MatchWeekAdapter) mListView.getAdapter()).getItem(position);
		Bundle b = new Bundle();
		b.putInt(FragMatchWeek.TAG_MATCHWEEKID, matchWeek.getMatchWeekID());
		b.putString(FragMatchWeek.TAG_MATCHWEEKTITLE, matchWeek.getTitle());
		b.putInt(FragMatchWeek.TAG_PLAYERID, mPlayerID);
		// Takes the name from the loaded user, so this relies on a response having arrived before
		// the tap.
		b.putString(FragMatchWeek.TAG_PLAYERNAME, player.getUsername());
		((MainActivity) getActivity()).showFragment(FragmentManagerModel.FragmentTag.MATCHWEEK, b);
	}

	private class MatchWeekAdapter extends ArrayAdapter<MatchWeek> {
		int resource;

		public MatchWeekAdapter(final Context context, final int resource, final List<MatchWeek> objects) {
			super(context, resource, objects);
			this.resource = resource;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			View view = convertView;
			// Inflates a row only when the list offers no recycled view to reuse.
			if (view == null) {
				LayoutInflater vi;
				vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(resource, parent, false);
			}
			TextView tvGameDay = (TextView) view.findViewById(R.id.matchweeks_tv_gameday);
			TextView tvDate = (TextView) view.findViewById(R.id.matchweeks_tv_date);
			TextView tvPoints = (TextView) view.findViewById(R.id.matchweeks_iv_status);
			ImageView ivPoint = (ImageView) view.findViewById(R.id.matchweeks_iv_points);

			MatchWeek week = getItem(position);
			tvGameDay.setText(week.getTitle() + "");
			tvDate.setText(WMHelper.getDateOnly(getActivity(), week.getStart()) + "");
			ivPoint.setImageDrawable(getContext().getResources().getDrawable(week.getIconState().getResID()));
			// Finished and current weeks show their score, for example "7"; all other weeks show
			// "-".
			if (week.isAllScoresDone()) {
				tvPoints.setText("" + week.getScore());
			} else if(week.isCurrent()){
				tvPoints.setText("" + week.getScore());
			} else {
				tvPoints.setText("-");
			}

			if (week.isCurrent()) {
				view.setBackgroundColor(getActivity().getResources().getColor(R.color.lightgrey));
			} else {
				view.setBackgroundColor(Color.WHITE);
			}
			return view;
		}
	}
}
