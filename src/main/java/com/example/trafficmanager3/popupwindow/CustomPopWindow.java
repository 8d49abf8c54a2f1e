/*
 * Builds and shows a PopupWindow in two stages. The builder records the content view and size on a
 * new CustomPopWindow, and create turns them into a focusable PopupWindow that the returned object
 * then shows and dismisses. create must run before showAtLocation, because mPopupWindow stays null
 * until then.
 */
package com.example.trafficmanager3.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 的简单封装：PopupWindowBuilder(context).setView(v).size(w, h).create().showAtLocation(...)
 */
public class CustomPopWindow {
    private View mContentView;
    /**
     * Used when size is never called.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private PopupWindow mPopupWindow;

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * Does nothing while no window has been created.
     */
    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow();
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public CustomPopWindow create() {
            PopupWindow window = new PopupWindow(mCustomPopWindow.mContentView,
                    mCustomPopWindow.mWidth, mCustomPopWindow.mHeight, true);
            // A transparent background together with outside touchability lets a tap outside the
            // window close it.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setOutsideTouchable(true);
            // Each builder owns a single CustomPopWindow, so calling create again replaces its
            // window.
            mCustomPopWindow.mPopupWindow = window;
            return mCustomPopWindow;
        }
    }
}
