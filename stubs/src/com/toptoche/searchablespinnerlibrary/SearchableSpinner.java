// Stand-in for the toptoche SearchableSpinner library: a Spinner that picks its item from a searchable dialog.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchableSpinner extends android.widget.Spinner implements View.OnTouchListener {
    private String title;
    private String positiveButton = "Close";

    public SearchableSpinner(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String text) {
        positiveButton = text;
    }

    /** A release opens the search dialog; every touch is consumed so the plain drop-down never shows. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getAdapter() != null) showSearchDialog();
        return true;
    }

    private void showSearchDialog() {
        Context ctx = getContext();
        SpinnerAdapter source = getAdapter();
        final List<String> all = new ArrayList<>();
        for (int i = 0; i < source.getCount(); i++) all.add(String.valueOf(source.getItem(i)));
        final List<Integer> shown = new ArrayList<>();
        final ArrayAdapter<String> items = new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, new ArrayList<String>());
        final EditText search = new EditText(ctx);
        search.setSingleLine(true);
        search.setHint("Search");
        ListView list = new ListView(ctx);
        list.setAdapter(items);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);
        Runnable filter = () -> {
            // The search keeps any item that contains the typed text anywhere, ignoring case. The
            // library filters through its ArrayAdapter's filter, which matches only where the
            // item, or one of its words, starts with the text.
            String q = search.getText().toString().toLowerCase(Locale.ROOT);
            shown.clear();
            items.clear();
            for (int i = 0; i < all.size(); i++)
                if (all.get(i).toLowerCase(Locale.ROOT).contains(q)) {
                    shown.add(i);
                    items.add(all.get(i));
                }
        };
        filter.run();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter.run();
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle(title).setView(layout)
                .setPositiveButton(positiveButton, (d, which) -> d.dismiss()).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(shown.get(position), false);
            dialog.dismiss();
        });
        dialog.show();
    }
}
