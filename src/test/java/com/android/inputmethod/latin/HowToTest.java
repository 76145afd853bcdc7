/*
 * Opens HowTo under Robolectric and checks that each ViewPager page shows its own drawable, while
 * the single text view swaps its heading and message to match the current page. It ends by
 * checking that the action bar exists and that the options menu is accepted.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class HowToTest {

	@Test
	public void pagesShowTheirImageAndTheTextFollowsThePage() {
		HowTo activity = Robolectric.buildActivity(HowTo.class).setup().get();
		// Idling runs the work that setup posted to the main looper before any view is read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		TextView text = (TextView) activity.findViewById(R.id.text);
		assertTrue(text.getText().toString().startsWith("Functions Of Buttons"));
		assertTrue(text.getText().toString().contains(activity.getString(R.string.howtomsg1)));
		assertEquals(R.drawable.how, imageOf(pager, 0));

		pager.setCurrentItem(1);
		// Idled again so the page change has taken effect before the text is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text.getText().toString().startsWith("Functions Of Settings"));
		assertTrue(text.getText().toString().contains(activity.getString(R.string.howto3)));
		assertEquals(R.drawable.settin, imageOf(pager, 1));

		assertNotNull(activity.getActionBar());
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	private static int imageOf(ViewPager pager, int page) {
		// The cast assumes the adapter gives a support Fragment for each page, and that its view
		// already exists.
		Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
		ImageView img = (ImageView) fragment.getView().findViewById(R.id.img);
		// getCreatedFromResId gives the resource id the drawable was loaded from, so pages are
		// compared by id and not by pixels.
		return shadowOf(img.getDrawable()).getCreatedFromResId();
	}
}
