/*
 * Lists the themes ThemeParser reports as downloaded and lets the user delete one or make one the
 * active theme. The active theme's name is kept in default shared preferences under "themedesign"
 * and the loaded Theme in the KeyboardDesign singleton. Each change to the active theme is
 * announced with a local "themechange" broadcast. The adapter calls onDelete and onThemeSet, and
 * both change the same themes list the adapter displays.
 */
package com.android.inputmethod.latin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.android.inputmethod.keyboard.KeyboardDesign;
import com.minelin.translatorkeyboard.server.Theme;

import java.util.ArrayList;

public class DownloadedThemes extends AppCompatActivity {
    ArrayList<String> themes;
    RecyclerView rv;
    DownloadedAdapter adapter;
    ThemeParser parser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_themes);

        parser = new ThemeParser(this);
        // Copied into an ArrayList so onDelete can remove entries from the list the adapter
        // shares.
        themes =new ArrayList<>(parser.getDownloadedThemes());

        rv=(RecyclerView)findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // With no themes, no adapter is created and the empty view is shown instead; onDelete is
        // only reached through adapter rows, so adapter is set whenever it runs.
        if(themes.size() >0) {
            adapter = new DownloadedAdapter(this, themes);
            rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            rv.setAdapter(adapter);
        }
        else{
            rv.setVisibility(View.GONE);
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
    }

    public void onDelete(String name){
        parser.DeleteTheme(name);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Only when the deleted theme is the active one are the preference, the singleton and the
        // broadcast listeners reset, so nothing keeps using the deleted theme.
        if(pref.getString("themedesign","").equals(name)){
            pref.edit().remove("themedesign").apply();
            KeyboardDesign.getInstance().setTheme(null);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("themechange"));
        }
        themes.remove(name);
        if(themes.size() >0) {
            adapter.notifyDataSetChanged();
        }
        else{
            rv.setVisibility(View.GONE);
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
        Toast.makeText(this,"Theme Deleted",Toast.LENGTH_LONG).show();

    }

    public void onThemeSet(String name){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String current = pref.getString("themedesign","");
        // Choosing the already-active name skips reloading and rebroadcasting; the preference
        // stores the loaded theme's getThemename(), so this matches only when that equals the list
        // entry.
        if(!current.equals(name)){
            Theme selectedTheme = parser.loadTheme(name);
            pref.edit().putString("themedesign",selectedTheme.getThemename()).apply();
            KeyboardDesign.getInstance().setTheme(selectedTheme);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("themechange"));
            Toast.makeText(this,"Theme Set",Toast.LENGTH_LONG).show();
        }
        else{
            Toast.makeText(this,"Theme Already Set",Toast.LENGTH_LONG).show();
        }
    }

}
