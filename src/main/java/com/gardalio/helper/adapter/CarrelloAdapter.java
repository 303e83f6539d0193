package com.gardalio.helper.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** SKELETON */
public class CarrelloAdapter extends BaseAdapter {
    public CarrelloAdapter(Activity activity) { }
    public void setItem(List<?> items) { }
    @Override public int getCount() { return 0; }
    @Override public Object getItem(int position) { return null; }
    @Override public long getItemId(int position) { return position; }
    @Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
