/*
 * Home tab screen. A list header holds a top advert banner, ten shortcut buttons and a status
 * view, and the list body shows paged adverts two per row through AdvertAdapter. loadData sends
 * two independent requests, one for the banner (APP_INDEX) and one for a list page (APP_INDEX2).
 * Before each request its previous one is cancelled and a new millisecond id is stamped. A
 * response is applied only when its invoker equals the latest id and, for success results, its
 * business type matches that location. Results reach the screen through handleMessage and are
 * dropped while the tab is not visible.
 */
package com.evdevex.community.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.AdvertContentType;
import com.evdevex.community.common.GlobalEnums.AdvertLocationType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.advert.AdvertView;
import com.evdevex.community.ui.basic.view.advert.HeaderFeatureView;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.home.adapter.AdvertAdapter;
import com.evdevex.community.ui.life.FeatureListActivity;
import com.evdevex.community.ui.life.HtgDetailActivity;
import com.evdevex.community.ui.life.HtgListActivity;
import com.evdevex.community.ui.life.LifeCircleActivity;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.ui.life.OnlineShopActivity;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.ui.market.FleaMarketActivity;
import com.evdevex.community.ui.media.MediaIntroActivity;
import com.evdevex.community.ui.mine.ChitExchangeOrShareActivity;
import com.evdevex.community.ui.property.BSServiceActivity;
import com.evdevex.community.ui.property.NoticeListActivity;
import com.evdevex.community.ui.property.PaymentHomeActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.ImageUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面
 */
