/*
 * Displays a looping advert carousel: it inflates view_advert, finds a CycleViewPager and a
 * ViewPageIndicator, and feeds the pager an AdvertPagerAdapter built from the current advert list.
 * setData stores a new list and rebuilds the adapter through setupPager, which turns a list that
 * passes the isNEmpty check into a single blank item and then locks scrolling and hides the
 * indicator. Taps come back as raw pager positions in onAdvertClick, are reduced modulo the list
 * size, and handleAdvertClick opens a screen chosen by the item's content type. Page changes move
 * the indicator the same way, and an optional PtrFrameLayout is adjusted on every touch.
 */
package com.evdevex.community.ui.basic.view.advert;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.view.cycleview.CycleViewPager;
import com.evdevex.community.ui.basic.view.cycleview.OnAdvertClickListener;
import com.evdevex.community.ui.basic.view.cycleview.ViewPageIndicator;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.life.HtgDetailActivity;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.ui.mine.ChitExchangeOrShareActivity;
import com.evdevex.community.ui.property.NoticeListActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ImageUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AdvertView extends LinearLayout implements ViewPager.OnPageChangeListener, OnAdvertClickListener {

    private Context context;
    private PtrFrameLayout ptrFrameLayout;
    private List<AdvertItemInfo> adverts;
    private CycleViewPager viewPager;
    private ViewPageIndicator indicator;

    private int loadingRes = R.drawable.default_square;
    private int emptyRes = loadingRes;
    private int failedRes = loadingRes;
    private AdvertPagerAdapter<AdvertItemInfo> pagerAdapter;

    /**
     * When true, tapping an ADVERTISEMENT that has images opens its gallery at the first image
     * instead of at the advert's own index.
     */
    private boolean showChildImgOnClick;

    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateContent();
        // Must run after inflateContent, because initViews looks up the pager and indicator inside
        // the inflated layout.
        initViews(attrs);
    }

    /**
     * Dispatches on the item's content type; an item with no content type does nothing, and index
     * is the advert's position in the list, reused as the starting image in galleries.
     */
    private void handleAdvertClick(Context context, AdvertItemInfo item, int index) {
        if (item != null && item.getContentType() != null) {
            Bundle bundle = new Bundle();
            switch (item.getContentType()) {
                case ACTIVITY:
                    // ACTIVITY ignores the item's fields and always opens the same screen with the
                    // grab-coupon URL from ServerConfig.
                    bundle.putString("extra_browse_protocol_url", ServerConfig.grabCouponUrl);
                    AppUtils.openActivity(getContext(), ChitExchangeOrShareActivity.class, bundle);
                    break;
                case ADVERTISEMENT:
                    // A non-empty link code wins over the image list and is opened as a web page
                    // titled with the item name.
                    if (StringUtils.isNotEmpty(item.getLinkCode())) {
                        WebInfo webInfo = new WebInfo();
                        webInfo.setTitle(item.getName());
                        webInfo.setUrl(item.getLinkCode());
                        bundle.putSerializable("extra_browse_web_info", webInfo);
                        AppUtils.openActivity(context, BrowseWebActivity.class, bundle);
                        // 多图
                    } else if (CollectionUtils.isNotEmpty(item.getLinkImgList())) {
                        if (showChildImgOnClick) {
                            ImageUtils.browserBigImage(context, new ArrayList<>(item.getLinkImgList()), 0);
                        } else if (CollectionUtils.containIndex(item.getLinkImgList(), index)) {
                            ImageUtils.browserBigImage(context, new ArrayList<>(item.getLinkImgList()), index);
                        }
                    }
                    break;
                case MERCHANT:
                    if (StringUtils.isNotEmpty(item.getMerchantId())) {
                        bundle.putString("extra_store_id", item.getMerchantId());
                        AppUtils.openActivity(getContext(), StoreDetailActivity.class, bundle);
                    }
                    break;
                case NOTICE:
                    MobclickAgent.onEvent(getContext(), "e_query_notice_list");
                    AppUtils.openActivity(getContext(), NoticeListActivity.class);
                    break;
                case PRODUCT:
                    if (StringUtils.isNotEmpty(item.getProductId())) {
                        // The goods type picks the detail screen; any goods type other than HTG,
                        // FAST or NORMAL falls through the switch and nothing opens.
                        if (item.getGoodsType() != null) {
                            switch (item.getGoodsType()) {
                                case HTG:
                                    bundle.putString("extra_goods_id", item.getProductId());
                                    AppUtils.openActivity(getContext(), HtgDetailActivity.class, bundle);
                                    break;
                                case FAST:
                                case NORMAL:
                                    bundle.putString("extra_goods_id", item.getProductId());
                                    AppUtils.openActivity(getContext(), OnlineGoodsInfoActivity.class, bundle);
                                    break;
                            }
                        } else {
                            // Without a goods type, the product's images are shown instead,
                            // starting at the advert index or falling back to the single main
                            // image.
                            if (CollectionUtils.isNotEmpty(item.getLinkImgList())) {
                                ImageUtils.browserBigImage(context, new ArrayList<>(item.getLinkImgList()), index);
                            } else {
                                ImageUtils.browserBigImage(context, item.getImgInfo());
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void initViews(AttributeSet attrs) {
        viewPager = (CycleViewPager) AppUtils.getView(this, R.id.cycle_view_pager);
        viewPager.setOnPageChangeListener(this);
        indicator = (ViewPageIndicator) AppUtils.getView(this, R.id.view_indicator);
        // Runs while adverts is still null, so a freshly built view starts with one placeholder
        // page until setData is called.
        setupPager();
    }

    private void inflateContent() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_advert, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void setupPager() {
        // A fresh one-element list is created rather than adding to the caller's list, so the list
        // passed to setData is not modified.
        if (CollectionUtils.isNEmpty(adverts)) {
            adverts = new ArrayList<>();
            adverts.add(new AdvertItemInfo());
        }
        AppLogger.info("AdvertView", "AdvertCount = " + adverts.size());
        // A new adapter is built on every call, and the placeholder values are copied into it now,
        // so the view's placeholder setters only take effect on the next setData.
        pagerAdapter = new AdvertPagerAdapter<>(context, adverts);
        pagerAdapter.setOnAdvertClickListenr(this);
        pagerAdapter.setLoadingRes(loadingRes);
        // Ordered after setLoadingRes because that call resets the adapter's empty placeholder.
        pagerAdapter.setEmptyRes(emptyRes);
        pagerAdapter.setFailedRes(failedRes);
        viewPager.setOnAdvertClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Starting at a multiple of the list size puts the pager far from zero so backward swipes
        // work, and lands on the first advert: with 3 adverts the item is 3000000 and 3000000 % 3
        // = 0, matching indicator index 0.
        viewPager.setCurrentItem(1000000 * adverts.size());
        // A single page gets no auto-cycling, no swiping and no indicator.
        if (adverts.size() == 1) {
            viewPager.stopAnimation();
            viewPager.setAutoCycleMove(false);
            viewPager.setScrollable(false);
            indicator.setVisibility(GONE);
        } else {
            viewPager.setAutoCycleMove(true);
            viewPager.setScrollable(true);
            indicator.setPageCount(adverts.size());
            indicator.setPageSelectedIndex(0);
            viewPager.startAnimation();
            indicator.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called on every event, so while a gesture is inside the carousel the refresh layout is
        // told to disable itself on horizontal moves.
        if (ptrFrameLayout != null) {
            ptrFrameLayout.disableWhenHorizontalMove(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isShowChildImgOnClickAdvert() {
        return showChildImgOnClick;
    }

    @Override
    public void onAdvertClick(int position) {
        if (CollectionUtils.isNotEmpty(adverts)) {
            // Reduces the raw pager position to a list index, e.g. 3000004 with 3 adverts gives
            // index 1.
            int index = position % adverts.size();
            if (index < adverts.size()) {
                AdvertItemInfo item = adverts.get(index);
                if (item != null) {
                    AppLogger.info("AdvertView", "advert onclick");
                    handleAdvertClick(context, item, index);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Guards on the page count the indicator reports, and reduces the pager position modulo
        // that count.
        if (indicator.getPageCount() > 1) {
            indicator.setPageSelectedIndex(position % indicator.getPageCount());
        }
    }

    /**
     * A null or empty list ends up as the single placeholder page; any call rebuilds the adapter
     * and returns to the first advert.
     */
    public void setData(List<AdvertItemInfo> adverts) {
        AppLogger.debug("AdvertView", "AdvertList.Size = " + (CollectionUtils.isNotEmpty(adverts) ? adverts.size() : 0));
        this.adverts = adverts;
        setupPager();
    }

    /**
     * Only stored; it reaches the pager on the next setData.
     */
    public void setEmptyRes(int emptyRes) {
        this.emptyRes = emptyRes;
    }

    public void setFailedRes(int failedRes) {
        this.failedRes = failedRes;
    }

    /**
     * Heights of zero or less are ignored.
     */
    public void setHeight(int height) {
        AppLogger.debug("AdvertView", "mViewPager = " + viewPager);
        if (viewPager != null && height > 0) {
            FrameLayout.LayoutParams lpFrameLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            viewPager.setLayoutParams(lpFrameLayout);
        }
    }

    /**
     * Also resets emptyRes, so call setEmptyRes afterwards to keep a different empty image.
     */
    public void setLoadingRes(int loadingRes) {
        this.loadingRes = loadingRes;
        setEmptyRes(loadingRes);
    }

    public void setPtrFrameLayout(PtrFrameLayout ptrFrameLayout) {
        this.ptrFrameLayout = ptrFrameLayout;
    }

    public void setShowChildImgOnClickAdvert(boolean show) {
        showChildImgOnClick = show;
    }

    /**
     * Delegates to the pager; the pager exists from construction onward.
     */
    public void startAnimation() {
        viewPager.startAnimation();
    }

    public void stopAnimation() {
        viewPager.stopAnimation();
    }
}
