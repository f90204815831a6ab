/*
 * Wraps any adapter given to setAdapter in an inner adapter that shows the registered footer views
 * after the inner rows. Positions below the inner row count go to the inner adapter unchanged.
 * Each later position maps to a footer whose view type encodes its index as an offset from
 * FOOT_TYPE. While attached, the wrapper passes the inner adapter's change notifications on at the
 * same positions, since rows come first. A footer added after setAdapter is announced as an insert
 * at the last position.
 */
package com.develop.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows footer views after the rows of its adapter.
 */
public class WrapRecyclerView extends android.support.v7.widget.RecyclerView {
    /**
     * Footer i gets view type FOOT_TYPE + i, so the second footer has type Integer.MIN_VALUE + 1;
     * onCreateViewHolder treats every type from FOOT_TYPE to FOOT_TYPE + size - 1 as a footer.
     */
    private static final int FOOT_TYPE = Integer.MIN_VALUE;
    /**
     * Footers are only ever appended, so a footer's index in this list is also its offset after
     * the last row.
     */
    private final List<View> footViews = new ArrayList<>();
    private WrapAdapter wrapAdapter;

    public WrapRecyclerView(Context context) {
        this(context, null);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFootView(View view) {
        footViews.add(view);
        if (wrapAdapter != null) {
            // getItemCount already includes the new footer here, so count - 1 is its position;
            // with 5 rows and one earlier footer the count is 7 and the insert is at 6. With no
            // wrapper yet, the next setAdapter picks the footer up through getItemCount.
            wrapAdapter.notifyItemInserted(wrapAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call builds a fresh wrapper around the new adapter; null clears the list's adapter.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** Rows keep their positions; footer i has position rows + i and view type FOOT_TYPE + i. */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        /**
         * Inner positions can be forwarded unchanged because footers always come after every row.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyItemMoved(from, to);
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
        }

        @Override
        public void onAttachedToRecyclerView(android.support.v7.widget.RecyclerView view) {
            // Listening starts on attach and stops on detach, so inner changes are relayed only
            // while the wrapper is on a list.
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public void onDetachedFromRecyclerView(android.support.v7.widget.RecyclerView view) {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + footViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int rows = inner.getItemCount();
            // With 3 rows, position 4 gives FOOT_TYPE + 1, which is the second footer.
            return position < rows ? inner.getItemViewType(position) : FOOT_TYPE + position - rows;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type outside the footer range is treated as the inner adapter's own type.
            if (viewType >= FOOT_TYPE && viewType < FOOT_TYPE + footViews.size()) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the footer view.
                return new ViewHolder(footViews.get(viewType - FOOT_TYPE)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Footer holders are not bound; their views are shown as they were added.
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
