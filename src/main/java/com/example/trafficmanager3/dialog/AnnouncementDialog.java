/*
 * Dialog that shows a given text and reports which of its two buttons was pressed through one
 * callback, with confirm true or false. It never closes itself on a click; the callback receives
 * the dialog so the caller can dismiss it.
 */
package com.example.trafficmanager3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;

/**
 * 公告对话框：显示内容，两个按钮都回调 OnCloseListener
 */
public class AnnouncementDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;
    private String content;

    public AnnouncementDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement_dialog);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.queren).setOnClickListener(this);
        findViewById(R.id.quxiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only queren gives true; the other button, the only other view with this listener,
            // gives false.
            listener.onClick(this, v.getId() == R.id.queren);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
