// Stand-in for the load-more handler interface of in.srain.cube's cube-sdk (not usable as served);
// written from the app's calls.
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {

    /** Called when the list reaches its end, or the footer is tapped, while more data is available. */
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
