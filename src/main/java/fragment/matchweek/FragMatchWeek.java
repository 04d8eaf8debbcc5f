/*
 * Shows one match week's matches in an expandable list and lets the user edit and send bets for
 * matches that have not started. The match week and player come from the fragment arguments or
 * from putParams, and are then read on each onResume to request the week through MainActivity.
 * onResponse marks the first match of each start time as a date header, fills the adapter and may
 * start a two-step intro. Tapping a team's bet in an expanded row steps that score up. The send
 * button then posts the bet and re-binds the row.
 */
package fragment.matchweek;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import data.Match;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;
import de.lorvolin.dtfussball.Settings;

import fragment.manager.BaseFragment;
import fragment.manager.IFragWithParams;

import java.util.ArrayList;

import network.request.IResponseListener;
import network.request.PutMeBetsRequest;
import network.request.Request;
import network.request.n.GetMatchWeek;
import network.response.PutMeBetsResponse;
import network.response.n.GetMatchWeekResponse;

import views.AnimatedExpandableListView;
import views.BaseExpandableAdapter;
import views.MyShowCase;
import views.Trikot;
import views.WMHelper;

@SuppressLint("NewApi")
public class FragMatchWeek extends BaseFragment implements IFragWithParams,
		IResponseListener<GetMatchWeekResponse> {

	/**
	 * Bundle keys shared by create, onCreateView and putParams, so all three must use the same
	 * names.
	 */
	public static final String TAG_MATCHWEEKTITLE = "matchweekTitle";
	public static final String TAG_MATCHWEEKID = "matchweekID";
	public static final String TAG_PLAYERNAME = "playerName";
	public static final String TAG_PLAYERID = "playerID";
	private static final String TAG = FragMatchWeek.class.getSimpleName();

	private Button btIntro;
	private Button btIntro2;
	private TextView tvSum;
	private View mRoot;
	private AnimatedExpandableListView mListView;
	private MyAdapter mAdapter;
	private int mMatchDayID;
	private Handler mHandler;
	private String mMatchTitle;
	private MyShowCase showCase;
	/**
	 * -1 means no player was given; onResume, getTitle and the expand rules treat that the same as
	 * the current user's own bets.
	 */
	private int mPlayerID = -1;
	private String mPlayerName = null;

	/**
	 * Caches the header row's views, found once per inflated row by getHolderHead and refilled by
	 * fillHolderHead on each bind.
	 */
	public class ViewHolderHead {
		// Head
		public TextView tvTeams;
		public TextView tvYourBet;
		public TextView tvResult;
		public TextView tvPoints;
		public ImageView ivPoints;
		public TextView tvHeaderTime;
		public TextView tvHeaderDate;
		public RelativeLayout llHeader;
	}

	/**
	 * Caches the expanded row's views, found once by getHolderBody and rebound by fillHolderBody.
	 */
	public class ViewHolderBody {
		// Body
		public Trikot trTeamA;
		public Trikot trTeamB;
		public TextView tvBetTeamA;
		public TextView tvBetTeamB;
		public TextView tvFormerResult;
		public Button btSend;
		public ProgressBar progress;
		public TextView tvRankTeamA;
		public TextView tvRankTeamB;
		public LinearLayout llTrikotTeamA;
		public LinearLayout llTrikotTeamB;
	}

	/**
	 * Creates an instance for the given match week and player.
	 */
	public static FragMatchWeek create(int matchWeekID, String title,
			int playerID, String name) {
		// The values go into the arguments bundle rather than fields, so onCreateView can read
		// them back from getArguments.
		FragMatchWeek frag = new FragMatchWeek();
		Bundle bundle = new Bundle();
		bundle.putInt(TAG_MATCHWEEKID, matchWeekID);
		bundle.putString(TAG_MATCHWEEKTITLE, title);

		bundle.putInt(TAG_PLAYERID, playerID);
		bundle.putString(TAG_PLAYERNAME, name);

		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mHandler = new Handler();
		// Getting up the View
		mRoot = inflater.inflate(R.layout.frag_matchweek, container, false);
		btIntro = (Button) mRoot.findViewById(R.id.introbutton);
		btIntro2 = (Button) mRoot.findViewById(R.id.introbutton2);
		mListView = (AnimatedExpandableListView) mRoot
				.findViewById(R.id.matchweek_explist);
		tvSum = (TextView) mRoot.findViewById(R.id.matchweek_tv_sum);

		// Extract Arguments
		Bundle bundle = getArguments();
		// Each key is read only if present, so missing keys leave the field defaults, such as
		// mPlayerID staying -1.
		if (bundle != null) {
			if (bundle.containsKey(TAG_MATCHWEEKID)) {
				mMatchDayID = bundle.getInt(TAG_MATCHWEEKID);
				mMatchTitle = bundle.getString(TAG_MATCHWEEKTITLE);
			}
			if (bundle.containsKey(TAG_PLAYERID)) {
				mPlayerID = bundle.getInt(TAG_PLAYERID);
			}
			if (bundle.containsKey(TAG_PLAYERNAME)) {
				mPlayerName = bundle.getString(TAG_PLAYERNAME);
			}
		}

		// Creating adapter
		mAdapter = new MyAdapter(getActivity(), R.layout.frag_matchweek_list_header,
				R.layout.frag_matchweek_list_child);
		mListView.setAdapter(mAdapter);
		// The group indicator is removed and swipe-to-dismiss is turned off before any data
		// arrives; rows are filled later by fillList.
		mListView.setAllowSwipeToDismiss(false);
		mListView.setGroupIndicator(null);

		return (mRoot);
	}

	@Override
	public void onResume() {
		// Data is requested again on every resume, not only on creation, so returning to the
		// fragment reloads the week.
		super.onResume();
		// Load Data from Server
		if (mPlayerID != -1)
			loadData(mPlayerID, mMatchDayID);
		else
			loadData(mMatchDayID);
		// Only the current user's own bets can be expanded and collapsed

		boolean allowed = (mPlayerID == ((MainActivity) getActivity())
				.getCurrentUser().getPlayerID() || mPlayerID == -1);
		// Another player's bets can be looked at in the header rows only; their rows can neither
		// expand nor collapse, so the bet editor never opens for them.
		mListView.setAllowCollapse(allowed);
		mListView.setAllowExpand(allowed);
	}

	private void loadData(int matchDayID) {
		// Request without a player, used when mPlayerID is -1.
		Request request = new GetMatchWeek(matchDayID, this);
		doRequest(request);

	}

	private void loadData(int playerID, int matchDayID) {
		// Request for a given player's bets in the same match week.
		Request request = new GetMatchWeek(playerID, matchDayID, this);
		doRequest(request);
	}

	private void doRequest(Request request) {
		((MainActivity) getActivity()).sendRequest(request);
	}

	@Override
	public void onResponse(GetMatchWeekResponse responseObject) {
		// The response can arrive after the fragment has left its activity; in that case it is
		// only logged and dropped.
		if (getActivity() == null) {
			Log.e(TAG, "getActivity == null!");
		} else {
		
			// Marks the first match of each distinct start value as a header. For starts A, A, B
			// the first and third matches get the flag, and fillHolderHead then shows a date bar
			// above those two rows.
			ArrayList<Match> matches = responseObject.getMatches();
			ArrayList<String> dates = new ArrayList<String>();
			for (Match m: matches){
				String date = m.getStart();
				if (!dates.contains(date)){
					dates.add(date);
					m.setIsHeader(true);
				}
			}
			
			
			// Fills the adapter first, so the intro's layout listener has list rows to anchor to.
			fillList(responseObject);
			// Intro
			if (((MainActivity) getActivity()).getStartCount() < 2
					&& !Settings.wasIntroShown(getActivity(), TAG))
				showIntro();

			// Seting title
			try {
				((MainActivity) getActivity()).setTitle(responseObject
						.getTitle());
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Waits for the next layout pass, because the list has no child views to point at until it has
	 * been laid out.
	 */
	private void showIntro() {
		mListView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Only one showcase is built, even if layout passes repeat before the
						// listener is removed.
						if (showCase == null) {
							try {
								showCase = new MyShowCase(
										getActivity(),
										mListView.getChildAt(mListView
												.getFirstVisiblePosition()),
										R.string.intro_matchweek_header,
										R.string.intro_matchweek_content, null);
							} catch (Exception e) {
								// If the first visible row cannot be used as an anchor, the intro
								// is marked as shown so it is not tried again.
								Settings.setIntroShown(getActivity(), TAG);
							}
						}
						// Removes itself after the first layout so the intro is not rebuilt on
						// later layouts.
						mListView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
		// Second intro step: when a group is first expanded, the first hint is swapped for one on
		// the second intro button and the intro is recorded as shown.
		mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				if (showCase != null
						&& !Settings.wasIntroShown(getActivity(), TAG)) {
					showCase.hide();
					showCase = new MyShowCase(getActivity(), btIntro2,
							R.string.intro_matchweek_header2,
							R.string.intro_matchweek_content2, null);
					Settings.setIntroShown(getActivity(), TAG);
				}

			}
		});
	}

	/**
	 * Writes the week's total score line, then hands the match list to the adapter.
	 */
	private void fillList(GetMatchWeekResponse matchesResponse) {
		tvSum.setText(getActivity().getString(R.string.total_points) + ": "
				+ matchesResponse.getScore());
		mAdapter.set(matchesResponse.getMatches());
	}

	@Override
	public String getSimpleTag() {

		return (TAG);
	}

	@Override
	public String getTitle(Context context) {
		// Viewing another player's week appends their name, for example a week title followed by a
		// space and the player's name; own weeks show the title alone.
		String title = mMatchTitle;
		boolean isOwn = (mPlayerID == ((MainActivity) context)
				.getCurrentUser().getPlayerID() || mPlayerID == -1);

		if (mPlayerName != null && !isOwn)
			title = title + " " + mPlayerName;

		return (title);
	}

	/**
	 * Bound to one team's bet text in one row. teamNumber 0 is team A and 1 is team B, used as the
	 * index into the split bet.
	 */
	public class MyBetClickListener implements View.OnClickListener {
		private TextView view;
		private Match match;
		private Button btSend;
		private int teamNumber;
		private Context context;

		public MyBetClickListener(Context context, TextView view, Match match,
				Button btSend, int teamNumber) {
			this.view = view;
			this.match = match;
			this.btSend = btSend;
			this.teamNumber = teamNumber;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// The empty onDone means nothing waits for the animation; the bet changes at once.
			fadeInOutAnimation(view, new MyAnimlistener() {

				@Override
				public void onDone() {

				}
			});

			incrementBet(match, teamNumber);
			// Shows only this team's half of the updated bet in the tapped view.
			view.setText("" + WMHelper.betSplitter(match.getBet())[teamNumber]);
			btSend.setVisibility(View.VISIBLE);
			btSend.setEnabled(true);
			// Marking the match as changed lets fillHolderBody keep the send button visible when
			// the row is rebound.
			match.setChanged(true);
			mAdapter.notifyDataSetChanged();
		}

		/**
		 * Loads the selection animation, forces a 350 ms duration and reports its end to the given
		 * listener.
		 */
		private void fadeInOutAnimation(final View v, final MyAnimlistener listener) {
			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.select_anim);
			anim.setDuration(350);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					listener.onDone();

				}
			});
			v.startAnimation(anim);

		}

		/**
		 * A match with no bet starts at "0:0" and the tapped team is not stepped on that first
		 * tap. After that each tap adds one and wraps from 9 to 0: if betSplitter gives {2, 9} and
		 * team is 1, betBuilder receives {2, 0}.
		 */
		private void incrementBet(Match match, int team) {
			if (match.getBet() == null) {
				match.setBet("0:0");
			} else {
				int[] bets = WMHelper.betSplitter(match.getBet());

				if (bets[team] < 9)
					bets[team] = bets[team] + 1;
				else
					bets[team] = 0;
				match.setBet(WMHelper.betBuilder(bets));
			}

		}
	}

	/**
	 * Callback run when fadeInOutAnimation's animation ends.
	 */
	interface MyAnimlistener {
		public void onDone();

	}

	/**
	 * Binds Match objects to header and child layouts through the base expandable adapter's
	 * holder-creation and fill callbacks.
	 */
	public class MyAdapter extends
			BaseExpandableAdapter<Match, ViewHolderHead, ViewHolderBody> {

		public MyAdapter(Context context, int layoutRessourceHeader,
				int layoutRessourceBody) {
			super(context, layoutRessourceHeader, layoutRessourceBody);
		}

		@Override
		public ViewHolderHead getHolderHead(View convertView) {
			ViewHolderHead viewHolder = new ViewHolderHead();

			viewHolder.tvTeams = (TextView) convertView
					.findViewById(R.id.matchweek_tv_teams);
			viewHolder.tvYourBet = (TextView) convertView
					.findViewById(R.id.matchweek_tv_yourbet);
			viewHolder.tvResult = (TextView) convertView
					.findViewById(R.id.matchweek_tv_result);
			viewHolder.tvPoints = (TextView) convertView
					.findViewById(R.id.matchweek_tv_status);
			viewHolder.ivPoints = (ImageView) convertView
					.findViewById(R.id.matchweek_iv_points);
			viewHolder.llHeader = (RelativeLayout) convertView
					.findViewById(R.id.matchweek_ll_header);
			viewHolder.tvHeaderDate = (TextView) convertView
					.findViewById(R.id.matchweek_tv_header_date);
			viewHolder.tvHeaderTime = (TextView) convertView
					.findViewById(R.id.matchweek_tv_header_time);

			return viewHolder;
		}

		@Override
		public ViewHolderBody getHolderBody(View convertView) {
			ViewHolderBody viewHolder = new ViewHolderBody();

			viewHolder.trTeamA = (Trikot) convertView
					.findViewById(R.id.matchweek_tr_teamA);
			viewHolder.trTeamB = (Trikot) convertView
					.findViewById(R.id.matchweek_tr_teamB);
			viewHolder.tvBetTeamA = (TextView) convertView
					.findViewById(R.id.matchweek_tv_bet_teama);
			viewHolder.tvBetTeamB = (TextView) convertView
					.findViewById(R.id.matchweek_tv_bet_teamb);
			viewHolder.tvFormerResult = (TextView) convertView
					.findViewById(R.id.matchweek_tv_former_result);
			viewHolder.btSend = (Button) convertView
					.findViewById(R.id.matchweek_bt_send);
			viewHolder.progress = (ProgressBar) convertView
					.findViewById(R.id.matchweek_pb_send);
			viewHolder.tvRankTeamB = (TextView) convertView.findViewById(R.id.matchweek_tv_teamb_rank);
			viewHolder.tvRankTeamA = (TextView) convertView.findViewById(R.id.matchweek_tv_teamA_rank);
			viewHolder.llTrikotTeamA = (LinearLayout) convertView.findViewById(R.id.matchweek_ll_trikot_teama);
			viewHolder.llTrikotTeamB = (LinearLayout) convertView.findViewById(R.id.matchweek_ll_trikot_teamb);
			return (viewHolder);
		}

		@Override
		public void fillHolderHead(ViewHolderHead holder, final Match data,
				boolean isExpanded) {
			holder.tvTeams.setText(data.getTeamA().getName() + " - "
					+ data.getTeamB().getName());
			// A match without a bet shows the no-bet text in place of a score.
			holder.tvYourBet
					.setText(getContext().getString(R.string.your_bet)
							+ " "
							+ ((data.getBet() == null) ? getContext()
									.getString(R.string.no_bet) : data.getBet()));
			holder.tvResult.setText("" + data.getResult());
			// Finished or running matches show their points. 0, 2, 3 and 4 each pick a colored
			// icon, other values leave the icon drawable as it was, and -1 is shown as "-".
			if ((data.getState() == Match.MatchState.END)
					|| (data.getState() == Match.MatchState.PLAYING)) {
				if (data.getPoints() == 0) {
					holder.ivPoints.setImageDrawable(getContext()
							.getResources().getDrawable(
									R.drawable.icon_points_red));
				} else if (data.getPoints() == 2) {
					holder.ivPoints.setImageDrawable(getContext()
							.getResources().getDrawable(
									R.drawable.icon_points_purple));
				} else if (data.getPoints() == 3) {
					holder.ivPoints.setImageDrawable(getContext()
							.getResources().getDrawable(
									R.drawable.icon_points_blue));
				} else if (data.getPoints() == 4) {
					holder.ivPoints.setImageDrawable(getContext()
							.getResources().getDrawable(
									R.drawable.icon_points_green));
				}
				holder.tvPoints.setText(""
						+ ((data.getPoints() != -1) ? data.getPoints() : "-"));

			} else if ((data.getBet() == null)
					&& (data.getState() == Match.MatchState.NEW)) {
				holder.ivPoints.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.icon_points_grey));
				holder.tvPoints.setText("?");

			} else {
				holder.ivPoints.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.icon_points_gold));
				holder.tvPoints.setText("-");
			}

			// Rows are reused, so the date bar must be hidden explicitly for matches not flagged
			// as headers.
			if (data.isHeader()){
				holder.llHeader.setVisibility(View.VISIBLE);
				holder.tvHeaderDate.setText(WMHelper.getDayOnly(FragMatchWeek.this.getActivity(), data.getStart()) + " " + WMHelper.getDateOnly(getContext(), data.getStart()));
				holder.tvHeaderTime.setText(WMHelper.getTimeOnly(getContext(), data.getStart()));
			} else {
				holder.llHeader.setVisibility(View.GONE);
			}

		}

		@Override
		public void fillHolderBody(final ViewHolderBody holder, final Match data) {
			// Each team's digit comes from its index in the split bet, or "-" when there is no
			// bet.
			holder.tvBetTeamA
					.setText(""
							+ ((data.getBet() != null) ? WMHelper
									.betSplitter(data.getBet())[0] : "-"));
			holder.tvBetTeamB
					.setText(""
							+ ((data.getBet() != null) ? WMHelper
									.betSplitter(data.getBet())[1] : "-"));
			holder.tvFormerResult.setText("");
			// The first-round line is cleared first and set only for strings longer than one
			// character, so a reused row never keeps an old value.
			if ((data.getFirstRoundResult() != null)
					&& (data.getFirstRoundResult().length() > 1)) {
				holder.tvFormerResult.setText(FragMatchWeek.this.getActivity().getString(
						R.string.first_round_result)
						+ " " + data.getFirstRoundResult());
			}

			// Only matches in the NEW state get bet listeners. Others get a listener that shows
			// the no-bet-possible toast, which also replaces any listener left from a reused row.
			boolean isBetEnabled = (data.getState() == Match.MatchState.NEW);
			if (isBetEnabled) {
				// IF DATA HAS MATCH STATE NEW
				holder.tvBetTeamA.setOnClickListener(new MyBetClickListener(
						getContext(), holder.tvBetTeamA, data, holder.btSend,
						0));
				holder.tvBetTeamB.setOnClickListener(new MyBetClickListener(
						getContext(), holder.tvBetTeamB, data, holder.btSend,
						1));

			} else {
				View.OnClickListener noBetPossibleClick = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((MainActivity) FragMatchWeek.this.getActivity()).toast(
								R.string.no_bet_possible);

					}
				};
				holder.tvBetTeamA.setOnClickListener(noBetPossibleClick);
				holder.tvBetTeamB.setOnClickListener(noBetPossibleClick);
			}

			// Tapping a jersey shows a toast with that team's name and rank.
			holder.llTrikotTeamA.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(FragMatchWeek.this.getActivity(), FragMatchWeek.this.getActivity()
					.getString(R.string.toast_team, data.getTeamA().getName(), data.getTeamA().getRank()), Toast.LENGTH_SHORT).show();
				}
			});
			holder.llTrikotTeamB.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(FragMatchWeek.this.getActivity(), FragMatchWeek.this.getActivity()
					.getString(R.string.toast_team, data.getTeamB().getName(), data.getTeamB().getRank()), Toast.LENGTH_SHORT).show();
				}
			});
			
			// The send button follows the match's changed flag, so the button belongs to the match
			// and not to the reused row.
			if (data.isChanged()) {
				holder.btSend.setVisibility(View.VISIBLE);
				holder.btSend.setEnabled(true);
			} else {
				holder.btSend.setVisibility(View.INVISIBLE);
				holder.btSend.setEnabled(false);
			}


			// Set trikot colors

			String acolor1 = "#ffffff", acolor2 = "#000000", bcolor1 = "#ffffff", bcolor2 = "#000000";

			// Catch color errors from data
			try {
				acolor1 = data.getTeamA().getColor1();
				acolor2 = data.getTeamA().getColor2();
			} catch (Exception e) {
				Log.e(TAG, "no color given");
			}

			try {
				bcolor1 = data.getTeamB().getColor1();
				bcolor2 = data.getTeamB().getColor2();
			} catch (Exception e) {
				Log.e(TAG, "no color given team b");
			}

			holder.trTeamA.setColors(acolor1, acolor2);
			holder.trTeamB.setColors(bcolor1, bcolor2);

			// Set team ranks
			holder.tvRankTeamA.setText(String.valueOf(data.getTeamA().getRank())+".");
			holder.tvRankTeamB.setText(data.getTeamB().getRank()+".");
				

			// Sends the changed bet and shows progress until the server answers
			holder.btSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					data.setChanged(false);
					holder.progress.setVisibility(View.VISIBLE);
					sendData(data.getMatchID(), data.getBet(),
							new IResponseListener<PutMeBetsResponse>() {
								@Override
								public void onResponse(
										PutMeBetsResponse responseObject) {
									holder.progress.setVisibility(View.GONE);
									if (showCase != null) {
										showCase.hide();
									}
									MyAdapter.this.notifyDataSetChanged();
								}
							});
					MyAdapter.this.notifyDataSetChanged();

				}
			});

		}
	}

	/**
	 * Sends the bet for the given match to the server. Uses a listener that
	 * only logs the result if none is given.
	 */
	private void sendData(final int matchID, final String bet,
			IResponseListener<PutMeBetsResponse> listener) {

		// A null listener is replaced with one that only logs the bet and match ID.
		if (listener == null) {
			listener = new IResponseListener<PutMeBetsResponse>() {
				@Override
				public void onResponse(PutMeBetsResponse responseObject) {
					Log.i(TAG,
							"Bet send " + bet + " for matchWeek matchID "
									+ matchID);

				}
			};
		}
		PutMeBetsRequest request = new PutMeBetsRequest(matchID, bet, listener);

		((MainActivity) getActivity()).sendRequest(request);
	}

	/**
	 * Applies the same keys as the creation arguments to an existing instance; the new values take
	 * effect on the next onResume.
	 */
	@Override
	public void putParams(Bundle params) {
		if (params.containsKey(TAG_MATCHWEEKID)) {
			mMatchDayID = params.getInt(TAG_MATCHWEEKID);
			mMatchTitle = params.getString(TAG_MATCHWEEKTITLE);
		}
		if (params.containsKey(TAG_PLAYERID)) {
			mPlayerID = params.getInt(TAG_PLAYERID);
		}
		if (params.containsKey(TAG_PLAYERNAME)) {
			mPlayerName = params.getString(TAG_PLAYERNAME);
		}

	}

}
