/*
 * Turns a tap on one of three buttons into a WebViewActivity launch. Each button builds the page
 * address by joining a fixed fragment prefix to the "url" extra this screen received, sets a title
 * and hands the intent to open(). The "name" and "idBack" extras are read once in onCreate and
 * kept in fields, so open() can decide at tap time whether RealNameActivity must run first. After
 * any of the three launches this screen finishes, so going back from the page or from verification
 * skips it.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.MyWebView;
import com.example.trafficmanager3.views.TitleView;
import com.tencent.mm.opensdk.utils.Log;

/**
 * Menu screen with three buttons. Each one opens WebViewActivity on a different fragment of the
 * same mobile page, using this screen's own "url" extra as the path suffix, and then closes this
 * screen. Without a bound bank card ("idBack"), real-name verification opens first and leads on to
 * that page.
 */
public class PenaltySystem_Activity  extends AppCompatActivity implements View.OnClickListener {

    private Button ben_che;
    private Button fei_ben_che;
    private Button bujifen;
    private String idBack;
    private MyWebView mWebView;
    private String url;
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.penalty_system_activity);
        TitleView  titleView=findViewById(R.id.title_view);

        // The title's left control only closes this screen; nothing is returned to the caller.
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ben_che=findViewById(R.id.ben_che);
        ben_che.setOnClickListener(this);
        fei_ben_che=findViewById(R.id.fei_ben_che);
        fei_ben_che.setOnClickListener(this);
        bujifen=findViewById(R.id.bujifen);
        bujifen.setOnClickListener(this);
        mWebView=findViewById(R.id.web_view);
        // Either extra may be absent. A missing or empty idBack sends every tap through real-name
        // verification, and name is only forwarded to that screen.
        name = getIntent().getStringExtra("name");
        idBack = getIntent().getStringExtra("idBack");


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ben_che:
                // The suffix is read from the launching intent on each tap rather than cached. All
                // three cases share one host and path and differ only in the fragment: fine/,
                // judge/ or query/, followed by the same suffix.
                url = "https://tmss.example:8443/Tmss/mobile/index.html#fine/" + getIntent().getStringExtra("url");
                Log.e("网络网络", "" + url);
                Intent ruleIntent = new Intent(PenaltySystem_Activity.this, WebViewActivity.class);
                ruleIntent.putExtra("INTENT_WEB_LOAD_URL", url);
                ruleIntent.putExtra("INTENT_WEB_TITLE", "交通违法罚款缴纳");
                ruleIntent.putExtra("INTENT_WEB_MODEL", true);
                open(ruleIntent);

                // This screen finishes even when open() showed verification instead. The page
                // intent travels inside that screen's "INTENT" extra, and RealNameActivity starts
                // it after a successful binding, so this menu is not needed on the way back.
                finish();
                break;


            case R.id.fei_ben_che:
                url = "https://tmss.example:8443/Tmss/mobile/index.html#judge/" + getIntent().getStringExtra("url");
                Log.e("网络网络", "" + url);
                Intent feiRuleIntent = new Intent(PenaltySystem_Activity.this, WebViewActivity.class);
                feiRuleIntent.putExtra("INTENT_WEB_LOAD_URL", url);
                feiRuleIntent.putExtra("INTENT_WEB_TITLE", "机动车违法自助裁决");
                feiRuleIntent.putExtra("INTENT_WEB_MODEL", true);
                open(feiRuleIntent);


                finish();
                break;

            case R.id.bujifen:
                url = "https://tmss.example:8443/Tmss/mobile/index.html#query/" + getIntent().getStringExtra("url");
                Log.e("网络网络", "" + url);
                Intent queryIntent = new Intent(PenaltySystem_Activity.this, WebViewActivity.class);
                queryIntent.putExtra("INTENT_WEB_LOAD_URL", url);
                queryIntent.putExtra("INTENT_WEB_TITLE", "交通违法缴纳记录查询");
                queryIntent.putExtra("INTENT_WEB_MODEL", true);
                open(queryIntent);

                finish();
                break;

            default:

                break;



        }
    }

    /**
     * Opens the page, or real-name verification first (with the page as its follow-up "INTENT")
     * when no bank card is bound yet.
     */
    private void open(Intent page) {
        // TextUtils.isEmpty treats null and "" alike, so an intent that never carried idBack takes
        // the verification branch.
        if (TextUtils.isEmpty(idBack)) {
            Intent realName = new Intent(this, RealNameActivity.class);
            realName.putExtra("name", name);
            // The whole page intent is nested as a Parcelable extra; RealNameActivity reads it
            // back with getParcelableExtra and starts it unchanged.
            realName.putExtra("INTENT", page);
            startActivity(realName);
        } else {
            startActivity(page);
        }
    }
}
