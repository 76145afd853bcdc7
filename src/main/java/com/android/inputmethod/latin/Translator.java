/*
 * Holds one translation request: the text, language codes, listener and, once Translate finishes,
 * the result. execute starts a Translate task only when a listener is set; otherwise it does
 * nothing.
 */
package com.android.inputmethod.latin;

public class Translator {
	public String from;
	public String to;
	public String text;
	String result;
	OnTranslationCompleteListener Listener;

	public Translator(String text, String from, String to) {
		this.text = text;
		this.from = from;
		this.to = to;
	}

	public void setOnTranslationCompleteListener(OnTranslationCompleteListener x) {
		Listener = x;
	}

	public void setResult(String res) {
		result = res;
	}

	public void execute() {
		if (Listener != null) {
			new Translate().execute(this);
		}
	}

	public interface OnTranslationCompleteListener {
		public void OnTranslationComplete(String result, String text, String from, String to);

		public void OnTranslationError();
	}
}
