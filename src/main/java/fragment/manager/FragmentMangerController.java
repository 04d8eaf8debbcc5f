package fragment.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import fragment.groups.FragGroupList;
import fragment.groups.FragGroupRankings;
import fragment.info.FragInfo;
import fragment.matchweek.FragMatchWeek;
import fragment.matchweeks.FragMatchweeks;
import fragment.rankgings.FragRankings;
import fragment.settings.FragmentSettings;
import fragment.table.FragTable;

import java.util.ArrayList;

public class FragmentMangerController {

    private static final String TAG = FragmentMangerController.class.getSimpleName();

    private FragmentManagerModel.FragmentTag initTag;

    private FragmentManagerModel fragmentManagerModel;

    private int containerId;

    private FragmentManager fragmentManager;

    /**
     * Holds one instance per fragment class, created once here and reused on every switch.
     */
    private ArrayList<BaseFragment> fragmentList;

    /**
     * Constructor for the FragmentMangerController
     * 
     * @param context
     *            the {@link Context}
     * @param fragManager
     *            the {@link FragmentManager} used for the transactions
     * @param containerId
     *            the id of the container the fragments are shown in
     */
    public FragmentMangerController(Context context, FragmentManager fragManager, int containerId) {
        fragmentManager = fragManager;
        this.containerId = containerId;
        fragmentManagerModel = new FragmentManagerModel();
        fragmentList = new ArrayList<BaseFragment>();
        initFragments();
    }


    /**
     * Constructor for the FragmentMangerController
     * 
     * @param context
     *            the {@link Context}
     * @param fragManager
     *            the {@link FragmentManager} used for the transactions
     * @param containerId
     *            the id of the container the fragments are shown in
     * @param startFragmentTag
     *            the tag of the {@link Fragment} which should be shown initially
     * @param params
     *            the parameters for the initial {@link Fragment} of Type {@link Bundle}
     */
    public FragmentMangerController(Context context, FragmentManager fragManager, int containerId,
            FragmentManagerModel.FragmentTag startFragmentTag, Bundle params) {
        this(context, fragManager, containerId);
        setInitFragTag(startFragmentTag, params);
    }

    /**
     * method to init all {@link Fragment}
     */
    private void initFragments() {
        // Order matters at index 0 only: FragMatchweeks is the fragment added when the first tag
        // asked for is null.
        fragmentList.add(new FragMatchweeks());
        fragmentList.add(new FragRankings());
        fragmentList.add(new FragMatchWeek());
        fragmentList.add(new FragmentSettings());
        fragmentList.add(new FragGroupList());
        fragmentList.add(new FragTable());
        fragmentList.add(new FragGroupRankings());
        fragmentList.add(new FragInfo());

    }

    /**
     * sets an initial {@link Fragment} to be displayed
     * 
     * @param tag
     *            the tag of the {@link Fragment}
     * @param params
     *            the {@link Bundle} with params if they are needed for this {@link Fragment}
     * @return the {@link FragmentMangerController}
     */
    public FragmentMangerController setInitFragTag(FragmentManagerModel.FragmentTag tag, Bundle params) {
        // Stored before changeFragment because addFragment reads initTag to choose the first
        // fragment.
        initTag = tag;
        changeFragment(tag, params, true);
        return this;
    }

    /**
     * changes from the current {@link Fragment} to another {@link Fragment}; adds the initial one if none is shown yet
     * 
     * @param currFrag
     *            the {@link Fragment} which should be shown
     * @param params
     *            the {@link Bundle} with params which are needed for the {@link Fragment}
     * @param addToBackstack
     *            true if the {@link Fragment} should be added to the Backstack
     */
    public void changeFragment(FragmentManagerModel.FragmentTag currFrag, Bundle params, boolean addToBackstack) {
        // Adds only when both the model tag and the container are empty; that path ignores
        // addToBackstack, so the first fragment never goes on the back stack.
        if (fragmentManagerModel.getCurrentFragment() == null && getCurrentFragment() == null) {
            // The first fragment asked for is the initial one.
            initTag = currFrag;
            addFragment(params);
        } else {
            replaceFragment(currFrag, params, addToBackstack);
        }
    }

