// Stand-in for the pull-to-refresh library (not served): a vertical layout with a header label,
// the refreshable view and a footer label. Dragging down at the top (or up at the bottom) shows
// the pull label, past a threshold the release label; letting go there shows the refreshing label
// and calls the listener until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final int mTouchSlop;
    private final float mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private LoadingLayout mActive;
    private boolean mRefreshing;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = 60 * getResources().getDisplayMetrics().density;
        mHeader = new LoadingLayout(context);
        mFooter = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Children given in XML go inside the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * With includeStart true this returns only the header, even when includeEnd is also true. In
     * the handmark pull-to-refresh library, a call with both flags true returns a proxy that sets
     * the labels on both the header and the footer.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? mHeader : mFooter;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        if (mActive != null) {
            mActive.current = null;
        }
        mActive = null;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    /** Notes where a drag starts and whether it pulls the header or the footer out. */
    private boolean track(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && mActive == null && !mRefreshing) {
            float dy = event.getY() - mDownY;
            if (dy > mTouchSlop && mMode.canPullStart() && isReadyForPullStart()) {
                mActive = mHeader;
            } else if (dy < -mTouchSlop && mMode.canPullEnd() && isReadyForPullEnd()) {
                mActive = mFooter;
            }
        }
        return mActive != null && !mRefreshing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!track(event)) {
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mActive.setVisibility(VISIBLE);
                mActive.show(Math.abs(event.getY() - mDownY) >= mThreshold ? mActive.release : mActive.pull);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mActive.current == mActive.release) {
                    mRefreshing = true;
                    mActive.show(mActive.refreshing);
                    if (mListener != null && mActive == mHeader) {
                        mListener.onPullDownToRefresh(this);
                    } else if (mListener != null) {
                        mListener.onPullUpToRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static class LoadingLayout extends TextView implements ILoadingLayout {
        private CharSequence pull = "Pull";
        private CharSequence release = "Release";
        private CharSequence refreshing = "Loading...";

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setPadding(0, 20, 0, 20);
            setVisibility(GONE);
        }

        private CharSequence current;

        void show(CharSequence label) {
            if (current != label) {
                current = label;
                setText(label);
            }
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            pull = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            refreshing = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            release = releaseLabel;
        }
    }
}
