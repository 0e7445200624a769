/*
 * Checkout screen for a media advert order. It reads the MediaAdvertInfo under
 * "extar_media_advert_info", shows its title and highlighted amount, and lets the user pick WX or
 * QB payment. The pay button checks the network, and for WX also checks for a supported WeChat
 * app, then asks MediaService for a trade number. The reply reaches handleMessage and is matched
 * by createTimeStamp. With a non-empty pay tn, a PayCacheInfo is handed to PayManager,
 * PayEntryActivity opens with the MEDIA category, and this screen closes.
 */
package com.evdevex.community.ui.media;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.StringUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.OrderCategoryType;
import com.evdevex.community.common.GlobalEnums.PayGoodsType;
import com.evdevex.community.common.GlobalEnums.PayType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.life.data.model.order.CommonTnInfo;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.media.MediaService;
import com.evdevex.community.logic.pay.PayCacheInfo;
import com.evdevex.community.logic.pay.PayHelper;
import com.evdevex.community.logic.pay.PayManager;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.life.PayEntryActivity;
import com.evdevex.community.utils.ClickUtils;

public class MediaPayActivity extends BasicActivity
{
	private MediaService mediaLogic;

	private TextView titleView;

	private TextView totalMoneyView;

	private CheckBox wxCheckBox;

	private CheckBox qbCheckBox;

	/**
	 * Starts as QB but is always overwritten in showTokenExpiredDialog based on the user's
	 * isOpenCash flag.
	 */
	private PayType payType = PayType.QB;

	private MediaAdvertInfo advertInfo;

	/**
	 * Request id from the trade-number call, cancelled in onDestroy.
	 */
	private String tradeNo;

	/**
	 * Bundles the tn, chosen pay type, MEDIA goods type, order total and the order object into a
	 * PayCacheInfo for PayManager.handlePayPrepare.
	 */
	private void startPay(CommonTnInfo tn)
	{
		PayCacheInfo cacheInfo = new PayCacheInfo();
		cacheInfo.setPayOrderTnInfo(tn);
		cacheInfo.setPayType(payType);
		cacheInfo.setPayGoodsType(PayGoodsType.MEDIA);
		cacheInfo.setPayMoney(advertInfo.getTotalMoney());
		cacheInfo.setPayGoodsObj(advertInfo);

		PayManager.getInstance().handlePayPrepare(cacheInfo);
	}

	/**
	 * Handles message 28682. startPay runs before PayEntryActivity opens, so the pay data is
	 * handed to PayManager before the next screen starts.
	 */
	private void dispatchRespError(RespInfo resp)
	{
		if (null == resp)
			return;

		if (createTimeStamp.equals(resp.getInvoker()))
		{
			dismissLoadingDialog();
			CommonTnInfo tn = (CommonTnInfo) resp.getData();
			if (null != tn && !StringUtils.isNEmpty(tn.getPayTn()))
			{
				startPay(tn);
				Bundle bundle = new Bundle();
				bundle.putInt("extra_key_order_category_pay_type", OrderCategoryType.MEDIA.getVal());
				openActivityWithBundle(PayEntryActivity.class, bundle);
				finish();
			}
			else
			{
				showToast("获取订单号失败!");
			}
		}
	}

	/**
	 * Handles message 28683: closes the loading dialog and shows the error, but only for the
	 * current stamp.
	 */
	private void handleTradeNoError(RespInfo resp)
	{
		if (null == resp)
			return;

		if (createTimeStamp.equals(resp.getInvoker()))
		{
			dismissLoadingDialog();
			showReqErrorMsg(resp);
		}
	}

	/**
	 * Binds the views and click targets; it must run before showTokenExpiredDialog, which writes
	 * into titleView and totalMoneyView.
	 */
	private void createTempPhotoUri()
	{
		((TextView) getView(R.id.txtTitle)).setText("悦邻收银台");

		titleView = (TextView) getView(R.id.txtGoodsTitle);
		totalMoneyView = (TextView) getView(R.id.txtTotalMoney);
		wxCheckBox = (CheckBox) getView(R.id.cbWeixin);
		qbCheckBox = (CheckBox) getView(R.id.cbQb);

		getView(R.id.btn_back_left).setOnClickListener(this);
		getView(R.id.layoutWX).setOnClickListener(this);
		getView(R.id.layoutQB).setOnClickListener(this);
		getView(R.id.btnPay).setOnClickListener(this);
	}

