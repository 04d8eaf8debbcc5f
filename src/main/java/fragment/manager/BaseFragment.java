package fragment.manager;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * A screen of the app: the activity shows its title while it is resumed.
 */
public abstract class BaseFragment extends Fragment {

	public abstract String getSimpleTag();

	public abstract String getTitle(Context context);

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle(getTitle(getActivity()));
	}
}