public class HomeFragment extends BaseTabFragment implements AdapterView.OnItemClickListener, 
		ItemActionCallback, DataStatusCallback {

	PtrFrameLayout ptrFrameLayout;
	ListView listView;
	
	//广告
	private AdvertView advertView; 
	private View headerView;
	
	private AdvertAdapter advertAdapter;
	private LoadMoreListViewContainer loadMoreContainer;
	
	private DataStatusView statusView;
	
	private CommonLogicApi advertService;

	/**
	 * Banner data. After initData it is never empty, because an empty or failed banner result is
	 * replaced by the local placeholder advert.
	 */
	private List<AdvertItemInfo> topAdverts;
	/**
	 * This same instance is handed to advertAdapter. First-page results clear it, later pages
	 * append to it, and setList is called again with it.
	 */
	private List<AdvertItemInfo> advertList = new ArrayList<AdvertItemInfo>();
	
	/**
	 * Regenerated before every banner request, so a late reply to an older request fails the
	 * invoker check.
	 */
	private String advertRequestId = String.valueOf(System.currentTimeMillis());
	/**
	 * Kept only so the previous banner request can be cancelled before a new one is sent.
	 */
	private String advertRequestToken;
	private String advertListRequestId = String.valueOf(System.currentTimeMillis());
	private String advertListRequestToken;
	
	@Override
	protected void initService() {
		advertService = LogicManager.getLogicByClass(CommonLogicApi.class);
	}
	
	/**
	 * The banner success result is wrapped in an AdvertResponseRunnable that is posted 600 ms
	 * later. The other handled codes go straight to the failure and list handlers, and one of them
	 * reloads both requests as BACKGROUND_INIT.
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The base class still sees every message, but a hidden tab ignores the result. Such a
		// result is lost, not queued.
		if (!visible) {
			return;
		}
		RespInfo info = parseRespInfo(msg);
		switch(msg.what) {
			case 268435478:
				getHandler().postDelayed(new AdvertResponseRunnable(this, info), 600);
				break;
			case 268435479:
				onAdvertRefreshFailed(info);
				break;
			case 268435480:
				onAdvertListResponse(info);
				break;
			case 268435481:
				onAdvertListError(info);
				break;
			case 1342177299:
				loadData(DataReqType.BACKGROUND_INIT);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	protected void initViews() {
		ptrFrameLayout = (PtrFrameLayout) getView(R.id.ptr_frame_layout);
		listView = (ListView) getView(R.id.lv_data);
		listView.setOnItemClickListener(this);
		headerView = View.inflate(activity, R.layout.header_view_home_fragment, null);

		// Keeps a second header from being added if initViews runs again on the same ListView. The
		// header goes in before setAdapter is called below.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(headerView);
		}
		advertView = (AdvertView) getView(headerView, R.id.advert_view_two_advert);
		advertView.setShowChildImgOnClickAdvert(true);
		advertView.setHeight(getResources().getDimensionPixelSize(R.dimen.top_level_advert_top_advert_view_height));
		advertView.setPtrFrameLayout(ptrFrameLayout);
		
		//功能按钮
		getView(headerView, R.id.btn_home_fragment_life_circle).setOnClickListener(this);
		getView(headerView, R.id.btn_home_fragment_flea_market).setOnClickListener(this);
		getView(headerView, R.id.btn_home_fragment_online_shop).setOnClickListener(this);
		getView(headerView, R.id.btn_home_fragment_pay).setOnClickListener(this);
		getView(headerView, R.id.btn_home_fragment_home_service).setOnClickListener(this);
		getView(headerView, R.id.btn_home_fragment_media_intro).setOnClickListener(this);
		getView(headerView, R.id.btn_home_fragment_buy_agent).setOnClickListener(this);
		getView(headerView, R.id.btn_home_fragment_notice).setOnClickListener(this);
		getView(headerView, R.id.btn_home_fragment_kdy).setOnClickListener(this);
		getView(headerView, R.id.btn_home_fragment_feature).setOnClickListener(this);
		
		//ListView 头部下拉设置
		ptrFrameLayout.disableWhenHorizontalMove(true);
		ptrFrameLayout.setEnabledNextPtrAtOnce(true);
		ptrFrameLayout.setPtrHandler(new HomeRefreshHandler(this));
		//特色优品
		HeaderFeatureView featureView = (HeaderFeatureView) getView(headerView, R.id.featureView_home_fragment);
		featureView.setPtrFrameLayout(ptrFrameLayout);
		
		//底部加载
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.ptr_home_fragent_load_more_container);
		loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new HomeLoadMoreHandler(this));
		
		// The adapter and this fragment share advertList, so later list changes must be followed
		// by setList or setAdapter to redraw.
		advertAdapter = new AdvertAdapter(activity, advertList);
		advertAdapter.setCallback(this);
		listView.setAdapter(advertAdapter);
		
		statusView = (DataStatusView) getView(headerView, R.id.statusView_home_fragent);
		statusView.setCallback(this);
		statusView.setNeedToBindDataView(false);
		statusView.setEmptyMessage(getString(R.string.home_fragment_advert_list_empty_msg));
	}
	
	@Override
	protected void initData() {
		// The placeholder banner is shown at once so the header is not blank before the first
		// banner response.
		topAdverts = new ArrayList<AdvertItemInfo>();
		topAdverts.add(createDefaultAdvert());
		refreshAdvertView();
		loadData(DataReqType.INIT);
	}
	
	/**
	 * Dispatches on content type. Each branch does nothing when its id or link is empty. The
	 * placeholder's DEFAULT type falls through to default and opens nothing.
	 */
	private void openAdvert(Context context, AdvertItemInfo item) {
		if (item == null || item.getContentType() == null) {
			return;
		}
		Bundle bundle = new Bundle();
		switch (item.getContentType()) {
			case PRODUCT :	//商品
				if (StringUtils.isNotEmpty(item.getProductId())) {
					// A product with a goods type opens the matching detail screen, and goods
					// types other than HTG, NORMAL and FAST open nothing. Without a goods type,
					// the link images are shown full size, or the advert's own image if there are
					// none.
					if (item.getGoodsType() != null) {
						switch (item.getGoodsType()) {
							case HTG :
								bundle.putString("extra_goods_id", item.getProductId());
								AppUtils.openActivity(activity, HtgDetailActivity.class, bundle);
								break;
							case NORMAL :
							case FAST :
								// 打开线上商品
								String goodsId = item.getProductId();
								Bundle bun = new Bundle();
								bun.putString("extra_goods_id", goodsId);
								AppUtils.openActivity(activity, OnlineGoodsInfoActivity.class, bun);
								break;
							default:
								break;
						}
					} else if (CollectionUtils.isNotEmpty(item.getLinkImgList())) {
						ImageUtils.browserBigImage(context, new ArrayList<ImageInfo>(item.getLinkImgList()), 0);
					} else {
						ImageUtils.browserBigImage(context, item.getImgInfo());
					}
				}
				break;
			case MERCHANT :	//商家
				if (StringUtils.isNotEmpty(item.getMerchantId())) {
					bundle.putString("extra_store_id", item.getMerchantId());
					AppUtils.openActivity(activity, StoreDetailActivity.class, bundle);
				}
				break;
			case ADVERTISEMENT : //H5页面
				// A web link takes priority over link images. With neither, nothing opens.
				if (StringUtils.isNotEmpty(item.getLinkCode())) {
					WebInfo webInfo = new WebInfo();
					webInfo.setTitle(item.getName());
					webInfo.setUrl(item.getLinkCode());
					bundle.putSerializable("extra_browse_web_info", webInfo);
					AppUtils.openActivity(context, BrowseWebActivity.class, bundle);
				} else if (CollectionUtils.isNotEmpty(item.getLinkImgList())) {
					bundle.putSerializable("extra_browse_picture_info", new ArrayList<ImageInfo>(item.getLinkImgList()));
					AppUtils.openActivity(context, BrowseImageActivity.class, bundle);
				}
				break;	
			case ACTIVITY : //活动：领券
				// Always opens the coupon page from ServerConfig, whatever the advert's own fields
				// hold.
				bundle.putString("extra_browse_protocol_url", ServerConfig.grabCouponUrl);
				AppUtils.openActivity(activity, ChitExchangeOrShareActivity.class, bundle);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onViewReady() {
	}

	@Override
	public void onClick(View v) {
		AppLogger.i(tag, "onClick & Id = " + v.getId());
		// Rapid repeat taps are dropped before any screen opens.
		if (ClickUtils.isFastClick(v)) {
			return;
		}
		int id = v.getId();
		switch (id) {
			case R.id.btn_home_fragment_life_circle : //生活圈
				openActivity(LifeCircleActivity.class);
				break;
			case R.id.btn_home_fragment_flea_market : //跳蚤市场
				openActivity(FleaMarketActivity.class);
				break;
			case R.id.btn_home_fragment_online_shop : //线上购物
				openActivity(OnlineShopActivity.class);
				break;
			case R.id.btn_home_fragment_pay : //缴费
				openActivity(PaymentHomeActivity.class);
				break;
			case R.id.btn_home_fragment_home_service : //生活服务
				openActivity(BSServiceActivity.class);
				break;
			case R.id.btn_home_fragment_media_intro : //小蜜媒体
				// Two of the shortcuts open a titled web page, passed as a WebInfo under the same
				// extra key used by openAdvert.
				Bundle bundle = new Bundle();
				WebInfo webInfo = new WebInfo();
				webInfo.setTitle("小蜜媒体");
				webInfo.setUrl(ServerConfig.mediaIntroUrl);
				bundle.putSerializable("extra_browse_web_info", webInfo);
				openActivityWithBundle(MediaIntroActivity.class, bundle);
				break;
			case R.id.btn_home_fragment_buy_agent : //买单/活动
				openActivity(HtgListActivity.class);
				break;
			case R.id.btn_home_fragment_notice : //公告
				MobclickAgent.onEvent(activity, "e_query_notice_list");
				openActivity(NoticeListActivity.class);
				break;
			case R.id.btn_home_fragment_kdy : //快递易
				Bundle bundle2 = new Bundle();
				WebInfo webInfo2 = new WebInfo();
				webInfo2.setTitle("快递易");
				webInfo2.setUrl("http://m.kuaidi100.com/");
				bundle2.putSerializable("extra_browse_web_info", webInfo2);
				openActivityWithBundle(BrowseWebActivity.class, bundle2);
				break;
			case R.id.btn_home_fragment_feature : //特色优品
				openActivity(FeatureListActivity.class);
				break;
			default:
				break;
		}
	}
	
	/**
	 * The banner animation follows resume and pause only while the tab is visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (visible) {
			advertView.startAnimation();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (visible) {
			advertView.stopAnimation();
		}
	}
	
	@Override
	public void doItemAcion(View v, int actionType, int p, Object info) {
		if (ClickUtils.isFastClick(v) || info == null) {
			return;
		}
		openAdvert(activity, (AdvertItemInfo) info);
	}

	@Override
	public void onReloadData(View v) {
		// Retry from the status view reloads the list from page 1 and leaves the banner unchanged.
		requestAdvertList(DataReqType.INIT);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
	}

	/**
	 * The two requests are matched separately, so their responses may arrive in either order.
	 */
	void loadData(DataReqType type) {
		requestAdvert();
		requestAdvertList(type);
	}
	
	private void setDataStatus(DataStatusType status, RespInfo info) {
		statusView.setDataStatus(status, info);
	}

	void requestAdvertList(DataReqType type) {
		NeighborhoodInfo info = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		// Without a current neighbourhood that has a non-empty id, nothing is sent and the status
		// view and footer are left as they were.
		if (info == null || !StringUtils.isNotEmpty(info.getId())) {
			return;
		}
		// Cancelling first and then replacing the id means only the newest list request can be
		// applied.
		advertService.cancelRequest(advertListRequestToken);
		advertListRequestId = String.valueOf(System.currentTimeMillis());
		DataStatusType curType = DataStatusType.NORMAL;
		// Page numbers start at 1, and reqIndex counts pages loaded so far. INIT resets it and
		// asks for page 1; REFRESH asks for page 1 but resets the count only when its reply
		// arrives; MORE asks for reqIndex + 1. Example: after two non-empty pages reqIndex is 2,
		// so MORE requests page 3 with size 10.
		int index = reqIndex;
		switch (type) {
			case BACKGROUND_INIT : 
			case INIT : 
				reqIndex = 0;
				index = 1;
				setDataStatus(DataStatusType.LOADING, null);
				break;
			case REFRESH :
				index = 1;
				curType = statusView.getDataStatus();
				// A refresh shows the loading state only when the status view was showing empty or
				// error. Otherwise the current content stays visible during the request.
				if (curType ==  DataStatusType.EMPTY || curType == DataStatusType.ERROR) {
					setDataStatus(DataStatusType.LOADING, null);
				} else {
					setDataStatus(DataStatusType.NORMAL, null);
				}
				break;
			case MORE :
				index ++;
				setDataStatus(DataStatusType.NORMAL, null);
				break;
			default:
				break;
		}
		QueryInfo queryInfo = new QueryInfo();
		queryInfo.setPageNumber(index);
		queryInfo.setPageSize(10);
		advertListRequestToken = advertService.getAdvertListByPage(advertListRequestId, type, 
				info.getComapyanyId(), info.getId(), AdvertLocationType.APP_INDEX2.getValue(), queryInfo);
	}
	
	/**
	 * An empty banner list falls back to the placeholder. A RefreshCompleteRunnable is posted 500
	 * ms after the banner is updated.
	 */
	final void onAdvertResponse(RespInfo info) {
		if (info == null) {
			return;
		}
		// The invoker is turned into a string because request ids are stored as strings.
		String invoker = String.valueOf(info.getInvoker());
		String subType = info.getBusinessType();
		List<AdvertItemInfo> list = (List<AdvertItemInfo>) info.getData();
		if (AdvertLocationType.APP_INDEX.getValue().equalsIgnoreCase(subType) && advertRequestId.equals(invoker)) {
			if (CollectionUtils.isNotEmpty(list)) {
				topAdverts = list;
			} else {
				topAdverts = new ArrayList<AdvertItemInfo>();
				topAdverts.add(createDefaultAdvert());
			}
			refreshAdvertView();
			getHandler().postDelayed(new RefreshCompleteRunnable(this), 500);
		}
	}
	
	/**
	 * On failure the placeholder replaces whatever banner was shown, and the pull-to-refresh
	 * indicator finishes at once.
	 */
	private void onAdvertRefreshFailed(RespInfo info) {
		if (info == null) {
			return;
		}
		String invoker = String.valueOf(info.getInvoker());
		String subType = info.getBusinessType();
		if (AdvertLocationType.APP_INDEX.getValue().equalsIgnoreCase(subType) && advertRequestId.equals(invoker)) {
			topAdverts = new ArrayList<AdvertItemInfo>();
			topAdverts.add(createDefaultAdvert());
			refreshAdvertView();
			ptrFrameLayout.refreshComplete();
		}
	}
	
	private void onAdvertListResponse(RespInfo info) {
		if (info == null) {
			return;
		}
		String invoker = String.valueOf(info.getInvoker());
		String subType = info.getBusinessType();
		if (AdvertLocationType.APP_INDEX2.getValue().equalsIgnoreCase(subType) && advertListRequestId.equals(invoker)) {
			// Because the reset happens only when the refresh reply arrives, a refresh whose reply
			// is superseded and dropped leaves the page count as it was.
			if (info.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
			}
			ArrayList<AdvertItemInfo> list = (ArrayList<AdvertItemInfo>) info.getData();
			if (CollectionUtils.isNotEmpty(list)) {
				// The counter advances only for non-empty pages, so an empty MORE reply does not
				// skip a page number.
				reqIndex ++;
				if (info.reqDataType == DataReqType.INIT || info.reqDataType == DataReqType.BACKGROUND_INIT || info.reqDataType == DataReqType.REFRESH) {
					advertList.clear();
				} 
				advertList.addAll(list);
				advertAdapter.setList(advertList);
				
				// A full page of 10 means more may exist, and a shorter page stops further
				// loading. Example: 7 items give loadMoreFinish(false, false).
				loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
				setDataStatus(DataStatusType.NORMAL, null);
				if (info.reqDataType == DataReqType.BACKGROUND_INIT) {
					// After a BACKGROUND_INIT load the adapter is set again, which makes the list
					// rebuild its rows from the top.
					listView.setAdapter(advertAdapter);
				}
			} else {
				// An empty first page clears the list and shows the empty state. An empty MORE
				// page only stops loading and keeps the rows already shown.
				switch (info.reqDataType) {
					case INIT :
					case BACKGROUND_INIT : 
					case REFRESH :
						advertList.clear();
						advertAdapter.setList(advertList);
						setDataStatus(DataStatusType.EMPTY, null);
						if (info.reqDataType == DataReqType.BACKGROUND_INIT) {
							listView.setAdapter(advertAdapter);
						}
						loadMoreContainer.loadMoreFinish(true, false);
						break;
					case MORE : 
						loadMoreContainer.loadMoreFinish(false, false);
						break;
					default:
						break;
				}
			}
		}
	}
	
	/**
	 * A failed first page clears the list and shows the error from the response. A failed MORE
	 * keeps the loaded rows, marks the footer as failed and passes the error to handleRespError.
	 */
	private void onAdvertListError(RespInfo info) {
		if (info == null || !advertListRequestId.equals(info.getInvoker())) {
			return;
		}
		switch (info.reqDataType) {
			case INIT : 
			case REFRESH :
			case BACKGROUND_INIT : 
				if (info.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
				}
				advertList.clear();
				advertAdapter.setList(advertList);
				if (info.reqDataType == DataReqType.BACKGROUND_INIT) {
					listView.setAdapter(advertAdapter);
				}
				setDataStatus(DataStatusType.ERROR, info);
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			case MORE : 
				setDataStatus(DataStatusType.NORMAL, null);
				loadMoreContainer.loadMoreError(0, "");
				handleRespError(info);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Uses the same neighbourhood guard and cancel-then-new-id order as requestAdvertList, here
	 * for the banner location.
	 */
	private void requestAdvert() {
		NeighborhoodInfo info = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		if (info == null || !StringUtils.isNotEmpty(info.getId())) {
			return;
		}
		advertService.cancelRequest(advertRequestToken);
		advertRequestId = String.valueOf(System.currentTimeMillis());
		advertRequestToken = advertService.getAdvertList(advertRequestId, 
				info.getComapyanyId(), info.getId(), AdvertLocationType.APP_INDEX.getValue());
	}
	
	private void refreshAdvertView() {
		advertView.setData(topAdverts);
	}
	
	/**
	 * The placeholder uses a bundled drawable and the DEFAULT content type, which openAdvert
	 * ignores when it is tapped.
	 */
	private AdvertItemInfo createDefaultAdvert() {
		AdvertItemInfo info = new AdvertItemInfo();
		info.setContentType(AdvertContentType.DEFAULT);
		ImageInfo imgInfo = new ImageInfo();
		imgInfo.setResID(R.drawable.image_default_advert);
		info.setImgInfo(imgInfo);
		return info;
	}

}
