/*
 * Shows one group-buy goods item. It reads a goods id from the launching intent, asks LifeService
 * for the details, and on a matching reply loads a web page for the item, sets the favorite icon
 * and labels the buy button. Detail replies reach handleMessage and are matched against invokerId,
 * which is renewed for every request, so replies from older requests are dropped. Favorite replies
 * are matched against goodsId. Buying passes the coupon and stock checks, then opens
 * HtgOrderConfirmActivity with a clone carrying the chosen quantity. Pending requests are
 * cancelled in onDestroy and when a favorite progress dialog is cancelled.
 */
package com.evdevex.community.ui.life;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.NumberView2;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DateUtils;
import com.evdevex.community.utils.DialogUtils;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

public class HtgDetailActivity extends BasicActivity implements DataStatusCallback {

    /**
     * Timestamp string that tags the latest detail request. requestGoodsDetail replaces it before
     * each request, so only replies carrying the current value are applied.
     */
    private String invokerId = String.valueOf(System.currentTimeMillis());
    private String queryRequestId;
    private String favoriteRequestId;
    private LifeService lifeLogic;
    private MineApi favoriteLogic;
    private DataStatusView dataStatusView;
    private WebView webView;
    ProgressBar progressBar;
    private Button buyButton;
    private NumberView2 numberView;
    private ImageButton favoriteButton;
    private String goodsId;
    /**
     * Details from the last accepted reply. It is null until a reply is accepted, and buy clicks
     * are refused with a toast while it is null.
     */
    private GoodsInfo goodsInfo;
    private Dialog confirmDialog;
    /**
     * Favorite state, first read from the goods reply and then overwritten by each favorite reply.
     * toggleFavorite sends the negation of this value.
     */
    private boolean favorited = false;

