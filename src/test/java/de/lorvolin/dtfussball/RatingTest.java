/*
 * Checks the rating prompt: a first launch shows no feedback dialog, and a second one does.
 * Continuing in it marks the app rated and tries to open the store page. Once the app is rated, a
 * later launch shows no prompt.
 */
package de.lorvolin.dtfussball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import de.torvivex.rating.Rating;
import de.torvivex.utilslib.market.Market;

import dialogs.n.DialogFeedback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingTest extends AppRun {

	private static boolean feedbackShown() {
		// getShownDialogs keeps every dialog shown during the test, so only feedback dialogs that
		// are still showing count.
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DialogFeedback && d.isShowing());
	}

	@Test
	public void laterStartAsksForARatingAndOpensTheStore() {
		launch();
		assertFalse(feedbackShown());
		MainActivity activity = launch();
		Dialog feedback = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogFeedback).findFirst().get();
		feedback.findViewById(R.id.dialogfeedback_bt_continue).performClick();
		assertTrue(new Rating(new Market()).isRated(activity));
		// no store app under Robolectric
		assertEquals(activity.getString(R.string.store_not_found, "market://details?id=" + activity.getPackageName()),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ratedAppAsksNoMore() {
		MainActivity activity = launch();
		// Rating before the second launch suppresses the prompt that launch would otherwise show.
		new Rating(new Market()).rate(activity);
		launch();
		assertFalse(feedbackShown());
	}
}
