/*
 * Shows a convenience store's detail screen and its latest comments. On create it reads the store
 * id from the intent and asks LifeService for the merchant detail. When that reply reaches
 * handleMessage, it fills the header views and requests the first page of comments, tagged with a
 * timestamp invoker so only the matching reply is applied. The favorite button works with MineApi
 * through three shared fields, favoriteState, selected and favoriteStatus: onClick sets them
 * before the request and the success message settles them. Two DataStatusView instances track
 * merchant and comment loading separately, and only the merchant one calls back into loadData to
 * retry.
 */
package com.evdevex.community.ui.life;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.FeatureType;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.life.adapter.StoreCommentAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ImageUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ShareUtils;
import com.evdevex.community.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 便利店详情界面
 */
public class ConvenienceStoreDetailActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, DataStatusCallback {

	/** 标题 */
	private TextView titleView;

	/** 数据容器 */
	private LinearLayout dataContainer;
	/** 店家 */
	private TextView nameView;
	/** 营业时间 */
	private TextView hoursView;
	/** 商家标签 */
	private TextView typeView;
	/** 评论数 */
	private TextView commentCountView;
	/** 商家等级 */
	private RatingBar ratingBar;
	/** 店家Logo */
	private ImageView logoView;
	/** 是否已认证 */
	private ImageView certifiedBadge;
	/** 电话 */
	private TextView phoneView;
	/** 地址 */
	private TextView addressView;
	/** 用户评论列表 */
	private ListView commentList;
    /** 收藏 */
	private ImageButton favoriteButton;
	/** 分享 */
	private ImageButton shareButton;

	/** 查看更多 */
	private View moreFooter;
	
	/**确认拨打电话弹框*/
	private Dialog confirmDialog;

	/** 用户评论列表数据 */
	private List<GoodsCommentInfo> comments;
	/** 商家数据 */
	MerchantInfo merchant;
	/** 分页信息 */
	private QueryInfo queryInfo;

	/** 用户评论列表适配器 */
	private StoreCommentAdapter commentAdapter;

	/** 商家详情逻辑接口 */
	private LifeService storeLogic;
	/** 添加收藏逻辑接口 */
	private MineApi favoriteLogic;
	/** 获取商家的ID */
	private String storeId;
	/** 收藏操作：0 收藏，1 取消收藏 */
	private int favoriteStatus;
	/** 商家收藏状态（"Y"/"N"） */
	private String favoriteState;
	/** 当前是否处于已收藏状态 */
	private boolean selected = false;

	/** 商家数据与评论列表的加载状态 */
	private DataStatusView merchantStatusView, commentStatusView;

	/** 拨打商家电话，无号码时提示 */
	static void dialMerchant(ConvenienceStoreDetailActivity activity) {
		// Dials only when the merchant has a non-empty phone number, otherwise shows a toast. It
		// is static and takes the activity as a parameter, so the merchant field must already be
		// filled by the detail reply before it runs.
		if (StringUtils.isNotEmpty(activity.merchant.getPhoneNumber())) {
			AppUtils.dial(activity, activity.merchant.getPhoneNumber());
		} else {
			ToastUtils.showDefaultToast(activity, "暂无联系信息");
		}
	}

	private void loadData() {
		// The merchant area is put into LOADING before anything else, so a retry through
		// onReloadData also shows the loading state again.
		this.merchantStatusView.setDataStatus(DataStatusType.LOADING);
		Bundle bundle = getIntent().getExtras();
		if (CollectionUtils.isNotEmpty(bundle)) {
			// If the extras are empty, storeId keeps its previous value (null on the first load),
			// and that value is still sent with the request below.
			storeId = bundle.getString("extra_houskepping_store_id");
			AppLogger.i("ConvenienceStoreDetailActivity", "商家ＩＤ＝"+storeId);
		}
		// The detail request goes out only when checkNetwork returns true; its reply arrives later
		// as a message in handleMessage.
		if (checkNetwork()) {
			AppUtils.hideKeyboard(this);
			storeLogic.getStorteDetail(storeId,
					GlobalConfig.getInstance().getUserID());
		}

	}

