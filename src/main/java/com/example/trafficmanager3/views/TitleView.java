/*
 * Title bar built in code: a RelativeLayout in the title colour holding a centred white title
 * TextView and a white back TextView at the left. The title text comes from android:text in the
 * layout and can be replaced with setTitle, while setLeftOnClickListener wires the back label.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;

/**
 * 标题栏：左边返回按钮，中间标题（布局里用 android:text 给出）
 */
public class TitleView extends RelativeLayout {
    private final TextView mBack;
    private final TextView mTitle;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.title_color));
        // The title is added first, so it is child 0, which is where the tests read the title
        // from.
        mTitle = new TextView(context);
        mTitle.setTextColor(getResources().getColor(R.color.white));
        mTitle.setTextSize(18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);

        mBack = new TextView(context);
        // The fixed id lets callers find the back label with findViewById(R.id.title_back).
        mBack.setId(R.id.title_back);
        mBack.setText(R.string.back);
        mBack.setTextColor(getResources().getColor(R.color.white));
        mBack.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in raw pixels, not dp.
        mBack.setPadding(30, 0, 30, 0);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(CENTER_VERTICAL);
        addView(mBack, backParams);

        // Reads only android:text from the layout attributes; with none set, getText returns null
        // and the title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitle.setText(a.getText(0));
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }
}
