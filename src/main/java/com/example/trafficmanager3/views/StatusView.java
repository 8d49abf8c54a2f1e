/*
 * ImageView showing an input-check mark: setStatus maps 1 to the right image, 2 to the wrong
 * image, and any other value clears the image.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.trafficmanager3.R;

/**
 * 输入校验标记：0 不显示，1 正确，2 错误
 */
public class StatusView extends ImageView {

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int status) {
        if (status == 1) {
            setImageResource(R.mipmap.status_right);
        } else if (status == 2) {
            setImageResource(R.mipmap.status_wrong);
        } else {
            // Covers 0 and any other code outside 1 and 2.
            setImageDrawable(null);
        }
    }
}
