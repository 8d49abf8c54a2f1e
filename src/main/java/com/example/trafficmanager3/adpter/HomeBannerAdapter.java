/*
 * Pager adapter for the home banner. Each page is a new ImageView that Picasso fills from the
 * item's image address, and a tap passes that BannerInfo to the listener. Pages are built in
 * instantiateItem and removed in destroyItem. The view itself is the key object the pager tracks.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.trafficmanager3.entity.BannerInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播：每页一张图片，点击回调 OnItemClickListener
 */
public class HomeBannerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount is 0 before setData.
     */
    private List<BannerInfo> mDatas = new ArrayList<>();
    private OnItemClickListener mListener;

    public HomeBannerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<BannerInfo> data) {
        // The list is kept by reference; it must not be null, because getCount calls size on it.
        mDatas = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so a page and its view are matched by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final, so the click listener keeps the item of this page.
        final BannerInfo info = mDatas.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(mContext).load(info.getImage()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the page was built still
                // applies.
                if (mListener != null) {
                    mListener.onClick(v, info);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem added, so this removes exactly that
        // page.
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onClick(View view, BannerInfo data);
    }
}
