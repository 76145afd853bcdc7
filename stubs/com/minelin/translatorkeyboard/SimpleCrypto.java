package com.minelin.translatorkeyboard;

/**
 * Stand-in for the app's own string decoder, which is not part of this code. It decodes nothing:
 * dec answers with the translation service address that the system property ADDRESS gives, so
 * that a run points the translation at a server on this machine (see stubserver.StubServer).
 */
public class SimpleCrypto {
	public static final String ADDRESS = "translatorkeyboard.service.url";

	public static String dec(String encoded) {
		return System.getProperty(ADDRESS);
	}
}
