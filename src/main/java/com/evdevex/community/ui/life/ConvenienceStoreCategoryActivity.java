/*
 * Shows one merchant's store page: it reads the store id and type from the launch intent, requests
 * the store detail, fills the header from it and only then requests the goods list. Each goods row
 * has an add-to-cart action, and two dropdown menus offer categories and goods types. Replies
 * arrive in handleMessage keyed by message code; timestamp invoker strings make the store detail
 * and add-to-cart handlers ignore replies to requests other than the latest. Two DataStatusViews
 * track the header and the goods list separately, and their reload callback repeats whichever
 * request failed. Request ids are kept so that onDestroy and cancelled loading dialogs can cancel
 * the pending calls.
 */
package com.evdevex.community.ui.life;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.MerchantType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.shop.data.model.Add2ShopCartReqInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.logic.cart.ShopCartApi;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.ShopCartView;
import com.evdevex.community.ui.basic.view.menu.MenuPopupWindow;
import com.evdevex.community.ui.life.adapter.GoodsAdapter2;
import com.evdevex.community.utils.CartAnimator;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.GoodsUtils;
import com.evdevex.community.utils.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 便利店分类
 */
public class ConvenienceStoreCategoryActivity extends BasicActivity implements OnItemClickListener, ItemActionCallback, DataStatusCallback{
    
    /**
     * Fetched in initLogics; storeLogic serves the store detail, goods list and category requests,
     * and cartLogic serves only the add-to-cart request.
     */
    private LifeService storeLogic;
    private ShopCartApi cartLogic;
    
    // View
    private TextView titleView; // 标题头
    
    /**
     * Header views filled from MerchantInfo in onStoreDetailResult.
     */
    private ImageView storeImage;
    private TextView merchantNameView;
    private TextView businessHoursView;
    private TextView businessTypeView;
    private RatingBar ratingBar;
    private ImageView certifiedBadge;
    
    private ListView goodsListView;
    
    /**
     * Data view of shopStatusView; onReloadData compares its anchor with this view by identity to
     * decide that the store detail must be reloaded.
     */
    private FrameLayout dataContainer;
    
    /**
     * Label and arrow views restyled when the matching dropdown menu is opened.
     */
    ImageView sortArrowView;
    ImageView categoryArrowView;
    TextView sortLabelView;
    TextView categoryLabelView;
    TextView headerPriceView;
    TextView headerCategoryView;
    
    /**
     * The add button that was tapped, set in doItemAcion and cleared when the result or error
     * arrives, so the fly-to-cart animation runs at most once per request.
     */
    private View cartAnimSourceView;
    
    ShopCartView shopCartView;
    
    /**
     * shopStatusView covers the store header and goodsStatusView covers the goods list, so one can
     * show an error while the other shows data.
     */
    private DataStatusView shopStatusView;
    private DataStatusView goodsStatusView;
    
    
    private List<GoodsInfo> goodsList;
    GoodsAdapter2  goodsAdapter;
    
    
    List<MenuItemInfo> goodsTypeItems;
    
    /**
     * Null until the category request succeeds; showCategoryList treats a non-empty list as a
     * cache and requests categories only while it is empty.
     */
    List<MenuItemInfo> categoryMenuItems; // 分类菜单
    
    /**
     * Sent as the "categoryId" and "Sort" keys on every loadGoodsList call; the empty categoryId
     * is sent as it is.
     */
    String categoryId = "";
    String sortKey = "LATEST_SHELVES";
    
    /**
     * Stays null until loadStoreData finds both intent extras; loadGoodsList switches on it.
     */
    private MerchantType merchantType = null; // 店铺类型
    
    private QueryInfo queryInfo;
    
    private String storeId; // 店铺 Id
    
    /**
     * Timestamp tagged onto the latest store detail request; replies carrying any other invoker
     * are ignored, so a late reply to an earlier request cannot overwrite a reload.
     */
    private String storeDetailInvoker = "";
    private String storeDetailRequestId;
    private MerchantInfo merchantInfo;
    
    
    /**
     * Kept only so the pending request can be cancelled later.
     */
    private String goodsRequestId;
    private String categoryRequestId;
    
    /**
     * addToCartRequestId is cancelled from the loading dialog, and addToCartInvoker filters the
     * add-to-cart replies like storeDetailInvoker.
     */
    private String addToCartRequestId;
    private String selectedGoodsId;
    private String addToCartInvoker = "";
    
