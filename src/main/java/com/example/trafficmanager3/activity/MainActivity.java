/*
 * Main screen with two fragments in one container, switched by two tabs, and a scan button that
 * opens the scanner on behalf of the home fragment. Both fragments are added once in initData and
 * afterwards only shown or hidden, so their views and state survive tab switches. The activity
 * also listens on the default EventBus for login-required events and HTTP result messages. It
 * registers in onCreate and unregisters in onDestroy.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.scanner.CaptureActivity;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.eventBus.MainEvent;
import com.example.trafficmanager3.fragment.HomeFragment;
import com.example.trafficmanager3.fragment.TrafficReportFragment;
import com.example.trafficmanager3.net.HttpResultMsg;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页和交通举报两个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private HomeFragment mHomeFragment;
    private TrafficReportFragment mReportFragment;
    private View mTabHome;
    private View mTabReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabHome = findViewById(R.id.tab_home);
        mTabHome.setOnClickListener(this);
        mTabReport = findViewById(R.id.tab_report);
        mTabReport.setOnClickListener(this);
        findViewById(R.id.main_scan).setOnClickListener(this);
        // initData must run before any tab click, because onClick uses the fragment fields it
        // creates.
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        mHomeFragment = new HomeFragment();
        mReportFragment = new TrafficReportFragment();
        // Both fragments share one container, and the report fragment is hidden in the same
        // transaction, so only home is visible at first.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, mHomeFragment)
                .add(R.id.main_content, mReportFragment)
                .hide(mReportFragment)
                .commit();
        mTabHome.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                // Show and hide, rather than replace, keep both fragments attached, so switching
                // tabs rebuilds neither.
                getSupportFragmentManager().beginTransaction().show(mHomeFragment).hide(mReportFragment).commit();
                mTabHome.setSelected(true);
                mTabReport.setSelected(false);
                break;
            case R.id.tab_report:
                getSupportFragmentManager().beginTransaction().show(mReportFragment).hide(mHomeFragment).commit();
                mTabHome.setSelected(false);
                mTabReport.setSelected(true);
                break;
            case R.id.main_scan:
                //扫描结果由 HomeFragment.onActivityResult 处理
                mHomeFragment.startActivityForResult(new Intent(this, CaptureActivity.class),
                        HomeFragment.REQUEST_CODE);
                break;
        }
    }

    /**
     * 已登录返回 true；否则打开登录界面并返回 false
     */
    public boolean checkLogin() {
        // Login is judged only by whether the local UserInfo table holds any row; loadAll reads
        // every row just to count them.
        if (DBHelper.getInstance().getSession().getUserInfoDao().loadAll().size() != 0) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    /**
     * MAIN delivery lets this start an activity whatever thread posted the event; other event
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MainEvent event) {
        if (event.type == MainEvent.TYPE_LOGIN_NEED) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpResult(HttpResultMsg msg) {
        ToastUtil.showToast(msg.getMsg());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
