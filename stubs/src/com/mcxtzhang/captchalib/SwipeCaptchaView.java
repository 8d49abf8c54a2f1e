// Stand-in for the swipe captcha library (not served): an ImageView with a gap at a random spot
// and a piece that follows the swipe value; matchCaptcha succeeds when the piece sits on the gap.
package com.mcxtzhang.captchalib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class SwipeCaptchaView extends ImageView {

    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }

    private final Random mRandom = new Random();
    private final Paint mGapPaint = new Paint();
    private final Paint mPiecePaint = new Paint();
    private OnCaptchaMatchCallback mCallback;
    private int mPieceSize;
    private int mGapX;
    private int mGapY;
    private int mSwipe;
    private boolean mCreated;

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGapPaint.setColor(Color.argb(170, 0, 0, 0));
        mPiecePaint.setColor(Color.argb(220, 255, 255, 255));
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        mCallback = callback;
    }

    /**
     * Places the gap at a random spot and moves the piece back to the start.
     */
    public void createCaptcha() {
        int width = getWidth();
        int height = getHeight();
        mPieceSize = Math.max(1, Math.min(width, height) / 4);
        mGapX = mPieceSize + mRandom.nextInt(Math.max(1, width - 2 * mPieceSize));
        mGapY = mRandom.nextInt(Math.max(1, height - mPieceSize));
        mCreated = true;
        resetCaptcha();
    }

    public int getMaxSwipeValue() {
        return getWidth() - mPieceSize;
    }

    public void setCurrentSwipeValue(int value) {
        mSwipe = value;
        invalidate();
    }

    public void matchCaptcha() {
        if (mCallback == null || !mCreated) {
            return;
        }
        if (Math.abs(mSwipe - mGapX) <= Math.max(3, mPieceSize / 8)) {
            mCallback.matchSuccess(this);
        } else {
            mCallback.matchFailed(this);
        }
    }

    public void resetCaptcha() {
        setCurrentSwipeValue(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCreated) {
            canvas.drawRect(mGapX, mGapY, mGapX + mPieceSize, mGapY + mPieceSize, mGapPaint);
            canvas.drawRect(mSwipe, mGapY, mSwipe + mPieceSize, mGapY + mPieceSize, mPiecePaint);
        }
    }
}
