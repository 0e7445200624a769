// Stand-in for in.srain.cube.views.loadmore.LoadMoreListViewContainer of in.srain.cube's cube-sdk
// (the served 1.0.44 lacks useDefaultFooter and loadMoreError); written from the app's calls.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A layout holding the ListView declared inside it. When the list is scrolled to its end and more data
 * is available, the handler's onLoadMore is called once, until loadMoreFinish or loadMoreError ends
 * that load. The default footer shows the state and retries when tapped.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer, AbsListView.OnScrollListener {

    private ListView listView;
    private TextView footerView;
    private LoadMoreHandler loadMoreHandler;
    private AbsListView.OnScrollListener onScrollListener;
    private boolean loading;
    private boolean hasMore;
    private boolean failed;
    private boolean empty;
    private String errorMessage;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && listView == null; i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
            }
        }
        if (listView != null) {
            listView.setOnScrollListener(this);
        }
    }

    /** Adds a text footer to the list that shows the load state; tapping it loads more or retries. */
    public void useDefaultFooter() {
        if (footerView != null || listView == null) {
            return;
        }
        footerView = new TextView(getContext());
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLoadMore();
            }
        });
        listView.addFooterView(footerView, null, false);
        updateFooter();
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    /** Receives the list's scroll events too; the container keeps the list's own listener slot. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        this.loading = false;
        this.failed = false;
        this.empty = emptyResult;
        this.hasMore = hasMore;
        updateFooter();
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        this.loading = false;
        this.failed = true;
        this.errorMessage = errorMessage;
        updateFooter();
    }

    private void tryLoadMore() {
        if (loading || !(hasMore || failed) || loadMoreHandler == null) {
            return;
        }
        loading = true;
        failed = false;
        updateFooter();
        loadMoreHandler.onLoadMore(this);
    }

    private void updateFooter() {
        if (footerView == null) {
            return;
        }
        if (loading) {
            footerView.setText("加载中...");
        } else if (failed) {
            footerView.setText((errorMessage == null || errorMessage.length() == 0 ? "加载失败" : errorMessage) + "，点击重试");
        } else if (empty) {
            footerView.setText("");
        } else if (hasMore) {
            footerView.setText("点击加载更多");
        } else {
            footerView.setText("没有更多了");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // This always loads on reaching the end. The library can turn that off with
        // setAutoLoadMore.
        if (hasMore && !failed && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            tryLoadMore();
        }
    }
}
