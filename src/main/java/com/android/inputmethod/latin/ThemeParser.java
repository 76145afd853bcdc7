/*
 * Downloads keyboard themes described by JSON, keeps them as app-private files and rebuilds
 * drawables from them. downloadTheme saves the JSON as name + ".thm" and each image or gif under
 * the theme name plus a fixed suffix, so a theme called "Dark" gets "Darkbg.png",
 * "Darkkeybgmain.png" and so on. DeleteTheme and loadTheme read that same .thm again and use its
 * "type" fields to decide which of those files exist, so all three methods must use the same
 * suffixes. The string set "downloadedthemes" in the default shared preferences lists installed
 * theme names; downloadTheme adds to it and DeleteTheme removes from it. The network calls block
 * the calling thread, and Android refuses them on the main thread.
 */
package com.android.inputmethod.latin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.StateSet;

import com.minelin.translatorkeyboard.Utils;
import com.minelin.translatorkeyboard.server.Theme;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class ThemeParser {
	/**
	 * Used for preferences, private file access and resources for as long as this parser lives.
	 */
	Context c;

	public ThemeParser(Context c) {
		this.c = c;
	}

	/**
	 * Returns an empty set when nothing has been stored yet. Callers copy the result before
	 * changing it, as both writers below do.
	 */
	public Set<String> getDownloadedThemes() {
		return PreferenceManager.getDefaultSharedPreferences(c).getStringSet("downloadedthemes",
				new HashSet<String>());
	}

	/**
	 * Fetches the theme JSON from uri and saves it, then fetches every part whose type is "image",
	 * plus a "gif" background. Parts of type "color" need no file because loadTheme reads their
	 * value from the saved JSON. An image that can't be fetched or decoded is skipped. Once
	 * everything is saved, the name is added to the downloaded set (a copy, then stored, as
	 * DeleteTheme edits it). The first exception stops the remaining downloads and the recording
	 * and is only logged, and files already written stay.
	 */
	public void downloadTheme(String uri) {
		try {
			URL url = new URL(uri);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			// getInputStream throws for an error status, so a failed request goes straight to the
			// catch and nothing is saved.
			InputStream stream = urlConnection.getInputStream();
			String res = Utils.readStream(stream);
			JSONObject json = new JSONObject(res);
			// Theme Details
			String theme = json.getString("name");
			// The raw response text is stored unchanged, so loadTheme and DeleteTheme later parse
			// exactly what the server sent, including the "color" values.
			Utils.saveTheme(c, theme + ".thm", res);
			// BackGround
			JSONObject bg = json.getJSONObject("background");
			String type = bg.getString("type");
			if (type.equals("image")) {
				// A "color" background needs no file; any type other than image or gif is skipped
				// here.
				Bitmap bitmap = DownloadImage(bg.getString("value"));
				Utils.saveBitmap(c, bitmap, theme + "bg.png");
			} else if (type.equals("gif")) {
				DownloadGif(theme + "bg.gif", bg.getString("value"), c);
			}

			// Keybg
			bg = json.getJSONObject("keybg");
			// default
			JSONObject root = bg.getJSONObject("default");
			JSONObject main = root.getJSONObject("state_main");
			type = main.getString("type");
			if (type.equals("image")) {
				Bitmap bitmap = DownloadImage(main.getString("value"));
				Utils.saveBitmap(c, bitmap, theme + "keybgmain.png");
			}
			main = root.getJSONObject("state_pressed");
			type = main.getString("type");
			if (type.equals("image")) {
				Bitmap bitmap = DownloadImage(main.getString("value"));
				Utils.saveBitmap(c, bitmap, theme + "keybgpressed.png");
			}
			// active
			root = bg.getJSONObject("active");
			// When "active" says default, no enter-key images are fetched, because loadTheme then
			// uses built-in drawables for that key.
			if (!root.getBoolean("default")) {
				main = root.getJSONObject("state_main");
				type = main.getString("type");
				if (type.equals("image")) {
					Bitmap bitmap = DownloadImage(main.getString("value"));
					Utils.saveBitmap(c, bitmap, theme + "enterbg.png");
				}
				main = root.getJSONObject("state_pressed");
				type = main.getString("type");
				if (type.equals("image")) {
					Bitmap bitmap = DownloadImage(main.getString("value"));
					Utils.saveBitmap(c, bitmap, theme + "enterbgpressed.png");
				}
			}
			// Spacebar
			bg = json.getJSONObject("spacebar");
			main = bg.getJSONObject("state_main");
			type = main.getString("type");
			if (type.equals("image")) {
				Bitmap bitmap = DownloadImage(main.getString("value"));
				Utils.saveBitmap(c, bitmap, theme + "spacebar.png");
			}
			main = bg.getJSONObject("state_pressed");
			type = main.getString("type");
			if (type.equals("image")) {
				Bitmap bitmap = DownloadImage(main.getString("value"));
				Utils.saveBitmap(c, bitmap, theme + "spacebarpressed.png");
			}
			// Functionkey
			bg = json.getJSONObject("functionkey");
			main = bg.getJSONObject("state_pressed");
			type = main.getString("type");
			if (type.equals("image")) {
				Bitmap bitmap = DownloadImage(main.getString("value"));
				Utils.saveBitmap(c, bitmap, theme + "fkeybgpressed.png");
			}
			main = bg.getJSONObject("state_main");
			type = main.getString("type");
			if (type.equals("image")) {
				Bitmap bitmap = DownloadImage(main.getString("value"));
				Utils.saveBitmap(c, bitmap, theme + "fkeybgmain.png");
			}
			// The name is recorded only after every download above has finished without an
			// exception, so a theme that fails partway is not listed.
			HashSet<String> themes = new HashSet<>(getDownloadedThemes());
			themes.add(theme);
			PreferenceManager.getDefaultSharedPreferences(c).edit().putStringSet("downloadedthemes", themes).apply();

		} catch (Exception e) {
			Log.e("Themparser", "download err", e);
		}
	}

	/**
	 * Deletes the files that downloadTheme would have written for name, choosing them from the
	 * stored .thm, then the .thm itself and the name in the set. Context.deleteFile just returns
	 * false for a missing file, so an image that was never saved doesn't stop the rest. Any
	 * exception, such as a missing key or an unreadable .thm, stops the method where it happened
	 * and leaves the later files, the .thm and the set entry in place.
	 */
	public void DeleteTheme(String name) {
		try {
			JSONObject json = new JSONObject(Utils.readTheme(name + ".thm", c));
			JSONObject bg = json.getJSONObject("background");
			String type = bg.getString("type");
			if (type.equals("image")) {
				c.deleteFile(name + "bg.png");
			} else if (type.equals("gif")) {
				c.deleteFile(name + "bg.gif");
			}
			bg = json.getJSONObject("keybg");
			JSONObject root = bg.getJSONObject("default");
			JSONObject main = root.getJSONObject("state_main");
			type = main.getString("type");
			if (type.equals("image")) {
				c.deleteFile(name + "keybgmain.png");
			}
			main = root.getJSONObject("state_pressed");
			type = main.getString("type");
			if (type.equals("image")) {
				c.deleteFile(name + "keybgpressed.png");
			}
			// active
			root = bg.getJSONObject("active");
			// Mirrors downloadTheme: enter-key files exist only when "active" is not default.
			if (!root.getBoolean("default")) {
				main = root.getJSONObject("state_main");
				type = main.getString("type");
				if (type.equals("image")) {
					c.deleteFile(name + "enterbg.png");
				}
				main = root.getJSONObject("state_pressed");
				type = main.getString("type");
				if (type.equals("image")) {
					c.deleteFile(name + "enterbgpressed.png");
				}
			}
			// Spacebar
			bg = json.getJSONObject("spacebar");

			main = bg.getJSONObject("state_main");
			type = main.getString("type");
			if (type.equals("image")) {
				c.deleteFile(name + "spacebar.png");
			}

			main = bg.getJSONObject("state_pressed");
			type = main.getString("type");
			if (type.equals("image")) {
				c.deleteFile(name + "spacebarpressed.png");
			}
			// Functionkey
			bg = json.getJSONObject("functionkey");
			main = bg.getJSONObject("state_pressed");
			type = main.getString("type");
			if (type.equals("image")) {
				c.deleteFile(name + "fkeybgpressed.png");
			}
			main = bg.getJSONObject("state_main");
			type = main.getString("type");
			if (type.equals("image")) {
				c.deleteFile(name + "fkeybgmain.png");
			}
			// The .thm goes last because it is the only record of which image files belong to the
			// theme.
			c.deleteFile(name + ".thm");
			HashSet<String> themes = new HashSet<>(getDownloadedThemes());
			themes.remove(name);
			PreferenceManager.getDefaultSharedPreferences(c).edit().putStringSet("downloadedthemes", themes).apply();
		} catch (Exception e) {
			Log.e("Cant delete", "Cant Delete", e);
		}
	}

	/**
	 * Rebuilds a Theme from name + ".thm" and the files saved beside it. Any exception, for
	 * example a missing key, a bad color string or a missing gif file, is logged and the method
	 * returns null, so callers must handle null. A background type other than image, gif or color
	 * leaves the background unset.
	 */
	public Theme loadTheme(String name) {
		try {
			JSONObject json = new JSONObject(Utils.readTheme(name + ".thm", c));
			Theme theme = new Theme();
			theme.setIconSet(json.getInt("Iconset"));
			// Theme Details
			theme.setThemename(json.getString("name"));
			// BackGround
			JSONObject bg = json.getJSONObject("background");
			String type = bg.getString("type");
			if (type.equals("image")) {
				Bitmap bitmap = Utils.loadBitmap(c, theme.getThemename() + "bg.png");
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				theme.setBg(bd);
			} else if (type.equals("gif")) {
				File path = new File(c.getFilesDir(), theme.getThemename() + "bg.gif");
				// GifDrawable reads the file at once and throws if it is missing, which makes the
				// whole load return null.
				GifDrawable gif = new GifDrawable(path);
				theme.setBg(gif);
			} else if (type.equals("color")) {
				// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
				// IllegalArgumentException on anything else.
				ColorDrawable cd = new ColorDrawable(Color.parseColor(bg.getString("value")));
				theme.setBg(cd);
			}
			// popup
			theme.setPopupType(json.getInt("popup"));

			// SuggestionColor
			theme.setSuggestionColor(Color.parseColor(json.getString("suggestioncolor")));
			// "color" or "color1,color2,direction" for a gradient
			String[] arr = json.getString("suggestionbg").split(",");
			// "#ff0000,#0000ff,lr" splits into three parts and gives a left-to-right gradient from
			// red to blue. An unknown direction code falls back to top-to-bottom.
			// "#ff0000,#0000ff" has only two parts, so it takes the else branch and only red is
			// used.
			if (arr.length > 2) {
				GradientDrawable.Orientation o;
				if (arr[2].equals("tb")) {
					o = GradientDrawable.Orientation.TOP_BOTTOM;
				} else if (arr[2].equals("bt")) {
					o = GradientDrawable.Orientation.BOTTOM_TOP;
				} else if (arr[2].equals("rl")) {
					o = GradientDrawable.Orientation.RIGHT_LEFT;
				} else if (arr[2].equals("lr")) {
					o = GradientDrawable.Orientation.LEFT_RIGHT;
				} else {
					o = GradientDrawable.Orientation.TOP_BOTTOM;
				}
				GradientDrawable gd = new GradientDrawable(o, new int[] { Color.parseColor(arr[0]),
						Color.parseColor(arr[1]) });
				theme.setSuggestionBg(gd);
			} else {
				ColorDrawable cd = new ColorDrawable(Color.parseColor(arr[0]));
				theme.setSuggestionBg(cd);
			}
			// SuggestionIcon
			theme.setSuggestionIconSet(json.getInt("suggestionicon"));

			// Keybg
			bg = json.getJSONObject("keybg");
			// KeyText Color
			theme.setKeyTextColor(Color.parseColor(bg.getString("textColor")));
			
			JSONObject root = bg.getJSONObject("active");
			// StateListDrawable uses the first entry whose state set matches the key's current
			// states, so the order of addState calls below matters: active+pressed, active,
			// pressed, then the wildcard. A key that is both active and pressed matches the first
			// entry. One that is only pressed skips both active entries and matches the third. A
			// key with no states reaches the wildcard.
			StateListDrawable keybg = new StateListDrawable();
			if (root.getBoolean("default")) {

				keybg.addState(new int[] { android.R.attr.state_active, android.R.attr.state_pressed },
						c.getResources().getDrawable(R.drawable.btn_keyboard_key_active_pressed_lxx_dark));
				keybg.addState(new int[] { android.R.attr.state_active }, c.getResources().getDrawable(
						R.drawable.btn_keyboard_key_active_lxx_dark));

			} else {
				// Pressed is added before main here too; otherwise the plain active entry would
				// also match a pressed active key and hide this one.
				JSONObject main = root.getJSONObject("state_pressed");
				type = main.getString("type");
				if (type.equals("image")) {
					Bitmap bitmap = Utils.loadBitmap(c, theme.getThemename() + "enterbgpressed.png");
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					keybg.addState(new int[] { android.R.attr.state_active, android.R.attr.state_pressed }, bd);
				} else if (type.equals("color")) {
					ColorDrawable cd = new ColorDrawable(Color.parseColor(main.getString("value")));
					keybg.addState(new int[] { android.R.attr.state_active, android.R.attr.state_pressed }, cd);
				}
				main = root.getJSONObject("state_main");
				type = main.getString("type");
				if (type.equals("image")) {
					Bitmap bitmap = Utils.loadBitmap(c, theme.getThemename() + "enterbg.png");
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					keybg.addState(new int[] { android.R.attr.state_active }, bd);
				} else if (type.equals("color")) {
					ColorDrawable cd = new ColorDrawable(Color.parseColor(main.getString("value")));
					keybg.addState(new int[] { android.R.attr.state_active }, cd);
				}

			}
			root = bg.getJSONObject("default");
			// A state whose type is neither image nor color adds no entry, so keys in that state
			// fall through to the next matching entry.
			JSONObject main = root.getJSONObject("state_pressed");
			type = main.getString("type");
			if (type.equals("image")) {
				Bitmap bitmap = Utils.loadBitmap(c, theme.getThemename() + "keybgpressed.png");
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				keybg.addState(new int[] { android.R.attr.state_pressed }, bd);
			} else if (type.equals("color")) {
				ColorDrawable cd = new ColorDrawable(Color.parseColor(main.getString("value")));
				keybg.addState(new int[] { android.R.attr.state_pressed }, cd);
			}
			main = root.getJSONObject("state_main");
			type = main.getString("type");
			if (type.equals("image")) {
				Bitmap bitmap = Utils.loadBitmap(c, theme.getThemename() + "keybgmain.png");
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				// WILD_CARD matches every state, so it has to be added last or it would hide all
				// the entries after it.
				keybg.addState(StateSet.WILD_CARD, bd);
			} else if (type.equals("color")) {
				ColorDrawable cd = new ColorDrawable(Color.parseColor(main.getString("value")));
				keybg.addState(StateSet.WILD_CARD, cd);
			}

			theme.setKeyBg(keybg);
			// Spacebar
			bg = json.getJSONObject("spacebar");
			main = bg.getJSONObject("state_pressed");
			type = main.getString("type");
			// Same ordering as the key background: pressed first, then the wildcard as the
			// fallback for any other state.
			StateListDrawable spacebar = new StateListDrawable();
			if (type.equals("image")) {
				Bitmap bitmap = Utils.loadBitmap(c, theme.getThemename() + "spacebarpressed.png");
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				spacebar.addState(new int[] { android.R.attr.state_pressed }, bd);
			} else if (type.equals("color")) {
				ColorDrawable cd = new ColorDrawable(Color.parseColor(main.getString("value")));
				spacebar.addState(new int[] { android.R.attr.state_pressed }, cd);
			}
			main = bg.getJSONObject("state_main");
			type = main.getString("type");
			if (type.equals("image")) {
				Bitmap bitmap = Utils.loadBitmap(c, theme.getThemename() + "spacebar.png");
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				spacebar.addState(StateSet.WILD_CARD, bd);
			} else if (type.equals("color")) {
				ColorDrawable cd = new ColorDrawable(Color.parseColor(main.getString("value")));
				spacebar.addState(StateSet.WILD_CARD, cd);
			}
			// language color
			theme.setLanguageonSpace(Color.parseColor(bg.getString("languagecolor")));
			theme.setSpacebar(spacebar);
			// Functionkey
			bg = json.getJSONObject("functionkey");
			main = bg.getJSONObject("state_pressed");
			type = main.getString("type");
			StateListDrawable fkey = new StateListDrawable();
			if (type.equals("image")) {
				Bitmap bitmap = Utils.loadBitmap(c, theme.getThemename() + "fkeybgpressed.png");
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				fkey.addState(new int[] { android.R.attr.state_pressed }, bd);
			} else if (type.equals("color")) {
				ColorDrawable cd = new ColorDrawable(Color.parseColor(main.getString("value")));
				fkey.addState(new int[] { android.R.attr.state_pressed }, cd);
			}
			main = bg.getJSONObject("state_main");
			type = main.getString("type");
			if (type.equals("image")) {
				Bitmap bitmap = Utils.loadBitmap(c, theme.getThemename() + "fkeybgmain.png");
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				fkey.addState(StateSet.WILD_CARD, bd);
			} else if (type.equals("color")) {
				ColorDrawable cd = new ColorDrawable(Color.parseColor(main.getString("value")));
				fkey.addState(StateSet.WILD_CARD, cd);
			}

			theme.setFunctionkey(fkey);
			return theme;
		} catch (Exception e) {
			Log.e("themeparser", "err", e);
		}
		// Reached only when an exception was caught above.
		return null;
	}

	/**
	 * Returns the response body for a 200 status and null for any other status, for example 404;
	 * DownloadImage turns that null into a null bitmap. Redirects are followed.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException {
		InputStream in = null;
		int response = -1;

		URL url = new URL(urlString);
		URLConnection conn = url.openConnection();

		// HttpsURLConnection extends HttpURLConnection, so https passes this check while schemes
		// such as file: are rejected.
		if (!(conn instanceof HttpURLConnection))
			throw new IOException("Not an HTTP connection");

		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			}
		} catch (Exception ex) {
			// Any failure while connecting is rethrown as a plain IOException carrying only this
			// message.
			throw new IOException("Error connecting");
		}
		return in;
	}

	/**
	 * Returns null when the download throws an IOException, the status is not 200 or the bytes
	 * don't decode as an image.
	 */
	private Bitmap DownloadImage(String urlString) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = OpenHttpConnection(urlString);
			// decodeStream returns null when the bytes are not an image.
			bitmap = BitmapFactory.decodeStream(in);
			if (in != null)
				in.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Copies the body of urlString into the private file name in 1024-byte chunks, replacing any
	 * existing file. Every exception is ignored, so callers can't tell whether the file was
	 * written.
	 */
	static void DownloadGif(String name, String urlString, Context c) {
		try {
			int count;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();
			// The bytes are read below through url.openStream, which opens its own connection.
			connection.connect();

			// download the file
			try (InputStream input = new BufferedInputStream(url.openStream());
					FileOutputStream output = c.openFileOutput(name, Context.MODE_PRIVATE)) {

				// read may fill less than the buffer, so only count bytes are written each pass;
				// -1 marks the end of the body. The try-with-resources closes both streams even
				// when a read fails.
				byte data[] = new byte[1024];

				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();
			}

		} catch (Exception e) {

		}
	}
}