	private void showTokenExpiredDialog()
	{
		advertInfo = (MediaAdvertInfo) getIntent().getSerializableExtra("extar_media_advert_info");
		// Without the order the screen finishes and returns at once, so none of the code below
		// runs on null.
		if (null == advertInfo)
		{
			showToast("数据异常！");
			finish();
			return;
		}

		titleView.setText(getString(R.string.txt_media_pay_goods_title, advertInfo.getGgTitle()));
		String amount = StringUtils.getDefaultNumber(advertInfo.getTotalMoney());
		totalMoneyView.setText(StringUtils.getHighlightText2(getString(R.string.txt_media_pay_money, amount), amount,
				getResources().getColor(R.color.blue)));

		// If cash payment is not open for the user, the QB row and its divider are hidden and WX
		// is forced; otherwise QB is preselected.
		if (!GlobalConfig.getInstance().getUserInfo().isOpenCash())
		{
			payType = PayType.WX;
			getView(R.id.layoutQB).setVisibility(View.GONE);
			getView(R.id.lineQB).setVisibility(View.GONE);
			refreshPayTypeCheck();
		}
		else
		{
			payType = PayType.QB;
			getView(R.id.layoutQB).setVisibility(View.VISIBLE);
			getView(R.id.lineQB).setVisibility(View.VISIBLE);
			refreshPayTypeCheck();
		}

	}

	/**
	 * Writes the pay type and the wxPayEnv name onto the order object itself, then stamps the
	 * request. Orders with a non-empty id use getNewTnForMedia; orders without one use
	 * getTnForMedia.
	 */
	private void submitOrder()
	{
		MobclickAgent.onEvent(this,"e_submit_order");
		showLoadingDialog(false);
		advertInfo.setPayType(payType);
		advertInfo.setPayAttach(ServerConfig.wxPayEnv.name());
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		if (StringUtils.isNotEmpty(advertInfo.getId()))
			tradeNo = mediaLogic.getNewTnForMedia(createTimeStamp, advertInfo);
		else
			tradeNo = mediaLogic.getTnForMedia(createTimeStamp, advertInfo);
	}

	protected boolean checkBeforeSubmit()
	{
		return checkNetworkConnected();
	}

	/**
	 * payType only takes WX or QB here, so exactly one box ends up checked.
	 */
	private void refreshPayTypeCheck()
	{
		wxCheckBox.setChecked(payType == PayType.WX);
		qbCheckBox.setChecked(payType == PayType.QB);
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
		RespInfo resp = parseRespInfo(msg);

		switch (msg.what)
		{
		default:
			break;

		case 28682:
			dispatchRespError(resp);
			break;

		case 28683:
			handleTradeNoError(resp);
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

		case R.id.layoutWX:
			payType = PayType.WX;
			refreshPayTypeCheck();
			break;

		case R.id.layoutQB:
			payType = PayType.QB;
			refreshPayTypeCheck();
			break;

		case R.id.btn_back_left:
			finish();
			break;

		case R.id.btnPay:
			if (!checkBeforeSubmit())
				return;
			
			if (payType == PayType.WX)
			{
				// If the WeChat check fails, nothing is submitted and no loading dialog appears.
				if (PayHelper.isWXAppInstalledAndSupported(this, WXAPIFactory.createWXAPI(this, null)))
					submitOrder();
			}
			else if (payType == PayType.QB)
			{
				submitOrder();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_pay);
		createTempPhotoUri();
		showTokenExpiredDialog();
	}

	@Override
	protected void onDestroy()
	{
		mediaLogic.cancelRequest(tradeNo);
		super.onDestroy();
	}

}
