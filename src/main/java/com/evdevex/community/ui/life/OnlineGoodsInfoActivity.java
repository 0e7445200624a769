/*
 * Shows one shop product's detail page and lets the user favorite it, share, switch between an
 * info tab and an evaluation tab, and add a chosen quantity to the shopping cart. The goods id
 * comes from the launching intent. The detail request, the favorite toggle and the add-to-cart
 * request each go through their own logic object, and each answer arrives as a message that
 * handleMessage routes to a handler. Each handler first checks that the response belongs to this
 * screen: detail and cart responses by the tag sent with the request, favorite responses by goods
 * id. Once detail data arrives, the carousel, favorite icon, text fields, buy area and tab
 * fragments are filled in that order.
 */
package com.evdevex.community.ui.life;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.shop.data.model.Add2ShopCartReqInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.logic.cart.ShopCartApi;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.NumberView2;
import com.evdevex.community.ui.basic.view.ShopCartView;
import com.evdevex.community.ui.basic.view.advert.AdvertView;
import com.evdevex.community.ui.life.fragment.OnlineGoodsEvaFragment;
import com.evdevex.community.ui.life.fragment.OnlineGoodsInfoFragment;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.CartAnimator;
import com.evdevex.community.utils.ShareUtils;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺商品详情
 */