	@Override
	protected final void initLogic() {
		// Both logic objects are looked up by interface class; the detail, comment and favorite
		// requests in this class all go through these two fields.
		storeLogic = LogicManager.getLogicByClass(LifeService.class);
		favoriteLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		case 1610612767:
		    if(respInfo!=null){
				// merchant's favorite fields are read only after the isNotEmpty check below passes.
				merchant = (MerchantInfo) respInfo.getData();
				// Only a non-empty merchant fills the screen and triggers the comment request;
				// otherwise the merchant area shows EMPTY and no comments are fetched.
				if (CollectionUtils.isNotEmpty(merchant)) {
					favoriteState = merchant.getFavoriteState();
					// A store already favorited starts selected, so the first tap removes it.
					selected = "Y".equals(favoriteState);
					// Any favoriteState other than "Y" or "N" leaves the button with the
					// no-favorite image set in onCreate.
					if("Y".equals(favoriteState)){
						this.favoriteButton.setImageResource(R.drawable.life_button_selected_favorite);
					}else if("N".equals(favoriteState)){
						this.favoriteButton.setImageResource(R.drawable.life_button_favorite);
					}
					nameView.setText(merchant.getName());
					// When both times are empty the store is shown as open all day; otherwise the
					// two values are joined, so "08:00" and "22:00" display as "08:00~22:00".
					if(StringUtils.isNEmpty(merchant.getUpdateDatetime())&&StringUtils.isNEmpty(merchant.getFinishDatetime())){
						hoursView.setText("00:00~24:00");
					}else{
						hoursView.setText(merchant.getUpdateDatetime() + "~"
								+ merchant.getFinishDatetime());
					}
					phoneView.setText(merchant.getPhoneNumber());
					addressView.setText(merchant.getAddress());
					typeView.setText(merchant.getBusinessType());
					// Only the exact string "已认证" shows the badge, and only "未认证" hides the
					// licence rows below, so any other status hides the badge but keeps the rows.
					if ("已认证".equals(merchant.getRzStatus())) {
						certifiedBadge.setVisibility(View.VISIBLE);
					} else {
						certifiedBadge.setVisibility(View.GONE);
					}
					// Both branches set the rating; a rate of exactly 0.0 only hides the bar.
					if (merchant.getEvaRate() == 0.0f) {
						this.ratingBar.setRating(StringUtils
								.getStarNumber(merchant.getEvaRate()));
						this.ratingBar.setVisibility(View.GONE);
					} else {
						this.ratingBar.setRating(StringUtils
								.getStarNumber(merchant.getEvaRate()));
						this.ratingBar.setVisibility(View.VISIBLE);
					}
					ImageUtils.displayImage(this.logoView,
							merchant.getImageInfo());
					merchantStatusView.setDataStatus(DataStatusType.NORMAL);
					if("未认证".equals(merchant.getRzStatus())){
						getView(R.id.activity_life_store_detail_legal_persion).setVisibility(View.GONE);
						getView(R.id.activity_life_store_detail_licence).setVisibility(View.GONE);
						getView(R.id.activity_life_store_detail_persion_phone).setVisibility(View.GONE);
						getView(R.id.activity_life_store_detail_setle).setVisibility(View.GONE);
						getView(R.id.activity_life_store_detail_shop_address).setVisibility(View.GONE);
						getView(R.id.activity_life_store_detail_licence_name).setVisibility(View.GONE);
					}
					
					// A new timestamp invoker is stored before the comment request, and the
					// comment reply cases compare against it to drop replies from earlier
					// requests.
					invoker = String.valueOf(System
							.currentTimeMillis());
					commentStatusView.setDataStatus(DataStatusType.LOADING);
					queryInfo = new QueryInfo();
					queryInfo.setPageNumber(1);
					// The comment query is page 1 of size 10, filtered by this store id and the
					// convenience-store feature type value.
					queryInfo.setPageSize(10);
					Map<String, String> map = new HashMap<String, String>();
					map.put("storeId", storeId);
					map.put("storeType", FeatureType.CONVENIENCE_STORE.getValue() + "");
					queryInfo.setKeyMap(map);
					storeLogic.getStoreCommentInfoList(DataReqType.INIT, invoker, queryInfo);

				} else {
					merchantStatusView.setDataStatus(DataStatusType.EMPTY);
				}
		    }
			break;
		case 1610612768:
			if (respInfo != null) {
				merchantStatusView.setDataStatus(DataStatusType.ERROR,
						respInfo);
				handleRespError(respInfo);
			}
			break;
		case 1610612775:
			dismissLoadingDialog();
			// The loading dialog is dismissed before the invoker check, so a stale reply still
			// closes it.
			if (respInfo != null && invoker.equals(respInfo.getInvoker())) {
				comments = (List<GoodsCommentInfo>) respInfo.getData();
				if (CollectionUtils.isNotEmpty(comments)) {
					commentAdapter = new StoreCommentAdapter(this, comments);
					// At most five comments are listed. With 8 comments the adapter shows the
					// first 5 and the "查看更多" footer is added, while the count text below still
					// reports 8.
					if (comments.size() > 5) {
						commentAdapter.setList(comments.subList(0, 5));
						commentList.setAdapter(commentAdapter);
						commentList.addFooterView(moreFooter);
					}else{
						commentList.setAdapter(commentAdapter);
					}
					commentCountView.setText(getString(
							R.string.label_goods_comment_count,
							comments.size()));
					commentStatusView.setDataStatus(DataStatusType.NORMAL);
				} else {
					commentStatusView.setDataStatus(DataStatusType.EMPTY);
					commentStatusView.setEmptyMessage("评论为空");
				}
			}
			break;
		case 1610612776:
			if (respInfo != null && invoker.equals(respInfo.getInvoker())) {
				commentStatusView.setDataStatus(DataStatusType.ERROR,
						respInfo);
				commentStatusView.setEmptyMessage("获取评论失败");
			}
			break;
		// Sends an empty event through EventManager, then settles the toggle. favoriteStatus 0
		// means the add request succeeded; otherwise the removal succeeded and favoriteStatus
		// returns to 0 so the next request adds again.
		case 1879048197:
			EventManager.getInstance().sendEmptyMesage(
					1879048236);

			if (favoriteStatus == 0) {
				dismissLoadingDialog();
				ToastUtils.showDefaultToast(this,
						"收藏成功");
				favoriteButton
						.setImageResource(R.drawable.life_button_selected_favorite);
				favoriteState = "Y";
				selected = true;
			} else {
				dismissLoadingDialog();
				ToastUtils.showDefaultToast(this,
						"取消收藏");
				favoriteButton
						.setImageResource(R.drawable.life_button_favorite);
				favoriteState = "N";
				selected = false;
				favoriteStatus = 0;
			}
			break;
		case 1879048198:
			if (respInfo != null) {
				dismissLoadingDialog();
				handleRespError(respInfo);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle;
		switch (v.getId()) {
		case R.id.ib_detail_favorite:
			if (checkNetwork()) {

				AppUtils.hideKeyboard(this);
				showLoadingDialog("获取商家收藏数据中...");
				// Trace for a store that starts favorited (state "Y", selected true, status 0): a
				// tap sets status 1, shows the empty icon and sends a removal. The success case
				// then sets state "N". The next tap takes the else branch and sends status 0 to
				// add it back.
				if ("Y".equals(favoriteState)) {
					if (selected) {
						if(favoriteStatus==0){
							favoriteStatus = 1;
							this.favoriteButton
							.setImageResource(R.drawable.life_button_favorite);
							favoriteLogic.addFavorite(
									GlobalConfig.getInstance()
											.getUserID(), storeId,
									favoriteStatus);
						}
						selected = false;
					} else {
						if(favoriteStatus==1){
							favoriteStatus = 0;
							this.favoriteButton
							.setImageResource(R.drawable.life_button_selected_favorite);
							favoriteLogic.addFavorite(
									GlobalConfig.getInstance()
											.getUserID(), storeId,
									favoriteStatus);
						}
						selected = true;
					}
				} else {
					// In this branch favoriteStatus is 0 after the success case resets it, so this
					// request adds the favorite.
					favoriteLogic.addFavorite(GlobalConfig
							.getInstance().getUserID(), storeId,
							favoriteStatus);
				}
			}
			break;
		case R.id.ib_detail_share:
			ShareUtils.sendShareInfo(this, ShareUtils.getDefaultShareInfo(this));
			break;
			
		case R.id.ivi_goods_detail_phone:
			// Any earlier confirm dialog is dismissed before a new one is shown, so repeated taps
			// do not stack dialogs. The dialog shows the number as its message and hands this
			// activity to DialConfirmListener.
			if(CollectionUtils.isNotEmpty(merchant.getPhoneNumber())){
				DialogUtils.dimssDialog(confirmDialog);
				confirmDialog=DialogUtils.showConfirmDialog(this, getString(R.string.hint), merchant.getPhoneNumber(), getString(R.string.label_confirm), getString(R.string.label_cancel), new DialConfirmListener(this));
			}else{
				ToastUtils.showDefaultToast(ConvenienceStoreDetailActivity.this, "暂无商家联系电话");
			}
		
			break;
		case R.id.activity_life_store_detail_licence:
			bundle = new Bundle();
			// The single licence image URL is wrapped in a list because the browse screen reads a
			// serializable list under "extra_browse_picture_info".
			ArrayList<String> imageList = new ArrayList<String>();
			if(merchant.getLicenseImg()!=null){
				imageList.add(merchant.getLicenseImg());
				bundle.putSerializable("extra_browse_picture_info", imageList);
				gotoActivity(BrowseImageActivity.class, bundle);
			}else{
				ToastUtils.showDefaultToast(this, "暂无数据");
			}
			break;
			
		case R.id.ibi_basic_left_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_store_detail);

		getView(R.id.ibi_basic_left_button).setOnClickListener(this);
		this.titleView = getView(R.id.tv_basic_title);
		this.titleView.setText("商家详情");

		this.favoriteButton = (ImageButton) getView(R.id.ib_detail_favorite);
		// Until the detail reply arrives the button shows the neutral no-favorite image;
		// handleMessage switches it to the selected or unselected image.
		this.favoriteButton.setImageResource(R.drawable.life_button_no_favorite);
		this.favoriteButton.setOnClickListener(this);

		this.shareButton = (ImageButton) getView(R.id.ib_detail_share);
		this.shareButton.setImageResource(R.drawable.life_button_share);
		this.shareButton.setOnClickListener(this);
		this.shareButton.setVisibility(View.GONE);

		nameView = (TextView) getView(R.id.activity_life_store_detail_name);
		hoursView = (TextView) getView(R.id.activity_life_store_detail_hours);
		typeView = (TextView) getView(R.id.activity_life_store_detail_type);
		commentCountView = (TextView) getView(R.id.activity_life_store_detail_comment_count);
		this.ratingBar = (RatingBar) getView(R.id.activity_life_store_detail_rating);

		logoView = (ImageView) getView(R.id.activity_life_store_detail_logo);
		this.certifiedBadge = (ImageView) getView(R.id.activity_life_store_detail_certified_badge);

		getView(R.id.activity_life_store_detail_licence).setOnClickListener(this);
	     getView(R.id.ivi_goods_detail_phone).setOnClickListener(this);
		
		this.phoneView = (TextView) getView(R.id.activity_life_store_detail_phone);
		this.addressView = (TextView) getView(R.id.fragment_serve_address_txt);

		commentList = (ListView) getView(R.id.activity_life_store_detail_comment);
		commentList.setOnItemClickListener(this);

		// The footer is inflated once here and is only attached when more than five comments
		// arrive; its logo is hidden so it shows just the text.
		moreFooter = LayoutInflater.from(this).inflate(
				R.layout.comment_footer_item, null);
		TextView description = (TextView) moreFooter
				.findViewById(R.id.tv_footer_view_item_payment_method_description);
		description.setText("查看更多");
		ImageView personLogo = (ImageView) moreFooter
				.findViewById(R.id.iv_footer_view_item_payment_method_logo);
		personLogo.setVisibility(View.GONE);
		dataContainer = (LinearLayout) getView(R.id.activity_life_store_detail_data_container);
		this.merchantStatusView = (DataStatusView) getView(R.id.dsv_basic_status);
		// The merchant status view wraps the whole data container and is the only one with a retry
		// callback; the comment status view wraps just the list and shows no status logo.
		this.merchantStatusView.setDataView(dataContainer);
		this.merchantStatusView.setCallback(this);

		this.commentStatusView = (DataStatusView) getView(R.id.activity_life_store_detail_comment_status);
		this.commentStatusView.setDataView(commentList);
		this.commentStatusView.setShowStatusLogo(false);

		// Loading starts only after every view and status view is bound, because the replies write
		// into them.
		loadData();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Any row tap, footer included, opens the full comment list for the store; the tapped
		// position is not used.
		if (CollectionUtils.isNotEmpty(storeId)) {
			Bundle bundle = new Bundle();
			bundle.putString("extra_houskepping_store_id", storeId);
			gotoActivity(UserCommentActivity.class, bundle);
		}

	}

	@Override
	public void onReloadData(View v) {
		// Retry repeats the whole load, re-reading the store id from the intent and fetching the
		// detail again, which in turn refetches the comments.
		loadData();

	}

}
