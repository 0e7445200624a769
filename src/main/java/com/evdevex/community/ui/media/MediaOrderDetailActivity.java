/*
 * Shows a single media advert order looked up by id. onCreate binds the views, then reads
 * "extar_media_order_id" from the intent and asks MediaService for the order list. Results come
 * back as Messages to handleMessage, routed by msg.what and matched to this screen by invoker
 * stamp: createTimeStamp for the query and cancelInvoker for cancelling. The first item of a
 * non-empty result fills the views, and its status decides the text colors and which of the pay,
 * cancel and call buttons show. DataStatusView switches between loading, empty, error and normal,
 * and a reload re-runs the query.
 */
package com.evdevex.community.ui.media;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.media.MediaService;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DateUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class MediaOrderDetailActivity extends BasicActivity implements DataStatusCallback
{
	MediaService mediaLogic;

	/**
	 * Request id returned by getMediaOrderList, passed to cancelRequest in onDestroy.
	 */
	private String queryRequestId;

	/**
	 * Set once when the activity is constructed; cancel responses are accepted only when their
	 * invoker equals this value.
	 */
	String cancelInvoker = String.valueOf(System.currentTimeMillis());

	/**
	 * Request id handed to cancelRequest both when dialog type 24582 is cancelled and in
	 * onDestroy.
	 */
	String cancelRequestId;

	private TextView titleView;

	private TextView orderNoView;

	private TextView goodsTitleView;

	private TextView orderStatusView;

	private TextView updateTimeView;

	private TextView totalMoneyView;

	private TextView chargeConfigView;

	private TextView validityView;

	private TextView linkmanNameView;

	private TextView linkmanPhoneView;

	private TextView remarkView;

	private TextView serviceMessageView;

	private ImageView advertImageView;

	private ScrollView dataScrollView;

	private DataStatusView dataStatusView;

	private Button payButton;

	private Button cancelButton;

	private Button callButton;

	/**
	 * Result of the last successful query; bindOrderInfo reads only element 0.
	 */
	private List<MediaAdvertInfo> orderList;

	private ConfirmDialog cancelDialog;

	/**
	 * Order shown on screen, set by bindOrderInfo and read by the advert tap and by the pay
	 * button.
	 */
	MediaAdvertInfo orderInfo;

	String orderId;

	private Dialog phoneDialog;

	/**
	 * Handles message 28676 for the query. Responses whose invoker is not the current
	 * createTimeStamp are ignored, so a reply to an earlier request cannot overwrite a newer one.
	 * A non-empty list is bound and shown as NORMAL; a null or empty list shows EMPTY.
	 */
	private void dispatchRespError(RespInfo resp)
	{
		if (null == resp)
			return;

		if (createTimeStamp.equals(resp.getInvoker()))
		{
			orderList = (List<MediaAdvertInfo>) resp.getData();
			if (CollectionUtils.isNotEmpty(orderList))
			{
				bindOrderInfo();
				dataStatusView.setDataStatus(DataStatusType.NORMAL);
			}
			else
			{
				dataStatusView.setDataStatus(DataStatusType.EMPTY);
			}

		}

	}

	/**
	 * Handles message 28677 and shows the ERROR state with the response, but only for the current
	 * query stamp.
	 */
	private void handleOrderListError(RespInfo resp)
	{
		if (null == resp)
			return;

		if (createTimeStamp.equals(resp.getInvoker()))
			dataStatusView.setDataStatus(DataStatusType.ERROR, resp);
	}

	/**
	 * Handles message 28684. On the matching invoker it closes the loading dialog, shows a toast,
	 * sends event 28688 through EventManager and closes the screen.
	 */
	private void handleCancelOrder(RespInfo resp)
	{
		if (null == resp)
			return;

		if (cancelInvoker.equals(resp.getInvoker()))
		{
			dismissLoadingDialog();
			showToast("取消订单成功");
			EventManager.getInstance().sendEmptyMesage(28688);
			finish();
		}
	}

	/**
	 * Handles message 28685 and shows the request error for the matching cancel invoker.
	 */
	private void handleCancelError(RespInfo resp)
	{
		if (null == resp)
			return;

		if (cancelInvoker.equals(resp.getInvoker()))
		{
			showReqErrorMsg(resp);
		}
	}

	private void initViews()
	{
		titleView = (TextView) getView(R.id.txtTitle);
		titleView.setText("媒体详情");

		orderNoView = (TextView) getView(R.id.txtOrderNo);
		goodsTitleView = (TextView) getView(R.id.txtGoodsTitle);
		orderStatusView = (TextView) getView(R.id.txtOrderStatus);
		updateTimeView = (TextView) getView(R.id.txtUpdateTime);
		totalMoneyView = (TextView) getView(R.id.txtTotalMoney);
		chargeConfigView = (TextView) getView(R.id.txtChargeConfig);
		validityView = (TextView) getView(R.id.txtValidity);
		linkmanNameView = (TextView) getView(R.id.txtLinkmanName);
		linkmanPhoneView = (TextView) getView(R.id.txtLinkmanPhone);
		remarkView = (TextView) getView(R.id.txtRemark);
		serviceMessageView = (TextView) getView(R.id.txtServiceMessage);
		advertImageView = (ImageView) getView(R.id.imgAdvert);

		dataScrollView = (ScrollView) getView(R.id.scrollRoot);
		dataStatusView = (DataStatusView) getView(R.id.dataStatusView);
		// Gives dataStatusView the scroll view to manage and registers this activity as its
		// DataStatusCallback, whose onReloadData is below.
		dataStatusView.setDataView(dataScrollView);
		dataStatusView.setCallback(this);

		// BTN
		getView(R.id.btn_back_left).setOnClickListener(this);
		getView(R.id.layoutAdvert).setOnClickListener(this);

		payButton = (Button) getView(R.id.btnPay);
		cancelButton = (Button) getView(R.id.btnCancel);
		callButton = (Button) getView(R.id.btnCall);

		payButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
	}

	/**
	 * If the intent lacks the extra, no request is made and the screen keeps its initial state. An
	 * empty id shows a toast and finishes.
	 */
	private void loadOrderFromIntent()
	{
		Intent intent = getIntent();
		if (null != intent && intent.hasExtra("extar_media_order_id"))
		{
			orderId = intent.getStringExtra("extar_media_order_id");
			if (StringUtils.isNotEmpty(orderId))
				requestOrderList();
			else
			{
				showToast("订单信息异常");
				finish();
			}
		}
	}

	/**
	 * Precondition: orderList is non-empty, which dispatchRespError checks before calling this
	 * method. The validity line converts the start and end from "yyyy-MM-dd HH:mm:ss" to
	 * "yyyy-MM-dd" and joins them with " 至 ".
	 */
	private void bindOrderInfo()
	{
		orderInfo = orderList.get(0);
		if (CollectionUtils.isNotEmpty(orderInfo))
		{
			StringBuffer buffer = new StringBuffer();
			
			buffer.append(DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd",
					orderInfo.getGgServiceDateStart())).append(" 至 ");
			
			buffer.append(DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd",
					orderInfo.getGgServiceDateEnd()));

			orderNoView.setText(orderInfo.getOrderNo());
			goodsTitleView.setText(orderInfo.getGgTitle());
			
			orderStatusView.setText(orderInfo.getOrderStatusType().getVal());
			
			// The time in brackets is the update time, or the creation time when the update time
			// is empty.
			if (!StringUtils.isNEmpty(orderInfo.getUpdateTime()))
				updateTimeView.setText("(" + orderInfo.getUpdateTime() + ")");
			else
				updateTimeView.setText("(" + orderInfo.getCreationTime() + ")");
			
			totalMoneyView.setText(getString(R.string.format_rmb,
					StringUtils.getDefaultNumber(orderInfo.getTotalMoney())));
			
			if (!StringUtils.isNEmpty(orderInfo.getChargeConfigName()))
				chargeConfigView.setText(orderInfo.getChargeConfigName());
			else
				chargeConfigView.setText("");

			validityView.setText(buffer.toString());
			
			linkmanNameView.setText(orderInfo.getLinkmanName());
			linkmanPhoneView.setText(orderInfo.getLinkmanPhone());
			
			// An empty remark hides the remark view. An empty service message hides lineBottom
			// rather than the message view.
			if (!StringUtils.isNEmpty(orderInfo.getRemarkUser()))
				remarkView.setText(orderInfo.getRemarkUser());
			else
				remarkView.setVisibility(View.GONE);
			
			if (!StringUtils.isNEmpty(orderInfo.getServiceMessage()))
				serviceMessageView.setText(orderInfo.getServiceMessage());
			else
				getView(R.id.lineBottom).setVisibility(View.GONE);

			ImageManager.getInstance().displayImage(advertImageView, orderInfo.getGgImgSrcSlt());

			// Statuses not listed in either group keep the colors from the layout.
			switch (orderInfo.getOrderStatusType())
			{
			default:
				break;

			case PLACE_SUCCESS:
			case PAY_SUCCESS:
			case AUDIT_SUCCESS:
			case AUDIT_FAIL:
			case PAYBACK_ASK_BOSS:
				orderStatusView.setTextColor(getResources().getColor(R.color.blue));
				totalMoneyView.setTextColor(getResources().getColor(R.color.blue));
				break;

			case CANCELED_USE:
			case CANCELED_AUTO:
			case PAYBACK_CONFIRMED:
				orderStatusView.setTextColor(getResources().getColor(R.color.black));
				totalMoneyView.setTextColor(getResources().getColor(R.color.black));
				break;
			}
			
			// PLACE_SUCCESS offers pay and cancel. Paid, audited and PAYBACK_CONFIRMED orders
			// offer only the call button. Cancelled orders and PAYBACK_ASK_BOSS show no buttons.
			// Any other status leaves the layout's visibility unchanged.
			switch (orderInfo.getOrderStatusType())
			{
			default:
				break;

			case PLACE_SUCCESS:
				payButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
				callButton.setVisibility(View.GONE);
				break;
				
			case CANCELED_USE:
			case CANCELED_AUTO:
			case PAYBACK_ASK_BOSS:
				payButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				callButton.setVisibility(View.GONE);
				break;

			case PAY_SUCCESS:
			case AUDIT_SUCCESS:
			case AUDIT_FAIL:
			case PAYBACK_CONFIRMED:
				payButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				callButton.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private void requestOrderList()
	{
		QueryInfo info = new QueryInfo();
		info.setPageSize(1);
		info.setPageSize(10);
		// A fresh stamp per request makes the handlers discard replies that belong to an older
		// query, for example one issued before a reload.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		queryRequestId = mediaLogic.getMediaOrderList(createTimeStamp, DataReqType.INIT, orderId, getUserId2(), info);
	}

	/**
	 * Closes any previous cancel dialog first so only one is open; the confirm action goes to
	 * MediaOrderCancelListener, which is given this activity.
	 */
	private void showCancelDialog()
	{
		closeDialog(cancelDialog);
		cancelDialog = DialogUtils.showConfirmDialog(this, getString(R.string.info_hint),
				getString(R.string.pls_sure_to_cancel), new MediaOrderCancelListener(this));
	}

	/**
	 * Shows the service number in a confirm dialog; MediaOrderDetailConfirmListener gets this
	 * activity, and callService dials the same number.
	 */
	private void showCallDialog()
	{
		DialogUtils.dimssDialog(phoneDialog);
		phoneDialog = DialogUtils.showConfirmDialog(this, getString(R.string.info_hint),
				"400-00-00000", getString(R.string.btn_ok), getString(R.string.btn_cancel),
				new MediaOrderDetailConfirmListener(this));
	}

	final void callService()
	{
		AppUtils.dial(this, "400-00-00000");
	}

	@Override
	protected void initLogic()
	{
		mediaLogic = LogicManager.getLogicByClass(MediaService.class);
	}

	@Override
	protected void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// The response is parsed once before the switch; each handler returns early on null.
		RespInfo resp = parseRespInfo(msg);

		switch (msg.what)
		{
		default:
			break;

		case 28676:
			dispatchRespError(resp);
			break;

		case 28677:
			handleOrderListError(resp);
			break;

		case 28684:
			handleCancelOrder(resp);
			break;

		case 28685:
			handleCancelError(resp);
			break;
		}
	}

	@Override
	public void onCancel(int dialogType, DialogInterface dialog)
	{
		super.onCancel(dialogType, dialog);

		switch (dialogType)
		{
		// Cancelling dialog type 24582 also cancels the request held in cancelRequestId.
		case 24582:
			mediaLogic.cancelRequest(cancelRequestId);
			break;

		}
	}

	@Override
	public void onClick(View v)
	{
		if (ClickUtils.isFastClick(v))
			return;

		switch (v.getId())
		{
		default:
			break;

		case R.id.btn_back_left:
			finish();
			break;

		case R.id.layoutAdvert:
			// Opens the full-size image only when the order has an image source; otherwise it
			// shows a "no data" toast.
			if (CollectionUtils.isNotEmpty(orderInfo.getGgImgSrc()))
				ImageUtils.browserBigImage(this, new ImageInfo(orderInfo.getGgImgSrc()));
			else
				showToast("暂无数据");
			break;

		case R.id.btnPay:
			Bundle bundle = new Bundle();
			// Passes the order under "extar_media_advert_info", the key MediaPayActivity reads.
			bundle.putSerializable("extar_media_advert_info", orderInfo);
			openActivityWithBundle(MediaPayActivity.class, bundle);
			break;

		case R.id.btnCancel:
			showCancelDialog();
			break;

		case R.id.btnCall:
			showCallDialog();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_order_detail);
		initViews();
		loadOrderFromIntent();
	}

	@Override
	protected void onDestroy()
	{
		// Both pending requests are cancelled before teardown so their replies are dropped
		// together with the screen.
		mediaLogic.cancelRequest(queryRequestId);
		mediaLogic.cancelRequest(cancelRequestId);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View errorView)
	{
		// Shows LOADING, then re-queries with a new stamp, so any late reply to the failed request
		// is ignored.
		dataStatusView.setDataStatus(DataStatusType.LOADING);
		requestOrderList();
	}

}
