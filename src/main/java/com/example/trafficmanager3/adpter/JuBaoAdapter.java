/*
 * RecyclerView adapter that shows each Bitmap of the given list in a full-width ImageView of fixed
 * height, cropped to fill.
 */
package com.example.trafficmanager3.adpter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 举报页的照片
 */
public class JuBaoAdapter extends RecyclerView.Adapter<JuBaoAdapter.ViewHolder> {
    /**
     * Kept by reference, so the caller's list is what is shown.
     */
    private List<Bitmap> mDatas;

    public JuBaoAdapter(List<Bitmap> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // 100 dp converted to pixels: at density 2.0 each row is 200 px tall.
        int height = (int) (100 * parent.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding is in raw pixels, not dp, so it takes up a smaller share on dense screens.
        imageView.setPadding(4, 4, 4, 4);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
