/*
 * Tests the app's own screens and views under Robolectric: the manifest's launcher activity and
 * SetupActivity's rows, CopyView pasting the clipboard on a long press, and PasteView copying its
 * text on a tap. The clipboard and the toasts are read back through Robolectric.
 */
package com.minelin.translatorkeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.inputmethod.latin.DownloadedThemes;
import com.android.inputmethod.latin.HowTo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The system clipboard that the views read and write; each test sets it and reads it back.
	 */
	private final ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);

	@Test
	public void launcherRowsOpenTheirScreens() {
		// Resolved from the packaged manifest, so this fails if SetupActivity stops being the
		// launch activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SetupActivity.class.getName(), launch.getComponent().getClassName());
		SetupActivity activity = Robolectric.buildActivity(SetupActivity.class, launch).setup().get();
		ListView list = activity.getListView();
		String[] screens = { HowTo.class.getName(), DownloadedThemes.class.getName() };
		String[] rows = { "How To Use", "Downloaded Themes" };
		for (int i = 0; i < screens.length; i++) {
			// A null convertView makes the adapter build a fresh row; the cast assumes every row
			// is a TextView.
			assertEquals(rows[i], ((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
			shadowOf(list).performItemClick(i);
			// Each call takes the next recorded start, so the loop checks the starts in row order
			// without any screen actually opening.
			assertEquals(screens[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void longPressPastesTheClipboardText() {
		CopyView view = new CopyView(app, null);
		new FrameLayout(app).addView(view);
		clipboard.setPrimaryClip(ClipData.newPlainText("clip", "hello world"));
		view.performLongClick();
		assertEquals("hello world", view.getText().toString());

		// An empty clipboard must leave the earlier paste in place and only show a toast.
		clipboard.clearPrimaryClip();
		view.performLongClick();
		assertEquals("hello world", view.getText().toString());
		assertEquals(app.getString(R.string.notexttotranslate), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapCopiesTheTranslationButNotThePlaceholder() {
		PasteView view = new PasteView(app, null);
		view.setText("hola mundo");
		view.performClick();
		assertEquals("hola mundo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(app.getString(R.string.successfullycopies), ShadowToast.getTextOfLatestToast());

		// The placeholder resource text makes the tap refuse to copy, so the clipboard keeps "hola
		// mundo".
		view.setText(R.string.translatedtext);
		view.performClick();
		assertEquals("hola mundo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(app.getString(R.string.notexttocopy), ShadowToast.getTextOfLatestToast());
	}
}
