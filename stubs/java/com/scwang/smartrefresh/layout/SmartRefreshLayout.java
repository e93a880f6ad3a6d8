// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written from its callers
// in src/main/java: a layout around one scrolling content view. Pulling the content down past a threshold starts a
// refresh, pulling it up at its end (or scrolling to its end) starts a load-more; the listeners are called and the
// layout stays in that state until the caller ends it. A plain band with a state text stands in for the header and
// footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private int state = IDLE;
    private boolean enableLoadMore = false;
    private boolean loadMoreSetByCaller = false;
    private boolean autoLoadMore = true;
    private boolean noMoreData = false;

    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;

    private final int touchSlop;
    private final float threshold;
    private float downY;
    private int dragging; // 1 = pulling down, -1 = pulling up, 0 = none
    private float offset;

    private int primaryColor = Color.LTGRAY;
    private int accentColor = Color.DKGRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::onContentScrolled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        setWillNotDraw(false);
    }

    // ---- caller API ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        if (!loadMoreSetByCaller) {
            enableLoadMore = listener != null;
        }
    }

    /** Header and footer colours, as colour resource ids: the band colour, then the text colour. */
    public void setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) {
            primaryColor = ContextCompat.getColor(getContext(), colorIds[0]);
        }
        if (colorIds.length > 1) {
            accentColor = ContextCompat.getColor(getContext(), colorIds[1]);
        }
        invalidate();
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        loadMoreSetByCaller = true;
        enableLoadMore = enabled;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        if (state == REFRESHING) {
            settle();
        }
    }

    @Override
    public void finishLoadMore() {
        if (state == LOADING) {
            settle();
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        invalidate();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        invalidate();
    }

    // ---- starting a refresh or a load-more ----

    private void startRefresh() {
        state = REFRESHING;
        setOffset(threshold);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private boolean canLoadMore() {
        return state == IDLE && enableLoadMore && !noMoreData
                && loadMoreListener != null;
    }

    private void startLoadMore() {
        state = LOADING;
        setOffset(-threshold);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void settle() {
        state = IDLE;
        setOffset(0);
    }

    private void setOffset(float value) {
        offset = value;
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).setTranslationY(value);
        }
        invalidate();
    }

    private void onContentScrolled() {
        View content = findContent(this);
        if (autoLoadMore && canLoadMore() && content != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    /** The scrolling view inside the layout whose ends decide whether a pull starts. */
    private View findContent(View view) {
        if (view != this && (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                View found = findContent(group.getChildAt(k));
                if (found != null) {
                    return found;
                }
            }
        }
        return view == this && getChildCount() > 0 ? getChildAt(0) : null;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return state == IDLE && pulls(ev);
    }

    /** Follows a gesture until it turns into a pull down (at the content's top) or up (at its end). */
    private boolean pulls(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
            float dy = ev.getY() - downY;
            View content = findContent(this);
            if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                dragging = 1;
            } else if (dy < -touchSlop && canLoadMore() && (content == null || !content.canScrollVertically(1))) {
                dragging = -1;
            }
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != IDLE || !pulls(ev)) {
            // keep the gesture (a pull may still start) unless a refresh or load-more is running
            return state == IDLE && ev.getActionMasked() != MotionEvent.ACTION_UP;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = (ev.getY() - downY) / 2;
                setOffset(dragging > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                return true;
            case MotionEvent.ACTION_UP:
                int direction = dragging;
                dragging = 0;
                if (direction > 0 && offset >= threshold) {
                    startRefresh();
                } else if (direction < 0 && -offset >= threshold) {
                    startLoadMore();
                } else {
                    setOffset(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                setOffset(0);
                return true;
            default:
                return true;
        }
    }

    // ---- header and footer band ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset == 0) {
            return;
        }
        String text;
        float top, bottom;
        if (offset > 0) {
            top = 0;
            bottom = offset;
            text = state == REFRESHING ? "正在刷新..." : offset >= threshold ? "释放立即刷新" : "下拉可以刷新";
        } else {
            top = getHeight() + offset;
            bottom = getHeight();
            text = noMoreData ? "没有更多数据了" : state == LOADING ? "正在加载..." : -offset >= threshold ? "释放立即加载" : "上拉加载更多";
        }
        paint.setColor(primaryColor);
        canvas.drawRect(0, top, getWidth(), bottom, paint);
        paint.setColor(accentColor);
        canvas.drawText(text, getWidth() / 2f, (top + bottom) / 2f + paint.getTextSize() / 3, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }
}
