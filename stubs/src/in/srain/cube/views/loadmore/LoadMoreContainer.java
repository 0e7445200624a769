// Stand-in for the load-more container interface of in.srain.cube's cube-sdk (not usable as served);
// written from the app's calls.
package in.srain.cube.views.loadmore;

public interface LoadMoreContainer {

    void setLoadMoreHandler(LoadMoreHandler handler);

    /** Ends a load: emptyResult when nothing came back, hasMore when another page may follow. */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    /** Ends a load that failed; the footer shows the message and a tap retries. */
    void loadMoreError(int errorCode, String errorMessage);
}
