/*
 * A generic RecyclerView adapter base that keeps two lists: a full copy and the list currently
 * shown. Subclasses supply each item's text and date. The search and date filters build a new
 * shown list, and setListAndNotify swaps it in and redraws every row.
 */
package com.brivatro.retailer.ui.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A history list of the transaction screen: one text row an item, filtered by a search text or by a
 * date range ("yyyy-MM-dd"; a blank bound is open). The filters always start from the original items.
 */
public abstract class HistoryListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Copied once in the constructor, so later changes to the caller's list do not appear here.
     * getOriginalItems hands out this list itself.
     */
    private final List<T> originalItems;
    private List<T> items;

    protected HistoryListAdapter(List<T> items) {
        this.originalItems = new ArrayList<>(items);
        this.items = new ArrayList<>(items);
    }

    protected abstract String text(T item);

    protected abstract String date(T item);

    protected void onItemClick(T item) {
    }

    public List<T> getOriginalItems() { return originalItems; }

    public void setListAndNotify(List<T> list) {
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void filter(String query) {
        List<T> found = new ArrayList<>();
        // The query is trimmed and both sides are lower-cased, so a blank query keeps every item.
        for (T item : originalItems) if (text(item).toLowerCase().contains(query.trim().toLowerCase())) found.add(item);
        setListAndNotify(found);
    }

    public void filterByDateRange(String start, String end) {
        List<T> found = new ArrayList<>();
        for (T item : originalItems) {
            // Only the first ten characters are compared, so a timestamp with a time of day counts
            // as its day and a same-day end bound includes it. A null date becomes "", which falls
            // before any start bound but passes an end-only filter.
            String day = date(item) == null ? "" : date(item).substring(0, Math.min(10, date(item).length()));
            // String order matches date order only for zero-padded yyyy-MM-dd text. Both bounds
            // are inclusive.
            if ((start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) found.add(item);
        }
        setListAndNotify(found);
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(16, 12, 16, 12);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        ((TextView) holder.itemView).setText(text(item));
        // The listener captures the bound item, not the position.
        holder.itemView.setOnClickListener(v -> onItemClick(item));
    }
}
