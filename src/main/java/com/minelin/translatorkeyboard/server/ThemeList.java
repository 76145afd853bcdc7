/*
 * Holds one theme listing entry as four public strings; the constructor takes paid first, then
 * name, url and image.
 */
package com.minelin.translatorkeyboard.server;

public class ThemeList {

	public String name;
	public String url;
	public String paid;
	public String image;
	public ThemeList(String paid,String name, String url, String image) {
		this.name = name;
		this.url = url;
		this.image = image;
		this.paid = paid;
	}
}
