package main;

import android.graphics.Point;
import android.view.View;

import com.github.amlcurran.showcaseview.ShowcaseView;

/**
 * An interface to define how the {@link ShowcaseView} transitions between targets.
 */
interface AnimationFactory {

    /**
     * Animate from the current position to the supplied point.
     *
     * @param showcaseView    the current show case view
     * @param point           the location to animate to
     */
    void animateTargetToPoint(ShowcaseView showcaseView, Point point);

    /**
     * Called when the ShowcaseView is first shown
     *
     * @param showcaseView    the view to show
     * @param duration        the default duration
     * @param fadeInListener  the listener to notify when the fade in is finished
     */
    void fadeInView(View showcaseView, long duration, AnimationStartListener fadeInListener);

    /**
     * Called when the ShowcaseView is removed
     *
     * @param showcaseView    the view to hide
     * @param duration        the default duration
     * @param endListener     the listener to notify when the animation is finished
     */
    void fadeOutView(View showcaseView, long duration, AnimationEndListener endListener);

    /**
     * Passed to fadeOutView and notified when the hide animation has finished.
     */
    public static interface AnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Passed to fadeInView to report on the fade-in when the view is first shown.
     */
    public static interface AnimationStartListener {
        void onAnimationStart();
    }
}
