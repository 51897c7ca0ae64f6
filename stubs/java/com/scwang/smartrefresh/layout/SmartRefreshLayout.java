// Stand-in for the SmartRefreshLayout library's SmartRefreshLayout: a ViewGroup around one content view that
// shows a header when the content is pulled down at its top (refresh) and a footer when it is pulled up at its
// bottom (load more), calls the app's listeners, and closes again on finishRefresh / finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Imitates the library's pull-to-refresh layout with one fixed spinner as both header and footer,
 * and one content child. It offers only the enable switches, three listener setters, autoRefresh
 * and the two finish calls. The library also has custom headers, delayed finishes, rebound
 * settings and no-more-data handling, which this stub does not offer. Here every drag, release,
 * auto load-more and finish moves one spinner offset that shifts content, header and footer
 * together.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIM_DURATION = 250;
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private final IndicatorView header;
    private final IndicatorView footer;
    private final int headerHeight;
    private final int footerHeight;
    private final int touchSlop;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    /** 1 while the header is dragged, -1 while the footer is dragged, 0 otherwise. */
    private int dragging;

    /** Auto load-more: the content was scrolled to its end. Posted, so the app never runs inside a layout pass. */
    private final Runnable autoLoadMoreCheck = new Runnable() {
        @Override
        public void run() {
            if (!enableLoadMore || !enableAutoLoadMore || loadMoreListener == null
                    || state != RefreshState.None || spinner != 0 || !isShown()) {
                return;
            }
            View target = findScrollTarget();
            if (target != null && !target.canScrollVertically(1) && target.canScrollVertically(-1)) {
                beginLoadMore();
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = () -> {
        removeCallbacks(autoLoadMoreCheck);
        post(autoLoadMoreCheck);
    };

    private final RecyclerView.OnScrollListener listScrollWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollWatcher.onScrollChanged();
        }
    };

    private RecyclerView watchedList;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density + 0.5f);
        footerHeight = (int) (50 * density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new IndicatorView(context);
        footer = new IndicatorView(context);
        // The header and footer are always these spinners; unlike the library, no other
        // RefreshHeader or RefreshFooter can be set or declared as a child.
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    /**
     * Opens the header and calls the refresh listeners. It runs once the layout is attached, so a
     * listener set later in the same setup still gets the call.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh) {
            return false;
        }
        post(() -> {
            if (enableRefresh && state == RefreshState.None) {
                beginRefresh();
            }
        });
        // Returns true whenever refresh is enabled, even while a refresh or load is already
        // running; the library returns false unless the layout is idle.
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            // Goes straight back to None and closes at once; the library first passes through its
            // RefreshFinish state and can keep the header open for a short while before closing.
            setState(RefreshState.None);
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderFinish(header, true);
            }
            animateSpinner(0, null);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterFinish(footer, true);
            }
            animateSpinner(0, null);
        }
        return this;
    }

    // ------------------------------------------------------------------ refresh / load more

    private void beginRefresh() {
        setState(RefreshState.Refreshing);
        header.setRunning(true);
        animateSpinner(headerHeight, () -> {
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderStartAnimator(header, headerHeight, maxHeaderDrag());
            }
        });
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        setState(RefreshState.Loading);
        footer.setRunning(true);
        animateSpinner(-footerHeight, () -> {
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterStartAnimator(footer, footerHeight, maxFooterDrag());
            }
        });
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (newState == RefreshState.None) {
            header.setRunning(false);
            footer.setRunning(false);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, old, newState);
        }
    }

    private int maxHeaderDrag() {
        return (int) (headerHeight * MAX_DRAG_RATE);
    }

    private int maxFooterDrag() {
        return (int) (footerHeight * MAX_DRAG_RATE);
    }

    private void moveSpinner(int value, boolean isDragging) {
        int old = spinner;
        spinner = value;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value);
        footer.setTranslationY(value);
        if (isDragging) {
            (value > 0 ? header : footer).setRunning(true);
        }
        if (multiPurposeListener == null) {
            return;
        }
        if (value > 0 || old > 0) {
            int offset = Math.max(value, 0);
            multiPurposeListener.onHeaderMoving(header, isDragging, offset / (float) headerHeight, offset,
                    headerHeight, maxHeaderDrag());
        }
        if (value < 0 || old < 0) {
            int offset = Math.max(-value, 0);
            multiPurposeListener.onFooterMoving(footer, isDragging, offset / (float) footerHeight, offset,
                    footerHeight, maxFooterDrag());
        }
    }

    private void animateSpinner(int to, Runnable onEnd) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (spinner == to) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        ValueAnimator anim = ValueAnimator.ofInt(spinner, to);
        anim.setDuration(ANIM_DURATION);
        anim.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator = anim;
        anim.start();
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Drags start only from raw touch events caught here; unlike the library, this layout
        // takes no part in nested scrolling, so nested scrolls from the content never move the
        // header or footer.
        if (!isEnabled() || getContentView() == null || state != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getContentView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = 0;
                return state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && state == RefreshState.None) {
                    startDragIfPulled(ev.getY());
                }
                if (dragging == 1) {
                    float dy = ev.getY() - downY - touchSlop;
                    int value = (int) Math.max(0, Math.min(dy * DRAG_RATE, maxHeaderDrag()));
                    moveSpinner(value, true);
                    setState(value >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (dragging == -1) {
                    float dy = downY - ev.getY() - touchSlop;
                    int value = (int) Math.max(0, Math.min(dy * DRAG_RATE, maxFooterDrag()));
                    moveSpinner(-value, true);
                    setState(value >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int which = dragging;
                dragging = 0;
                if (which == 1) {
                    if (multiPurposeListener != null) {
                        multiPurposeListener.onHeaderReleased(header, headerHeight, maxHeaderDrag());
                    }
                    if (spinner >= headerHeight) {
                        beginRefresh();
                    } else {
                        setState(RefreshState.None);
                        header.setRunning(false);
                        footer.setRunning(false);
                        animateSpinner(0, null);
                    }
                } else if (which == -1) {
                    if (multiPurposeListener != null) {
                        multiPurposeListener.onFooterReleased(footer, footerHeight, maxFooterDrag());
                    }
                    if (-spinner >= footerHeight) {
                        beginLoadMore();
                    } else {
                        setState(RefreshState.None);
                        header.setRunning(false);
                        footer.setRunning(false);
                        animateSpinner(0, null);
                    }
                }
                return true;
        }
        return true;
    }

    private void startDragIfPulled(float y) {
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh) {
            View target = findScrollTarget(downX, downY);
            if (!target.canScrollVertically(-1)) {
                dragging = 1;
                stopAnimation();
            }
        } else if (dy < -touchSlop && enableLoadMore && loadMoreListener != null) {
            View target = findScrollTarget(downX, downY);
            if (!target.canScrollVertically(1)) {
                dragging = -1;
                stopAnimation();
            }
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    // ------------------------------------------------------------------ content

    private View getContentView() {
        // Takes the first child other than the two spinners as the content, so a RefreshHeader
        // placed in XML would be treated as content here, while the library would use it as the
        // header.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private static boolean isScrollTarget(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) view).getLayoutManager();
            return lm != null && lm.canScrollVertically();
        }
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView
                || view instanceof ScrollingView || view instanceof NestedScrollingChild;
    }

    /** The outermost vertical scroller under the touch point, or the content itself. */
    private View findScrollTarget(float x, float y) {
        View content = getContentView();
        View found = findUnder(content, x - content.getLeft() - content.getTranslationX(),
                y - content.getTop() - content.getTranslationY());
        return found != null ? found : content;
    }

    private static View findUnder(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        if (isScrollTarget(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View found = findUnder(child,
                        x + group.getScrollX() - child.getLeft() - child.getTranslationX(),
                        y + group.getScrollY() - child.getTop() - child.getTranslationY());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown vertical scroller inside the content, breadth first. */
    private View findScrollTarget() {
        View content = getContentView();
        if (content == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            if (isScrollTarget(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        watchList(null);
        removeCallbacks(autoLoadMoreCheck);
        stopAnimation();
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        width = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.EXACTLY);
        header.measure(innerWidth, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        footer.measure(innerWidth, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        header.layout(left, top - headerHeight, left + header.getMeasuredWidth(), top);
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footerHeight);
        View target = findScrollTarget();
        watchList(target instanceof RecyclerView ? (RecyclerView) target : null);
    }

    /** A RecyclerView reports its scrolling to its own listeners, also where no frame is drawn. */
    private void watchList(RecyclerView list) {
        if (list == watchedList) {
            return;
        }
        if (watchedList != null) {
            watchedList.removeOnScrollListener(listScrollWatcher);
        }
        watchedList = list;
        if (list != null) {
            list.addOnScrollListener(listScrollWatcher);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /** The header and the footer: a spinner that turns while refreshing or loading. */
    private static class IndicatorView extends FrameLayout implements RefreshHeader, RefreshFooter {

        private final ProgressBar progress;

        IndicatorView(Context context) {
            super(context);
            progress = new ProgressBar(context);
            progress.setIndeterminate(true);
            int size = (int) (28 * context.getResources().getDisplayMetrics().density + 0.5f);
            addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            progress.setVisibility(INVISIBLE);
        }

        void setRunning(boolean running) {
            progress.setVisibility(running ? VISIBLE : INVISIBLE);
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
