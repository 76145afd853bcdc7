/*
 * A TextView subclass that adds nothing of its own; its two-argument constructor is the one a
 * layout inflater calls, so layouts can name it.
 */
package com.minelin.translatorkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view that HowTo's layout inflates for the help text of the page shown.
 */
public class CTextView extends TextView {

	public CTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
