/*
 * Tests Translator against the StubServer's two translation services, and also covers
 * Translate.parseGoogle, the Utils punctuation helpers and the Language and MarvelLang lookups.
 * translate() runs a Translator, then sleeps and idles the main looper until the listener reports
 * either a result or an error.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minelin.translatorkeyboard.Language;
import com.minelin.translatorkeyboard.MarvelLang;
import com.minelin.translatorkeyboard.SimpleCrypto;
import com.minelin.translatorkeyboard.Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
	/**
	 * Marks OnTranslationError in translate()'s answer, apart from any translation the tests
	 * expect.
	 */
	private static final String FAILED = "translation error";
	private static StubServer services;

	@BeforeClass
	public static void startServices() throws Exception {
		// No theme folder is given, since only the translation paths are used; the constructor
		// points both translation addresses at this server.
		services = new StubServer(null);
	}

	@AfterClass
	public static void stopServices() {
		services.stop();
	}

	/** What the listener gets: the translation, or FAILED on OnTranslationError. */
	private static String translate(String text, String from, String to) throws InterruptedException {
		// A one-element array, so the anonymous listener can write a value that this method then
		// reads.
		final String[] answer = new String[1];
		Translator translator = new Translator(text, from, to);
		translator.setOnTranslationCompleteListener(new Translator.OnTranslationCompleteListener() {
			@Override
			public void OnTranslationComplete(String result, String text, String from, String to) {
				answer[0] = result;
			}

			@Override
			public void OnTranslationError() {
				answer[0] = FAILED;
			}
		});
		translator.execute();
		// Up to 1000 rounds of 10 ms, about ten seconds. Sleeping gives the request time to run,
		// and idling delivers callbacks posted to the main thread. A null return means neither
		// callback came in time.
		for (int i = 0; i < 1000 && answer[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return answer[0];
	}

	@Test
	public void translatesByEitherServiceAndFailsForAPairWithoutService() throws Exception {
		// A single word always takes the parseGoogle service.
		assertEquals("hola", translate("hello", "en", "es"));
		// Text with a space takes either service at random; the HTML one logs its reply as "resp".
		int tries = 0;
		while (ShadowLog.getLogsForTag("resp").isEmpty()) {
			// Bounds the wait: if both services are equally likely, missing the HTML one 40 times
			// running has a chance of about one in 10^12.
			assertTrue("both services taken within 40 tries", tries++ < 40);
			assertEquals("El perro es grande", translate("the dog is big", "en", "es"));
		}
		// The stub answers English to French with status 400, so the error callback fires.
		assertEquals(FAILED, translate("the dog is big", "en", "fr"));

		// An error status from the parseGoogle service sends the text to the HTML one instead.
		String single = System.getProperty(SimpleCrypto.ADDRESS);
		// With no theme folder, /themes/none answers 404, which is the error status this case
		// needs.
		System.setProperty(SimpleCrypto.ADDRESS, services.address() + "/themes/none?client=t");
		try {
			assertEquals("hola", translate("hello", "en", "es"));
		} finally {
			// Restored in finally so that a failed assert doesn't leave the broken address for
			// later tests.
			System.setProperty(SimpleCrypto.ADDRESS, single);
		}
	}

	@Test
	public void parseGoogleJoinsTheSegments() {
		// Each segment's first string is the translation; the second, the source, is dropped
		// before joining.
		assertEquals("Hola mundo", Translate.parseGoogle("[[[\"Hola \",\"Hello \"],[\"mundo\",\"world\"]]]"));
	}

	@Test
	public void punctuationRulesOfTheHtmlReply() {
		char[] exc = "?!,.".toCharArray();
		assertFalse(Utils.containchar(exc, "hello world"));
		// Per these asserts, a lone comma counts for containchar but not for containcharskip,
		// which does report a text that also ends in "!".
		assertTrue(Utils.containchar(exc, "hello, world"));
		assertFalse(Utils.containcharskip(exc, "hola, mundo"));
		assertTrue(Utils.containcharskip(exc, "hola, mundo!"));
		assertEquals(-1, Utils.getIndex(exc, "hola mundo"));
		// The first listed character found, here the '?' at index 4; -1 when none occurs.
		assertEquals(4, Utils.getIndex(exc, "hola? mundo."));
	}

	@Test
	public void languageLookups() {
		Language language = new Language();
		assertEquals("en", language.getCode("ENGLISH"));
		// The lookup is by exact key, so only the upper-case name matches.
		assertNull(language.getCode("English"));
		MarvelLang marvel = new MarvelLang();
		assertEquals(Integer.valueOf(3), marvel.GetLangNum("es"));
		assertNull(marvel.GetLangNum("zh"));
		assertEquals("iw", marvel.GetLangFromNum(14));
		assertNull(marvel.GetLangFromNum(99));
		// 14 gives the old Hebrew code "iw" from GetLangFromNum but "he" from
		// GetISOFromInternalLangID.
		assertEquals("he", marvel.GetISOFromInternalLangID(14));
		assertEquals("en", marvel.GetISOFromInternalLangID(38));
	}
}
