/*
 * Shows one store's group-buy goods. It reads a store id from the intent and requests the store's
 * goods in a single page of up to 1000. From the first group in the reply it fills the merchant
 * header, the favorite state and the list adapter. Tapping a row opens HtgDetailActivity for that
 * goods id, and the adapter's buy action opens HtgOrderConfirmActivity with a clone set to one
 * item. While resumed, it listens to GlobalTimerMgr and redraws the list after more than 60
 * seconds have passed since the last redraw. Merchant favorite replies are matched by storeId.
 */
package com.evdevex.community.ui.life;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.timer.GlobalTimerMgr;
import com.evdevex.community.logic.timer.TimerTickListener;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.life.adapter.GroupBuyGoodsAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.ImageUtils;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtgGoodsListActivity extends BasicActivity implements AdapterView.OnItemClickListener, TimerTickListener,
        ItemActionCallback, DataStatusCallback {

    private LifeService lifeLogic;
    private MineApi favoriteLogic;
    private DataStatusView dataStatusView;
    private LinearLayout goodsListContainer;
    private ListView goodsListView;
    private QueryInfo queryInfo;
    private TextView titleView;
    private ImageButton favoriteButton;
    private ImageView logoView;
    private TextView nameView;
    private TextView hoursView;
    private RatingBar ratingBar;
    private TextView addressView;
    private ImageView certifiedView;
    private String storeId;
    /**
     * Id of the latest list request. It is cancelled before a new request is sent and in
     * onDestroy.
     */
    private String goodsRequestId;
    private String favoriteRequestId;
    private boolean favorited = false;

    private GroupBuyGoodsAdapter goodsAdapter;
    /**
     * Starts at creation time, so the first timed redraw needs more than 60 seconds of ticks after
     * that.
     */
    private long lastRefreshTime = System.currentTimeMillis();
    /**
     * Starts empty for the first adapter. bindMerchant replaces it with the reply's list, and
     * onItemClick indexes into it.
     */
    private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
    private MerchantInfo merchantInfo;

    private List<GroupBuyInfo> groupBuyList;

    @Override
    protected void initLogic() {
        super.initLogic();
        lifeLogic = LogicManager.getLogicByClass(LifeService.class);
        favoriteLogic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo r = parseRespInfo(msg);
        switch (msg.what) {
            case 1610612806:
                dispatchRespError(r);
                break;
            case 1610612807:
                handleListError(r);
                break;
            case 1879048197:
                handleFavoriteResult(r);
                break;
            case 1879048198:
                handleFavoriteError(r);
                break;
            case 268435462:
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    /**
     * No invoker check here, so any non-null reply sets the normal status. When the group list is
     * null or empty, the header and the list keep what they showed before.
     */
    private void dispatchRespError(RespInfo r) {
        if (r != null) {
            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            groupBuyList = (List<GroupBuyInfo>) r.getData();
            if (CollectionUtils.isNotEmpty(groupBuyList)) {
                bindMerchant();
            }
        }
    }

    private void handleListError(RespInfo r) {
        if (r != null) {
            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, r);
        }
    }

    private void handleFavoriteResult(RespInfo r) {
        if (r != null && StringUtils.isNotEmpty(r.getStrArg1())) {
            // Only replies for this store are applied; the toast appears only while the app is
            // active.
            if (r.getStrArg1().equals(storeId)) {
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
            if (r.getStrArg1().equals(storeId)) {
                // Closes the progress dialog for this store's errors; the message is shown only
                // while the app is active.
                dismissLoadingDialog();
                if (checkAppActive()) {
                    showReqErrorMsg(r);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        Bundle bundle = new Bundle();
        // position indexes goodsList, which bindMerchant replaces together with the adapter, so
        // the rows and the list stay in step.
        bundle.putString("extra_goods_id", goodsList.get(position).getId());
        openActivityWithBundle(HtgDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.imgBtn_title_favorite:
                toggleFavorite();
                break;
            case R.id.llayout_goods_detail:
                // Taps on the header before merchant data arrives do nothing.
                if (merchantInfo == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("extra_store_id", merchantInfo.getId());
                openActivityWithBundle(StoreDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htg_goods_list);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    /**
     * 初始化视图。
     */
    private void createTempPhotoUri() {
        titleView = (TextView) getView(R.id.tv_title);
        titleView.setText("商品列表");
        favoriteButton = (ImageButton) getView(R.id.imgBtn_title_favorite);
        favoriteButton.setImageResource(R.drawable.selector_favorite);
        favoriteButton.setVisibility(View.VISIBLE);
        nameView = (TextView) getView(R.id.tv_goods_store_name);
        hoursView = (TextView) getView(R.id.tv_goods_date);
        ratingBar = (RatingBar) getView(R.id.rb_goods_stars);
        addressView = (TextView) getView(R.id.tv_goods_address);
        logoView = (ImageView) getView(R.id.iv_goods_logo);
        certifiedView = (ImageView) getView(R.id.iv_goods_certified);
        goodsListContainer = (LinearLayout) getView(R.id.llayout_goods_list);
        goodsListView = (ListView) getView(R.id.listView_goods);
        dataStatusView = (DataStatusView) getView(R.id.dataView);
        dataStatusView.setDataView(goodsListContainer);
        dataStatusView.setCallback(this);
        getView(R.id.tv_title_left).setOnClickListener(this);
        getView(R.id.imgBtn_title_favorite).setOnClickListener(this);
        getView(R.id.llayout_goods_detail).setOnClickListener(this);
        goodsListView.setOnItemClickListener(this);
    }

    /**
     * 读取传入的店铺ID并请求商品列表。
     */
    private void showTokenExpiredDialog() {
        // An adapter over the empty list is set before the request, so the list view already has
        // one when a reply comes.
        goodsAdapter = new GroupBuyGoodsAdapter(this, goodsList);
        goodsListView.setAdapter(goodsAdapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            storeId = bundle.getString("extra_store_id");
            if (StringUtils.isNotEmpty(storeId)) {
                loadGoodsList();
            } else {
                showToast("数据异常");
                finish();
            }

        }
    }

    /**
     * Gets goods list
     */
    private void loadGoodsList() {
        // Cancels any earlier list request, so only the latest one can deliver.
        lifeLogic.cancelRequest(goodsRequestId);
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(1);
        // Page 1 with a size of 1000 fetches the store's goods in one page. The catalogId is fixed
        // at 150.
        queryInfo.setPageSize(1000);
        Map<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("storeId", storeId);
        keyMap.put("memberId", getUserId2());
        keyMap.put("catalogId", "150");
        queryInfo.setKeyMap(keyMap);
        goodsRequestId = lifeLogic.getHtgGoodsList(queryInfo);
    }

    /**
     * 绑定商户信息及商品列表。
     */
    private void bindMerchant() {
        // Only the first group is used; its merchant fills the header. The caller calls this only
        // when the list is not empty.
        merchantInfo = groupBuyList.get(0).getMerchantInfo();

        ImageUtils.displayImage(logoView, merchantInfo.getImageInfo(), R.drawable.bg_default_merchant);
        nameView.setText(merchantInfo.getName());
        favorited = "Y".equalsIgnoreCase(merchantInfo.getFavoriteState());
        favoriteButton.setImageResource(favorited ? R.drawable.ic_favorite_press : R.drawable.ic_favorite_normal);

        // The rating is set in both branches, and a zero rate hides the bar.
        if (merchantInfo.getEvaRate() == 0) {
            ratingBar.setRating(StringUtils.getStarNumber(merchantInfo.getEvaRate()));
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setRating(StringUtils.getStarNumber(merchantInfo.getEvaRate()));
            ratingBar.setVisibility(View.VISIBLE);
        }

        // When isNEmpty holds for both time values, the fixed 00:00~24:00 range is shown.
        // Otherwise both values are joined with a tilde.
        if (StringUtils.isNEmpty(merchantInfo.getUpdateDatetime())
                && StringUtils.isNEmpty(merchantInfo.getFinishDatetime())) {
            hoursView.setText("00:00~24:00");
        } else {
            hoursView.setText(merchantInfo.getUpdateDatetime() + "~" + merchantInfo.getFinishDatetime());
        }
        addressView.setText(merchantInfo.getAddress());
        // The certified badge shows only for that exact status text, compared case-insensitively.
        if ("已认证".equalsIgnoreCase(merchantInfo.getRzStatus())) {
            certifiedView.setVisibility(View.VISIBLE);
        } else {
            certifiedView.setVisibility(View.GONE);
        }

        goodsList = groupBuyList.get(0).getGoodsList();

        // The new adapter gets this activity as its callback, so item buy actions reach
        // doItemAcion.
        goodsAdapter = new GroupBuyGoodsAdapter(this, goodsList);
        goodsAdapter.setCallback(this);
        goodsListView.setAdapter(goodsAdapter);
    }

    /**
     * 切换收藏。
     */
    private void toggleFavorite() {
        // Does nothing when offline. It hides the keyboard, shows the cancellable dialog type
        // 24583, and asks for the opposite of favorited for this store.
        if (checkNetworkConnected()) {
            AppUtils.hideKeyboard(this);
            showTypedDialog(24583, getString(R.string.do_request_ing));
            favoriteRequestId = favoriteLogic.addOrCancelMerchantFavorite(getUserId2(), storeId, !favorited);
        }
    }

    @Override
    public void onCancel(int typeId, DialogInterface dialog) {
        super.onCancel(typeId, dialog);
        switch (typeId) {
            case 24583:
                favoriteLogic.cancelRequest(favoriteRequestId);
                break;
        }
    }

    @Override
    public void onReloadData(View currentView) {
        // Shows loading before sending the list request again.
        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
        loadGoodsList();
    }

    @Override
    public void doItemAcion(View view, int actionTypeId, int groupPosition, Object item) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (actionTypeId) {
            case 16394:
                Bundle bundle2 = new Bundle();
                GoodsInfo g = (GoodsInfo) ((GoodsInfo) item).clone();
                g.setCartCount(1);
                bundle2.putSerializable("extra_goods_info", g);
                openActivityWithBundle(HtgOrderConfirmActivity.class, bundle2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the list request is cancelled here.
        lifeLogic.cancelRequest(goodsRequestId);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timer ticks arrive only between onResume and onPause.
        GlobalTimerMgr.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GlobalTimerMgr.getInstance().unregister(this);
    }

    @Override
    public void onTimerTick() {
        // 每分钟刷新一次列表
        if (System.currentTimeMillis() - lastRefreshTime > 60000L) {
            // More than 60000 ms must pass. Example: a tick at 60000 ms does nothing, while a tick
            // at 61000 ms redraws and resets the baseline.
            lastRefreshTime = System.currentTimeMillis();
            // Removing any queued refresh first keeps at most one pending in the handler queue.
            getHandler().removeMessages(268435462);
            getHandler().sendEmptyMessage(268435462);
        }
    }

}
