/*
 * Tests the theme flow against a StubServer theme store. ThemeParser downloads a theme's JSON and
 * image parts into app files, and DownloadedThemes lists them in a RecyclerView. Each row's set
 * and delete buttons change the themedesign preference and KeyboardDesign's current theme, and
 * send a local "themechange" broadcast. The store is built once per class in a temporary folder.
 * Every test reaches the activity through open(), which also counts broadcasts, and the main
 * looper is idled after each click so posted work has run. Native graphics mode makes the PNG
 * parts decode into real bitmaps.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.inputmethod.keyboard.KeyboardDesign;
import com.minelin.translatorkeyboard.Utils;
import com.minelin.translatorkeyboard.server.Theme;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesTest {
	private static StubServer store;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Counts "themechange" broadcasts. Each open() registers another receiver, so a test that
	 * calls open() twice would count every later broadcast twice.
	 */
	private int broadcasts;

	/**
	 * The store holds sky.json, a theme with image and colour parts, the image pixel.png, and
	 * hole.json, whose background image the store lacks.
	 */
	@BeforeClass
	public static void startStore() throws Exception {
		File folder = Files.createTempDirectory("themes").toFile();
		store = new StubServer(folder);
		// A blank 2x2 image; its width of 2 is what the set-button test checks on the loaded
		// background.
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "pixel.png"));
		// Image parts point back at the store by absolute URL, so the store must exist before the
		// JSON can be written.
		String image = "{\"type\":\"image\",\"value\":\"" + store.address() + "/themes/pixel.png\"}";
		// Sky uses the image for its background, its default key's main state and its function
		// key's pressed state. Those three parts become the Skybg, Skykeybgmain and
		// Skyfkeybgpressed files that the first test expects.
		Files.write(new File(folder, "sky.json").toPath(), theme("Sky", image, "#FF0000,#0000FF,lr", image, "true")
				.getBytes(StandardCharsets.UTF_8));
		String missing = "{\"type\":\"image\",\"value\":\"" + store.address() + "/themes/none.png\"}";
		// Only Hole's background points at a missing file; its key and function-key images still
		// exist.
		Files.write(new File(folder, "hole.json").toPath(), theme("Hole", missing, "#FF0000", image, "true")
				.getBytes(StandardCharsets.UTF_8));
	}

	@AfterClass
	public static void stopStore() {
		store.stop();
	}

	/**
	 * Every part is fixed to the colour #336699 except the background, the default key's main
	 * state and the function key's pressed state. image and key are spliced in raw, so they must
	 * be JSON objects. suggestionbg is quoted, and activeDefault goes in as a bare literal such as
	 * true or false.
	 */
	private static String theme(String name, String image, String suggestionbg, String key, String activeDefault) {
		String color = "{\"type\":\"color\",\"value\":\"#336699\"}";
		return "{\"name\":\"" + name + "\",\"Iconset\":1,\"popup\":0,\"suggestioncolor\":\"#FFFFFF\",\"suggestionbg\":\""
				+ suggestionbg + "\",\"suggestionicon\":0,\"background\":" + image + ",\"keybg\":{\"textColor\":\"#FF0000\","
				+ "\"default\":{\"state_main\":" + key + ",\"state_pressed\":" + color + "},\"active\":{\"default\":"
				+ activeDefault + ",\"state_main\":" + color + ",\"state_pressed\":" + color + "}},\"spacebar\":{"
				+ "\"languagecolor\":\"#000000\",\"state_main\":" + color + ",\"state_pressed\":" + color + "},"
				+ "\"functionkey\":{\"state_main\":" + color + ",\"state_pressed\":" + key + "}}";
	}

	private DownloadedThemes open() {
		// Registered before the activity is built, so a broadcast sent during setup is counted
		// too.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts++;
			}
		}, new IntentFilter("themechange"));
		DownloadedThemes activity = Robolectric.buildActivity(DownloadedThemes.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The view of the list's first row. */
	private static View firstRow(DownloadedThemes activity) {
		// Needs a bound row at position 0, so it may be called only while at least one theme is
		// listed.
		return ((RecyclerView) activity.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView;
	}

	private static void press(DownloadedThemes activity, int id) {
		firstRow(activity).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean emptyViewShown(DownloadedThemes activity) {
		// Both must hold: the empty view is visible and the list is GONE, not merely invisible.
		return activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.rv).getVisibility() == View.GONE;
	}

	private String[] themeFiles() {
		// fileList() promises no order, so sorting keeps the comparison with the expected list
		// stable.
		String[] files = app.fileList();
		Arrays.sort(files);
		return files;
	}

	@Test
	public void downloadedThemeIsSavedAndListed() {
		// Relies on each test starting with no saved theme files.
		assertTrue(emptyViewShown(open()));

		// The next assert reads the files without waiting or idling, so downloadTheme must have
		// finished its downloads by the time it returns.
		new ThemeParser(app).downloadTheme(store.address() + "/themes/sky.json");
		// Files are named by theme plus part: the JSON as Sky.thm and one PNG per image part.
		// Colour parts get no file.
		assertEquals(Arrays.asList("Sky.thm", "Skybg.png", "Skyfkeybgpressed.png", "Skykeybgmain.png"),
				Arrays.asList(themeFiles()));
		// A fresh activity, so the list is read after the download.
		DownloadedThemes activity = open();
		assertFalse(emptyViewShown(activity));
		RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
		assertEquals(1, rv.getAdapter().getItemCount());
		assertEquals("Sky", ((TextView) firstRow(activity).findViewById(R.id.name)).getText().toString());

		// An image that the store doesn't have is skipped; the later parts and the name are saved.
		new ThemeParser(app).downloadTheme(store.address() + "/themes/hole.json");
		assertTrue(Arrays.asList(themeFiles()).contains("Holekeybgmain.png"));
		// getDownloadedThemes gives bare theme names, without the .thm suffix.
		assertTrue(new ThemeParser(app).getDownloadedThemes().contains("Hole"));
	}

	@Test
	public void setButtonLoadsAndAnnouncesTheTheme() {
		new ThemeParser(app).downloadTheme(store.address() + "/themes/sky.json");
		DownloadedThemes activity = open();
		press(activity, R.id.set);
		assertEquals("Sky", PreferenceManager.getDefaultSharedPreferences(app).getString("themedesign", null));
		Theme theme = KeyboardDesign.getInstance().getTheme();
		assertEquals("Sky", theme.getThemename());
		// #FF0000 parsed as an ARGB int gets full alpha, which gives 0xFFFF0000.
		assertEquals(0xFFFF0000, theme.getKeyTextColor());
		// Width 2 shows the background was decoded from the downloaded 2x2 pixel.png.
		assertEquals(2, ((BitmapDrawable) theme.getBg()).getBitmap().getWidth());
		assertEquals(1, broadcasts);
		assertEquals("Theme Set", ShadowToast.getTextOfLatestToast());

		// Pressing set on the theme already active sends no broadcast, so the count stays at 1.
		press(activity, R.id.set);
		assertEquals(1, broadcasts);
		assertEquals("Theme Already Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletingTheActiveThemeClearsIt() {
		new ThemeParser(app).downloadTheme(store.address() + "/themes/sky.json");
		DownloadedThemes activity = open();
		press(activity, R.id.set);
		press(activity, R.id.delete);
		assertEquals(0, themeFiles().length);
		assertEquals(Collections.emptySet(), new ThemeParser(app).getDownloadedThemes());
		assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("themedesign", null));
		assertNull(KeyboardDesign.getInstance().getTheme());
		// One broadcast from setting the theme and one from deleting it while it was active.
		assertEquals(2, broadcasts);
		assertTrue(emptyViewShown(activity));
	}

	@Test
	public void loadThemeBuildsSuggestionAndActiveKeyLooks() {
		String color = "{\"type\":\"color\",\"value\":\"#112233\"}";
		// Saved straight to app files without the store. All parts are colours, so no images are
		// needed.
		Utils.saveTheme(app, "Grad.thm", theme("Grad", color, "#FF0000,#0000FF,tb", color, "true"));
		// Flat differs from Grad only in its two-part suggestionbg and an active default of false.
		Utils.saveTheme(app, "Flat.thm", theme("Flat", color, "#FF0000,#0000FF", color, "false"));
		ThemeParser parser = new ThemeParser(app);
		Theme grad = parser.loadTheme("Grad");
		Theme flat = parser.loadTheme("Flat");
		// Per these asserts, a three-part suggestionbg gives a GradientDrawable, and a two-part
		// one gives a ColorDrawable of its first colour.
		assertTrue(grad.getSuggestionBg() instanceof GradientDrawable);
		assertEquals(0xFFFF0000, ((ColorDrawable) flat.getSuggestionBg()).getColor());

		StateListDrawable keys = (StateListDrawable) grad.getKeyBg();
		// Index of the first state set that matches state_active.
		int active = keys.findStateDrawableIndex(new int[] { android.R.attr.state_active });
		// With active default true, the active key uses the built-in resource drawable instead of
		// the JSON colour.
		assertEquals(R.drawable.btn_keyboard_key_active_lxx_dark,
				shadowOf(keys.getStateDrawable(active)).getCreatedFromResId());
		keys = (StateListDrawable) flat.getKeyBg();
		active = keys.findStateDrawableIndex(new int[] { android.R.attr.state_active });
		// With active default false, the active state takes the theme's state_main colour #336699
		// at full alpha.
		assertEquals(0xFF336699, ((ColorDrawable) keys.getStateDrawable(active)).getColor());
	}
}
