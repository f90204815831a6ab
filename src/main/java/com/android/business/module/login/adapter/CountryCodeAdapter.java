/*
 * Spinner adapter over a list of countries supplied by the caller, showing each entry's type and
 * name in a single row layout.
 */
package com.android.business.module.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.business.R;
import com.android.business.bean.CountryBean;

import java.util.List;

public class CountryCodeAdapter extends BaseAdapter {
    private Context mContext;
    private List<CountryBean> mList;

    public CountryCodeAdapter(Context mContext,List<CountryBean> mList ) {
        this.mContext = mContext;
        // Keeps the caller's list itself, so the count and the rows read that list at each call.
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // An empty list gives an empty spinner.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item's id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, without reusing convertView and without a parent.
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.l736a19f4ebea84e4454e10a07d52a19c, null);

        if(rowView != null) {
            TextView countryType = rowView.findViewById(R.id.tvCountryType);
            TextView countryName = rowView.findViewById(R.id.tvCountryName);
            countryType.setText(mList.get(position).getCountryType());
            countryName.setText(mList.get(position).getCountryName());
        }
        return rowView;
    }
}