    @Override
    protected void initLogics() {
        this.storeLogic = LogicManager.getLogicByClass(LifeService.class);
        this.cartLogic = LogicManager.getLogicByClass(ShopCartApi.class);
    }
    
    /**
     * Requests page 1 with a page size of 1000, so the list arrives in a single call; the previous
     * goods request is cancelled first so that only one is pending.
     */
    final void loadGoodsList() {
        goodsStatusView.setDataStatus(DataStatusType.LOADING);
        
        if (!checkNetworkConnected()) {
            return;
        }
        
        // Cancelled before goodsRequestId is overwritten, since the old id is lost afterwards.
        storeLogic.cancelRequest(goodsRequestId);
        
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(1);
        queryInfo.setPageSize(1000);
        Map<String, String> map = new HashMap<String, String>();
        map.put("Sort", sortKey);
        map.put("storeId", storeId);
        // Only these two merchant types add a catalogId; any other type sends the query without
        // one.
        switch (merchantType) {
        case PERIPHERAL_MERCHANT:
            map.put("catalogId", "50");
            break;
        case SUPPLY_BUSINESS:
            map.put("catalogId", "201");
            break;

        default:
            break;
        }
        map.put("categoryId", categoryId);
        map.put("productName", "");
        map.put("companyId", "1700");
        map.put("memberId", getUserId2());
        queryInfo.setKeyMap(map);
        
        // The same timestamp string is passed as both of the first two arguments of
        // getNormalGoodsList.
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        // Peripheral merchants use the fast goods list and supply businesses the normal one; any
        // other type sends no request, and goodsStatusView stays in LOADING.
        switch (merchantType) {
        case PERIPHERAL_MERCHANT:
            goodsRequestId = storeLogic.getFastGoodsList(queryInfo);
            break;
        case SUPPLY_BUSINESS:
            goodsRequestId = storeLogic.getNormalGoodsList(createTimeStamp, createTimeStamp, DataReqType.INIT, queryInfo);
            break;

        default:
            break;
        }
    }
    
