/*
 * A clickable TextView that copies its own text to the clipboard when tapped. If the text still
 * equals the translatedtext resource string, it copies nothing and shows a toast instead. Both
 * constructors do the same setup and keep the context for clipboard and toast calls.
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

public class PasteView extends TextView implements View.OnClickListener{
	Context context;
	
	public PasteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		this.setClickable(true);
		this.setOnClickListener(this);
		this.setMovementMethod(new ScrollingMovementMethod());
	}

	public PasteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.setClickable(true);
		this.setOnClickListener(this);
		this.setMovementMethod(new ScrollingMovementMethod());
	}

	public void puttoClipboard(String text){
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip label is the same translatedtext string that onClick treats as "no text".
		ClipData clip = ClipData.newPlainText(this.getResources().getString(R.string.translatedtext), text);
		clipboard.setPrimaryClip(clip);
		
	}

	@Override
	public void onClick(View v) {
		
		// Only that exact placeholder counts as no text. An empty view does not equal it, so it
		// still copies "" and reports success.
		if(!this.getText().toString().equals(this.getResources().getString(R.string.translatedtext))){
		puttoClipboard(this.getText().toString());
		Toast.makeText(context, this.getResources().getString(R.string.successfullycopies), Toast.LENGTH_LONG).show();
		}
		else
			Toast.makeText(context, this.getResources().getString(R.string.notexttocopy), Toast.LENGTH_LONG).show();
		
	}
}
