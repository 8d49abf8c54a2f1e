/*
 * RecyclerView adapter for a popup list of strings. Each row is one text view, and a tap passes
 * the row's position to the registered ButtonInterface.
 */
package com.example.trafficmanager3.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.trafficmanager3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出列表（违法行为）：每项一行文字，点击回调 ButtonInterface
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    /**
     * Starts empty, so no rows appear before setData.
     */
    private List<String> mDatas = new ArrayList<>();
    private ButtonInterface buttonInterface;

    public void setData(List<String> data) {
        // No notify call is made here, so the new list appears only when the RecyclerView next
        // binds.
        this.mDatas = data;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text.setText(mDatas.get(position));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is registered are ignored.
                if (buttonInterface != null) {
                    buttonInterface.onclick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_text);
        }
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }
}
