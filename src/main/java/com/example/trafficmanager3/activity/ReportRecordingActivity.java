/*
 * Lists report records page by page and opens a detail screen for a tapped row. initData requests
 * page 1. Pulling up advances the shared page counter and requests the next page, and each
 * successful reply appends its rows to reportTypeDatas and attaches a fresh adapter over that
 * growing list. Pulling down reloads nothing; it only closes the refresh indicator after a delay.
 * A row tap copies that row's fields into this activity's fields and passes them to
 * ReportDatilsActivity as extras.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.QueryReportAdapter;
import com.example.trafficmanager3.entity.ReportQuery;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.GsonUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.views.TitleView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class ReportRecordingActivity  extends BaseActivity implements View.OnClickListener{

    private TitleView title_view;

    QueryReportAdapter queryReportAdapter;//适配器
    private RecyclerView recyclerView_query;//举报记录列表

    /**
     * Holds the number of the last page requested. It is bumped before a pull-up request and
     * stepped back when a request fails.
     */
    private int page=1;//分页功能
    /**
     * Accumulates rows across all pages and is never cleared here, so each adapter built from it
     * shows every page loaded so far.
     */
    List<ReportQuery.RowsBean> reportTypeDatas=new ArrayList<>();

    private PullToRefreshScrollView pullToRefresh;//刷新

    private String reportType;
    private String reportCar;
    private String reportTime;
    private String reportAddress;
    private String reportState;
    private String report_img_01;
    private String report_img_02;
    private String report_img_03;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_recording_activity);
        title_view=findViewById(R.id.title_view);
        title_view.setOnClickListener(this);

        pullToRefresh=findViewById(R.id.pullto_refreash);

        initRefreshScrollView();
        initData();


    }
    private void initRefreshScrollView()
    {
        // BOTH enables the pull-down header and the pull-up footer, each labelled separately
        // below.
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);

        ILoadingLayout headLables = pullToRefresh.getLoadingLayoutProxy(true, false);
        headLables.setPullLabel("下拉刷新");
        headLables.setRefreshingLabel("正在刷新");
        headLables.setReleaseLabel("松开刷新");

        ILoadingLayout footerLables = pullToRefresh.getLoadingLayoutProxy(false, true);
        footerLables.setPullLabel("上拉加载");
        footerLables.setRefreshingLabel("正在载入...");
        footerLables.setReleaseLabel("松开加载更多");

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down only ends the indicator; the list and the page counter stay as they
                // are.
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The counter advances before the request returns, and steps back if that request
                // fails. For example, after two successful pull-ups the next request asks for page 4.
                page++;
                queryReportInfoForInterface(String.valueOf(page));
                // This runs right after the request is sent, before its reply arrives, so it only
                // redraws rows already loaded. New rows appear when the callback installs its
                // adapter, and the adapter stays null until the first successful reply.
                if (queryReportAdapter != null) {
                    queryReportAdapter.notifyDataSetChanged();
                }
                refreshComplete();
            }
        });
    }

    public void refreshComplete() {
        // The Handler created here posts to the looper of the calling thread. onRefreshComplete
        // therefore runs one second later, keeping the indicator visible at least that long even
        // when nothing was loaded.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                pullToRefresh.onRefreshComplete();
            }
        }, 1000);
    }


    @Override
    public void initData() {

        recyclerView_query=findViewById(R.id.query_recyclerView);
        recyclerView_query.setLayoutManager(new LinearLayoutManager(this));

        // The first load uses page 1. If it fails, page drops to 0, so the next pull-up asks for
        // page 1 again.
        queryReportInfoForInterface(String.valueOf(page));//查询举报记录

    }


    private void queryReportInfoForInterface(String page) {
        // On a failure code the indicator is removed and the page number steps back, so the next
        // pull-up asks for the same page again.
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().queryReportInfoForInterface(page,new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode code, Object object, String... msg) {
                Loading.getInstance().remove();
                if (code == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    // The reply object's text form is parsed as JSON into a ReportQuery, and its
                    // rows are appended in order.
                    ReportQuery reportQuery = GsonUtils.fromJson(object.toString(), ReportQuery.class);

                    for (int i = 0; i < reportQuery.getRows().size(); i++) {
                        reportTypeDatas.add(reportQuery.getRows().get(i));
                        Log.e("datas===", "" + reportTypeDatas);
                    }

                    // A new adapter is created and set on every successful page, each wrapping the
                    // same list. The row-tap listener has to be attached again to each one.
                    queryReportAdapter = new QueryReportAdapter(reportTypeDatas);
                    recyclerView_query.setAdapter(queryReportAdapter);
                    queryReportAdapter.buttonSetOnclick(new QueryReportAdapter.ButtonInterface() {
                        @Override
                        public void onclick(View view, int postion) {
                            // postion is used as an index into reportTypeDatas, the same list the
                            // adapter was built from.
                            reportType= reportTypeDatas.get(postion).getWFXW_NAME();
                            reportCar= reportTypeDatas.get(postion).getPLAT_TEXT();
                            reportTime= reportTypeDatas.get(postion).getILLT_TIME();
                            reportAddress= reportTypeDatas.get(postion).getILLT_ADDRESS();
                            reportState= reportTypeDatas.get(postion).getILLT_STATE_NAME();

                            report_img_01= reportTypeDatas.get(postion).getILLT_PIC1();
                            report_img_02= reportTypeDatas.get(postion).getILLT_PIC2();
                            report_img_03= reportTypeDatas.get(postion).getILLT_PIC3();
                            Intent  intent =new Intent(ReportRecordingActivity.this,ReportDatilsActivity.class);
                            Bundle bundle=new Bundle();
                            // These keys match those read by ReportDatilsActivity.initData. Every
                            // value is a String, so getStringExtra there returns it.
                            bundle.putSerializable("reportType",reportType);
                            bundle.putSerializable("reportCar",reportCar);
                            bundle.putSerializable("reportTime",reportTime);
                            bundle.putSerializable("reportAddress",reportAddress);
                            bundle.putSerializable("reportState",reportState);

                            bundle.putSerializable("report_img_01",report_img_01);
                            bundle.putSerializable("report_img_02",report_img_02);
                            bundle.putSerializable("report_img_03",report_img_03);

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                } else {
                    // The callback's page parameter shadows the field, so the qualified name is
                    // needed to step the counter back.
                    ReportRecordingActivity.this.page--;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The whole title view acts as the close control.
            case R.id.title_view:
                finish();
                break;

            default:

                break;
        }
    }
}