    public BaseFragment getCurrentFragment() {
        // Null while the container is empty; throws ClassCastException if it holds a Fragment that
        // is not a BaseFragment.
        return (BaseFragment) fragmentManager.findFragmentById(containerId);
    }

    /**
     * replaces the fragment in the container with the one for the given tag and passes the params to it
     * 
     * @param currFrag
     *            the tag of the {@link Fragment} which should be shown
     * */
    @SuppressLint("Recycle")
    private void replaceFragment(FragmentManagerModel.FragmentTag currFrag, Bundle params, boolean addToBackstack) {
        Log.i(TAG, "Replacing Fragment");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (addToBackstack) {
            // The back stack entry is named by the tag text, which is the fragment's simple class
            // name.
            ft.addToBackStack(currFrag.toString());
        }
        // currFrag must have an instance in fragmentList, otherwise frag is null.
        Fragment frag = getFragment(currFrag);
        // Params are handed over before commit, and only to IFragWithParams fragments; for others
        // they are only logged.
        if (params != null) {
            if (frag instanceof IFragWithParams) {
                ((IFragWithParams) frag).putParams(params);
            } else {
                Log.e(TAG, frag.getClass().getSimpleName() + " has no params Interface");
            }
        }
        // The transaction tag is the simple class name, the same text as currFrag.toString().
        ft.replace(containerId, frag, frag.getClass().getSimpleName())
                .commit();
        fragmentManagerModel.setCurrentFragment(currFrag);
    }

    /**
     * Does not update the model's current tag, which keeps naming the previously shown fragment.
     */
    public void replaceFragment(Fragment frag, boolean addToBackstack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (addToBackstack) {
            ft.addToBackStack(frag.toString());
        }
        ft.replace(containerId, frag, frag.getClass().getSimpleName()).commit();
    }

    /**
     * adds the initial {@link Fragment} to the container <br>
     * puts the parameter to the {@link Fragment}
     * 
     * @param params
     *            the {@link Bundle} with params for the {@link Fragment}
     */
    private void addFragment(Bundle params) {
        Log.i(TAG, "Addiing Fragment");
        // Keeps a second add out of a container that already shows a fragment.
        if (this.getCurrentFragment() != null) {
            Log.e(TAG, "trying to add Fragment, but already fragment there");
            return;
        }
        BaseFragment fragment = null;
        if (initTag != null) {
            fragment = getFragment(initTag);
        } else {
            fragment = fragmentList.get(0);
        }
        if (fragment == null) {
            Log.e(TAG, "No Fragment to add on init");
            return;
        } else {
            Log.i(TAG, "adding new Fragment " + fragment.getClass()
                    .getSimpleName());
            // Added without a transaction tag, unlike the replace paths.
            fragmentManager.beginTransaction()
                    .add(containerId, fragment)
                    .commit();

            fragmentManagerModel.setCurrentFragment(initTag);
            // commit() only schedules the transaction, so params reach the fragment before it is
            // attached.
            if (params != null) {
                if (fragment instanceof IFragWithParams) {
                    ((IFragWithParams) fragment).putParams(params);
                } else {
                    Log.e(TAG, fragment.getClass()
                            .getSimpleName()
                            + " has no params Interface");
                }
            }
        }
    }

    /**
     * returns the fragment for the given {@link FragmentManagerModel.FragmentTag}
     * 
     * @param tag
     *            as {@link FragmentManagerModel.FragmentTag}
     * @return {@link BaseFragment} the fragment corresponding to the tag, or null if there is none
     */
    private BaseFragment getFragment(FragmentManagerModel.FragmentTag tag) {
        BaseFragment fragment = null;
        for (BaseFragment currFrag : fragmentList) {
            // The first list entry whose simple class name equals the tag text wins; null when
            // none does.
            if (currFrag.getClass()
                    .getSimpleName()
                    .equals(tag.toString())) {
                fragment = currFrag;
                break;
            }
        }
        return fragment;
    }
}
