/*
 * Grid adapter showing an icon and a name for each HomeItemSelect. Row views are inflated once and
 * then reused through convertView.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.HomeItemSelect;

import java.util.List;

/**
 * 首页九宫格：图标 + 名称
 */
public class HomeMenuAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference and must not be null, because getCount calls size on it.
     */
    private List<HomeItemSelect> mDatas;

    public HomeMenuAdapter(Context context, List<HomeItemSelect> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public HomeItemSelect getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the grid has no recycled view; a reused view just gets its icon and
        // text reset below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_home_menu, null);
        }
        // The children are looked up on every bind, since no view holder caches them.
        HomeItemSelect item = mDatas.get(position);
        ((ImageView) convertView.findViewById(R.id.menu_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.menu_name)).setText(item.getName());
        return convertView;
    }
}
