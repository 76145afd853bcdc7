/*
 * A TextView that replaces its own text with the clipboard's text when long-pressed, or shows a
 * toast when the clipboard holds no usable text. Both constructors do the same setup: they keep
 * the context for clipboard and toast calls, make the view its own long-click listener, and add
 * scrolling so long pasted text stays reachable.
 */
package com.minelin.translatorkeyboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class CopyView extends TextView implements View.OnLongClickListener{
	Context context;
	
	public CopyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		this.setLongClickable(true);
		this.setOnLongClickListener(this);
		this.setMovementMethod(new ScrollingMovementMethod());
	}

	public CopyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.setLongClickable(true);
		this.setOnLongClickListener(this);
		this.setMovementMethod(new ScrollingMovementMethod());
	}

	/**
	 * Reads only the first item of the primary clip, and returns null when there is no clip or
	 * that item has no text.
	 */
	public String readClipboard(){
		String pasteData = null;
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard.hasPrimaryClip()) {
			ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			// a clip item may hold a URI or intent instead of text
			CharSequence itemText = item.getText();
			if (itemText != null)
				pasteData = itemText.toString();
		}
		return pasteData;
	}

	@Override
	public boolean onLongClick(View v) {
		String cliptext=readClipboard();
		if(cliptext!=null && !cliptext.isEmpty())
			super.setText(cliptext);
		else
			Toast.makeText(context, this.getResources().getString(R.string.notexttotranslate), Toast.LENGTH_LONG).show();
		// Returning false leaves the long press unconsumed, so other long-click handling still
		// runs.
		return false;
	}

}
