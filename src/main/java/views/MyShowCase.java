/*
 * Shows a ShowcaseView highlighting a view or target as soon as an instance is constructed, with a
 * title, body text, a custom style and a fade-in animation, on API levels above HONEYCOMB only.
 * Three constructors cover a view with string texts, a view with string resource ids, and a Target
 * with resource ids. The built view is kept in sv so hide can dismiss it later. When no listener
 * is passed, the instance itself listens, with callbacks that do nothing.
 */
package views;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import de.lorvolin.dtfussball.R;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;

import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class MyShowCase implements OnShowcaseEventListener {

	/**
	 * Shows a ShowcaseView on un Viewobject
	 * 
	 * @param context
	 * @param target
	 * @param header
	 * @param content
	 * @param lis
	 *            (nullable)
	 */
	public MyShowCase(Activity context, View target, String header,
			String content, OnShowcaseEventListener lis) {
		super();
		// Strictly greater than HONEYCOMB, so on HONEYCOMB and below nothing is shown and sv stays
		// null.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// 12 dp in pixels, truncated: at density 1.5 this is 18, at 2.0 it is 24; the same
			// margin goes on all four sides of the bottom-centred button.
			final int margin = (int) (12f * context.getResources().getDisplayMetrics().density);
			lps.setMargins(margin, margin, margin, margin);

			Target viewTarget = new ViewTarget(target);
			// A null lis makes this object the listener, whose three callbacks are empty.
			sv = new ShowcaseView.Builder(context, true).setTarget(viewTarget)
					.setContentTitle(header).setContentText(content)
					.setStyle(R.style.CustomShowcaseTheme)
					.setShowcaseEventListener((lis == null) ? this : lis)
					.build();
			sv.setButtonPosition(lps);
			sv.show();
			// The fade_in animation starts right after show, on the showcase view itself.
			sv.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_in));
		}
	}

	/**
	 * Shows a ShowcaseView on un Viewobject
	 * 
	 * @param context
	 * @param target
	 * @param header
	 *            (as resource)
	 * @param content
	 *            (as resource)
	 * @param lis
	 *            (nullable)
	 */
	public MyShowCase(Activity context, View target, int header, int content,
			OnShowcaseEventListener lis) {
		// Resolves both resource ids to strings and delegates; an unknown id makes getString throw
		// before the API level is ever checked.
		this(context, target, context.getString(header),
				context.getString(content), lis);
	}

	/**
	 * Shows a ShowcaseView on an Target
	 * 
	 * @param context
	 * @param viewTarget
	 * @param header
	 *            (as resource)
	 * @param content
	 *            (as resource)
	 * @param lis
	 *            (nullable)
	 */
	public MyShowCase(Activity context, Target viewTarget, int header,
			int content, OnShowcaseEventListener lis) {
		super();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
			final int margin = (int) (12f * context.getResources().getDisplayMetrics().density);
			lps.setMargins(margin, margin, margin, margin);

			// Unlike the View constructors, the resource ids go to the builder as they are rather
			// than being resolved to strings first.
			sv = new ShowcaseView.Builder(context, true).setTarget(viewTarget)
					.setContentTitle(header).setContentText(content)
					.setStyle(R.style.CustomShowcaseTheme)
					.setShowcaseEventListener((lis == null) ? this : lis)
					.build();
			sv.setButtonPosition(lps);
			sv.show();
			sv.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_in));
		}
	}

	/**
	 * Assigned only by the constructors and only above HONEYCOMB; hide relies on its null check
	 * for every other case.
	 */
	private ShowcaseView sv;

	@Override
	public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
	}

	@Override
	public void onShowcaseViewHide(ShowcaseView showcaseView) {
	}

	@Override
	public void onShowcaseViewShow(ShowcaseView showcaseView) {
	}

	public void hide() {
		if (sv != null)
			sv.hide();
	}

}
