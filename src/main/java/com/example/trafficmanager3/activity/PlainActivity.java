/*
 * Base for screens that show only a title bar. Each subclass passes its title to the constructor.
 * onCreate inflates the shared layout and then calls initData, which sets the title and a back
 * button that closes the screen.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.TitleView;

/**
 * 只有标题栏的界面：显示菜单名，返回键关闭（内容属于完整程序的其他部分）
 */
public abstract class PlainActivity extends BaseActivity {
    /**
     * Fixed at construction, before onCreate, so it is ready when initData runs.
     */
    private final String mTitle;

    protected PlainActivity(String title) {
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        // initData must come after setContentView, because it looks up title_view in that layout.
        initData();
    }

    @Override
    public void initData() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(mTitle);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
