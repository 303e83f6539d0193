/*
 * Binds a list of string maps to item_homegrid tiles in a RecyclerView. The adapter holds the
 * caller's list and reads it on every bind, so the grid redraws only after setList or a notify
 * call. One click handler is attached to each created view and forwards the tapped view alone; to
 * reach the tile's data, the host maps that view to a position, which getItem then resolves.
 */
package com.peldavel.jitsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.jitsdk.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home grid tiles from maps with "title", "type", "image" (a drawable name) and "enabled"
 * ("true" or "false"). Disabled tiles are dimmed; a tap hands the tile's view to the listener.
 */
public class HomeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped tile's root view, not its position.
     */
    public interface OnItemActionClickListener {
        void onClick(View view);
    }

    private Context context;
    private ArrayList<HashMap<String, String>> list;
    /**
     * Stays null until setGridActionClickListener is called, and taps before then are ignored.
     */
    private OnItemActionClickListener listener;

    /**
     * The list is kept, not copied, and must not be null, since getItemCount reads its size.
     */
    public HomeGridAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * This can be set or replaced at any time, because each tap reads the field when it happens;
     * passing null turns taps off.
     */
    public void setGridActionClickListener(OnItemActionClickListener listener) {
        this.listener = listener;
    }

    public void setList(ArrayList<HashMap<String, String>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns null for an out-of-range position, for example -1, which RecyclerView reports for a
     * view that is no longer bound.
     */
    public HashMap<String, String> getItem(int position) {
        if (position < 0 || position >= list.size()) return null;
        return list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homegrid, parent, false);
        // Set once per created view, so a recycled view keeps the same handler and still sees the
        // current listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onClick(view);
            }
        });
        // An anonymous ViewHolder is enough, because each bind looks up its views again with
        // findViewById.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> item = list.get(position);
        ImageView image = holder.itemView.findViewById(R.id.homegrid_image);
        // The drawable is found by name at bind time; a name with no matching drawable gives id 0.
        image.setImageResource(context.getResources().getIdentifier(item.get("image"), "drawable", context.getPackageName()));
        ((TextView) holder.itemView.findViewById(R.id.homegrid_title)).setText(item.get("title"));
        // Only the exact string "false" dims a tile to 40% opacity, and any other value, or none,
        // leaves it opaque. Alpha is set in both cases, so a recycled dimmed view is reset. Dimmed
        // tiles still send their taps to the listener.
        holder.itemView.setAlpha("false".equals(item.get("enabled")) ? 0.4f : 1f);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
