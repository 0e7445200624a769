/*
 * Runs the life tab: a pull-to-refresh page with a top advert carousel, three single-image advert
 * slots, a grid of feature shortcuts, up to three recommended merchants and a timed-sale
 * countdown. initLogic looks up two logic services, initViews binds the widgets, and initData sets
 * the loading state, fills the grid, calls requestAdverts and registers for timer ticks.
 * Logic-layer replies and timer ticks all arrive as Messages in handleMessage, which routes them
 * by msg.what. Advert replies are also matched by business type and by the newest request id, so
 * replies to superseded requests are dropped. Taps on slots, grid items and merchant rows open
 * other activities with Bundle extras.
 */
package com.evdevex.community.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.timer.TimerTickListener;
import com.evdevex.community.logic.timer.GlobalTimerMgr;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.advert.AdvertView;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.life.BuyingSpreeActivity;
import com.evdevex.community.ui.life.ConvenienceStoreCategoryActivity;
import com.evdevex.community.ui.life.HouseKeepingDetailActivity;
import com.evdevex.community.ui.life.ShopCartActivity2;
import com.evdevex.community.ui.life.ShopMerchantListActivity;
import com.evdevex.community.ui.life.adapter.FeatureTypeIconAdapter;
import com.evdevex.community.ui.life.adapter.MerchantListAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ImageUtils;
import com.evdevex.community.utils.CartAnimator;
import com.evdevex.community.utils.FeatureUtils;
import com.evdevex.community.utils.DateUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the click, item-click, timer and data-status listener, so it wires itself into
 * the widgets, GlobalTimerMgr and the DataStatusView.
 */
