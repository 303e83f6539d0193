/*
 * Fills a list view with the cart's seats, one row_carrello row per map, writing each map's fila,
 * posto, tariffa and prezzo values into the row's four text views. setItem swaps in a whole new
 * list and redraws; getView reuses a recycled row when the list view offers one.
 */
package com.gardalio.helper.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.gardalio.arcadia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarrelloAdapter extends BaseAdapter {

    // The cart_header columns, in their order
    private static final String[] KEYS = {"fila", "posto", "tariffa", "prezzo"};
    /**
     * IDS[i] is the text view that shows KEYS[i], so the two arrays must keep the same length and
     * order.
     */
    private static final int[] IDS = {R.id.cart_fila, R.id.cart_posto, R.id.cart_tariffa, R.id.cart_prezzo};

    private Activity activity;
    /**
     * Starts empty so the list view can ask for the count before setItem is called.
     */
    private List<? extends Map<String, String>> items = new ArrayList<>();

    public CarrelloAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list must not be null, since getCount reads its size; it is kept as given, not copied.
     */
    public void setItem(List<? extends Map<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.row_carrello, parent, false);
        // A key missing from the map gives null, which leaves that text view empty.
        for (int i = 0; i < KEYS.length; i++)
            ((TextView) convertView.findViewById(IDS[i])).setText(items.get(position).get(KEYS[i]));
        return convertView;
    }
}
