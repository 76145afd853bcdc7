/*
 * Shows the strings of R.array.setup_items as a list and starts a screen for the tapped row. The
 * first row opens HowTo, and every other row opens DownloadedThemes.
 */
package com.minelin.translatorkeyboard;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.inputmethod.latin.DownloadedThemes;
import com.android.inputmethod.latin.HowTo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher screen: one row per screen of the app, in the order of R.array.setup_items.
 */
public class SetupActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new setupAdapter(this,
				new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.setup_items)))));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Only position 0 is singled out, so a third entry added to setup_items would also open
		// DownloadedThemes.
		startActivity(new Intent(this, position == 0 ? HowTo.class : DownloadedThemes.class));
	}
}