public class LifeFragment extends BaseTabFragment implements
		AdapterView.OnItemClickListener, TimerTickListener, DataStatusCallback {
	/**
	 * refresh() starts this layout from code, and one handled message closes it through
	 * refreshComplete.
	 */
	PtrClassicFrameLayout refreshLayout;

	ScrollView scrollView;

	private ImageView shortcutIcon1;
	private ImageView shortcutIcon2;
	private ImageView shortcutIcon3;

	private ImageView group1Image;
	private ImageView group2Image;
	private ImageView group3Image;

	private GridView featureGrid;

	private TextView hourText;
	private TextView minuteText;
	private TextView secondText;

	/**
	 * Supplies the countdown end date and the recommended merchants; it is set in initLogic, which
	 * requestAdverts relies on.
	 */
	private LifeService orderLogic;

	private FeatureTypeIconAdapter featureAdapter;
	/**
	 * Holds the full merchant list from the last reply; onItemClick indexes into it by row
	 * position, which lines up because the adapter shows the first rows in the same order.
	 */
	private List<MerchantInfo> merchants;
	private MerchantListAdapter merchantAdapter;
	private ListView merchantList;

	/**
	 * Used for every advert request and cancellation in requestAdverts.
	 */
	private CommonLogicApi advertLogic;

	/**
	 * Newest advert list per location; it becomes null after a failed request, and
	 * showAdvertLocation and onClick then treat the slot as having nothing to show or open.
	 */
	private List<AdvertItemInfo> topAdverts;
	private List<AdvertItemInfo> group1Adverts;
	private List<AdvertItemInfo> group2Adverts;
	private List<AdvertItemInfo> group3Adverts;

	private DataStatusView statusView;

	private AdvertView advertView;

	/**
	 * Id of the newest request per slot, starting as the creation time in milliseconds.
	 * handleMessage accepts a reply only when its invoker equals the stored id, so replacing an id
	 * makes older in-flight replies for that slot be ignored.
	 */
	private String lifeAdvertRequestId = String.valueOf(System
			.currentTimeMillis());
	private String indexAdvertRequestId = String.valueOf(System
			.currentTimeMillis());
	private String group1RequestId = String.valueOf(System.currentTimeMillis());
	private String group2RequestId = String.valueOf(System.currentTimeMillis());
	private String group3RequestId = String.valueOf(System.currentTimeMillis());
	private String expiredDateRequestId = String.valueOf(System
			.currentTimeMillis());
	private String goodMerchantsRequestId = String.valueOf(System
			.currentTimeMillis());

	/**
	 * Overwritten from the tapped merchant's type in onItemClick; the initial value is only a
	 * default.
	 */
	private GlobalEnums.FeatureType selectedFeatureType = GlobalEnums.FeatureType.HOUSEKEEPING;
	/**
	 * Epoch milliseconds at which the countdown reaches zero. It starts at creation time, is moved
	 * one day ahead in initData, and is replaced when the end-date reply arrives.
	 */
	private long countdownEndTime = System.currentTimeMillis();

	public void refresh() {
		refreshLayout.autoRefresh();
	}

	/**
	 * Opens an advert's target according to its content type; a null info or a null type does
	 * nothing. For ADVERTISEMENT a non-empty link code wins and opens the web screen titled with
	 * the advert name. The link images are passed only when that link code is empty, and they are
	 * copied into an ArrayList so the Bundle holds a Serializable list.
	 */
	private void openAdvertItem(Context context, AdvertItemInfo info) {
		if (info != null && info.getContentType() != null) {
			Bundle bundle = new Bundle();
			switch (info.getContentType()) {
			case ADVERTISEMENT:
				if (CollectionUtils.isNotEmpty(info.getLinkCode())) {
					WebInfo web = new WebInfo();
					web.setTitle(info.getName());
					web.setUrl(info.getLinkCode());

					bundle.putSerializable("extra_browse_web_info", web);
					AppUtils.openActivity(context,
							BrowseWebActivity.class, bundle);
					// Leaving here keeps the image browser from also opening when an advert has
					// both a link and images.
					break;
				}

				if (CollectionUtils.isNotEmpty(info.getLinkImgList())) {
					bundle.putSerializable("extra_browse_picture_info",
							new ArrayList<>(info.getLinkImgList()));
					AppUtils.openActivity(context,
							BrowseImageActivity.class, bundle);
				}
				break;

			// Opens the merchant detail screen by store id; an empty merchant id makes the tap do
			// nothing.
			case MERCHANT:
				if (CollectionUtils.isNotEmpty(info.getMerchantId())) {
					bundle.putString("extra_store_id",
							info.getMerchantId());
					AppUtils.openActivity(hostContext,
							HouseKeepingDetailActivity.class, bundle);
				}
				break;

			// Passes a GoodsInfo that carries only the product id under the goods extra; nothing
			// opens when the merchant id is empty.
			case PRODUCT:
				if (CollectionUtils.isNotEmpty(info.getMerchantId())) {
					GoodsInfo goods = new GoodsInfo();
					goods.setId(info.getProductId());

					bundle.putSerializable("extra_onlineshop_goods_id",
							goods);
					AppUtils.openActivity(hostContext,
							HouseKeepingDetailActivity.class, bundle);
				}
				break;

			default:
				break;

			}
		}
	}

	/**
	 * Draws the first advert image of the given group slot. A null or empty list skips the whole
	 * branch, so the slot keeps whatever image it had; other location types are ignored.
	 */
	private void showAdvertLocation(GlobalEnums.AdvertLocationType type) {
		switch (type) {
		case APP_GROUP1:
			if (CollectionUtils.isNotEmpty(group1Adverts)) {
				if (group1Adverts.size() > 0) {
					AdvertItemInfo info = group1Adverts.get(0);
					ImageUtils.displayAdvertImage(group1Image,
							info.getImgInfo());
				} else {
					ImageUtils.displayAdvertImage(group1Image, null);
				}
			}
			break;

		case APP_GROUP2:
			if (CollectionUtils.isNotEmpty(group2Adverts)) {
				if (group2Adverts.size() > 0) {
					AdvertItemInfo info = group2Adverts.get(0);
					ImageUtils.displayAdvertImage(group2Image,
							info.getImgInfo());
				} else {
					ImageUtils.displayAdvertImage(group2Image, null);
				}
			}
			break;

		case APP_GROUP3:
			if (CollectionUtils.isNotEmpty(group3Adverts)) {
				if (group3Adverts.size() > 0) {
					AdvertItemInfo info = group3Adverts.get(0);
					ImageUtils.displayAdvertImage(group3Image,
							info.getImgInfo());
				} else {
					ImageUtils.displayAdvertImage(group3Image, null);
				}
			}
			break;

		default:
			break;

		}
	}

	/**
	 * Cancels every request this tab tracks, then always restarts the countdown-date and merchant
	 * requests. The advert requests restart only when a current neighbourhood with a non-empty id
	 * exists. Each advert id is read from the clock just before its call, so handleMessage can
	 * tell the newest reply from older ones.
	 */
	final void requestAdverts() {

		advertLogic.cancelRequest(lifeAdvertRequestId);
		advertLogic.cancelRequest(indexAdvertRequestId);
		advertLogic.cancelRequest(group1RequestId);
		advertLogic.cancelRequest(group2RequestId);
		advertLogic.cancelRequest(group3RequestId);
		orderLogic.cancelRequest(expiredDateRequestId);
		orderLogic.cancelRequest(goodMerchantsRequestId);

		// The returned ids are stored so the next call can cancel these two requests before
		// reissuing them.
		expiredDateRequestId = orderLogic.getRobExpiredDate();
		goodMerchantsRequestId = orderLogic.getGoodMerchantsList(getRequestTag());

		// 仅在当前小区有效时请求小区及公司广告
		NeighborhoodInfo neighborhoodInfo = GlobalConfig.getInstance()
				.getCurNeighborhoodInfo();

		// When this check fails, the advert lists are not cleared, so the slots keep their last
		// images.
		if (neighborhoodInfo != null
				&& StringUtils.isNotEmpty(neighborhoodInfo.getId())) {
			lifeAdvertRequestId = String.valueOf(System.currentTimeMillis());
			advertLogic.getAdvertList(lifeAdvertRequestId,
					neighborhoodInfo.getComapyanyId(),
					neighborhoodInfo.getId(),
					GlobalEnums.AdvertLocationType.APP_LIFEI.getValue());

			indexAdvertRequestId = String.valueOf(System.currentTimeMillis());

			group1RequestId = String.valueOf(System.currentTimeMillis());
			advertLogic.getAdvertList(group1RequestId,
					neighborhoodInfo.getComapyanyId(),
					neighborhoodInfo.getId(),
					GlobalEnums.AdvertLocationType.APP_GROUP1.getValue());

			group2RequestId = String.valueOf(System.currentTimeMillis());
			advertLogic.getAdvertList(group2RequestId,
					neighborhoodInfo.getComapyanyId(),
					neighborhoodInfo.getId(),
					GlobalEnums.AdvertLocationType.APP_GROUP2.getValue());

			group3RequestId = String.valueOf(System.currentTimeMillis());
			advertLogic.getAdvertList(group3RequestId,
					neighborhoodInfo.getComapyanyId(),
					neighborhoodInfo.getId(),
					GlobalEnums.AdvertLocationType.APP_GROUP3.getValue());
		}
	}

	@Override
	protected final void initLogic() {
		// Both services are looked up by interface and must be set before initData calls
		// requestAdverts.
		orderLogic = LogicManager.getLogicByClass(LifeService.class);
		advertLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// While the tab is hidden, replies and timer ticks are dropped after the superclass has
		// run, so data arriving then is not shown until a later request.
		if (!isShown) {
			// fragment没有展现给用户，不响应逻辑层回调函数
			return;
		}

		// May be null; the advert and date cases check for that before use.
		RespInfo resp = getRespInfo(msg);
		switch (msg.what) {
		// Ends the pull-to-refresh animation.
		case 268435475:
			refreshLayout.refreshComplete();
			break;

		// Keeps the full list but lets the adapter show at most three rows. For five merchants,
		// rows 0 to 2 appear and map straight to merchants indices 0 to 2 in onItemClick. A null
		// or empty list shows the empty state instead.
		case 1610612737:
			merchants = (ArrayList<MerchantInfo>) resp.getData();
			if (CollectionUtils.isNotEmpty(merchants)) {
				if (merchants.size() > 3) {
					merchantAdapter = new MerchantListAdapter(hostContext, merchants);
					merchantAdapter.setList(merchants.subList(0, 3));
					merchantList.setAdapter(merchantAdapter);
				} else {
					merchantAdapter = new MerchantListAdapter(hostContext, merchants);
					merchantList.setAdapter(merchantAdapter);
				}
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			} else {
				statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
			}
			break;

		case 1610612738:
			// Shows the error state with the response; reload taps on the status view come back
			// through onReloadData.
			statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, resp);
			break;

		// The business type picks the slot and the invoker must equal that slot's newest request
		// id; a reply that matches neither is ignored. Carousel data goes straight to advertView,
		// while a group list is stored and its first image drawn.
		case 268435476:
			if (resp != null) {
				String invoker = String.valueOf(resp.getInvoker());
				String businessType = resp.getBusinessType();
				List<AdvertItemInfo> adverts = (List<AdvertItemInfo>) resp
						.getData();

				if (GlobalEnums.AdvertLocationType.APP_LIFEI.getValue()
						.equalsIgnoreCase(businessType)
						&& lifeAdvertRequestId.equals(invoker)) {
					topAdverts = adverts;
					advertView.setData(topAdverts);
				} else if (GlobalEnums.AdvertLocationType.APP_GROUP1.getValue()
						.equalsIgnoreCase(businessType)
						&& group1RequestId.equals(invoker)) {
					group1Adverts = adverts;
					showAdvertLocation(GlobalEnums.AdvertLocationType.APP_GROUP1);
				} else if (GlobalEnums.AdvertLocationType.APP_GROUP2.getValue()
						.equalsIgnoreCase(businessType)
						&& group2RequestId.equals(invoker)) {
					group2Adverts = adverts;
					showAdvertLocation(GlobalEnums.AdvertLocationType.APP_GROUP2);
				} else if (GlobalEnums.AdvertLocationType.APP_GROUP3.getValue()
						.equalsIgnoreCase(businessType)
						&& group3RequestId.equals(invoker)) {
					group3Adverts = adverts;
					showAdvertLocation(GlobalEnums.AdvertLocationType.APP_GROUP3);
				}
			}
			break;

		// Uses the same matching as the success case but sets the slot's list to null. The
		// carousel receives null data, while a group slot keeps its old image because
		// showAdvertLocation skips null lists; taps on that slot then open nothing.
		case 268435477:
			if (resp != null) {
				String invoker = String.valueOf(resp.getInvoker());
				String businessType = resp.getBusinessType();

				if (GlobalEnums.AdvertLocationType.APP_LIFEI.getValue()
						.equalsIgnoreCase(businessType)
						&& lifeAdvertRequestId.equals(invoker)) {
					topAdverts = null;
					advertView.setData(topAdverts);
				} else if (GlobalEnums.AdvertLocationType.APP_GROUP1.getValue()
						.equalsIgnoreCase(businessType)
						&& group1RequestId.equals(invoker)) {
					group1Adverts = null;
					showAdvertLocation(GlobalEnums.AdvertLocationType.APP_GROUP1);
				} else if (GlobalEnums.AdvertLocationType.APP_GROUP2.getValue()
						.equalsIgnoreCase(businessType)
						&& group2RequestId.equals(invoker)) {
					group2Adverts = null;
					showAdvertLocation(GlobalEnums.AdvertLocationType.APP_GROUP2);
				} else if (GlobalEnums.AdvertLocationType.APP_GROUP3.getValue()
						.equalsIgnoreCase(businessType)
						&& group3RequestId.equals(invoker)) {
					group3Adverts = null;
					showAdvertLocation(GlobalEnums.AdvertLocationType.APP_GROUP3);
				}
			}

			break;

		// The reply data's string form is parsed with the pattern shown into epoch milliseconds,
		// replacing the one-day placeholder.
		case 1610612753:
			if (resp != null) {
				countdownEndTime = DateUtils
						.covertDate2Long("yyyy-MM-dd HH:mm:ss",
								String.valueOf(resp.getData()));
			}

			break;

		// Posted by onTimerTick on each tick. Once the end time is reached or passed, all three
		// fields show 00 rather than negative values.
		case 268435462:
			// 限时特购倒计时
			if (System.currentTimeMillis() >= countdownEndTime) {
				hourText.setText("00");
				minuteText.setText("00");
				secondText.setText("00");
			} else {
				// The wait time is in milliseconds. For example, 3,725,000 ms left gives the
				// DateUtils helpers 1 h 2 min 5 s to split up.
				long waitTime = countdownEndTime - System.currentTimeMillis();

				hourText.setText(DateUtils.getWaitHour(waitTime));
				minuteText.setText(DateUtils.getWaitMinute(waitTime));
				secondText.setText(DateUtils.getWaitSecond(waitTime));
			}

			break;

		case 1342177299:
			// Starts a fresh round of requests, cancelling the ones still pending.
			requestAdverts();
			break;

		default:
			break;
		}
	}

	@Override
	protected final void initEvents() {
	}

	@Override
	protected final void initViews() {
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_layout);
		scrollView = (ScrollView) getView(R.id.scroll_view);

		// Horizontal swipes, for example on the advert carousel, do not start a refresh.
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		// for the last update time
		refreshLayout.setLastUpdateTimeRelateObject(this);

		refreshLayout.setPtrHandler(new PullRefreshHandler(this));

		featureGrid = (GridView) getView(R.id.grid_feature);
		// 商家列表
		merchantList = (ListView) getView(R.id.list_merchants);

		hourText = (TextView) getView(R.id.text_hour);
		minuteText = (TextView) getView(R.id.text_minute);
		secondText = (TextView) getView(R.id.text_second);

		featureGrid.setOnItemClickListener(this);
		merchantList.setOnItemClickListener(this);

		// Clicks on these views go to onClick, which dispatches on the view id; ids without a case
		// there, such as the more-convenience-shop row, get only the superclass handling.
		getView(R.id.linear_more_buying).setOnClickListener(this);
		getView(R.id.linear_more_convenience_shop).setOnClickListener(this);
		getView(R.id.imagev_label_convenience_shop).setOnClickListener(this);
		getView(R.id.imagev_shop_cart).setOnClickListener(this);

		advertView = (AdvertView) getView(R.id.advert_view);
		// Sets the carousel height from a dimension resource, converted to pixels.
		advertView.setHeight(getResources().getDimensionPixelSize(
				R.dimen.prop_rectangle_04));

		shortcutIcon1 = (ImageView) getView(R.id.imagev_buying_shop);
		shortcutIcon2 = (ImageView) getView(R.id.imagev_convenience_shop);
		shortcutIcon3 = (ImageView) getView(R.id.imagev_home_shop);

		group1Image = (ImageView) getView(R.id.imagev_group1);
		group2Image = (ImageView) getView(R.id.imagev_group2);
		group3Image = (ImageView) getView(R.id.imagev_group3);

		group1Image.setOnClickListener(this);
		group2Image.setOnClickListener(this);
		group3Image.setOnClickListener(this);

		// Swaps the merchant list with the loading, empty and error states and reports reload taps
		// to this fragment.
		statusView = (DataStatusView) getView(R.id.status_view);
		statusView.setDataView(merchantList);
		statusView.setCallback(this);
	}

	/**
	 * Must run after initViews and initLogic, because it uses statusView and featureGrid and calls
	 * requestAdverts, which needs both logic services.
	 */
	@Override
	protected final void initData() {
		statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);

		featureAdapter = new FeatureTypeIconAdapter(hostContext,
				FeatureUtils.getDefaultLifeFeatures());
		featureGrid.setAdapter(featureAdapter);

		requestAdverts();

		// 倒计时结束时间先设为一天后
		countdownEndTime += 86400000L;
		GlobalTimerMgr.getInstance().register(this);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.tab_life;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.linear_more_buying:
			openActivity(BuyingSpreeActivity.class);
			break;
		case R.id.imagev_label_convenience_shop:
			// Opens the merchant list with the all-shops type preselected through the
			// selected-type extra.
			Bundle bundled = new Bundle();
			bundled.putInt("extra_key_selected_type",
					GlobalEnums.FeatureType.ALL_SHOP.getValue());
			openActivity(ShopMerchantListActivity.class, bundled);
			break;
		case R.id.imagev_group1:
			if (CollectionUtils.isNotEmpty(group1Adverts)) {
				openAdvertItem(hostContext, group1Adverts.get(0));
			}
			break;
		case R.id.imagev_group2:
			if (CollectionUtils.isNotEmpty(group2Adverts)) {
				openAdvertItem(hostContext, group2Adverts.get(0));
			}
			break;
		case R.id.imagev_group3:
			if (CollectionUtils.isNotEmpty(group3Adverts)) {
				openAdvertItem(hostContext, group3Adverts.get(0));
			}
			break;
		case R.id.imagev_shop_cart:
			showShopCart();
			break;
		case R.id.btn_title_left:
			switchTab(GlobalEnums.HomeTabType.HOME);
			break;
		default:
			break;
		}
	}

	/**
	 * A grid tap opens the feature's own target activity and passes the feature type. A
	 * merchant-row tap picks the screen from the merchant's type string, parsed as an integer.
	 * parseInt throws NumberFormatException on a non-numeric type, and types other than
	 * housekeeping and convenience store open nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == featureGrid) {
			GlobalEnums.FeatureType type = featureAdapter.getItem(position);
			Bundle bundle = new Bundle();
			bundle.putInt("extra_key_selected_type", type.getValue());

			// For the takeout feature, a fixed title and web address are added so the target
			// screen can load a page.
			if (type == GlobalEnums.FeatureType.TAKEOUT) {
				WebInfo link = new WebInfo();
				link.setTitle("\u7f8e\u56e2\u5916\u5356");
				link.setUrl("http://i.waimai.meituan.com/");

				bundle.putSerializable("extra_browse_web_info", link);
			}

			openActivity(type.getTarget(), bundle);
		} else if (parent == merchantList) {
			selectedFeatureType = GlobalEnums.FeatureType.enumOf(Integer
					.parseInt(merchants.get(position).getType()));

			Bundle bundle = new Bundle();
			bundle.putString("extra_store_id", merchants
					.get(position).getId());

			switch (selectedFeatureType) {
			case HOUSEKEEPING:
				openActivity(HouseKeepingDetailActivity.class, bundle);
				break;

			case CONVENIENCE_STORE:
				// The convenience-store screen also gets the peripheral-merchant type code as its
				// store type.
				bundle.putString("extra_store_type", GlobalEnums.MerchantType.PERIPHERAL_MERCHANT.getCode());
				openActivity(ConvenienceStoreCategoryActivity.class, bundle);
				break;

			default:
				break;

			}
		}
	}

	public void onPageShow() {

	}

	/**
	 * Only when isShown, stops the carousel, any cart animation and the countdown ticks; onResume
	 * restarts the carousel and ticks under the same check.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (!isShown) {
			return;
		}

		advertView.stopAnimation();

		CartAnimator.cancelAnim();
		// 限时抢购倒计时
		GlobalTimerMgr.getInstance().unregister(this);
	}

	/**
	 * Retry from the error view: shows loading and asks for the merchants again, and the reply
	 * goes through handleMessage as before.
	 */
	@Override
	public void onReloadData(View v) {
		statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
		orderLogic.getGoodMerchantsList(getRequestTag());
	}

	@Override
	public void onResume() {
		super.onResume();

		if (!isShown) {
			return;
		}

		advertView.startAnimation();

		// 限时抢购倒计时
		GlobalTimerMgr.getInstance().register(this);
	}

	/**
	 * Only posts a message, so view updates happen in handleMessage, where the hidden-tab check
	 * also applies.
	 */
	@Override
	public void onTimerTick() {
		getHandler().sendEmptyMessage(268435462);
	}

	/**
	 * Opens the shopping cart screen; it is also reached from the cart icon in onClick.
	 */
	public void showShopCart() {
		launchActivity(ShopCartActivity2.class);
	}

	
}
