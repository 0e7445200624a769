/*
 * Confirms an online shop order before payment. It reads the serialized cart list from the intent
 * extras and asynchronously loads the user's address list and the chits available per merchant. It
 * lets the user pick a pay type, an address and one chit per merchant, then asks the server for a
 * pay tn. Server replies arrive as Messages in handleMessage and are dispatched by numeric code to
 * the on* handlers. payType, address, cartList, usedChitMap and payOrderTnInfo are shared between
 * the click handlers and those handlers. initData needs the views from initViews and the services
 * from initLogic to already be set.
 */
package com.evdevex.community.ui.life;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.LoadingStatus;
import com.evdevex.community.common.GlobalEnums.OrderCategoryType;
import com.evdevex.community.common.GlobalEnums.PayType;
import com.evdevex.community.logic.api.finance.data.model.QbPayInfo;
import com.evdevex.community.logic.api.life.data.model.GroupChitInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.logic.api.life.data.model.order.PayOrderInfo;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderInfo;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderTnInfo;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.cart.util.CartCalculator;
import com.evdevex.community.logic.cart.util.OrderBuilder;
import com.evdevex.community.logic.cash.FinanceService;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.pay.PayCacheInfo;
import com.evdevex.community.logic.pay.PayHelper;
import com.evdevex.community.logic.pay.PayManager;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.finance.PasswordInputCallback;
import com.evdevex.community.ui.finance.PasswordKeypadDialog;
import com.evdevex.community.ui.life.adapter.ShopCartAdapter;
import com.evdevex.community.ui.mine.SelectChitActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.Md5Utils;
import cn.albeza.platform.logging.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ItemActionCallback for the chit action on each cart row and as the
 * PasswordInputCallback for the keypad opened when paying by QB.
 */