public class OnlineGoodsInfoActivity extends BasicFragmentActivity implements
		DataStatusCallback {

	// 内容布局
	private LinearLayout contentLayout;
	// 图片
	private AdvertView advertView;
	// 商品名称
	private TextView nameText;
	// 商品原价
	private TextView originalPriceText;
	// 商品现价
	private TextView priceText;
	// 活动时间
	private TextView timeText;
	// 数据状态
	private DataStatusView dataStatusView;

	// 商铺名称
	private TextView merchantNameText;
	// 商铺地址
	private TextView merchantAddressText;
	// 包邮金额
	private TextView freightText;

	// 分享按钮
	private ImageButton shareButton;
	// 收藏按钮
	private ImageButton favoriteButton;
	// 信息TAB切换按钮
	private Button infoTabButton;
	// 评价TAB切换按钮
	private Button evaTabButton;
	// 数量控件
	private NumberView2 numberView;

	// 展示类型
	private GlobalEnums.OnlineGoodsTabType tabType = GlobalEnums.OnlineGoodsTabType.INFO;

	/**
	 * Assigned in initLogic and used for the detail request.
	 */
	private LifeService goodsLogic;

	private String goodsId;
	private GoodsInfo goodsInfo;

	/**
	 * Tag of the latest detail request; replaced on each request, so responses that carry an older
	 * tag fail the checks in onGoodsLoaded and onGoodsError.
	 */
	private String requestTag = String.valueOf( System.currentTimeMillis());

	// 商品图片集合
	private List<AdvertItemInfo> advertItems = new ArrayList<AdvertItemInfo>();

	/**
	 * Set from the detail data and then from each favorite result; toggleFavorite reads it to pick
	 * the dialog id and the new state to send.
	 */
	private boolean favorited = false;
	private MineApi favoriteLogic;
	private String favoriteRequestId;
	/**
	 * Id of the detail request, cancelled in onDestroy.
	 */
	private String goodsRequestId;
	/** 添加购物车 */
	private ShopCartApi cartLogic;


	/** 添加购物车 */
	private String addCartTag = "";
	/**
	 * Id of the pending add-to-cart request; cancelled when the dialog with id 24589 is cancelled.
	 */
	private String addCartRequestId;
	ShopCartView shopCartView;

	// 信息TAB
	private Fragment infoFragment;
	// 评价TAB
	private Fragment evaFragment;
	// 加购按钮
	private View addToCartView;

	/** 构建广告对象 **/
	private List<AdvertItemInfo> buildAdvertItems(List<ImageInfo> imgList) {
		// Builds one carousel item per image, each also holding the full image list; three images
		// give three items that all share the same list. A null or empty list yields an empty
		// result.
		List<AdvertItemInfo> items = new ArrayList<AdvertItemInfo>();
		if (CollectionUtils.isNotEmpty(imgList)) {
			for (int i = 0; i < imgList.size(); i++) {
				AdvertItemInfo item = new AdvertItemInfo();
				item.setImgInfo(imgList.get(i));
				item.setLinkImgList(imgList);
				items.add(item);
			}
		}
		return items;
	}

	/** 加载商品信息 **/
	private void loadGoodsFromIntent(Bundle savedInstanceState) {
		dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
		Bundle bundle = getIntent().getExtras();
		// The status view is set to loading first; a blank goods id only shows a toast and sends
		// no request.
		if (CollectionUtils.isNotEmpty(bundle)) {
			goodsId = bundle.getString("extra_goods_id");
			if (StringUtils.isNotEmpty(goodsId)) {
				requestGoodsDetail();
			} else {
				showToast("商品信息异常!");
			}
		}
	}

	/** 添加购物车信息 **/
	private void onAddCartSuccess(RespInfo result) {
		// Responses whose invoker differs from the tag of the latest add-to-cart request are
		// ignored.
		if (result != null && addCartTag.equals(result.getInvoker())) {
			// CartManager is flagged as changed before the animation runs from the add button to
			// shopCartView.
			CartManager.getInstance().setDataSourceChanged(true);
			dismissLoadingDialog();
			// 购物车动画
			if (addToCartView != null) {
				CartAnimator.runAddToCartAnim(this, addToCartView,
						shopCartView, 100,
						new GoodsInfoAnimationListener(this));
			}
		}
	}

	private void onAddCartError(RespInfo result) {
		if (result != null && addCartTag.equals(result.getInvoker())) {
			dismissLoadingDialog();
			showReqErrorMsg(result);
		}
	}

	private void onGoodsLoaded(RespInfo result) {
		// Only the response to the latest detail request is handled.
		if (result != null && requestTag.equals(result.getInvoker())) {
			goodsInfo = (GoodsInfo) result.getData();
			// bindAdvert runs before the emptiness check and skips null data itself.
			bindAdvert();
			if (CollectionUtils.isNotEmpty(goodsInfo)) {
				// A status of Y, in any letter case, counts as favorited and selects the pressed
				// icon.
				favorited = "Y".equalsIgnoreCase(goodsInfo.getisStatus());
				favoriteButton
						.setImageResource(favorited ? R.drawable.ic_favorite_press
								: R.drawable.ic_favorite_normal);
			}
			if (CollectionUtils.isNotEmpty(goodsInfo)) {
				// 绑定数据
				bindGoodsInfo();
			} else {
				dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR);
				// Without usable goods data the page stays in the error state with a fixed
				// not-found message, and bindGoodsInfo, and with it fragment creation, never runs.
				dataStatusView.setErrorMessage("很抱歉，您查看的商品不存在，可能已下架或者被转移。");
			}
		}
	}

	private void onGoodsError(RespInfo result) {
		if (result != null && requestTag.equals(result.getInvoker())) {
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR,
					result);
		}
	}

	private void onFavoriteResult(RespInfo result) {
		// Favorite responses are matched by the goods id carried in strArg1, not by a tag, so
		// results for other goods are ignored.
		if (result != null && StringUtils.isNotEmpty(result.getStrArg1())
				&& result.getStrArg1().equals(goodsId)) {
			dismissLoadingDialog();
			// An event code goes out through EventManager; toasts show only while this is the top
			// activity, but the icon is updated either way.
			EventManager.getInstance().sendEmptyMesage(1879048231);
			// The new state comes from the response's boolean rather than from flipping the local
			// flag.
			favorited = result.isBooleanArg1();
			if (favorited) {
				if (isTopActivity()) {
					showToast("收藏成功");
				}
				favoriteButton.setImageResource(R.drawable.ic_favorite_press);
			} else {
				if (isTopActivity()) {
					showToast("取消收藏");
				}
				favoriteButton.setImageResource(R.drawable.ic_favorite_normal);
			}
		}
	}

	private void onFavoriteError(RespInfo result) {
		if (result != null && StringUtils.isNotEmpty(result.getStrArg1())
				&& result.getStrArg1().equals(goodsId)) {
			dismissLoadingDialog();
			if (isTopActivity()) {
				showReqErrorMsg(result);
			}
		}
	}

	private void initViews() {
		// 设置标题
		TextView titleText = (TextView) getView(R.id.title_center_text);
		titleText.setText("商品详情");
		originalPriceText = (TextView) getView(R.id.goods_original_price_text);
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		priceText = (TextView) getView(R.id.goods_price_text);
		nameText = (TextView) getView(R.id.goods_name_text);
		timeText = (TextView) getView(R.id.goods_message_time_text);
		merchantNameText = (TextView) getView(R.id.merchant_name_text);
		merchantAddressText = (TextView) getView(R.id.merchant_address_text);
		freightText = (TextView) getView(R.id.freight_text);
		contentLayout = (LinearLayout) getView(R.id.goods_content_layout);
		dataStatusView = (DataStatusView) getView(R.id.data_status_view);
		dataStatusView.setDataView(contentLayout);
		dataStatusView.setCallback(this);

		favoriteButton = (ImageButton) getView(R.id.goods_favorite_button);
		// Starts hidden and unclickable; handleMessage makes it clickable when the detail-success
		// message arrives, and bindGoodsInfo decides its visibility.
		favoriteButton.setVisibility(View.GONE);
		favoriteButton.setClickable(false);

		favoriteButton.setImageResource(R.drawable.selector_favorite);
		favoriteButton.setOnClickListener(this);
		shareButton = (ImageButton) getView(R.id.goods_share_button);
		shareButton.setImageResource(R.drawable.ic_share);
		shareButton.setOnClickListener(this);
		shareButton.setVisibility(View.GONE);

		infoTabButton = (Button) getView(R.id.goods_info_tab_button);
		evaTabButton = (Button) getView(R.id.goods_eva_tab_button);

		numberView = (NumberView2) getView(R.id.store_number_view);
		numberView.setMinNum(1);

		getView(R.id.title_left_btn).setOnClickListener(this);
		infoTabButton.setOnClickListener(this);
		evaTabButton.setOnClickListener(this);
		getView(R.id.store_head_right_layout).setOnClickListener(this);
		getView(R.id.add_to_cart_button).setOnClickListener(this);
		getView(R.id.goods_share_button).setOnClickListener(this);

		advertView = (AdvertView) getView(R.id.goods_advert_view);
		// Carousel height comes from a dimension resource, and the loading, empty and failed
		// images are set before any data is bound.
		advertView.setHeight(getResources().getDimensionPixelSize(
				R.dimen.goods_advert_height));
		//轮播插件配置
		advertView.setLoadingRes(R.drawable.bg_default_full_screen);
		advertView.setEmptyRes(R.drawable.bg_default_goods_full_screen);
		advertView.setFailedRes(R.drawable.bg_default_goods_full_screen);

		shopCartView = (ShopCartView) getView(R.id.shop_cart_view);
		shopCartView.setOnClickListener(this);
		// The same button onClick handles for add-to-cart, kept as the starting point of the cart
		// animation.
		addToCartView = getView(R.id.add_to_cart_button);
	}

	@Override
	protected void initLogic() {
		goodsLogic = LogicManager.getLogicByClass(LifeService.class);
		favoriteLogic = LogicManager.getLogicByClass(MineApi.class);
		cartLogic = LogicManager.getLogicByClass(ShopCartApi.class);
	}

	/**
	 * 处理消息
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo result = parseRespInfo(msg);
		// Each message code routes the parsed response to its handler; on the detail-success code
		// the favorite button becomes clickable before the tag check in onGoodsLoaded.
		switch (msg.what) {
		case 1610612755:
			favoriteButton.setClickable(true);
			onGoodsLoaded(result);
			break;
		case 1610612756:
			onGoodsError(result);
			break;
		case 1879048199:
			onFavoriteResult(result);
			break;
		case 1879048200:
			onFavoriteError(result);
			break;
		case 32773:
			onAddCartSuccess(result);
			break;
		case 32774:
			onAddCartError(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(int reqId, DialogInterface dialog) {
		super.onCancel(reqId, dialog);
		// These dialog ids match those opened in toggleFavorite (24583, 24584) and in the
		// add-to-cart click (24589), so cancelling a dialog cancels the matching request.
		switch (reqId) {
		case 24583:
		case 24584:
			favoriteLogic.cancelRequest(favoriteRequestId);
			break;
		case 24589:
			cartLogic.cancelRequest(addCartRequestId);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_goods_info);
		initViews();
		// initViews must run first because loadGoodsFromIntent sets the status on dataStatusView.
		loadGoodsFromIntent(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Only the detail request is cancelled here; favorite and cart requests are cancelled
		// through their dialogs.
		goodsLogic.cancelRequest(goodsRequestId);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		//停止轮播
		advertView.stopAnimation();
		// The carousel stops and any running cart animation is cancelled when the page pauses;
		// onResume restarts only the carousel.
		CartAnimator.cancelAnim();
	}

	@Override
	public void onResume() {
		super.onResume();
		//开始轮播
		advertView.startAnimation();
	}

	@Override
	public void onReloadData(View view) {
		// 重新加载
		dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
		// Retry reuses the goods id read at creation; with no id, requestGoodsDetail shows a toast
		// and finishes the activity.
		requestGoodsDetail();
	}

	private void requestGoodsDetail() {
		if (StringUtils.isNotEmpty(goodsId)) {
			// A fresh tag per request makes any earlier detail responses fail the tag check.
			requestTag =String.valueOf( System.currentTimeMillis());
			goodsRequestId = goodsLogic.getOnlineShopGoodDetail(
					requestTag, goodsId, getMemberId());
		} else {
			showToast("商品ID不能为空!");
			finish();
		}
	}

	/** 构建并显示轮播广告 **/
	private void bindAdvert() {
		if (goodsInfo != null) {
			if (CollectionUtils.isNotEmpty(goodsInfo.getImgelist())) {
				// Items are appended to advertItems, which is then passed whole to the carousel.
				advertItems.addAll(buildAdvertItems(goodsInfo.getImgelist()));
			}
			refreshAdvert();
		}
	}

	/** 使轮播广告生效 **/
	private void refreshAdvert() {
		advertView.setData(advertItems);
	}

	/** 绑定商品数据 **/
	private void bindGoodsInfo() {
		originalPriceText.setText(getString(R.string.money_format_v2, StringUtils.getDefaultNumber(goodsInfo.getOriginPrice())));
		priceText.setText(getString(R.string.money_format_v2, StringUtils.getDefaultNumber(goodsInfo.getPrice())));
		nameText.setText(goodsInfo.getName());
		// 设置默认成功状态
		dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
		// 时间
		if ((StringUtils.isNEmpty(goodsInfo.getUpdateDatetime()))&&(StringUtils.isNEmpty(goodsInfo.getFinishDatetime()))) {
			// The fixed all-day range shows only when both the update and finish times are empty;
			// otherwise the two values are joined with a tilde.
			timeText.setText("00:00~24:00");
		} else {
			timeText.setText(goodsInfo.getUpdateDatetime() + "~"
					+ goodsInfo.getFinishDatetime());
		}

		if (StringUtils.isNEmpty(goodsInfo.getMerchantName())) {
			// An empty merchant name or address falls back to the data_empty string.
			merchantNameText.setText(R.string.data_empty);
		} else {
			merchantNameText.setText(goodsInfo.getMerchantName());
		}
		if (StringUtils.isNEmpty(goodsInfo.getMerchantAddress())) {
			merchantAddressText.setText(R.string.data_empty);
		} else {
			merchantAddressText.setText(goodsInfo.getMerchantAddress());
		}

		// A freight amount of zero or below shows the free label; otherwise the amount fills
		// freight_money_v2, for example 49, and both cases are wrapped in 【】.
		if (goodsInfo.getTotalMoneyForFreight() <= 0) {
			freightText.setText("【" + getString(R.string.freight_money_free) + "】");
		} else {
			freightText.setText("【"
					+ getString(R.string.freight_money_v2, StringUtils.getDefaultNumber(goodsInfo.getTotalMoneyForFreight()))
					+ "】");
		}

		// Goods that are DOWN_MARKET or have a stock of zero or less hide both the favorite button
		// and the buy area; stock 0 hides them even with a valid status.
		if (goodsInfo.getValidateStatus() == GlobalEnums.GoodsValidteStatus.DOWN_MARKET
				|| goodsInfo.getStockNum() <= 0) {
			// 已下架或者无库存
			favoriteButton.setVisibility(View.GONE);
			getView(R.id.layout_goods_buy).setVisibility(View.GONE);
		} else {
			favoriteButton.setVisibility(View.VISIBLE);
			getView(R.id.layout_goods_buy).setVisibility(View.VISIBLE);
		}

		// Fragments are only built here, after goods data is bound, which is why the tab clicks
		// require goodsInfo.
		initTabFragments();
	}

	private void initTabFragments() {
		if (goodsInfo != null) {
			// Fragments found under these tags are reused, and new ones are built only when the
			// lookup returns null. The info tab gets the whole GoodsInfo, the evaluation tab just
			// the goods id.
			infoFragment = getFragment("fragment-tab-info");
			evaFragment = getFragment("fragment-tab-eva");
			if (infoFragment == null) {
				infoFragment = new OnlineGoodsInfoFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("extra_goods_info", goodsInfo);
				infoFragment.setArguments(bundle);
			}
			if (evaFragment == null) {
				evaFragment = new OnlineGoodsEvaFragment();
				Bundle bundle = new Bundle();
				bundle.putString("extra_goods_id", goodsId);
				evaFragment.setArguments(bundle);
			}
			// switchTab reads the current tabType, so a reload keeps whichever tab was selected.
			switchTab();
		}
	}

	/** 打开购物车 **/
	private void openShopCart() {
		// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing cart activity in the
		// task instead of stacking another one.
		openActivityWithFlags(ShopCartActivity2.class,
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/**
	 * 切换商品详情展示类型
	 */
	@SuppressLint("ResourceAsColor")
	private void switchTab() {
		// The selected tab gets the selected colour and the other the unselected one;
		// switchFragment receives the fragment to show, its tag and the other fragment.
		if (tabType == GlobalEnums.OnlineGoodsTabType.INFO) {
			infoTabButton.setBackgroundColor(getResources().getColor(
					R.color.online_goods_info_tab_selected));
			evaTabButton.setBackgroundColor(getResources().getColor(
					R.color.online_goods_info_tab_unselected));
			switchFragment(R.id.goods_tab_content_layout, infoFragment,
					"fragment-tab-info", evaFragment);

		} else {
			infoTabButton.setBackgroundColor(getResources().getColor(
					R.color.online_goods_info_tab_unselected));
			evaTabButton.setBackgroundColor(getResources().getColor(
					R.color.online_goods_info_tab_selected));
			switchFragment(R.id.goods_tab_content_layout, evaFragment,
					"fragment-tab-eva", infoFragment);
		}
	}

	private void toggleFavorite() {
		// Acts only when isLogined2 holds; the request asks for the opposite of the current state,
		// so favorited=false opens dialog 24583 and sends true.
		if (isLogined2()) {
			// 隐藏输入法
			AppUtils.hideKeyboard(this);
			// 收藏或者取消收藏
			if (!favorited) {
				showTypedDialog(24583,
						getString(R.string.do_request_ing));
			} else {
				showTypedDialog(24584,
						getString(R.string.do_request_ing));
			}
			favoriteRequestId = favoriteLogic.addOrCancelGoodsFavorite(
					getMemberId(), goodsId, !favorited);
		}
	}

	private void shareGoods() {
		// Shares the app's default share info, built without anything from goodsInfo.
		ShareUtils.sendShareInfo(this, ShareUtils.getDefaultShareInfo(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_cart_view:
			openShopCart();
			break;
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.goods_favorite_button:
			toggleFavorite();
			break;
		case R.id.goods_share_button:
			shareGoods();
			break;
		case R.id.store_head_right_layout:
			// Opens the store page with the merchant id of the loaded goods; does nothing before
			// data arrives.
			if (goodsInfo != null) {
				// 进入店铺
				Bundle bundle = new Bundle();
				bundle.putString("extra_store_id",
						goodsInfo.getMerchantId());
				openActivityWithBundle(StoreDetailActivity.class, bundle);
			}
			break;
		case R.id.goods_info_tab_button:
			// Switches only once goods data is loaded and when the tab actually changes, so the
			// same fragment is never swapped in again.
			if (goodsInfo != null && goodsId != null
					&& tabType != GlobalEnums.OnlineGoodsTabType.INFO) {
				tabType = GlobalEnums.OnlineGoodsTabType.INFO;
				switchTab();
			}
			break;
		case R.id.goods_eva_tab_button:
			if (goodsInfo != null && goodsId != null
					&& tabType != GlobalEnums.OnlineGoodsTabType.EVA) {
				tabType = GlobalEnums.OnlineGoodsTabType.EVA;
				switchTab();
			}
			break;
		case R.id.add_to_cart_button:
			if (goodsInfo != null) {
				// The quantity must be positive and the goods must have an id. The request carries
				// member id, channel, reference, count and product id, under a new timestamp tag
				// that onAddCartSuccess and onAddCartError match.
				int number = numberView.getNumber();
				if (number > 0) {
					if (StringUtils.isNotEmpty(goodsInfo.getId())) {
						// 封装请求数据
						showLoadingDialogByRes(24589);
						Add2ShopCartReqInfo info = new Add2ShopCartReqInfo();
						info.setMemberId(getMemberId());
						info.setChannel("android");
						info.setReference("yigongshe");
						info.setCount(numberView.getNumber());
						info.setProductId(goodsInfo.getId());
						addCartTag = String.valueOf(System.currentTimeMillis());
						addCartRequestId = cartLogic.add2ShopCart(addCartTag,
								info);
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
}
