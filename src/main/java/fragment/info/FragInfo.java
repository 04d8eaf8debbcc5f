/*
 * Shows the rules text from resources in a single TextView, so no server request is made. It gives
 * BaseFragment the info title, which becomes the activity title whenever the screen resumes.
 */
package fragment.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lorvolin.dtfussball.R;

import fragment.manager.BaseFragment;

/**
 * The rules of the game and how bets earn points.
 */
public class FragInfo extends BaseFragment {
	private static final String TAG = FragInfo.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_info, container, false);
		((TextView) root.findViewById(R.id.info_tv)).setText(R.string.info_text);
		return root;
	}

	@Override
	public String getSimpleTag() {
		return TAG;
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.info_title);
	}
}