public class OnlineOrderConfirmActivity extends BasicActivity
		implements ItemActionCallback,PasswordInputCallback
{
	/**
	 * Read from the intent extras. Entries are changed in place when a chit is chosen, and the
	 * list is the source for the totals, the merchant ids and the order.
	 */
	private List<ShopCartInfo> cartList;	
	/**
	 * When false, submitOrder sets the buy type to "quick". When true, the buy type is left null.
	 */
	private boolean payFromShopCart;
	
	private ListView listView;
	private CheckBox wxCheck;
	private CheckBox hbCheck;
	private CheckBox qbCheck;
	private CheckBox agreeCheck;
	
	private TextView nameView;
	private TextView phoneView;
	private TextView addressTextView;
	private TextView totalView;
	
	private LinearLayout addressContainer;
	
	/**
	 * Starts as QB. initData changes it to WX when the user has no cash account open, or restores
	 * it from saved state.
	 */
	private GlobalEnums.PayType payType = PayType.QB;
	/**
	 * Set only after the first successful tn, so event 32783 is sent at most once. It is saved and
	 * restored with the instance state.
	 */
	private boolean tnCreated = false;
	/**
	 * Recomputed by recalcTotal after each chit change. validateOrder refuses a value of zero or
	 * less.
	 */
	private double totalMoney;
	/**
	 * lastPayType and lastAddress snapshot the choices made when payOrderTnInfo was obtained.
	 * isTnReusable compares the current choices against them.
	 */
	private GlobalEnums.PayType lastPayType;
	private AddressInfo lastAddress;
	
	private LifeService merchantLogic;
	private FinanceService qbPayLogic;
	private MineApi addressLogic;
	private List<AddressInfo> addressList;
	private boolean loadingAddress;
	/**
	 * Holds the value returned by getTnForShop. It is passed to cancelRequest if the submit dialog
	 * is cancelled.
	 */
	private String payTn;
	
	/**
	 * Tags each address-list request. Replies whose invoker differs are dropped, so only the
	 * newest request's reply updates the view.
	 */
	private String requestId;
	
	/**
	 * Tracks the state of the chit request. When it is FAILED, tapping a row's chit action retries
	 * the request instead of opening the chit picker.
	 */
	private GlobalEnums.LoadingStatus loadingStatus = LoadingStatus.LOADING;
	/**
	 * Maps merchant id to its available chits. The first list received for a merchant wins.
	 */
	private Map<String, List<ChitInfo>> merchantChitMap = new HashMap<String, List<ChitInfo>>();
	/**
	 * Maps store id to the chit currently applied. Its values are sent to SelectChitActivity as
	 * the chits already in use.
	 */
	private Map<String , ChitInfo> usedChitMap =  new HashMap<String , ChitInfo>();
	private ShopCartAdapter adapter;
	
	private AddressInfo address;
	private UserInfo userInfo;
	private ShopOrderInfo shopOrderInfo;
	
	/**
	 * The tn obtained from the server. It is reused by submitOrder while isTnReusable holds.
	 */
	private ShopOrderTnInfo payOrderTnInfo;
	
	public OnlineOrderConfirmActivity()
	{
		requestId = String.valueOf(System.currentTimeMillis());
	}
	
	/**
	 * Chooses the pay type, starts the address and chit requests, then binds the cart to the list
	 * and shows the total.
	 */
	private void initData(Bundle savedInstanceState)
	{
		userInfo = GlobalConfig.getInstance().getUserInfo();
		// Without an open cash account, the balance options are hidden and WX becomes the only
		// preselected pay type.
		if (!userInfo.isOpenCash())
		{
			getView(R.id.account_balance_container).setVisibility(View.GONE);
			getView(R.id.layout_wallet).setVisibility(View.GONE);
			
			payType = PayType.WX;
			updatePayTypeChecks();
		}
		else
		{
			// On recreation, the saved pay type and tn flag are restored. Otherwise QB is the
			// default.
			if (savedInstanceState != null && savedInstanceState
					.containsKey("extra_key_selected_pay_type"))
			{
				tnCreated = savedInstanceState.getBoolean(
						"extra_key_is_created_tn");
				String type = savedInstanceState.getString(
						"extra_key_selected_pay_type");
				if (StringUtils.isNEmpty(type))
				{
					payType = PayType.QB;
				}
				else
				{
					payType = PayType.enumOf(
							savedInstanceState.getString(
							"extra_key_selected_pay_type"));
				}
			}
			else
			{
				payType = PayType.QB;
			}
			
			getView(R.id.account_balance_container).setVisibility(View.VISIBLE);
			getView(R.id.layout_wallet).setVisibility(View.VISIBLE);
			
			updatePayTypeChecks();
		}

		
		// Runs before the cart extras are read, so the address request is sent even when the cart
		// turns out to be empty.
		requestAddressList();
		
		Bundle data = getIntent().getExtras();
		if (data != null)
		{
			payFromShopCart = data.getBoolean("extra_pay_from_shopcart");
			
			cartList = (List<ShopCartInfo>)data.getSerializable(
					"extra_pay_order_list_data");
			// Chits are only requested for a non-empty cart. An empty or absent cart shows a toast
			// and closes the screen.
			if (CollectionUtils.isNotEmpty(cartList))
			{
				requestMerchantChits();
			}
			else
			{
				showToast("暂无需要支付的商品!");
				finish();
			}

		}
		else
		{
			showToast("暂无需要支付的商品!");
			finish();
		}
		
		adapter = new ShopCartAdapter(this, cartList);
		adapter.setCallback(this);
		listView.setAdapter(adapter);
		
		// Computed once here, and again by recalcTotal whenever a chit changes.
		totalMoney = CartCalculator.calTotalMoney(cartList, 
				true, true);
		totalView.setText(getString(R.string.price_num_rmb, 
				StringUtils.getCashNumber(totalMoney)));
	}
	
	
	
	/**
	 * Keeps the field and the adapter's row state in sync. It works even before the adapter
	 * exists.
	 */
	private void setLoadingStatus(LoadingStatus status)
	{
		loadingStatus = status;
		if (adapter != null)
		{
			adapter.setLoadingStatus(loadingStatus);
		}
	}

	

	/**
	 * Stores everything the payment needs in the PayManager singleton. onFinish later reads the
	 * pay money back from that cache. It uses shopOrderInfo, so an order must have been built
	 * first.
	 */
	private void startPay(ShopOrderTnInfo tnInfo)
	{
		PayCacheInfo info = new PayCacheInfo();
		info.setPayOrderTnInfo(tnInfo);
		info.setPayType(payType);
		info.setPayGoodsType(GlobalEnums.PayGoodsType.SHOP_CART);
		info.setPayMoney(shopOrderInfo.getTotal_fee());
		info.setPayGoodsObj(cartList);
		info.setAddressInfo(address);
		
		PayManager.getInstance().handlePayPrepare(info);
	}
	
	
	/**
	 * Marks the chit load as successful and merges the per-merchant chit groups into
	 * merchantChitMap, then hands the map to the adapter.
	 */
	private void onMerchantChitsLoaded(RespInfo resp)
	{
		if (resp != null)
		{
			setLoadingStatus(LoadingStatus.SUCCESS);
			
			List<GroupChitInfo> list = (ArrayList<GroupChitInfo>)resp.getData();
			if (CollectionUtils.isNotEmpty(list))
			{ 
				for (GroupChitInfo info : list)
				{
					// Skips null groups, groups with no merchant id, groups with no chits, and
					// merchants already in the map.
					if (info != null && StringUtils.isNotEmpty(info.getMerchantId()) 
							&& CollectionUtils.isNotEmpty(info.getChitList()) 
							&& !merchantChitMap.containsKey(info.getMerchantId()))
					{
						merchantChitMap.put(info.getMerchantId(), 
								info.getChitList());
					}
				}
				
				if (adapter != null)
				{
					adapter.setAvaiableChitMap(merchantChitMap);
				}
			}
		}
	}
	
	/**
	 * Replaces the chit applied to one store. For example, choosing chit C for store S removes S's
	 * old entry, puts C under C's store id, and sets C on the first cart entry whose merchant is
	 * S. A null chit just clears S.
	 */
	private void updateChit(String storeId, ChitInfo chitInfo)
	{
		if (usedChitMap.containsKey(storeId))
		{
			usedChitMap.remove(storeId);
		}
		
		if (chitInfo != null)
		{
			usedChitMap.put(chitInfo.getStoreId(), chitInfo);
		}
		
		
		if (CollectionUtils.isNotEmpty(cartList))
		{
			for (ShopCartInfo info : cartList)
			{
				// Only the first matching cart entry gets the chit. break stops at that entry.
				if (storeId.equals(info.getMerchantInfo().getId()))
				{
					info.setChitInfo(chitInfo);
					break;
				}
			}
		}
		notifyAdapter();
	}

	/**
	 * A null response leaves the loading status unchanged.
	 */
	private void onLoadFailed(RespInfo resp)
	{
		if (resp != null)
		{
			handleGlobalError(resp);
			setLoadingStatus(LoadingStatus.FAILED);
		}
	}
	
	/**
	 * Picks the first address flagged as default. If none is flagged, address keeps its previous
	 * value.
	 */
	private void onAddressListLoaded(RespInfo resp)
	{
		// Ignores replies to older requests, since requestAddressList replaces requestId each
		// time.
		if (resp != null && requestId.equals(resp.getInvoker()))
		{
			loadingAddress = false;
			addressList = (List<AddressInfo>)resp.getData();
			if (CollectionUtils.isNotEmpty(addressList))
			{
				for (AddressInfo info : addressList)
				{
					if (info != null && info.isDefault())
					{
						address = info;
						break;
					}
				}
			}
			
			refreshAddressView();
		}
	}
	
	/**
	 * Clears the address so the view falls back to the list or add-address state.
	 */
	private void onDefaultAddressError(RespInfo resp)
	{
		if (resp != null && requestId.equals(resp.getInvoker()))
		{
			handleGlobalError(resp);
			loadingAddress = false;
			address = null;
			
			refreshAddressView();
		}
	}

	

	/**
	 * Sets loadingAddress first, so refreshAddressView shows the spinner until a reply arrives.
	 */
	private void requestAddressList()
	{
		loadingAddress = true;
		requestId = String.valueOf(System.currentTimeMillis());
		addressLogic.getAddressList(requestId,getUserId2());
	}

	/**
	 * Joins the merchant ids of all cart entries with "|", e.g. entries from A, B, A give "A|B|A".
	 * Duplicate ids are not merged.
	 */
	private void requestMerchantChits()
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < cartList.size(); i++)
		{
			buffer.append(cartList.get(i).getMerchantInfo().getId() + 
					(i < cartList.size() - 1 ? "|" : ""));
		}
		
		setLoadingStatus(LoadingStatus.LOADING);
		merchantLogic.getMerchantChitList(getUserId2(), buffer.toString(), "1");
	}

	/**
	 * Shows exactly one of four containers. It shows the spinner while loading, the chosen address
	 * when set, the chooser when addresses exist but none is chosen, and otherwise the add-address
	 * prompt.
	 */
	private void refreshAddressView()
	{
		if (loadingAddress)
		{
			getView(R.id.address_loading_container).setVisibility(View.VISIBLE);
			
			getView(R.id.add_address_container).setVisibility(View.GONE);
			getView(R.id.address_container).setVisibility(View.GONE);
			getView(R.id.address_info_container).setVisibility(View.GONE);
		}
		else
		{
			if (address != null)
			{
				getView(R.id.address_loading_container).setVisibility(View.GONE);
				
				getView(R.id.add_address_container).setVisibility(View.GONE);
				getView(R.id.address_container).setVisibility(View.GONE);
				getView(R.id.address_info_container).setVisibility(View.VISIBLE);
				
				nameView.setText(address.getUserName());
				phoneView.setText(address.getPhoneNumber());
				addressTextView.setText(address.getUserAddress());
			}
			else if (CollectionUtils.isNotEmpty(addressList))
			{
				getView(R.id.address_loading_container).setVisibility(View.GONE);
				
				getView(R.id.add_address_container).setVisibility(View.GONE);
				getView(R.id.address_container).setVisibility(View.VISIBLE);
				getView(R.id.address_info_container).setVisibility(View.GONE);
			}
			else
			{
				getView(R.id.address_loading_container).setVisibility(View.GONE);
				
				getView(R.id.add_address_container).setVisibility(View.VISIBLE);
				getView(R.id.address_container).setVisibility(View.GONE);
				
				getView(R.id.address_info_container).setVisibility(View.GONE);
			}
		}
		
		
	}
	
	/**
	 * Hides the soft keyboard before the keypad dialog appears. The entered password comes back
	 * through onFinish.
	 */
	private void showPayPasswordDialog() {
		AppUtils.hideKeyboard(this);
		PasswordKeypadDialog passwordDialog = new PasswordKeypadDialog(this);
		passwordDialog.setCallback(this);
		passwordDialog.setmTitle("请输入支付密码");
		passwordDialog.show();
	}

	
	/**
	 * Does nothing without a network. It either reuses the existing tn or builds a new order and
	 * asks for a tn, whose reply arrives as message 1610612781 or 1610612782.
	 */
	private void submitOrder()
	{
		if (checkNetworkConnected())
		{
			// Reuse avoids creating a second order when the pay type and address are unchanged
			// since the last tn.
			if (isTnReusable())
			{
				AppLogger.d("OnlineOrderConfirmActivity", "exist order tn = " +
						payOrderTnInfo.getPayTn());
				startPay(payOrderTnInfo);
				
				if (payType == PayType.WX)
				{
					MobclickAgent.onEvent(this, 
							"e_submit_pay_by_wx");
					PayHelper.payByWX(this, payOrderTnInfo.getPayTn());
				}
				else if (payType == PayType.QB)
				{
					MobclickAgent.onEvent(this, 
							"e_submit_pay_by_qb");
					showPayPasswordDialog();
				}
				else if (payType == PayType.HB)
				{
					
				}
			}
			else
			{
				// 24581: loading dialog of the order submission, cancelable via onCancel
				showDialogOfType(24581,
						"提交订单...", false);
				
				// The order carries the user, pay type, buy type, address, cart and company id.
				// Its money is adjusted by PayHelper.calPayMoney for the chosen pay type.
				PayOrderInfo orderInfo = new PayOrderInfo();
				orderInfo.setUserInfo(GlobalConfig.getInstance().getUserInfo());
				orderInfo.setPayType(payType);
				orderInfo.setBuyType(payFromShopCart ? null : "quick");
				orderInfo.setAddrInfo(address);
				orderInfo.setShopCartInfoList(cartList);
				orderInfo.setTotalMoney(PayHelper.calPayMoney(totalMoney, payType.getPayType()));
				
				orderInfo.setWyNo(getCurCompanyId());
				shopOrderInfo = OrderBuilder.createOrderInfo(this, orderInfo);
				
				MobclickAgent.onEvent(this, "e_submit_order");
				payTn = merchantLogic.getTnForShop(shopOrderInfo);
			}
		}
	}
	
	/**
	 * On a non-empty tn, it records the choices, caches the pay info, opens PayEntryActivity and
	 * closes this screen. A missing response, missing data or an empty tn only shows a toast.
	 */
	private void onCreateTnResult(RespInfo resp)
	{
		dismissLoadingDialog();
		
		if ((resp == null) || (resp != null && resp.getData() == null))
		{
			showToast(R.string.err_got_tn_failed);
		}
		else
		{
			ShopOrderTnInfo info = (ShopOrderTnInfo)resp.getData();
			String tn = info.getPayTn();
			AppLogger.d("OnlineOrderConfirmActivity", "TN = " + tn);
			
			if (StringUtils.isNEmpty(tn))
			{
				showToast(R.string.err_got_tn_failed);
			}
			else
			{
				// These snapshots are what isTnReusable later compares against.
				lastPayType = payType;
				lastAddress = address;
				payOrderTnInfo = info;
				startPay(info);
				
				Bundle bundle = new Bundle();
				bundle.putInt("extra_key_order_category_pay_type", 
						OrderCategoryType.GENERAL.getVal());
				openActivityWithBundle(PayEntryActivity.class, bundle);
				
				// The guard makes event 32783 fire only for the first tn, even across recreation,
				// because tnCreated is saved.
				if (!tnCreated)
				{
					tnCreated = true;
					EventManager.getInstance().sendEmptyMesage(
							32783);
				}
				
				finish();
			}
		}
	}
	
	private void onCreateTnError(RespInfo resp)
	{
		dismissLoadingDialog();
		showReqErrorMsg(resp);
	}
	
	/**
	 * True only if a tn exists, is non-empty, and both pay type and address equal the snapshots.
	 * For example, switching WX to QB or choosing another address forces a new order.
	 */
	private boolean isTnReusable()
	{
		return payOrderTnInfo != null && !StringUtils.isNEmpty(payOrderTnInfo.getPayTn()) 
				&& lastPayType != null && payType == lastPayType && lastAddress != null 
				&& lastAddress.equals(address);
	}
	
	/**
	 * Requires an address and a positive total. It shows a toast naming the first failed rule.
	 */
	private boolean validateOrder()
	{
		boolean pass = false;
		
		if (this.address == null)
		{
			showToast("请选择收货地址信息!");
		}
		else if (totalMoney <= 0)
		{
			showToast("商品总价必须大于0，订单信息异常!");
		}
		else
		{
			pass = true;
		}
		
		return pass;
	}
	
	/**
	 * Exactly one box is checked, the one matching payType.
	 */
	private void updatePayTypeChecks()
	{
		wxCheck.setChecked(payType == PayType.WX);
		hbCheck.setChecked(payType == PayType.HB);
		qbCheck.setChecked(payType == PayType.QB);
	}
	
	private void notifyAdapter()
	{
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Repeats the total calculation from initData after usedChitMap and the cart chits have
	 * changed.
	 */
	private void recalcTotal()
	{
		totalMoney = CartCalculator.calTotalMoney(cartList, true, true);
		totalView.setText(getString(R.string.price_num_rmb, 
				StringUtils.getCashNumber(totalMoney)));
	}
	
	/**
	 * Caches the views and routes their clicks to onClick. This must run before initData, which
	 * uses these fields.
	 */
	private void initViews()
	{
		((TextView)getView(R.id.head_view_title)).setText("确认订单");
		
		listView = (ListView)getView(R.id.content_list_view);
		wxCheck = (CheckBox)getView(R.id.wx_checkbox);
		hbCheck = (CheckBox)getView(R.id.hb_checkbox);
		qbCheck = (CheckBox)getView(R.id.qbcz_checkbox);
		agreeCheck = (CheckBox)getView(R.id.agree_checkbox);
		
		nameView = (TextView)getView(R.id.name_view);
		phoneView = (TextView)getView(R.id.phone_view);
		addressTextView = (TextView)getView(R.id.address_view);
		totalView = (TextView)getView(R.id.total_view);
		
		addressContainer = (LinearLayout)getView(R.id.address_loading_container);
		
		getView(R.id.bottom_view).setOnClickListener(this);
		getView(R.id.add_address_container).setOnClickListener(this);
		getView(R.id.address_container).setOnClickListener(this);
		
		getView(R.id.address_info_container).setOnClickListener(this);
		getView(R.id.wx_container).setOnClickListener(this);
		getView(R.id.hb_container).setOnClickListener(this);
		getView(R.id.account_balance_container).setOnClickListener(this);
		
		getView(R.id.agree_container).setOnClickListener(this);
		getView(R.id.head_back_container).setOnClickListener(this);
	}
	
	@Override
	protected void initLogic()
	{
		merchantLogic = LogicManager.getLogicByClass(LifeService.class);
		addressLogic = LogicManager.getLogicByClass(MineApi.class);
		qbPayLogic = LogicManager.getLogicByClass(FinanceService.class);
	}

	/**
	 * parseRespInfo runs for every message. Each code maps to one handler, and unknown codes are
	 * ignored.
	 */
	@Override
	protected void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		RespInfo resp = parseRespInfo(msg);
		
		switch (msg.what)
		{
			// merchant chit list loaded
			case 1610612816:
				onMerchantChitsLoaded(resp);
				break;
			// merchant chit list failed
			case 1610612817:
				onLoadFailed(resp);
				break;
			// pay tn for the shop order created
			case 1610612781:
				onCreateTnResult(resp);
				break;
			// pay tn for the shop order failed
			case 1610612782:
				onCreateTnError(resp);
				break;
			// address list loaded
			case 1879048201:
				onAddressListLoaded(resp);
				break;
			// address list failed
			case 1879048202:
				onDefaultAddressError(resp);
				break;
			// address added
			case 1610612814:
				requestAddressList();
				break;
				
			default:
				break;
		}
	}
	
	
	/**
	 * Handles only action 16409. dataOj must be the row's ShopCartInfo.
	 */
	@Override
	public void doItemAcion(View view, int action, int position, Object dataOj)
	{
		ShopCartInfo info = (ShopCartInfo) dataOj;
		switch (action)
		{
			// chit selection of a merchant
			case 16409:
				// A row without a chit after a failed chit load triggers a retry. Otherwise
				// SelectChitActivity opens with the row's store, its current chit, the chits
				// already in use and that row's own total.
				if (info.getChitInfo() == null && loadingStatus == LoadingStatus.FAILED)
				{
					requestMerchantChits();
				}
				else
				{
					Bundle bundle = new Bundle();
					bundle.putString("extra_store_id", 
							info.getMerchantInfo().getId());
					bundle.putSerializable("extra_chit_info", info.getChitInfo());
					bundle.putSerializable("extra_used_chit_list", 
							new ArrayList<ChitInfo>(usedChitMap.values()));
					// The money is computed for this single cart entry with both calculator flags
					// false.
					bundle.putDouble("extra_pay_money", CartCalculator.calTotalMoney(
							Arrays.asList(new ShopCartInfo[]{info}), 
							false, false));
					
					openActivityForResultWithBundle(SelectChitActivity.class,
							bundle,12300);
				}
				
				
				break;
				
			default:
				break;
		}
		
		
	}
	
	/**
	 * Request 12300 applies the chosen chit and recomputes the total. Request 12299 sets the
	 * chosen address and redraws the address area.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			// chit selected
			case 12300:
				if (resultCode == Activity.RESULT_OK)
				{
					// A result without a store id is ignored, so the chit state stays unchanged.
					String storeId = data.getExtras().getString(
							"extra_store_id");
					if (StringUtils.isNotEmpty(storeId))
					{
						ChitInfo info = 
							(ChitInfo)data.getExtras().get("extra_chit_info");
						AppLogger.d("OnlineOrderConfirmActivity",
								"ChitInfo = " + info);
						
						updateChit(storeId, info);
						
						recalcTotal();
					}
				}
				break;
			// address selected
			case 12299:
				if (resultCode == Activity.RESULT_OK)
				{
					AddressInfo info=(AddressInfo) data.getExtras().get("extra_onlineshop_shoping_address_info");
					this.address = info;
					refreshAddressView();
				}
			default:
				break;
		}
	}
	
	

	/**
	 * Clicks that isFastClick reports as too quick are ignored.
	 */
	@Override
	public void onClick(View v)
	{
		if (!ClickUtils.isFastClick(v))
		{
			switch (v.getId())
			{
				case R.id.bottom_view:
					if (validateOrder())
					{
						if (payType == PayType.WX)
						{
							// For WX, the order is submitted only if PayHelper accepts the WX API
							// created here. Otherwise nothing is submitted.
							if (PayHelper.isWXAppInstalledAndSupported(OnlineOrderConfirmActivity.this,
									WXAPIFactory.createWXAPI(OnlineOrderConfirmActivity.this, null)))
							{
								submitOrder();
							}
						}
						else if (payType == PayType.QB)
						{
							submitOrder();
						}
						
					}
					break;
				case R.id.add_address_container:
					// Opened without a result code. The new address is picked up through message
					// 1610612814 instead.
					openActivity(AddAddressActivity.class);
					break;
				case R.id.address_container:
				case R.id.address_info_container:
					openActivityForResult(SelectAddressActivity.class,
							12299);
					break;
				case R.id.wx_container:
					payType = PayType.WX;
					updatePayTypeChecks();
					break;
				case R.id.hb_container:
					payType = PayType.HB;
					updatePayTypeChecks();
					break;
				case R.id.agree_container:
					agreeCheck.toggle();
					break;
				case R.id.account_balance_container:
					payType = PayType.QB;
					updatePayTypeChecks();
					break;
				case R.id.head_back_container:
					finish();
					break;
				default:
					break;
			}
		}
	}
	
	
	/**
	 * The order matters here: the layout is set, then the views are looked up, then initData uses
	 * them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppLogger.i("OnlineOrderConfirmActivity", "onCreate");
		
		setContentView(R.layout.activity_online_order_confirm);
		initViews();
		initData(savedInstanceState); 
	}

	/**
	 * The pay type and tn flag are saved together, and only when a pay type is set. initData
	 * checks for the pay type key before reading either.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		AppLogger.i("OnlineOrderConfirmActivity", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		if (payType != null)
		{
			outState.putString("extra_key_selected_pay_type", payType.getPayType());
			outState.putBoolean("extra_key_is_created_tn", tnCreated);
		}
	}

	

	/**
	 * Cancelling the submit dialog (tag 24581) cancels the request identified by payTn. Other tags
	 * are ignored.
	 */
	@Override
	public void onCancel(int tag, DialogInterface dialog) {
		switch (tag)
		{
		case 24581:
			merchantLogic.cancelRequest(payTn);
			break;
		}
		
	}



	/**
	 * Takes no action, so payOrderTnInfo stays available for reuse on the next submit.
	 */
	@Override
	public void onCancel() {
		
	}



	/**
	 * Reached after submitOrder's reuse path has called startPay. The password is sent as an MD5
	 * hash, and the amount is read from the PayManager cache rather than recomputed.
	 */
	@Override
	public void onFinish(String pwd) {
		showMessageDialog("支付中...",false);
		
		QbPayInfo tempInfo = new QbPayInfo();
		tempInfo.setMemberId(getUserId2());
		tempInfo.setPayPwd(Md5Utils.getMD5String(pwd));
		tempInfo.setPayMoney(PayManager.getInstance().getPayCacheInfo().
				getPayMoney());
		tempInfo.setTn(payOrderTnInfo.getPayTn());
		
		qbPayLogic.payByQb(tempInfo);
	}
	
}