    @Override
    protected void initLogic() {
        lifeLogic = LogicManager.getLogicByClass(LifeService.class);
        favoriteLogic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo r = parseRespInfo(msg);
        switch (msg.what) {
            case 1610612755:
                // Re-enables the favorite button before the reply is applied, even when the reply
                // is then ignored.
                favoriteButton.setClickable(true);
                dispatchRespError(r);
                break;
            case 1610612756:
                handleDetailError(r);
                break;
            case 1879048199:
                handleFavoriteResult(r);
                break;
            case 1879048200:
                handleFavoriteError(r);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat clicks before any action runs.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.imgBtn_title_favorite:
                toggleFavorite();
                break;
            case R.id.tv_group_buy_buy:
                if (goodsInfo != null) {
                    // The quantity must be above zero first. Because of &&, checkStock runs only
                    // when checkCoupon passes, so at most one refusal toast comes from these
                    // checks.
                    if (numberView.getNumber() > 0) {
                        if (checkCoupon(goodsInfo) && checkStock(goodsInfo, numberView.getNumber())) {
                            Bundle bundle = new Bundle();
                            // The chosen quantity is set on the object returned by clone(), not on
                            // goodsInfo itself.
                            GoodsInfo g = (GoodsInfo) goodsInfo.clone();
                            g.setCartCount(numberView.getNumber());
                            bundle.putSerializable("extra_goods_info", g);
                            openActivityWithBundle(HtgOrderConfirmActivity.class, bundle);
                        }
                    } else {
                        showToast("请选择商品数量!");
                    }
                } else {
                    showToast("商品信息错误!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查优惠信息
     */
    private boolean checkCoupon(GoodsInfo goodsInfo) {
        int status = -1;
        if (goodsInfo.getCouponInfo() != null && goodsInfo.getCouponInfo().getTimerInfo() != null) {
            status = goodsInfo.getCouponInfo().getTimerInfo().getStatus();
        }
        switch (status) {
            case -1:
                if (goodsInfo.getCouponInfo() != null) {
                    // Reformats the start date string from the first pattern to the second before
                    // it is shown with a suffix.
                    String dateText = DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时mm分",
                            goodsInfo.getCouponInfo().getStartDate());
                    showToast(dateText + "开售");
                    return false;
                }
                break;
            case 0:
                if (goodsInfo.getStockNum() <= 0) {
                    showToast(R.string.shop_empty_stock);
                    return false;
                }
                break;
            case 1:
                showToast("该团购已结束");
                return false;
        }
        return true;
    }

    /**
     * 检查库存
     */
    private boolean checkStock(GoodsInfo goodsInfo, int num) {
        if (goodsInfo != null) {
            // No toast here, because onClick already rejects quantities of zero or less.
            if (num <= 0) {
                return false;
            }
            if (goodsInfo.getStockNum() <= 0) {
                showToast(R.string.shop_empty_stock);
                return false;
            }
            if (num > goodsInfo.getStockNum()) {
                showToast(getString(R.string.shop_over_stock, goodsInfo.getStockNum()));
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onReloadData(View currentView) {
        // Retry from the status view. It repeats the detail request with a fresh invokerId.
        requestGoodsDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htg_detail);
        // Views must exist before the request, because requestGoodsDetail immediately sets the
        // status view to loading.
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    @Override
    protected void onDestroy() {
        // pageTag holds the tag returned by the latest detail request.
        lifeLogic.cancelRequest(pageTag);
        favoriteLogic.cancelRequest(queryRequestId);
        favoriteLogic.cancelRequest(favoriteRequestId);
        super.onDestroy();
    }

    /**
     * 初始化视图。
     */
    private void createTempPhotoUri() {
        TextView tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("团购详情");
        dataStatusView = (DataStatusView) getView(R.id.dataView);
        dataStatusView.setDataView(getView(R.id.layout_group_buy_detail));
        dataStatusView.setCallback(this);
        favoriteButton = (ImageButton) getView(R.id.imgBtn_title_favorite);
        favoriteButton.setImageResource(R.drawable.selector_favorite);

        // Kept hidden until loaded goods are not down-market and have stock.
        favoriteButton.setVisibility(View.GONE);

        progressBar = (ProgressBar) getView(R.id.progress_bar);
        numberView = (NumberView2) getView(R.id.numberView_group_buy_quantity);
        // The quantity picker cannot go below 1.
        numberView.setMinNum(1);
        buyButton = (Button) getView(R.id.tv_group_buy_buy);
        webView = (WebView) getView(R.id.webView);
        // Enables JavaScript and DOM storage, turns caching off, and exposes a bridge object to
        // page scripts under the name AndroidJS.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置无缓存
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(false);

        webView.setWebChromeClient(new HtgDetailWebChromeClient(this));
        webView.setWebViewClient(new HtgDetailWebViewClient(this));
        webView.addJavascriptInterface(new HtgDetailJsBridge(this), "AndroidJS");
        getView(R.id.tv_title_left).setOnClickListener(this);
        getView(R.id.imgBtn_title_favorite).setOnClickListener(this);
        getView(R.id.tv_group_buy_buy).setOnClickListener(this);
    }

    /**
     * 读取传入的商品ID并请求详情。
     */
    private void showTokenExpiredDialog() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsId = bundle.getString("extra_goods_id");
            if (StringUtils.isNotEmpty(goodsId)) {
                requestGoodsDetail();
            } else {
                showToast("团购信息异常!");
                finish();
            }

        }
    }

    /**
     * Accepts the reply only if its invoker equals the current invokerId. A null payload switches
     * the status view to an error message; otherwise the view goes to normal and the page loads.
     */
    private void dispatchRespError(RespInfo r) {
        if (r != null && invokerId.equals(r.getInvoker())) {
            goodsInfo = (GoodsInfo) r.getData();
            if (goodsInfo != null) {
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                loadGoodsDetail();
            } else {
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR);
                dataStatusView.setErrorMessage("很抱歉，您查看的商品不存在，可能已下架或者被转移。");
            }
        }

    }

    /**
     * 加载商品详情URL
     */
    private void loadGoodsDetail() {
        if (goodsInfo != null) {
            // The groupBuyingUrl format is filled with goodsId and then the user id, in that
            // order.
            String url = String.format(ServerConfig.groupBuyingUrl, goodsId, getUserId2());
            AppLogger.debug("HtgDetailActivity", "Url = " + url.toString());
            webView.loadUrl(url);

            // The favorite button and the buy area appear together only when the goods are not
            // marked down-market and stock is above zero; otherwise both are hidden.
            if (goodsInfo.getValidateStatus() != GlobalEnums.GoodsValidteStatus.DOWN_MARKET
                    && goodsInfo.getStockNum() > 0) {
                favoriteButton.setVisibility(View.VISIBLE);
                getView(R.id.layout_group_buy_buy).setVisibility(View.VISIBLE);
            } else {
                favoriteButton.setVisibility(View.GONE);
                getView(R.id.layout_group_buy_buy).setVisibility(View.GONE);
            }

            // A case-insensitive "Y" status marks the goods as favorited.
            favorited = "Y".equalsIgnoreCase(goodsInfo.getisStatus());
            favoriteButton.setImageResource(favorited ? R.drawable.ic_favorite_press : R.drawable.ic_favorite_normal);
            updateBuyButton();
        }
    }

    /**
     * 更新购买按钮
     */
    private void updateBuyButton() {
        if (goodsInfo != null && buyButton != null) {
            int status = -1;
            if (goodsInfo.getCouponInfo() != null && goodsInfo.getCouponInfo().getTimerInfo() != null) {
                status = goodsInfo.getCouponInfo().getTimerInfo().getStatus();
            }
            switch (status) {
                case -1:
                    buyButton.setText("即将开售");
                    break;
                case 0:
                case 1:
                    buyButton.setText("立即购买");
                    break;
            }
        }
    }

    /**
     * 请求商品详情
     */
    private void requestGoodsDetail() {
        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
        // The new timestamp makes replies to earlier requests still in flight fail the invoker
        // check.
        invokerId = String.valueOf(System.currentTimeMillis());
        pageTag = lifeLogic.getOnlineShopGoodDetail(invokerId, goodsId, getUserId2());
    }

    /**
     * 切换收藏。
     */
    private void toggleFavorite() {
        if (checkNetworkConnected()) {
            if (!favorited) {
                showTypedDialog(24583, getString(R.string.do_request_ing));

            } else {
                showTypedDialog(24584, getString(R.string.do_request_ing));
            }
            favoriteRequestId = favoriteLogic.addOrCancelGoodsFavorite(getUserId2(), goodsId, !favorited);
        }
    }

    /**
     * Applies only replies whose first string argument equals goodsId. The returned flag becomes
     * the new state and icon, an empty event goes out through EventManager, and the toast appears
     * only while the app is active.
     */
    private void handleFavoriteResult(RespInfo r) {
        if (r != null && StringUtils.isNotEmpty(r.getStrArg1())) {
            if (r.getStrArg1().equals(goodsId)) {
                dismissLoadingDialog();
                EventManager.getInstance().sendEmptyMesage(1879048231);
                favorited = r.isBooleanArg1();
                if (favorited) {
                    if (checkAppActive()) {
                        showToast("收藏成功");
                    }
                    favoriteButton.setImageResource(R.drawable.ic_favorite_press);
                } else {
                    if (checkAppActive()) {
                        showToast("取消收藏");
                    }
                    favoriteButton.setImageResource(R.drawable.ic_favorite_normal);
                }
            }
        }
    }

    private void handleFavoriteError(RespInfo r) {
        if (r != null && StringUtils.isNotEmpty(r.getStrArg1())) {
            if (r.getStrArg1().equals(goodsId)) {
                // Closes the progress dialog for matching errors even when the app is inactive;
                // only the error message depends on activity.
                dismissLoadingDialog();
                if (checkAppActive()) {
                    showReqErrorMsg(r);
                }
            }
        }
    }

    @Override
    public void onCancel(int typeId, DialogInterface dialog) {
        super.onCancel(typeId, dialog);
        switch (typeId) {
            case 24583:
                favoriteLogic.cancelRequest(favoriteRequestId);
                break;
            case 24584:
                favoriteLogic.cancelRequest(favoriteRequestId);
                break;
        }
    }

    private void handleDetailError(RespInfo r) {
        // The same invoker check as a successful reply, so errors from older requests are ignored.
        if (r != null && invokerId.equals(r.getInvoker())) {
            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, r);
        }
    }

    /**
     * 显示确认框。
     */
    void showConfirmDialog(final String phoneNumber) {
        DialogUtils.dimssDialog(confirmDialog);
        confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.default_dialog_title), phoneNumber,
                getString(R.string.user_do_phone_call), getString(R.string.user_do_phone_cancel),
                new HtgDetailDialPhoneListener(this, phoneNumber));
    }

}
