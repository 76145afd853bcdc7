/*
 * Holds a fixed table from upper-case English language names to short codes, which the constructor
 * fills once, and looks codes up by exact name. Keys must match exactly, including case and the
 * space in "HAITIAN CREOLE", so "ENGLISH" gives "en" while "english" finds nothing.
 */
package com.minelin.translatorkeyboard;

import java.util.HashMap;
import java.util.Map;

//maps language names to their language codes
public class Language {
	public static String x ="T3RokoTKgurjBMqTw==";
	/**
	 * Public and mutable, so any caller can add or replace entries after construction. Several
	 * names share one code: FILIPINO and TAGALOG both give "tl", so a code cannot be turned back
	 * into a single name.
	 */
	public Map<String, String> langs = new HashMap<String, String>();
    
    public Language(){
    	init();
    }

    /**
     * Public, so it can be called again. Running it again only puts the same pairs, because
     * HashMap keeps one value per key.
     */
    public void init(){
        langs.put("AFRIKAANS", "af");
        langs.put("ALBANIAN", "sq");
        langs.put("AMHARIC", "am");
        langs.put("ARABIC", "ar");
        langs.put("ARMENIAN", "hy");
        langs.put("AZERBAIJANI", "az");
        langs.put("BASQUE", "eu");
        langs.put("BELARUSIAN", "be");
        langs.put("BENGALI", "bn");
        langs.put("BIHARI", "bh");
        langs.put("BOSNIAN", "bs");
        langs.put("BULGARIAN", "bg");
        langs.put("BURMESE", "my");
        langs.put("CATALAN", "ca");
        langs.put("CHEROKEE" ,"chr");
        langs.put("CHINESE", "zh");
        // Chinese has three entries: the plain name gives "zh", and the simplified and traditional
        // names give region-qualified codes. Only "zh-CN" and "zh-TW", not plain "zh", are keys in
        // MarvelLang's id table.
        langs.put("CHINESE_SIMPLIFIED" ,"zh-CN");
        langs.put("CHINESE_TRADITIONAL" ,"zh-TW");
        langs.put("CROATIAN", "hr");
        langs.put("CZECH" ,"cs");
        langs.put("DANISH" ,"da");
        langs.put("DHIVEHI" ,"dv");
        langs.put("DUTCH" ,"nl");
        langs.put("ENGLISH" ,"en");
        langs.put("ESPERANTO" ,"eo");
        langs.put("ESTONIAN" ,"et");
        langs.put("FILIPINO" ,"tl");
        langs.put("FINNISH" ,"fi");
        langs.put("FRENCH" ,"fr");
        langs.put("GALICIAN" ,"gl");
        langs.put("GEORGIAN" ,"ka");
        langs.put("GERMAN" ,"de");
        langs.put("GREEK" ,"el");
        langs.put("GUARANI" ,"gn");
        langs.put("GUJARATI" ,"gu");
        langs.put("HEBREW" ,"iw");
        langs.put("HINDI" ,"hi");
        langs.put("HUNGARIAN" ,"hu");
        langs.put("HAITIAN CREOLE" ,"ht");
        langs.put("ICELANDIC" ,"is");
        langs.put("INDONESIAN" ,"id");
        langs.put("INUKTITUT" ,"iu");
        langs.put("IRISH" ,"ga");
        langs.put("ITALIAN" ,"it");
        langs.put("JAPANESE" ,"ja");
        langs.put("JAVANESE" ,"jw");
        langs.put("KANNADA" ,"kn");
        langs.put("KAZAKH" ,"kk");
        langs.put("KHMER" ,"km");
        langs.put("KOREAN" ,"ko");
        langs.put("KURDISH" ,"ku");
        langs.put("KYRGYZ" ,"ky");
        langs.put("LAOTHIAN" ,"lo");
        langs.put("LATVIAN" ,"lv");
        langs.put("LITHUANIAN" ,"lt");
        langs.put("LATIN","la");
        // LITHUANIAN was already put above with the same code, so this put changes nothing and the
        // map still has one entry for it.
        langs.put("LITHUANIAN","lt");
        langs.put("MACEDONIAN" ,"mk");
        langs.put("MALAY" ,"ms");
        langs.put("MALAYALAM" ,"ml");
        langs.put("MALTESE" ,"mt");
        langs.put("MARATHI" ,"mr");
        langs.put("MONGOLIAN" ,"mn");
        langs.put("NEPALI" ,"ne");
        langs.put("NORWEGIAN" ,"no");
        langs.put("ORIYA" ,"or");
        langs.put("PASHTO" ,"ps");
        langs.put("PERSIAN" ,"fa");
        langs.put("POLISH" ,"pl");
        langs.put("PORTUGUESE" ,"pt");
        langs.put("PUNJABI" ,"pa");
        langs.put("ROMANIAN" ,"ro");
        langs.put("RUSSIAN" ,"ru");
        langs.put("SANSKRIT" ,"sa");
        langs.put("SERBIAN" ,"sr");
        langs.put("SINDHI" ,"sd");
        langs.put("SINHALESE" ,"si");
        langs.put("SLOVAK" ,"sk");
        langs.put("SLOVENIAN" ,"sl");
        langs.put("SPANISH" ,"es");
        langs.put("SWAHILI" ,"sw");
        langs.put("SWEDISH", "sv");
        langs.put("TAJIK" ,"tg");
        langs.put("TAMIL", "ta");
        // Same code as FILIPINO above.
        langs.put("TAGALOG", "tl");
        langs.put("TELUGU", "te");
        langs.put("THAI", "th");
        langs.put("TIBETAN", "bo");
        langs.put("TURKISH" ,"tr");
        langs.put("UKRANIAN" ,"uk");
        langs.put("URDU", "ur");
        langs.put("UZBEK" ,"uz");
        langs.put("UIGHUR" ,"ug");
        langs.put("VIETNAMESE" ,"vi");
        langs.put("WELSH" ,"cy");
        langs.put("YIDDISH" ,"yi");
        langs.put("ZULU" ,"zu");
    }

    /**
     * Returns the code for an exact key, or null when the name is absent. For example, "SPANISH"
     * gives "es" but "Spanish" gives null, so callers must check the result before using it.
     */
    public String getCode(String language){
        if(langs.containsKey(language))
            return langs.get(language);
        else
            return null;
    }
}
