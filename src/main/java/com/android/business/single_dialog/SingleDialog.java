/*
 * Builds a dialog whose list shows each DataGather's dictionary value. The DataGather objects are
 * kept at the same positions as the adapter rows, and a tap passes the matching object to the
 * listener and dismisses the dialog. Callers set the title, listener and items after construction,
 * and updateItems replaces the rows each time it is called.
 */
package com.android.business.single_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.business.R;
import com.android.business.bean.DictInfoBean.DataGather;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title and a list of dictionary values; tapping a row reports it and closes.
 */
public class SingleDialog extends Dialog {

    private final TextView tvTitle;
    private final ArrayAdapter<String> adapter;
    /**
     * Kept in step with adapter, so a row position indexes the DataGather shown in that row.
     */
    private final List<DataGather> items = new ArrayList<>();
    private DialogSeletedListener listener;

    public SingleDialog(Context context) {
        super(context, com.library.ui_component.R.style.CommonDialog);
        // The content view must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.business_single_dialog);
        tvTitle = findViewById(R.id.tvDialogTitle);
        ListView listView = findViewById(R.id.lvDialogItems);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, the tap still closes the dialog.
                if (listener != null) {
                    listener.onCallback(items.get(position));
                }
                dismiss();
            }
        });
    }

    public void setTextTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDialogSeletedListener(DialogSeletedListener listener) {
        this.listener = listener;
    }

    public void updateItems(List<DataGather> list) {
        // The caller's list is copied, so later changes to it do not reach the dialog.
        items.clear();
        items.addAll(list);
        adapter.clear();
        for (DataGather item : list) {
            // A null value shows as an empty row, so the adapter and items keep the same length.
            adapter.add(item.getDictDataValue() == null ? "" : item.getDictDataValue());
        }
    }

    public interface DialogSeletedListener {
        void onCallback(DataGather dataGather);
    }
}
