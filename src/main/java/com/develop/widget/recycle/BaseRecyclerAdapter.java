/*
 * Base for list adapters. Subclasses supply one row layout and fill each row in convert. This
 * class inflates the rows, binds them by position and forwards row clicks to one listener. The
 * list is held by reference, so callers change it in place and then call a notify method.
 */
package com.develop.widget.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * An adapter over a list (kept by reference) with one row layout; reports row clicks by position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    protected Context context;
    protected List<T> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract int getLayoutId();

    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the row gets its layout params from parent while RecyclerView
        // does the adding itself.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows come first in a WrapRecyclerView too, so this is the list index.
                int position = holder.getAdapterPosition();
                // The position is read at click time, so it matches the current data. NO_POSITION,
                // which occurs while a removal is pending, is ignored.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // Unless stable ids are enabled, getItemId gives RecyclerView.NO_ID.
                    onItemClickListener.onItemClick(v, position, holder.getItemId());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // Each id is looked up once per row and cached. An id that isn't found stays null and
            // is searched for again on the next call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