    private void openShopCart() {
        // With FLAG_ACTIVITY_CLEAR_TOP an existing cart activity in the back stack is brought
        // forward and the activities above it are finished.
        openActivityWithFlags(ShopCartActivity2.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    
    private void showCategoryList() {
        // A cached list opens the menu at once; otherwise loading dialog 24579 is shown and
        // onCategoryListResult opens the menu when the list arrives.
        if (CollectionUtils.isNotEmpty(categoryMenuItems)) {
            showCategoryMenu(getView(R.id.layout_price_menu));
        } else {
            if (checkNetworkConnected()) {
                showTypedDialog(24579, "获取全部分类列表中...");
                // Cancelling dialog 24579 reaches onCancel, which cancels this request by
                // categoryRequestId.
                categoryRequestId = storeLogic.getGoodHourShopCategoryList("101", "0", "1");
            }
        }
    }
    
    /**
     * Acts only on the reply to the latest tap; clearing cartAnimSourceView keeps a stale button
     * from being animated later.
     */
    private void onAddToCartError(RespInfo respInfo) {
        if (respInfo != null) {
            if (addToCartInvoker.equals(respInfo.getInvoker())) {
                cartAnimSourceView = null;
                dismissLoadingDialog();
                showReqErrorMsg(respInfo);
            }
        }
    }
    
    private void onAddToCartResult(RespInfo respInfo) {
        if (respInfo != null) {
            if (addToCartInvoker.equals(respInfo.getInvoker())) {
                // Marks the cart data as changed in the shared CartManager before the animation
                // starts.
                CartManager.getInstance().setDataSourceChanged(true);
                dismissLoadingDialog();
                if (cartAnimSourceView != null) {
                    CartAnimator.runAddToCartAnim(this, cartAnimSourceView, shopCartView, 100, new ConvenienceStoreAnimationListener(this));
                    
                    cartAnimSourceView = null;
                }
            }
        }
    }
    
    
    /**
     * parseRespInfo turns the message into a RespInfo, and msg.what picks the handler; two
     * different codes reach each goods list handler.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
        case 32773: // 加入购物车成功
            onAddToCartResult(respInfo);
            break;
        case 32774: // 加入购物车失败
            onAddToCartError(respInfo);
            break;
            
        case 1610612741: // 全部分类刷新成功
            onCategoryListResult(respInfo);
            break;
        case 1610612742: // 全部分类刷新失败
            onCategoryListError(respInfo);
            break;
            
        // These codes carry the store detail reply requested in loadStoreData.
        case 1610612767:
            onStoreDetailResult(respInfo);
            break;
        case 1610612768:
            onStoreDetailError(respInfo);
            break;
            
        case 1610612804: // 商品列表获取成功
        case 1610612808:
            onGoodsListResult(respInfo);
            break;
        case 1610612805: // 商品列表获取失败
        case 1610612809:
            onGoodsListError(respInfo);
            break;
        default:
            break;
        }
    }
    
    private void onStoreDetailError(RespInfo respInfo) {
        if (respInfo != null) {
            // 检测是否有效的调用者
            if (storeDetailInvoker.equals(respInfo.getInvoker())) {
                // Only a reply to the latest store detail request can put the header into the
                // error state.
                shopStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
            }
        }
    }
    
    private void onStoreDetailResult(RespInfo respInfo) {
        if (respInfo != null) {
            if (storeDetailInvoker.equals(respInfo.getInvoker())) { // 检测是否有效的调用者
                this.merchantInfo = (MerchantInfo) respInfo.getData();
                // An empty MerchantInfo puts the header into EMPTY and requests no goods.
                if (CollectionUtils.isNotEmpty(merchantInfo)) {
                    merchantNameView.setText(merchantInfo.getName());
                    // When this check holds for both times, a fixed full-day range is shown;
                    // otherwise the two values are joined with "~".
                    if (StringUtils.isNEmpty(merchantInfo.getUpdateDatetime()) && StringUtils.isNEmpty(merchantInfo.getFinishDatetime())){
                        businessHoursView.setText("00:00~24:00");
                    } else {
                        businessHoursView.setText(merchantInfo.getUpdateDatetime()+"~"+merchantInfo.getFinishDatetime());
                    }
                    ImageUtils.displayImage(storeImage, merchantInfo.getImageInfo(), R.drawable.ic_default_goods_big);
                    businessTypeView.setText(merchantInfo.getBusinessType());
                    // The rating is set in both branches, but a rating of exactly 0.0 hides the
                    // bar.
                    if(merchantInfo.getEvaRate() == 0.0f){
                        ratingBar.setRating(StringUtils.getStarNumber(merchantInfo.getEvaRate()));
                        ratingBar.setVisibility(View.GONE);
                    } else {
                        ratingBar.setRating(StringUtils.getStarNumber(merchantInfo.getEvaRate()));
                        ratingBar.setVisibility(View.VISIBLE);
                    }
                    // The certified badge depends on a case-insensitive match of the certification
                    // status string.
                    if ("已认证".equalsIgnoreCase(merchantInfo.getRzStatus())) {
                        certifiedBadge.setVisibility(View.VISIBLE);
                    } else {
                        certifiedBadge.setVisibility(View.GONE);
                    }
                    shopStatusView.setDataStatus(DataStatusType.NORMAL);
                    // Goods are requested only after valid store detail has been shown, so a
                    // failed or empty store never triggers a goods request.
                    loadGoodsList();
                } else {
                    shopStatusView.setDataStatus(DataStatusType.EMPTY);
                }
            }
        }
    }
    
    /**
     * Unlike the other handlers, category replies are not filtered by an invoker.
     */
    private void onCategoryListError(RespInfo respInfo) {
        if (respInfo != null) {
            showReqErrorMsg(respInfo);
            dismissLoadingDialog();
        }
    }
    
    @SuppressWarnings("unchecked")
    private void onCategoryListResult(RespInfo respInfo) {
        // The loading dialog is dismissed even when respInfo is null.
        dismissLoadingDialog();
        if (respInfo != null) {
            // An empty result is cached as empty, so the next tap requests the categories again.
            categoryMenuItems = (List<MenuItemInfo>) respInfo.getData();
            if (CollectionUtils.isNotEmpty(categoryMenuItems)) {
                showCategoryMenu(getView(R.id.layout_price_menu));
            }
        }
    }
    
    private void onGoodsListError(RespInfo respInfo) {
        goodsStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
    }
    
    @SuppressWarnings("unchecked")
    private void onGoodsListResult(RespInfo respInfo) {
        dismissLoadingDialog();
        if (respInfo != null) {
            goodsList = (List<GoodsInfo>) respInfo.getData();
            // 服务器数据
            if (CollectionUtils.isNotEmpty(goodsList)) {
                // A new adapter replaces the old one on every load; setCallback sends the add
                // button actions to doItemAcion.
                goodsAdapter = new GoodsAdapter2(this, goodsList);
                goodsListView.setAdapter(goodsAdapter);
                goodsAdapter.setCallback(this);
                goodsStatusView.setDataStatus(DataStatusType.NORMAL);
            } else {
                goodsStatusView.setDataStatus(DataStatusType.EMPTY);
                goodsStatusView.setEmptyMessage(getString(R.string.empty_store_goods));
            }
        }
    }
    
    private void showCategoryMenu(View parent) {
        // Checked again because the menu cannot be built from an empty list; the menu opens one
        // pixel below the anchor.
        if (CollectionUtils.isNotEmpty(categoryMenuItems)) {
            sortLabelView.setTextColor(getResources().getColor(R.color.text_secondary_color));
            sortArrowView.setImageResource(R.drawable.ic_gorup_size);
            MenuPopupWindow popupWindow = new MenuPopupWindow(this, categoryMenuItems, new ConvenienceStoreCategoryMenuListener(this));
            popupWindow.showAsDropDown(parent, 0, 1);
        }
    }
    
    /**
     * Builds the goods type list afresh from GoodsUtils each time instead of caching it.
     */
    private void showGoodsTypeMenu(View parent) {
        categoryLabelView.setTextColor(getResources().getColor(R.color.text_secondary_color));
        categoryArrowView.setImageResource(R.drawable.ic_list_size);
        List<MenuItemInfo> goodsType = GoodsUtils.getGoodsType(this);
        MenuPopupWindow popupWindow = new MenuPopupWindow(this, goodsType, new ConvenienceStoreMenuCodeListener(this));
        popupWindow.showAsDropDown(parent, 0, 1);
    }
    
    /**
     * Must run before loadStoreData, which sets the status of shopStatusView.
     */
    private void initViews() {
        titleView = getView(R.id.text_title);
        titleView.setText("商家详情"); // 标题显示，对应商户
        
        getView(R.id.btn_back).setOnClickListener(this);
        getView(R.id.btn_select_shop).setOnClickListener(this);;
        merchantNameView = getView(R.id.text_shop_name);
        businessHoursView = getView(R.id.text_shop_hours);
        businessTypeView = getView(R.id.text_shop_business_dev);
        sortLabelView = getView(R.id.text_price_btn);
        categoryLabelView = getView(R.id.text_categ_btn);
        sortArrowView = getView(R.id.img_price_arrow);
        categoryArrowView = getView(R.id.img_categ_arrow);
        
        storeImage = getView(R.id.img_store_logo);
        ratingBar = getView(R.id.rating_item_score);
        certifiedBadge = getView(R.id.badge_certified);
        goodsListView = getView(R.id.list_product);
        goodsListView.setOnItemClickListener(this);
        
        dataContainer = getView(R.id.layout_data_list);
        
        headerPriceView = getView(R.id.text_price_btn);
        headerCategoryView = getView(R.id.text_categ_btn);
        
        // layout_price_menu opens the category menu and layout_categ_menu opens the goods type
        // menu; onClick maps both.
        getView(R.id.layout_price_menu).setOnClickListener(this);
        getView(R.id.layout_categ_menu).setOnClickListener(this);
        
        //  商家详情的状态视图
        shopStatusView = getView(R.id.view_data_status);
        // Linking each status view to its data view lets it swap between data and status display,
        // and setCallback routes its retry to onReloadData.
        shopStatusView.setDataView(dataContainer);
        shopStatusView.setCallback(this);
        // 商品列表的状态视图
        goodsStatusView = getView(R.id.view_goods_status);
        goodsStatusView.setDataView(goodsListView);
        goodsStatusView.setCallback(this);
        // 购物车
        shopCartView = getView(R.id.shop_cart_view);
        shopCartView.setOnClickListener(this);
    }
    
    /**
     * Also runs again from onReloadData; each call issues a new invoker, so replies to earlier
     * calls are dropped.
     */
    private void loadStoreData() {
        // 读取店铺参数
        if (getIntent() != null && getIntent().hasExtra("extra_store_id") 
                && getIntent().hasExtra("extra_store_type")) {
            storeId = getIntent().getStringExtra("extra_store_id");
            merchantType = MerchantType.enumOf(getIntent().getStringExtra("extra_store_type"));
        }
        
        shopStatusView.setDataStatus(DataStatusType.LOADING);
        
        goodsTypeItems = GoodsUtils.getGoodsType(this);
        
        if (StringUtils.isNotEmpty(storeId)) {
            storeDetailInvoker = String.valueOf(System.currentTimeMillis());
            this.storeDetailRequestId = storeLogic.getStorteDetail(storeDetailInvoker, this.storeId, getUserId2());
        } else {
            showToast("数据异常!"); 
            finish();
        }
        
    }
    
    @SuppressLint("ResourceAsColor") 
    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.layout_price_menu:  // 全部分类
            showCategoryList();
            break;
        case R.id.layout_categ_menu: // 商品类型
            showGoodsTypeMenu(getView(R.id.layout_categ_menu));
            break;
        // The store detail screen opens only when a store id is known.
        case R.id.btn_select_shop:
            if (StringUtils.isNotEmpty(storeId)) {
                bundle = new Bundle();
                bundle.putString("extra_store_id", storeId);
                openActivityWithBundle(StoreDetailActivity.class, bundle);
            }
            
            break;
            
        case R.id.shop_cart_view:
            openShopCart();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_store_detail_menu);
        initViews();
        loadStoreData();
        
    }
    
