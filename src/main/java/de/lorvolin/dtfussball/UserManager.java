/*
 * Keeps the signed-in user in memory and in the private "Prefs" shared preferences as JSON under
 * "Prefs_User", restoring it when constructed. Login, nickname, password and profile-refresh
 * requests are forwarded through the hosting MainActivity. Every change of the current user, and
 * each new group, is announced through notifyChange. The context must be an Activity; getContext
 * refuses it with NoContextException once the activity is finishing, and each caller here catches
 * and logs that.
 */
package de.lorvolin.dtfussball;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import data.Group;
import data.IChangeNotifier;
import data.IUserAware;
import data.ItemBase;
import data.User;

import exceptions.NoContextException;
import exceptions.NoUserException;

import network.request.GetMeRequest;
import network.request.IResponseListener;
import network.request.PutMeRequest;
import network.request.Request;
import network.response.PutMeResponse;
import network.response.RegisterResponse;

public class UserManager extends ItemBase implements IUserAware, IChangeNotifier<User>{
	private static final String TAG = UserManager.class.getSimpleName();
	private Context context;
	private User currentUser;

	public UserManager(Context context){
		this.context = context;
        // A missing stored user or an unusable context leaves currentUser null instead of failing
        // construction.
        try{
            loadUser();
        }catch (Exception e){}
	}

	public User getCurrentUser() {
		return currentUser;
	}

    public void setCurrentUser(User user, boolean save) {
        currentUser = user;
        notifyChange(getCurrentUser());
        // saveUser calls back into this method with save false, which stops the recursion;
        // listeners are notified once here and again from that inner call.
        if (save){
            saveUser(user);
            try{
                // Exceptions here, such as from a null user, are swallowed; the user was already
                // saved above.
                if(currentUser.hasSetPassword()){
                    context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putBoolean("Password_Change", true).commit();
                }
            }
            catch(Exception e){}
        }
    }

    private void updatedUserData() {
        Request request = new GetMeRequest(new IResponseListener<User>() {
            @Override
            public void onResponse(User responseObject) {
                setCurrentUser(responseObject, true);
            }
        });

        ((MainActivity)context).doRequestWithoutProgress(request);
    }

    public void changeNick(final String username, final IResponseListener<PutMeResponse> responseListener){
        PutMeRequest request = new PutMeRequest(new IResponseListener<PutMeResponse>() {
            @Override
            public void onResponse(PutMeResponse responseObject) {
                // The local name changes only after the server answers, and it is not persisted
                // here.
                getCurrentUser().setUsername(username);

                if(responseListener != null) {
                    responseListener.onResponse(responseObject);
                }
            }
        }, username);

        try {
            ((MainActivity)getContext()).sendRequest(request);
        }catch (NoContextException e) {
            e.printStackTrace();
        }
    }

    public void changePassword(String password, IResponseListener<PutMeResponse> responseListener){
        // Only the hash produced by Utils.getHashPassword is sent, as in login.
        String hashedPassword = Utils.getHashPassword(password);

        try {
            ((MainActivity)getContext()).getNetwork().changePassword(hashedPassword, responseListener);
        }catch (NoContextException e) {
            e.printStackTrace();
        }
    }

	public void login(String username, String password, final IResponseListener<RegisterResponse> successLoginListener) {
        String hashedPW = Utils.getHashPassword(password);
        loginWithHash(username, hashedPW, successLoginListener);
	}

    public void loginWithHash(final String username, String hashedpassword, final IResponseListener<RegisterResponse> successLoginListener){
        try {
            if (!(getContext() instanceof MainActivity)) {
                Log.e(TAG, "login unable cause context not right");
            } else {
                ((MainActivity) context).getNetwork().login(username, hashedpassword, successLoginListener);
            }
        }catch (NoContextException e) {
            e.printStackTrace();
        }
    }

	@Override
	public void saveUser(User user) {
		try {
            getContext().getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putString("Prefs_User", user.toJson()).commit();
        } catch (NoContextException e){
            Log.e(TAG, "No context given");
            e.printStackTrace();
        }
        setCurrentUser(user, false);

	}

	@Override
	public User loadUser() throws NoUserException {
        String json = "";
		try {
			json = getContext().getSharedPreferences("Prefs", Context.MODE_PRIVATE).getString("Prefs_User", "");
		} catch (NoContextException e){
            e.printStackTrace();
        }

        // An empty string is the default for a missing key, so it means nothing was stored or the
        // context was unavailable.
        if(json.equals("")){
            throw new NoUserException("No User to load");
        }

        // Notifies listeners without rewriting preferences, since the data came from there.
        setCurrentUser(User.fromJson(json), false);
		return User.fromJson(json);
	}

	@Override
	public void updateUser() {
        updatedUserData();
    }
	
	private Context getContext() throws NoContextException {
        if (((Activity)context).isFinishing()) {
			throw new NoContextException("No Context in UserManager");
		} else
			return context;
	}

    @Override
    public void onChange(User item) {
        // Persists currentUser rather than the argument, then forwards the change to this
        // manager's own listeners.
        saveUser(currentUser);
        notifyChange(item);
    }

    public void addGroup(Group group) {

        // Returns early, without notifying, when a group with an equal ID (compared with ==) is
        // already present.
        for(Group g : getCurrentUser().getGroups()){
            if(g.getGroupID() == group.getGroupID()){
                return;
            }
        }
        getCurrentUser().getGroups().add(group);
        notifyChange(getCurrentUser());
    }

    public interface ISuccessLogin{
		public void onLoggedIn();
	}
}
