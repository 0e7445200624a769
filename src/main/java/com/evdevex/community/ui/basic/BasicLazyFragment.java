/*
 * Fragment that shows a placeholder first and swaps in the real content later. In lazy mode, the
 * default, showContent marks the fragment loaded and posts a message after lazyDelayTime (250 ms
 * by default). handleMessage then inflates the content, runs the init hooks and sets the ready
 * flags. With lazy mode off, onCreateView loads the content at once, so setLazyMode must be called
 * before the view is created.
 */
package com.evdevex.community.ui.basic;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.evdevex.community.R;

public abstract class BasicLazyFragment extends BasicFragment {
  
  protected LayoutInflater layoutInflater;
  protected ViewGroup contentContainer;
  protected ViewGroup placeholderContainer;
  protected long       lazyDelayTime = 250;
  protected boolean    lazyMode = true;
  /**
   * Set before the load message is sent, so repeated showContent calls post only once;
   * handleMessage ignores the load message until this is true.
   */
  protected boolean    loaded;
  /**
   * Set once the content views exist and the hooks have run. Fragments of other versions read
   * this state under these names before handling a reply.
   */
  protected boolean    viewReady, isViewReady, isPrepared, isInitialized, isCreated, isReady, isActive,
      alive, visible, isShown, isVisibleToUser;
  
  protected int getContentLayoutId() { return getLayoutId(); }
  protected int getLayoutId() { return getLayoutResId(); }
  /**
   * Subclasses must override one link of this chain; the default 0 is no layout resource.
   */
  protected int getLayoutResId() { return 0; }

  /** Lazy fragments run initData after their content exists, so only the arguments are read here. */
  @Override
  protected void readArguments() { initArguments(); }
  protected void initArguments() { initParams(); }
  protected void initParams() {}
  
  private void inflateContentView(){
    placeholderContainer.setVisibility(View.GONE);
    contentContainer.setVisibility(View.VISIBLE);
    
    // Inflated with no parent, so the root's XML layout params are dropped; the match_parent
    // params below replace them.
    View contentView = layoutInflater.inflate(getContentLayoutId(), null, false);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    contentContainer.addView(contentView, layoutParams);
  }
  
  private void loadLazyContent(){
    // The content is inflated before initView so the init hooks can find its views; the flags are
    // set only after every hook has run.
    inflateContentView();
    initView();
    initEvents();
    initData();
    loadInitialData();
    viewReady = isViewReady = isPrepared = isInitialized = isCreated = isReady = isActive = alive = visible
        = isShown = isVisibleToUser = true;
  }
  
  @Override
  protected void handleMessage(Message msg){
    super.handleMessage(msg);
    if(loaded){
      switch(msg.what){
      
        case 268435483://加载真实内容
          loadLazyContent();
          break;
      
      }
    }
  }
  
  public boolean isLazyMode() {
    return lazyMode;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.common_lazy_fragment, container, false);
    // The root is registered before the container lookups that follow.
    setRootView(root);
    layoutInflater = inflater;
    placeholderContainer = getView(R.id.placeholder_container);
    contentContainer = getView(R.id.content_container);
    if(!lazyMode){
      // Setting loaded here makes any later showContent call do nothing, so the content is never
      // inflated twice.
      loaded = true;
      loadLazyContent();
    }
    return root;
  }
  
  public void setLazyDelayTime(long lazyDelayTime) {
    this.lazyDelayTime = lazyDelayTime;
  }
  
  public void setLazyMode(boolean lazyMode) {
    this.lazyMode = lazyMode;
  }
  
  /**
   *  将加载占位视图切换显示为真实内容视图
   *  
   */
  public void showContent(){
    if(lazyMode && !loaded){
      loaded = true;
      getHandler().sendEmptyMessageDelayed(268435483, lazyDelayTime);        
    }
  }
}
