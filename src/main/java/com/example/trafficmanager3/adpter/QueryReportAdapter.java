/*
 * Binds a list of ReportQuery.RowsBean entries to a RecyclerView, with one inflated row layout per
 * entry showing four of that entry's text fields. The adapter keeps the list it was given and
 * reads it on every bind and count, so that list must be non-null and the RecyclerView must be
 * notified after the list changes. A click on a row's container is passed, with that row's bound
 * position, to whichever ButtonInterface was last registered.
 */
package com.example.trafficmanager3.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.ReportQuery;

import java.util.List;

public class QueryReportAdapter extends RecyclerView.Adapter<QueryReportAdapter.ViewHolder> {
    private List<ReportQuery.RowsBean> mDatas;
    private LayoutInflater layoutInflater;
    private ButtonInterface buttonInterface;

    /**
     * This can be called before or after rows are bound, because each click handler reads this
     * field when the click happens, so the latest listener, or none, is used.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public QueryReportAdapter(List<ReportQuery.RowsBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so that the RecyclerView attaches the row itself, while the parent
        // still supplies the layout parameters.
        View view = layoutInflater.inflate(R.layout.recyclerview_query_report, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_wfxw_name.setText(mDatas.get(position).getWFXW_NAME());
        holder.tv_report_time.setText(mDatas.get(position).getILLT_TIME());
        holder.tv_report_address.setText(mDatas.get(position).getILLT_ADDRESS());
        holder.tv_state_name.setText(mDatas.get(position).getILLT_STATE_NAME());
        holder.report_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface!=null){
                    // position is the value captured at this bind, and the receiver uses it as the
                    // index into the adapter's list.
                    buttonInterface.onclick(v,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_wfxw_name, tv_report_time, tv_report_address,tv_state_name;
        private LinearLayout report_query;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_wfxw_name =  itemView.findViewById(R.id.tv_wfxw_name);
            tv_report_time =  itemView.findViewById(R.id.tv_report_time);
            tv_report_address =  itemView.findViewById(R.id.tv_report_address);
            tv_state_name =  itemView.findViewById(R.id.tv_state_name);
            report_query = itemView.findViewById(R.id.lin_report_query);
        }
    }
    public interface  ButtonInterface{
        public void onclick(View view, int position);
    }
}
