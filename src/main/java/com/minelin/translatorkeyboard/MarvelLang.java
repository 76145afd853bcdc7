/*
 * Translates between short language codes and integer ids in both directions. GetLangNum and
 * GetLangFromNum use the same map, while GetISOFromInternalLangID uses its own hard-coded chain.
 * The two directions do not always agree: "zh-TW" gives 9 but 9 gives "zh", and "iw" gives 14 but
 * 14 gives "he".
 */
package com.minelin.translatorkeyboard;

import java.util.HashMap;
import java.util.Map;

//converts between language codes and the internal integer language ids
public class MarvelLang {
	/**
	 * Every id in this map is distinct, so a reverse scan finds at most one code per id.
	 */
	private final Map<String, Integer> 
	mLangMap = new HashMap<String, Integer>();
	public MarvelLang(){
		mLangMap.put("sq", 38);
		mLangMap.put("ar", 15);
		mLangMap.put("eu", 52);
		mLangMap.put("bn", 70);
		mLangMap.put("bg", 42);
		mLangMap.put("ca", 34);
		mLangMap.put("zh-CN", 10);
		mLangMap.put("zh-TW", 9);
		mLangMap.put("hr", 35);
		mLangMap.put("cs", 31);
		mLangMap.put("da", 43);
		mLangMap.put("nl", 4);
		mLangMap.put("en", 0);
		mLangMap.put("et", 41);
		mLangMap.put("tl", 68);
		mLangMap.put("fi", 44);
		mLangMap.put("fr", 1);
		mLangMap.put("de", 6);
		mLangMap.put("el", 11);
		mLangMap.put("iw", 14);
		mLangMap.put("hi", 60);
		mLangMap.put("hu", 30);
		mLangMap.put("is", 45);
		mLangMap.put("id", 62);
		mLangMap.put("it", 2);
		mLangMap.put("ja", 8);
		mLangMap.put("ko", 12);
		mLangMap.put("lv", 33);
		mLangMap.put("lt", 32);
		mLangMap.put("mk", 53);
		mLangMap.put("ms", 67);
		mLangMap.put("mn", 64);
		mLangMap.put("no", 46);
		mLangMap.put("ps", 66);
		mLangMap.put("pl", 29);
		mLangMap.put("pt", 5);
		mLangMap.put("ru", 7);
		mLangMap.put("sr", 36);
		mLangMap.put("sk", 37);
		mLangMap.put("sl", 40);
		mLangMap.put("es", 3);
		mLangMap.put("sv", 48);
		mLangMap.put("th", 16);
		mLangMap.put("tr", 13);
		mLangMap.put("uk", 49);
		mLangMap.put("ur", 39);
		mLangMap.put("vi", 63);
	}


	//unknown ids fall back to "en"
	public String GetISOFromInternalLangID(final int langID) {

		// Ids not in the chain end at "en", for example 38, which GetLangNum gives for "sq". Ids
		// 51 and 47 give "fa" and "ro", although no code maps to them in mLangMap.
		return langID == 0 ? "en" : ( langID == 15 ? "ar" : ( langID == 42 ? "bg" : ( langID == 9 || langID == 10 ?
				"zh" : ( langID == 31 ? "cs" : ( langID == 43 ? "da" : ( langID == 4 ? "nl" : ( langID == 51 ? "fa" : ( langID == 44 ?
						"fi" : ( langID == 1 ? "fr" : ( langID == 6 ? "de" : ( langID == 11 ? "el" : ( langID == 14 ? "he" : ( langID ==
								60 ? "hi" : ( langID == 30 ? "hu" : ( langID == 2 ? "it" : ( langID == 8 ? "ja" : ( langID == 12 ? "ko" : ( langID ==
										46 ? "no" : ( langID == 66 ? "ps" : ( langID == 29 ? "pl" : ( langID == 5 ? "pt" : ( langID == 47 ?
												"ro" : ( langID == 7 ? "ru" : ( langID == 36 ? "sr" : ( langID == 3 ? "es" : ( langID ==
														48 ? "sv" : ( langID == 16 ? "th" : ( langID == 13 ? "tr" : ( langID == 49 ? "uk" : ( langID ==
																39 ? "ur" : "en" ) ) ) ) ) ) ) ) ) ) ) ) ) ) ) ) ) ) ) ) ) )
								) ) ) ) ) ) ) );

	}



	public Integer GetLangNum(String sLang){
		if(mLangMap.containsKey(sLang))
			return mLangMap.get(sLang);
		// Returns null rather than a default, so unboxing the result to int without a check throws
		// NullPointerException.
		return null;
	}

	public String GetLangFromNum(int iLang){
		// Scans all entries in turn, unboxing each Integer value to int for the comparison.
		// Returns null when no code has the id, as with GetLangFromNum(51).
		for (Map.Entry<String, Integer> entry : mLangMap.entrySet()) {
			if (entry.getValue()== iLang) {
				return entry.getKey();
			}
		}
		return null;
	}

}
