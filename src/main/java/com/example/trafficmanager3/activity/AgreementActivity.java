/*
 * Shows an agreement page in a web view and, when the user agrees, forwards the identity card,
 * file number and phone number it was started with to PenaltySystem_Activity as one slash-joined
 * "url" extra, along with the name and idBack extras, then closes itself.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.MyWebView;
import com.example.trafficmanager3.views.TitleView;
import com.tencent.smtt.sdk.WebSettings;

public class AgreementActivity extends BaseActivity{
    private MyWebView mWebView;
    private String idCard;
    private String fileNum;
    private String phoneNum;
    private String name;
    private String idBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initView();
        // initView must run first because it assigns mWebView, which initData dereferences
        // straight away.
        this.initData();
    }


    @Override
    public void initData() {
        final WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);




        mWebView.loadUrl("https://traffic.example/break_rule_pay.jsp");

        // The extras are read after the page load has started. Any missing key leaves its field
        // null, which the agree handler checks.
        idCard = getIntent().getStringExtra("idCard");
        fileNum = getIntent().getStringExtra("fileNum");
        phoneNum = getIntent().getStringExtra("phoneNum");
        name = getIntent().getStringExtra("name");
        idBack = getIntent().getStringExtra("idBack");
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementActivity.this.finish();
            }
        });

        mWebView = findViewById(R.id.web_view);

        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these three values are required, so name and idBack may be forwarded as
                // null. If any of the three is null, the tap does nothing and the page stays open.
                if (idCard == null || fileNum == null || phoneNum == null){
                    return;
                }
                //拼接获取罚息的url上
                Intent intent = new Intent(AgreementActivity.this, PenaltySystem_Activity.class);
                // For example, idCard "A1", fileNum "F2" and phoneNum "P3" give the extra
                // "A1/F2/P3".
                intent.putExtra("url",idCard+"/"+fileNum+"/"+phoneNum);
                intent.putExtra("name",name);
                intent.putExtra("idBack",idBack);
                AgreementActivity.this.startActivity(intent);
                // Finishing here means pressing back on the next screen does not return to this
                // agreement page.
                AgreementActivity.this.finish();
            }
        });
    }
}
