/*
 * Holds the keyboard's current Theme in one shared instance. The theme sits in a static field, so
 * every caller reads and replaces the same value, and null means none is set.
 */
package com.android.inputmethod.keyboard;

import com.minelin.translatorkeyboard.server.Theme;

public class KeyboardDesign {

    private static KeyboardDesign ourInstance = new KeyboardDesign();
    private static Theme theme;

    public static KeyboardDesign getInstance() {
        return ourInstance;
    }

    private KeyboardDesign() {

    }

    public Theme getTheme(){
        return theme;
    }

    public void setTheme(Theme newTheme){
        theme = newTheme;
    }
}
