/*
 * An ArrayAdapter that shows each string of the given list in a row inflated from the settingitem
 * layout. It reuses recycled rows and sets their label text.
 */
package com.minelin.translatorkeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class setupAdapter extends ArrayAdapter<String> {
	ArrayList<String> txt;
	Context context;
	
	public setupAdapter (Context context, ArrayList<String> objects) {  
	    // getView is overridden and builds its own rows, so list rows never use the -1 layout id
	    // passed to the base class.
	    super(context, -1, objects);
	    this.txt=objects;
	    this.context=context;
	  } 
	@Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View row = convertView;
	    if(row == null){
	     // A new view is needed, inflate from XML
	     row = inflater.inflate(R.layout.settingitem, parent,
	     false);
	    }
	    // recycled rows need their label refreshed too
	    TextView lbl=row.findViewById(R.id.label);
	    lbl.setText(txt.get(position));
	    return row;
	  }	
}
