/*
 * Translates a Translator's text on a background thread and hands the outcome to its listener on
 * the UI thread. doInBackground picks one of two endpoints: one whose reply parseGoogle reads, or
 * one reached through Url.GetUrl whose HTML page is read with Jsoup. The choice is random, with
 * fixed overrides, and if the chosen endpoint fails it falls back to the other. Every path returns
 * the same Translator, and onPostExecute reports success only if a result was set.
 */
package com.android.inputmethod.latin;

import android.os.AsyncTask;
import android.util.Log;

import com.minelin.translatorkeyboard.Language;
import com.minelin.translatorkeyboard.MarvelLang;
import com.minelin.translatorkeyboard.SimpleCrypto;
import com.minelin.translatorkeyboard.Url;
import com.minelin.translatorkeyboard.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Translate extends AsyncTask<Translator, Void, Translator> {

	/**
	 * Drops the first four characters, takes the text up to the next quote, then for each
	 * remaining '[' skips it and the following character and appends the text up to the next
	 * quote. For [[["Hi. ","Hello. "],["Bye","Goodbye"]]] this gives "Hi. " + "Bye" = "Hi. Bye".
	 * If a quote is missing, substring throws and the caller's catch handles it.
	 */
	public static String parseGoogle(String resp) {
		resp = resp.trim().substring(4);
		String result = resp.substring(0, resp.indexOf("\""));
		while (resp.contains("[")) {
			resp = resp.substring(resp.indexOf('[') + 2);
			result += resp.substring(0, resp.indexOf("\""));
		}
		return result;
	}

	@Override
	protected Translator doInBackground(Translator... translators) {
		String url;
		String reply;
		Translator translator = translators[0];
		try {
			String query = URLEncoder.encode(translator.text.trim(), "UTF-8");
			boolean google = false;
			// rnd is 0 to 4 and values below 3 choose the first endpoint, so three of five
			// requests pick it at random. A single word, hi to or from en, and any ru target force
			// 2 and always use it.
			int rnd = new Random().nextInt(5);
			if (!translator.text.contains(" ")) {
				rnd = 2;
			}
			if (translator.from.equals("hi") && translator.to.equals("en")) {
				rnd = 2;
			} else if (translator.from.equals("en") && translator.to.equals("hi")) {
				rnd = 2;
			}
			if (translator.to.equals("ru")) {
				rnd = 2;
			}
			if (rnd < 3) {
				// The base address comes from SimpleCrypto.dec applied to a fixed string joined
				// with Language.x; source, target and the URL-encoded query are appended as
				// parameters.
				url = SimpleCrypto
						.dec("Er7xUI1ffeaV+y8SCUTTLAdStRW9XRtc0763UE40YfHR2poTDc/C1j0ssIcEBjPD+bZqx" + Language.x)
						+ "&sl=" + translator.from + "&tl=" + translator.to
						+ "&dt=t&ie=UTF-8&oe=UTF-8&multires=1&oc=1&otf=2&ssel=0&tsel=0&sc=1&q=" + query;
				google = true;
			} else {
				MarvelLang l = new MarvelLang();
				Integer from = l.GetLangNum(translator.from);
				Integer to = l.GetLangNum(translator.to);
				// The second endpoint is used only when MarvelLang maps both language codes. It
				// gets the lowercased raw text, not the encoded query.
				if (from != null && to != null) {
					url = Url.GetUrl(translator.text.toLowerCase().trim(), false, from, to, false);
				} else {
					url = SimpleCrypto
							.dec("Er7xUI1ffeaV+y8SCUTTLAdStRW9XRtc0763UE40YfHR2poTDc/C1j0ssIcEBjPD+bZqx" + Language.x)
							+ "&sl=" + translator.from + "&tl=" + translator.to
							+ "&dt=t&ie=UTF-8&oe=UTF-8&multires=1&oc=1&otf=2&ssel=0&tsel=0&sc=1&q=" + query;
					google = true;
				}
			}
			URL http = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) http.openConnection();
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Linux; Android 4.4; Nexus 5 Build/_BuildID_) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");
			// An error status has no input stream; its body is read instead, so the check below sees it.
			InputStream is = conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream()
					: conn.getErrorStream();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				is.close();
				reply = sb.toString();
				// A non-200 reply from the first endpoint switches to the second. If its codes are
				// unmapped, the thrown exception reaches the outer catch and no result is set.
				if (google) {
					if (conn.getResponseCode() == 200) {
						translator.setResult(parseGoogle(reply));
						return translator;
					} else {
						MarvelLang l = new MarvelLang();
						Integer from = l.GetLangNum(translator.from);
						Integer to = l.GetLangNum(translator.to);
						if (from != null && to != null) {
							url = Url.GetUrl(translator.text.toLowerCase().trim(), false, from, to, false);
						} else {
							throw new Exception("Not Available");
						}
						http = new URL(url);
						conn = (HttpURLConnection) http.openConnection();
						conn.setRequestProperty("Accept", "*/*");
						conn.setRequestProperty("User-Agent",
								"Mozilla/5.0 (Linux; Android 4.4; Nexus 5 Build/_BuildID_) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");
						is = conn.getInputStream();
						reader = new BufferedReader(new InputStreamReader(is));
						sb = new StringBuilder();
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						is.close();
						reply = sb.toString();
						Document doc = Jsoup.parse(reply);
						try {
							// getElementById returns null when the element is missing, so text()
							// throws and the empty catch leaves the result unset.
							reply = doc.getElementById("BABID!FullText!Para").text();

							char[] exc = "?!,.".toCharArray();
							// Applies only when the source text has none of ? ! , . but the reply
							// does: the reply is cut before the position Utils.getIndex returns.
							if (!Utils.containchar(exc, translator.text) && Utils.containcharskip(exc, reply)) {
								reply = reply.substring(0, Utils.getIndex(exc, reply));
							}
							Log.e("resp", reply);
							// A reply that still contains this marker counts as a failure and is
							// not stored.
							if (reply.contains("BABID!FullText!Copyright")) {
								throw new Exception("Emoji Error");
							}
							translator.setResult(reply);
						} catch (Exception e) {
						}
						return translator;
					}
				}
				// Reached only for the second endpoint; when its page can't be read, control falls
				// through to the retry on the first endpoint.
				Document doc = Jsoup.parse(reply);
				try {

					reply = doc.getElementById("BABID!FullText!Para").text();
					char[] exc = "?!,.".toCharArray();

					if (!Utils.containchar(exc, translator.text) && Utils.containcharskip(exc, reply)) {
						reply = reply.substring(0, Utils.getIndex(exc, reply));
					}
					Log.e("resp", reply);
					if (reply.contains("BABID!FullText!Copyright")) {
						throw new Exception("Emoji Error");
					}
					translator.setResult(reply);
					return translator;
				} catch (Exception e) {
				}
				Log.e("Error", "falling back to google");
				url = SimpleCrypto.dec("Er7xUI1ffeaV+y8SCUTTLAdStRW9XRtc0763UE40YfHR2poTDc/C1j0ssIcEBjPD+bZqx" + Language.x) + "&sl="
						+ translator.from + "&tl=" + translator.to
						+ "&dt=t&ie=UTF-8&oe=UTF-8&multires=1&oc=1&otf=2&ssel=0&tsel=0&sc=1&q=" + query;

				http = new URL(url);
				conn = (HttpURLConnection) http.openConnection();
				conn.setRequestProperty("Accept", "*/*");
				conn.setRequestProperty("User-Agent",
						"Mozilla/5.0 (Linux; Android 4.4; Nexus 5 Build/_BuildID_) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");
				is = conn.getInputStream();
				try {
					reader = new BufferedReader(new InputStreamReader(is));
					sb = new StringBuilder();
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					is.close();
					reply = sb.toString();
					translator.setResult(parseGoogle(reply));
					return translator;
				} catch (Exception e) {
				}
			} catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}
			// Returns with result still null on any failure above, which onPostExecute reports as
			// an error.
			return translator;

		} catch (Exception e) {
			Log.e("minelin", "json error", e);
		}
		return translator;
	}

	@Override
	public void onPostExecute(Translator res) {
		// Runs on the UI thread. Listener is set here only because Translator.execute starts the
		// task only when it has one.
		if (res.result != null) {
			res.Listener.OnTranslationComplete(res.result, res.text, res.from, res.to);
		} else {
			res.Listener.OnTranslationError();
		}
	}
}
