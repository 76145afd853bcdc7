/*
 * Forms the GET address of the numbered translation service from a system property, the two
 * language numbers and the text.
 */
package com.minelin.translatorkeyboard;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the address of the translation service that numbers its languages as MarvelLang does.
 */
public class Url {
	/** The system property that holds the service's base address. */
	public static final String BASE = "translatorkeyboard.numbered.url";

	/**
	 * The base address with the source and target language numbers and the URL-encoded text.
	 * Both callers pass false for both options, the only value written for them.
	 */
	public static String GetUrl(String text, boolean option1, int from, int to, boolean option2)
			throws UnsupportedEncodingException {
		// URLEncoder form-encodes the text, so from 0, to 3 and "the dog" give
		// BASE?from=0&to=3&text=the+dog. An unset property makes the address begin with "null".
		return System.getProperty(BASE) + "?from=" + from + "&to=" + to + "&text="
				+ URLEncoder.encode(text, "UTF-8");
	}
}
