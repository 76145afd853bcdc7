/*
 * Holds one keyboard theme's appearance as plain mutable state: drawables for the background,
 * keys, spacebar, function keys and suggestion bar, text colors, a name, and int codes for the
 * icon set, suggestion icons, popup style and language on space. Each setter stores its argument
 * as given and each getter returns the stored field.
 */
package com.minelin.translatorkeyboard.server;

import android.graphics.drawable.Drawable;

public class Theme {
	/**
	 * Icon-set codes for setIconSet; a theme whose icon set was never set reads 0, which is
	 * DarkIconSet.
	 */
	public static final int DarkIconSet = 0;
	public static final int LightIconSet = 1;
	/**
	 * Popup codes for setPopupType. They reuse the values 0 and 1 from the icon-set codes, so a
	 * code only has meaning next to the field that holds it.
	 */
	public static final int DarkPopup = 0;
	public static final int LightPopup = 1;
	public static final int HoloPopup = 2;
	
	/**
	 * The fields are package-private, so classes in this package can read or write them without
	 * the accessors. Drawables and the name stay null until set.
	 */
	int LanguageOnSpace;
	Drawable bg;
	Drawable spacebar;
	Drawable functionkey;
	Drawable suggestionbg;
	Drawable keybg;
	int IconsSet;
	int Suggestionicon;
	int suggestioncolor;
	int keyTextcolor;
	int Popup;
	String themename;
	
	public void setSpacebar(Drawable spacebar) {
		this.spacebar = spacebar;
	}
	public Drawable getSpacebar() {
		return spacebar;
	}
	public void setFunctionkey(Drawable functionkey) {
		this.functionkey = functionkey;
	}
	public Drawable getFunctionkey() {
		return functionkey;
	}
	public void setSuggestionBg(Drawable suggestion) {
		this.suggestionbg = suggestion;
	}
	public Drawable getSuggestionBg() {
		return suggestionbg;
	}
	public void setPopupType(int type) {
		this.Popup = type;
	}
	public int getPopupType() {
		return Popup;
	}
	public void setThemename(String themename) {
		this.themename = themename;
	}
	public String getThemename() {
		return themename;
	}
	public void setBg(Drawable bg) {
		this.bg = bg;
	}
	public Drawable getBg() {
		return bg;
	}
	/**
	 * @param keybg the keybg to set
	 */
	public void setKeyBg(Drawable keybg) {
		this.keybg = keybg;
	}
	/**
	 * @return the keybg
	 */
	public Drawable getKeyBg() {
		return keybg;
	}
	public int getIconSet() {
		return IconsSet;
	}
	public void setIconSet(int iconSet) {
		this.IconsSet = iconSet;
	}
	public void setSuggestionIconSet(int suggestionIcon) {
		this.Suggestionicon = suggestionIcon;
	}	
	public int getSuggestionIconSet() {
		return Suggestionicon;
	}
	public void setSuggestionColor(int color) {
		this.suggestioncolor = color;
	}
	public int getSuggestionColor() {
		return suggestioncolor;
	}
	public void setKeyTextColor(int color) {
		this.keyTextcolor = color;
	}
	public int getKeyTextColor() {
		return keyTextcolor;
	}
	public void setLanguageonSpace(int languageOnSpace) {
		this.LanguageOnSpace = languageOnSpace;
	}
	public int getLanguageonSpace() {
		return LanguageOnSpace;
	}
}
