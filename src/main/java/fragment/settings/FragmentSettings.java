/*
 * Settings screen that shows the current user's nickname and offers buttons to change the
 * nickname, change the password, log in, or register a new account. Each button opens a dialog
 * through DialogHelper. Registering first asks for confirmation in a yes/no dialog, and only "yes"
 * triggers the network registration. Between onResume and onPause the fragment is registered as a
 * user notifier, so onChange keeps the nickname label current. onCreateView must have run before
 * the first onChange, because that callback writes to the label built there.
 */
package fragment.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import data.IChangeNotifier;
import data.User;

import de.lorvolin.dtfussball.MainActivity;
import de.lorvolin.dtfussball.R;

import dialogs.DialogChangeNick;
import dialogs.DialogChangePassword;
import dialogs.DialogHelper;
import dialogs.DialogLogin;

import fragment.manager.BaseFragment;
import fragment.manager.FragmentManagerModel;

/**
 * The Class FragmentSettings.
 */
@SuppressLint("NewApi")
public class FragmentSettings extends BaseFragment implements IChangeNotifier<User> {

	/** The m tv nick. */
	private TextView mtvNick;
	
	/** The buttons. */
	private Button mbtChangeNick,mbtChangePW, mbtNewAccount,mbtLogin;
	
	/** The m root. */
	private View mRoot;
	
	/** The fragment my score week match week. */
	public static final String FragmentMyScoreWeekMatchWeek = "matchWeek";
	
	/** The tag. */
	public static final FragmentManagerModel.FragmentTag TAG = FragmentManagerModel.FragmentTag.SETTINGS;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag onCreateOptionsMenu is never called, and the menu would not be cleared
		// for this screen.
		setHasOptionsMenu(true);
	}

	/* (non-Javadoc)
	 * @see fragment.manager.BaseFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.frag_settings, container,
				false);
		mtvNick = (TextView) mRoot.findViewById(R.id.settings_tv_nick);
		// Any exception from the MainActivity cast or the user lookup is swallowed, leaving the
		// label with its layout text until onChange supplies a user.
		try {
			mtvNick.setText(((MainActivity) getActivity()).getCurrentUser()
					.getUsername());
		} catch (Exception e) {
			
		}
		mbtChangeNick = (Button) mRoot.findViewById(R.id.settings_bt_change_nick);
		mbtChangeNick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogHelper.showDialog(new DialogChangeNick(), getActivity(), DialogChangeNick.TAG);
			}
		});

		mbtChangePW = (Button) mRoot
				.findViewById(R.id.settings_bt_change_password);
		mbtChangePW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogHelper.showDialog(new DialogChangePassword(), getActivity(),
						DialogChangePassword.TAG);
			}
		});
		mbtNewAccount = (Button) mRoot.findViewById(R.id.settings_bt_register_new_account);
		mbtNewAccount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				registerNewAccount();
			}
		});
		mbtLogin = (Button) mRoot.findViewById(R.id.settings_bt_login);
		mbtLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogHelper.showDialog(new DialogLogin(), getActivity(),DialogLogin.TAG);
			}
		});

		return mRoot;
	}

	@Override
	public void onResume() {
		// The fragment registers before asking for the update, so a change reported by that update
		// can already reach onChange.
		super.onResume();
		((MainActivity) getActivity()).getUserManager().addNotifier(this);
		((MainActivity) getActivity()).getUserManager().updateUser();
	
	}

	/* (non-Javadoc)
	 * @see fragment.manager.BaseFragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Removing every item hides menu entries added by other screens while settings is shown.
		menu.clear();
	}

	@Override
	public void onPause() {
		super.onPause();
		// This undoes the registration from onResume. invalidateOptionsMenu rebuilds the cleared
		// menu for the next screen. NoSuchMethodError is caught because that method does not exist
		// before API 11, which the NewApi suppression allows the code to reach.
		try {
			((MainActivity) getActivity()).getUserManager().removeNotifier(this);

			((MainActivity) getActivity()).invalidateOptionsMenu();

		} catch (NoSuchMethodError e) {

		}
	}

	@Override
	public String getSimpleTag() {
		return FragmentSettings.class.getSimpleName();
	}

	/**
	 * Register new account.
	 */
	protected void registerNewAccount() {
		// The yes/no dialog class is reused here with the register-new-account layout. It closes
		// itself after either answer, and only onYes starts the network registration.
		DialogDeleteAccount d = new DialogDeleteAccount();

		d.setActionListener(new DialogDeleteAccount.IActionListener() {

			@Override
			public void onYes() {
				((MainActivity) getActivity()).getNetwork().register();

			}

			@Override
			public void onNo() {
			}
		});
		
		DialogHelper.showDialog(d, getActivity(), "Register");
	}

	@Override
	public void onChange(User user) {
		// The try covers a null user or a label not yet created; either case leaves the text
		// unchanged.
		try {
			mtvNick.setText(user.getUsername());
		} catch (Exception e) {

		}
	}

	/* (non-Javadoc)
	 * @see fragment.manager.BaseFragment#getTitle(android.content.Context)
	 */
	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.title_settings);
	}
}
