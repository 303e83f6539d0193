package com.peldavel.jitsdk.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavel.jitsdk.R;
import com.peldavel.jitsdk.helper.Content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the contents found: each entry of the answer's "Result" list becomes a Content, with the
 * YorCodeId and UserId the answer carries, listed by its Title under the answer's Title. The
 * entries shown are kept on the device (by FileId) as the user's contents, which the my-contents
 * screens list, offline too.
 */
public class JitContentFragment extends Fragment {

    /**
     * Only the answer is read here; the callers pass false and null for the rest.
     */
    public static JitContentFragment newInstance(HashMap<String, Object> result, boolean fromNotification, String code, boolean offline, String title) {
        JitContentFragment fragment = new JitContentFragment();
        Bundle args = new Bundle();
        args.putString("result", new Gson().toJson(result));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Map<String, Object> result = new Gson().fromJson(getArguments().getString("result"), Map.class);
        LinkedHashMap<String, Map<String, Object>> kept = kept(getActivity());
        ArrayList<Content> contents = new ArrayList<>();
        for (Map<String, Object> entry : (List<Map<String, Object>>) result.get("Result")) {
            entry.put("YorCodeId", result.get("YorCodeId"));
            entry.put("UserId", result.get("UserId"));
            Content content = content(entry);
            kept.put(String.valueOf(content.Id), entry);
            contents.add(content);
        }
        prefs(getActivity()).edit().putString("contents", new Gson().toJson(kept)).apply();
        return show(inflater, container, (String) result.get("Title"), contents, 1);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("JitContents", Context.MODE_PRIVATE);
    }

    private static LinkedHashMap<String, Map<String, Object>> kept(Context context) {
        return new Gson().fromJson(prefs(context).getString("contents", "{}"), new TypeToken<LinkedHashMap<String, Map<String, Object>>>(){}.getType());
    }

    private static Content content(Map<String, Object> entry) {
        return new Content(entry, ((Double) entry.get("YorCodeId")).intValue(), ((Double) entry.get("UserId")).intValue());
    }

    /**
     * The user's kept contents, oldest first.
     */
    static ArrayList<Content> keptContents(Context context) {
        ArrayList<Content> contents = new ArrayList<>();
        for (Map<String, Object> entry : kept(context).values()) {
            contents.add(content(entry));
        }
        return contents;
    }

    /**
     * The contents screen: a title, then the contents' titles in a grid of the given columns, or a
     * notice when there are none.
     */
    static View show(LayoutInflater inflater, ViewGroup container, String title, ArrayList<Content> contents, int columns) {
        View view = inflater.inflate(R.layout.fragment_contents, container, false);
        ((TextView) view.findViewById(R.id.contents_title)).setText(title);
        GridView grid = view.findViewById(R.id.contents_grid);
        ArrayList<String> titles = new ArrayList<>();
        for (Content content : contents) {
            titles.add(content.Title);
        }
        grid.setNumColumns(columns);
        grid.setEmptyView(view.findViewById(R.id.contents_empty));
        grid.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        return view;
    }
}
