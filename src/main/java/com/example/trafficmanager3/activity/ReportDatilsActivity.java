/*
 * Shows one report record whose fields arrive entirely as string extras, under the keys
 * ReportRecordingActivity packs when a list row is tapped. onCreate finds the views, lets initData
 * copy the extras into fields, then fills the text views. It also has Picasso load the three
 * picture addresses into the image views.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.TitleView;
import com.squareup.picasso.Picasso;

public class ReportDatilsActivity extends BaseActivity implements View.OnClickListener{

    private TitleView title_view;
    private TextView reportType;
    private String reportTypeText;
    private TextView reportCar;
    private String reportCarText;
    private TextView reportTime;
    private String reportTimeText;
    private TextView reportAddress;
    private String reportAddressText;
    private TextView reportState;
    private String reportStateText;
    private ImageView report_img_01;
    private ImageView report_img_02;
    private ImageView report_img_03;
    private String reportImgUrl01;
    private String reportImgUrl02;
    private String reportImgUrl03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_datils_activity);

        title_view=findViewById(R.id.title_view);
        title_view.setOnClickListener(this);

        reportType = findViewById(R.id.report_type);
        reportCar=findViewById(R.id.report_car);
        reportTime=findViewById(R.id.report_time);
        reportAddress=findViewById(R.id.report_address);
        reportState=findViewById(R.id.report_state);

        report_img_01=findViewById(R.id.iv_01);
        report_img_02=findViewById(R.id.iv_02);
        report_img_03=findViewById(R.id.iv_03);

        // This must run before the setText calls below; until then every text field is still null.
        initData();

        reportType.setText(reportTypeText);
        // Only the plate and the time get a label prefix; type, address and state are shown as
        // received.
        reportCar.setText("举报车牌："+reportCarText);
        reportTime.setText("举报时间："+reportTimeText);
        reportAddress.setText(reportAddressText);
        reportState.setText(reportStateText);
        // Picasso fetches each picture from its address and places it into its image view
        // asynchronously, so the screen can appear before the images do.
        Picasso.with(getContext()).load(reportImgUrl01).into(report_img_01);
        Picasso.with(getContext()).load(reportImgUrl02).into(report_img_02);
        Picasso.with(getContext()).load(reportImgUrl03).into(report_img_03);
    }

    @Override
    public void initData() {
        Intent intent=getIntent();

        reportTypeText=intent.getStringExtra("reportType");
        reportCarText=intent.getStringExtra("reportCar");
        reportTimeText=intent.getStringExtra("reportTime");
        reportAddressText=intent.getStringExtra("reportAddress");
        reportStateText=intent.getStringExtra("reportState");

        reportImgUrl01=intent.getStringExtra("report_img_01");
        reportImgUrl02= intent.getStringExtra("report_img_02");
        reportImgUrl03=intent.getStringExtra("report_img_03");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The listener is on the whole title view, so a tap anywhere on it closes the screen.
            case R.id.title_view:
                finish();
                break;

            default:

                break;
        }
    }
}
