// Stand-in for BGARefreshLayout (cn.bingoogolapple:bga-refreshlayout; the served 1.1.7 is built on
// android.support and fails under Robolectric with NoClassDefFoundError on RecyclerView$OnScrollListener).
// A vertical container around the content child from its XML layout: pulling down while the content is at
// its top shows the header and, pulled far enough, starts a refresh; reaching the content's bottom asks the
// delegate to load more, and a true answer keeps the footer shown until endLoadingMore.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class BGARefreshLayout extends LinearLayout {
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns true when more is being loaded; the layout then stays loading until endLoadingMore. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private final int touchSlop;
    private final int refreshHeight;
    private View content;
    private BGAMoocStyleRefreshViewHolder holder;
    private BGARefreshLayoutDelegate delegate;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pulling;
    private float downY;
    private int pull;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) return;
        content = getChildAt(0);
        // The content takes the room that the header and the footer leave.
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.height = 0;
        params.weight = 1;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) beginLoadingMore();
                }
            });
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGAMoocStyleRefreshViewHolder refreshViewHolder) {
        if (holder != null) {
            removeView(holder.header);
            removeView(holder.footer);
        }
        holder = refreshViewHolder;
        addView(holder.header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, refreshing ? refreshHeight : 0));
        addView(holder.footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        holder.footer.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    public void beginRefreshing() {
        if (refreshing) return;
        refreshing = true;
        setHeaderHeight(refreshHeight);
        if (delegate != null) delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        refreshing = false;
        setHeaderHeight(0);
    }

    /**
     * The loading state ends on the next pass of the message queue, so a caller that ends both states
     * before it handles a result can still tell a next page from a refresh by isLoadingMore.
     */
    public void endLoadingMore() {
        post(() -> {
            loadingMore = false;
            if (holder != null) holder.footer.setVisibility(GONE);
        });
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    private void beginLoadingMore() {
        if (refreshing || loadingMore || delegate == null || (holder != null && !holder.loadingMoreEnabled)) return;
        loadingMore = true;
        if (delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            if (holder != null) holder.footer.setVisibility(VISIBLE);
        } else {
            loadingMore = false;
        }
    }

    private void setHeaderHeight(int height) {
        if (holder == null) return;
        holder.header.getLayoutParams().height = height;
        holder.header.requestLayout();
        holder.onPull(Math.min(1f, (float) height / refreshHeight));
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && event.getY() - downY > touchSlop && !canScroll(-1)) {
                    // The pull is the layout's from here on: the content's own gesture is cancelled.
                    pulling = true;
                    downY = event.getY();
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    pull = (int) Math.min(2 * refreshHeight, Math.max(0, (event.getY() - downY) / 2));
                    setHeaderHeight(pull);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (pull >= refreshHeight) {
                        beginRefreshing();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                if (downY - event.getY() > touchSlop && !canScroll(1)) beginLoadingMore();
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
