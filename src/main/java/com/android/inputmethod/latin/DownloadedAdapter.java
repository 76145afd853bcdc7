/*
 * Binds a list of downloaded theme names to rows inflated from downloadedthemelist. Each row shows
 * the name with a delete button and a set button. Clicks go back to the owning DownloadedThemes
 * activity with that row's name, and the activity does the deleting and setting. The adapter keeps
 * a reference to the activity's list rather than its own list, so removals there appear once the
 * activity calls notifyDataSetChanged.
 */
package com.android.inputmethod.latin;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.ViewHolder> {

    ArrayList<String> data;
    DownloadedThemes activity;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        Button delete;
        Button set;
        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            delete = itemView.findViewById(R.id.delete);
            set = itemView.findViewById(R.id.set);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Captured as final so both click listeners report the name bound at this position; when a
        // recycled holder is rebound, both listeners are replaced with ones for the new name.
        final String item = data.get(i);
        holder.name.setText(item);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onDelete(item);
            }
        });

        holder.set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onThemeSet(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    DownloadedAdapter(DownloadedThemes c, ArrayList<String> items){
        this.data =items;
        activity = c;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.downloadedthemelist, viewGroup, false);
        return new ViewHolder(v);
    }



}
