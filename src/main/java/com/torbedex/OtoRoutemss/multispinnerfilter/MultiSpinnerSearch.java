/*
 * Keeps one list of typeFiltrelenmisDizi items whose IsChecked flags are the selection itself.
 * setItems stores the list and listener, performClick builds a new dialog over a filterable copy
 * of that list, and the dismiss handler renders the summary and reports back. The copy holds the
 * same item objects, so ticking a row in a filtered view changes the caller's items directly. At
 * most one dialog is open at a time, tracked by the dialog field and cleared on dismiss.
 */
package com.torbedex.OtoRoutemss.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.torbedex.OtoRoutemss.models.typeFiltrelenmisDizi;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Spinner that picks several filter values. A tap opens a dialog with a search box and a check
 * list of the items (by getFiltre()); ticking an item sets its IsChecked. When the dialog closes,
 * the listener gets the whole list and the spinner shows the chosen items' text.
 */
public class MultiSpinnerSearch extends Spinner {

    /**
     * Told of an item the user tried to tick beyond the limit; the item stays unticked.
     */
    public interface LimitExceedListener {
        void onLimitListener(typeFiltrelenmisDizi data);
    }

    /**
     * Starts empty so performClick and showSelection work before setItems; after setItems it is
     * the caller's own list, not a copy, and the IsChecked flags are written into it.
     */
    private ArrayList<typeFiltrelenmisDizi> items = new ArrayList<typeFiltrelenmisDizi>();
    private SpinnerListener listener;
    /**
     * Largest number of ticked items; negative means no limit.
     */
    private int limit = -1;
    private LimitExceedListener limitListener;
    /**
     * Non-null only while a dialog built by performClick is open; the dismiss listener sets it
     * back to null.
     */
    private AlertDialog dialog;

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the list. Items without a state start unticked; position, when not -1, ticks that
     * item.
     */
    public void setItems(ArrayList<typeFiltrelenmisDizi> items, int position, SpinnerListener listener) {
        this.items = items;
        this.listener = listener;

        // Null flags are normalised first because later checks such as !item.getIsChecked() unbox
        // the value.
        for (typeFiltrelenmisDizi item : items) {
            if (item.getIsChecked() == null) {
                item.setIsChecked(false);
            }
        }
        // An out-of-range position, including -1, ticks nothing; a valid one only adds a tick and
        // leaves the others as they were, e.g. position 2 on a two-item list is ignored.
        if (position >= 0 && position < items.size()) {
            items.get(position).setIsChecked(true);
        }
        // Rendering here makes the spinner show any ticks already present before the dialog is
        // ever opened.
        showSelection();
    }

    /**
     * Limits how many items may be ticked; a negative limit means none.
     */
    public void setLimit(int limit, LimitExceedListener listener) {
        this.limit = limit;
        this.limitListener = listener;
    }

    @Override
    public boolean performClick() {
        // A second tap while the dialog is up is swallowed, so two dialogs never edit the same
        // list.
        if (dialog != null && dialog.isShowing()) {
            return true;
        }

        final Context context = getContext();
        // shown starts as every item and is what the adapter and the click handler index; the
        // search box refills it, never items.
        final ArrayList<typeFiltrelenmisDizi> shown = new ArrayList<typeFiltrelenmisDizi>(items);
        final CheckListAdapter adapter = new CheckListAdapter(context, shown);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        EditText search = new EditText(context);
        search.setSingleLine(true);
        search.setHint(android.R.string.search_go);
        layout.addView(search, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(context);
        list.setAdapter(adapter);
        layout.addView(list, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is trimmed and lower-cased in the default locale, then matched as a
                // substring of each item's lower-cased getFiltre(); a blank query keeps every
                // item, and "ab" keeps both "Abc" and "Cab".
                String aranan = s.toString().trim().toLowerCase(Locale.getDefault());
                shown.clear();
                for (typeFiltrelenmisDizi item : items) {
                    // A null filter text counts as empty, so that item is shown only while the
                    // query is blank.
                    String filtre = item.getFiltre() == null ? "" : item.getFiltre();
                    if (filtre.toLowerCase(Locale.getDefault()).contains(aranan)) {
                        shown.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered shown list, not items, so after a search the tick
                // still lands on the tapped object.
                typeFiltrelenmisDizi item = shown.get(position);
                // The limit is checked only when ticking; unticking always goes through.
                // checkedCount covers all items, even those hidden by the search: with limit 2 and
                // two ticked, a third tap only reports the item, and limit 0 blocks every new
                // tick.
                if (!item.getIsChecked() && limit >= 0 && checkedCount() >= limit) {
                    if (limitListener != null) {
                        limitListener.onLimitListener(item);
                    }
                    return;
                }
                item.setIsChecked(!item.getIsChecked());
                // Redraws the rows so the check mark follows the changed flag.
                adapter.notifyDataSetChanged();
            }
        });

        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The OK button only closes the dialog; the result is delivered by the
                        // dismiss listener.
                        d.dismiss();
                    }
                })
                .create();
        // However the dialog closes (button, back, outside tap), the listener gets the list.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Cleared first so the next tap builds a fresh dialog.
                dialog = null;
                showSelection();
                if (listener != null) {
                    // The listener receives the full items list, not the filtered view, with every
                    // item's current IsChecked flag.
                    listener.onItemsSelected(items);
                }
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Counts ticked items over the full list, whatever the current search shows.
     */
    private int checkedCount() {
        int count = 0;
        for (typeFiltrelenmisDizi item : items) {
            if (item.getIsChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Shows the ticked items' text, comma separated, as the spinner's one entry.
     */
    private void showSelection() {
        StringBuilder secilenler = new StringBuilder();
        for (typeFiltrelenmisDizi item : items) {
            if (item.getIsChecked()) {
                if (secilenler.length() > 0) {
                    secilenler.append(", ");
                }
                // Text follows list order, so ticked "A" and "C" give "A, C"; with nothing ticked
                // the single entry is an empty string.
                secilenler.append(item.getFiltre());
            }
        }
        // A new one-entry adapter is set on each call, so the spinner's only row is always the
        // current summary.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, new String[]{secilenler.toString()});
        setAdapter(spinnerAdapter);
    }

    /**
     * Rows of the dialog list: a check mark and the item's text.
     */
    private static class CheckListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final ArrayList<typeFiltrelenmisDizi> rows;

        CheckListAdapter(Context context, ArrayList<typeFiltrelenmisDizi> rows) {
            this.inflater = LayoutInflater.from(context);
            this.rows = rows;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions in the current filtered rows, so the same item gets a different id
            // when the search changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ListView hands back recycled rows, so text and check state are set on every call
            // and a reused row never keeps another item's mark.
            if (convertView == null) {
                convertView = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            }
            CheckedTextView row = (CheckedTextView) convertView;
            typeFiltrelenmisDizi item = rows.get(position);
            row.setText(item.getFiltre());
            row.setChecked(item.getIsChecked());
            return row;
        }
    }
}
