package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which no registry here serves: it holds nothing and
 * asks for no ad. Only the members the app calls.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
