package com.peldavel.jitsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/** SKELETON: signatures only. */
public class HomeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemActionClickListener {
        void onClick(View view);
    }
    public HomeGridAdapter(Context context, ArrayList<HashMap<String, String>> list) { }
    public void setGridActionClickListener(OnItemActionClickListener listener) { }
    public void setList(ArrayList<HashMap<String, String>> list) { }
    public HashMap<String, String> getItem(int position) { return null; }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override
    public int getItemCount() { return 0; }
}
