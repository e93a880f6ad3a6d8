package com.selmerex.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selmerex.android.helper.cache.CacheEntry;
import com.selmerex.android.helper.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box with a voice button, a search button and the history of earlier searches, kept in
 * the cache table given by setClassz. A search (typed, picked from the history or spoken) is saved
 * to the history and handed to the listener.
 */
public class SearchLayout extends LinearLayout {

    public interface VoiceInputListener {
        void onVoicePermissionRequested();

        void onStringResult(String str);
    }

    private final EditText input;
    private final ArrayAdapter<String> historyAdapter;
    private VoiceInputListener listener;
    private CacheManager cacheManager;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("请输入或语音搜索");
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button voice = new Button(context);
        voice.setText("语音");
        bar.addView(voice);
        Button search = new Button(context);
        search.setText("搜索");
        bar.addView(search);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ListView history = new ListView(context);
        historyAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        history.setAdapter(historyAdapter);
        addView(history, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVoicePermissionRequested();
                }
            }
        });
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search(input.getText().toString().trim());
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            search(input.getText().toString().trim());
            return true;
        });
        history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = historyAdapter.getItem(position);
                input.setText(text);
                search(text);
            }
        });
    }

    public void setOnVoicePermissionListener(VoiceInputListener listener) {
        this.listener = listener;
    }

    /** Picks the history table and shows its entries. */
    public void setClassz(Class classz) {
        cacheManager = new CacheManager(getContext(), classz);
        List<String> texts = new ArrayList<>();
        for (CacheEntry entry : cacheManager.getAll()) {
            texts.add(0, entry.getCache());
        }
        historyAdapter.clear();
        historyAdapter.addAll(texts);
    }

    /** Spoken text: put in the box and searched. */
    public void setVoiceText(String text) {
        input.setText(text);
        search(text);
    }

    private void search(String text) {
        if (cacheManager != null && !TextUtils.isEmpty(text)) {
            cacheManager.save(new CacheEntry(text));
        }
        if (listener != null) {
            listener.onStringResult(text);
        }
    }
}