    /**
     * Only the store detail and goods requests are cancelled here; the category and add-to-cart
     * requests are cancelled only through their loading dialogs.
     */
    @Override
    protected void onDestroy() {
        // 最终取消请求
        storeLogic.cancelRequest(this.storeDetailRequestId);
        storeLogic.cancelRequest(this.goodsRequestId);
        
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fast repeat taps are ignored, and the index check skips positions that are no longer in
        // goodsList.
        if (ClickUtils.isFastClick(view)){
            return;
        }
        if (!CollectionUtils.containIndex(goodsList, position)) {
            return;
        }
        
        Bundle bundle = new Bundle();
        this.selectedGoodsId = goodsList.get(position).getId();
        bundle.putString("extra_goods_id", selectedGoodsId);
        openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running fly-to-cart animation when the activity leaves the foreground.
        CartAnimator.cancelAnim();
    }

    @Override
    public void onReloadData(View anchorView) {
        // Anchors are compared by identity with the data views set in initViews; any other anchor
        // is ignored.
        if (anchorView == dataContainer) {// 商家详情视图请求失败，重新加载
            loadStoreData();
        } else if (anchorView == goodsListView) { // 商品列表请求失败，重新加载
            loadGoodsList();
        }
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    // 商家详情：点击add按钮    
    @Override
    public void doItemAcion(View target, int groupPosition, int childPosition, Object actionArgs) {
        // actionArgs must be the row's GoodsInfo; a stock of zero or less only shows a toast, and
        // an empty id does nothing.
        GoodsInfo goodsInfo = (GoodsInfo) actionArgs;
        if (goodsInfo.getStockNum() <= 0) {
            showToast(R.string.hint_product_sold_out);
            return;
        }
        if (StringUtils.isNotEmpty(goodsInfo.getId())) {
            this.cartAnimSourceView = target;
            showLoadingDialogByRes(24589);
            Add2ShopCartReqInfo shopCartInfo = new Add2ShopCartReqInfo();
            shopCartInfo.setMemberId(getUserId2());
            shopCartInfo.setChannel("android");
            shopCartInfo.setReference("yigongshe");
            // Each tap adds a quantity of 1 for the current user.
            shopCartInfo.setCount(1);
            shopCartInfo.setProductId(goodsInfo.getId());
            
            // A new invoker on every tap means a reply to an earlier pending tap is ignored by
            // both cart handlers.
            addToCartInvoker = String.valueOf(System.currentTimeMillis());
            addToCartRequestId = cartLogic.add2ShopCart(addToCartInvoker, shopCartInfo);
        }
    }

    @Override
    public void onCancel(int dialogId, DialogInterface dialog) {
        super.onCancel(dialogId, dialog);
        // The dialog ids match those passed when the loading dialogs were shown, so cancelling a
        // dialog cancels only its own request.
        switch (dialogId) {
        case 24579:
            this.storeLogic.cancelRequest(categoryRequestId);
            break;
        case 24589:
            this.cartLogic.cancelRequest(addToCartRequestId);
            break;

        default:
            break;
        }
    }
}
