/*
 * Shows the personal-center tab: avatar, name, resident identity, wallet balance, flower and chit
 * counts and a shop-cart badge, with entries that open the related screens. Data arrives as
 * handler messages. Each onResume posts two delayed messages: one requests the user info and the
 * other requests the cart count. Their replies come back through handleStateMessage, which acts
 * only once the fragment is initialized. The user section is always redrawn from GlobalConfig
 * rather than from a reply, so refreshUserInfo can run at any time after initView. Cart replies
 * are matched against the tag of the latest cart request, so replies to older requests are
 * dropped.
 */
package com.evdevex.community.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.HomeTabType;
import com.evdevex.community.common.GlobalEnums.ShareBusinessType;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartCountReqInfo;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartCountRespInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cart.ShopCartApi;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.model.ShareInfo;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.view.BadgeView;
import com.evdevex.community.ui.basic.view.CircleImageView;
import com.evdevex.community.ui.finance.CashActivity;
import com.evdevex.community.ui.finance.OpenCashActivity;
import com.evdevex.community.ui.life.SelectAddressActivity;
import com.evdevex.community.ui.life.ShopCartActivity2;
import com.evdevex.community.ui.media.MyMediaListActivity;
import com.evdevex.community.ui.mine.AppointmentActivity;
import com.evdevex.community.ui.mine.FavoriteActivity;
import com.evdevex.community.ui.mine.MyBsServiceActivity;
import com.evdevex.community.ui.mine.MyChitListActivity;
import com.evdevex.community.ui.mine.MyFleaMarketActivity;
import com.evdevex.community.ui.mine.MyHoneyActivity;
import com.evdevex.community.ui.mine.MyRentHouseActivity;
import com.evdevex.community.ui.mine.NeighborhoodActivity;
import com.evdevex.community.ui.mine.OrderListActivity;
import com.evdevex.community.ui.payment.PaymentStatisticsActivity;
import com.evdevex.community.ui.setting.CommunityActivity;
import com.evdevex.community.ui.setting.PersonSettingActivity;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.ImageUtils;
import com.evdevex.community.utils.ShareUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 个人中心
 */
public class MineFragment extends BaseTabFragment {

    /**
     * Pull-to-refresh frame around the page; initView gives it its handler, which receives this
     * fragment.
     */
    PtrClassicFrameLayout refreshLayout;
    private ScrollView     scrollView;

    private CircleImageView avatarView;       // 头像
    private TextView        nameView;         // 姓名
    private TextView        identityView;
    private TextView        actionView;
    private TextView        balanceView;
    private TextView        flowerCountView;
    private TextView        chitCountView;    // 劵
    private BadgeView       cartBadgeView;

    /**
     * Replaced by each non-null address reply; a null reply keeps the previous value.
     */
    private AddressInfo addressInfo;
    private MineApi     infoLogic;


    // 购物车
    private ShopCartApi shopCartLogic;
    /**
     * Id returned by the latest cart-count request; passed to cancelRequest before the next
     * request is made.
     */
    private String      cartRequestId;
    /**
     * Tag of the latest cart request, set from the current time in milliseconds; it starts
     * non-null so the equals checks in the cart handlers can always run.
     */
    private String      cartInvoker = "";
    private UserLogicApi userLogic;

    @Override
    protected void initLogic() {
        userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
        infoLogic = LogicManager.getLogicByClass(MineApi.class);
        shopCartLogic = LogicManager.getLogicByClass(ShopCartApi.class);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // The base class handles the message first; the cases below run only once initialization
        // is done, because every handler writes into views bound in initView.
        super.handleStateMessage(msg);
        if (isInitialized) {
            RespInfo respInfo = getRespInfo(msg);
            switch (msg.what) {
                case 536870928: {
                    // The reply itself is not read: the view is redrawn from the user info held in
                    // GlobalConfig.
                    handleUserRefresh(respInfo);
                    break;
                }
                case 1879048207:
                    handleAddressResponse(respInfo);
                    break;
                case 1879048208:
                    // Replies under this code are only displayed to the user.
                    handleDefaultResponse(respInfo);
                    break;
                // 购物车
                case 32771: {
                    // Cart-count reply; the badge is updated only if the reply carries the latest
                    // cart tag.
                    handleShopCartCount(respInfo);
                    break;
                }
                case 32772: {
                    // Shown as an error only when it belongs to the latest cart request.
                    handleInvokerResponse(respInfo);
                    break;
                }
                case 32784: {
                    // Posted with a delay from onResume: cancels any earlier cart request and
                    // sends a new one.
                    requestShopCartCount();
                    break;
                }
                // Posted with a delay from onResume: asks for the user info, whose reply is 536870928.
                case 536870932: {
                    userLogic.getUserInfo(getMemberId());
                    break;
                }
                case 536870929: {
                    // Received and deliberately left without any effect.
                    handleIgnoredResponse(respInfo);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    private void handleAddressResponse(RespInfo respInfo) {
        if (respInfo != null) {
            // The payload must be an AddressInfo, since it is cast directly.
            addressInfo = (AddressInfo) respInfo.getData();
        }
    }

    private void handleDefaultResponse(RespInfo respInfo) {
        showRespInfo(respInfo);
    }

    // 刷新用户信息
    private void handleUserRefresh(RespInfo respInfo) {
        // The reply argument is ignored; GlobalConfig is the single source for the user fields.
        refreshUserInfo();
    }

    private void handleIgnoredResponse(RespInfo respInfo) {
        // do nothing
    }

    private void handleShopCartCount(RespInfo respInfo) {
        // Three conditions must all hold: the reply exists, its invoker equals cartInvoker and its
        // data is non-null. For example, a reply tagged with an earlier request's time no longer
        // matches and leaves the badge as it was.
        if (respInfo != null && cartInvoker.equals(respInfo.getInvoker())

                && respInfo.getData() != null) {

            QueryShopCartCountRespInfo countInfo = (QueryShopCartCountRespInfo) respInfo.getData();
            AppLogger.error("MineFragment", "SC Count = " + countInfo.getCount());
            // The count is written as plain digits, so a count of 3 shows as "3".
            cartBadgeView.setText(String.valueOf(countInfo.getCount()));
        }
    }

    private void handleInvokerResponse(RespInfo respInfo) {
        // The tag check keeps errors from superseded cart requests from being shown.
        if (respInfo != null && cartInvoker.equals(respInfo.getInvoker())) {
            showRespError(respInfo);
        }
    }


    private void refreshUserInfo() {
        // These checks make the method a no-op when called before initView has bound the views.
        if (nameView != null && identityView != null) {
            // 显示刷新用户信息
            UserInfo usrInfo = GlobalConfig.getInstance().getUserInfo();
            // With no user info, each field falls back to empty text or a zero amount; the
            // identity line is handled separately below.
            if (usrInfo != null) {
                ImageUtils.displayImage(avatarView,
                        usrInfo.getHeadImgInfo());
                if (!StringUtils.isNEmpty(usrInfo.getNickName())) {
                    nameView.setText(usrInfo.getNickName());
                } else {
                    nameView.setText("");
                }

                // Without an opened wallet, the balance slot becomes a prompt to open one and the
                // action label turns orange. Once the wallet is open, the slot shows the money
                // amount in yuan and the label is black.
                if (!usrInfo.isOpenCash()) {
                    balanceView.setText("开通钱包");
                    actionView.setText("送积分");
                    actionView.setTextColor(getResources().getColor(R.color.app_common_orange));
                } else {
                    balanceView.setText(StringUtils.getDefaultNumber(usrInfo.getMoney()) + " 元");
                    actionView.setText("钱包");
                    actionView.setTextColor(getResources().getColor(R.color.app_common_black));
                }
                // The flower count is cast to int before display, so a fractional value such as
                // 12.7 shows as "12 滴".
                flowerCountView.setText(String.valueOf((int) usrInfo.getFlowerCount()) + " 滴");
                chitCountView.setText(usrInfo.getChitCount() + " 张");
            } else {
                ImageUtils.displayImage(avatarView, null);
                nameView.setText("");
                balanceView.setText("0.00 元");
                flowerCountView.setText("0 滴");
                chitCountView.setText("0 张");
            }
            // 刷新小区信息
            NeighborhoodInfo curNeighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
            // Identity text comes from the current neighborhood: a bound one shows 小区住户, an
            // unbound one shows 正式用户, and none leaves the line empty.
            if (curNeighborhoodInfo != null) {
                if (curNeighborhoodInfo.isBinded()) {
                    identityView.setText("小区住户");
                } else {
                    identityView.setText("正式用户");
                }
            } else {
                identityView.setText("");
            }
        }
    }

    private void requestShopCartCount() {
        // The previous cart request is cancelled first. Then a fresh time-based tag is taken, so
        // any reply to the earlier request that still arrives fails the tag check and is ignored.
        shopCartLogic.cancelRequest(cartRequestId);
        QueryShopCartCountReqInfo reqInfo = new QueryShopCartCountReqInfo();
        reqInfo.setMemberId(getMemberId());
        reqInfo.setChannel("android");
        reqInfo.setReference("yigongshe");
        cartInvoker = String.valueOf(System.currentTimeMillis());
        // The returned id is kept so that the next call, or a later cancel, can target this
        // request.
        cartRequestId = shopCartLogic.queryShopCartCount(cartInvoker, reqInfo);
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initView() {

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.mine_ptr_frame);
        scrollView = (ScrollView) getView(R.id.mine_scroll_view);

        // The pull header's last-update time is stored against this fragment.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new MineRefreshHandler(this));

        getView(R.id.mine_payment_item).setOnClickListener(this);
        getView(R.id.mine_wallet_item).setOnClickListener(this);
        getView(R.id.mine_shop_cart_item).setOnClickListener(this);
        getView(R.id.mine_order_item).setOnClickListener(this);
        getView(R.id.mine_bs_service_item).setOnClickListener(this);
        getView(R.id.mine_address_item).setOnClickListener(this);
        getView(R.id.mine_favorite_item).setOnClickListener(this);
        getView(R.id.mine_appointment_item).setOnClickListener(this);
        getView(R.id.mine_share_item).setOnClickListener(this);
        getView(R.id.mine_neighborhood_item).setOnClickListener(this);
        getView(R.id.mine_community_item).setOnClickListener(this);
        getView(R.id.mine_media_item).setOnClickListener(this);
        getView(R.id.mine_balance_layout).setOnClickListener(this);
        getView(R.id.mine_honey_layout).setOnClickListener(this);
        getView(R.id.mine_chit_layout).setOnClickListener(this);
        getView(R.id.mine_user_info_layout).setOnClickListener(this);
        getView(R.id.mine_rent_house_item).setOnClickListener(this);
        getView(R.id.mine_flea_market_item).setOnClickListener(this);

        avatarView = (CircleImageView) getView(R.id.mine_avatar_image);
        nameView = (TextView) getView(R.id.mine_name_text);
        identityView = (TextView) getView(R.id.mine_identity_text);
        actionView = (TextView) getView(R.id.mine_action_text);
        balanceView = (TextView) getView(R.id.mine_balance_text);
        flowerCountView = (TextView) getView(R.id.mine_flower_count_text);
        chitCountView = (TextView) getView(R.id.mine_chit_count_text);
        cartBadgeView = (BadgeView) getView(R.id.mine_cart_badge);
        cartBadgeView.setBackground(15, context.getResources()
                .getColor(R.color.app_common_orange));
        // Draws whatever user info GlobalConfig already holds, before the delayed request started
        // in onResume returns.
        refreshUserInfo();

    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View v) {
        // Repeated fast clicks are filtered out before any screen is opened.
        if (!ClickUtils.isFastClick(v)) {
            switch (v.getId()) {
            case R.id.mine_title_back_btn:
                switchTab(HomeTabType.HOME);
                break;
            case R.id.mine_order_item: // 订单中心
                openActivity(OrderListActivity.class);
                break;
            case R.id.mine_user_info_layout:
                openActivity(PersonSettingActivity.class);
                break;
            case R.id.mine_shop_cart_item:
                // With clear-top, an existing cart screen in the task is brought forward and the
                // screens above it are closed, instead of a second cart screen being stacked.
                openActivityWithFlags(ShopCartActivity2.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.mine_community_item:
                openActivity(CommunityActivity.class);
                break;
            case R.id.mine_balance_layout:
            case R.id.mine_wallet_item:// 钱包
             {
                // Balance and wallet share this branch. A user without an opened wallet goes to
                // the open-wallet screen and any other user goes to the wallet itself. The user
                // info must be non-null here, as it is dereferenced directly.
                UserInfo usrInfo = GlobalConfig.getInstance().getUserInfo();
                AppLogger.debug("MineFragment", "是否绑定="+usrInfo.isOpenCash());
                if(!usrInfo.isOpenCash()){
                    openActivity(OpenCashActivity.class);
                } else {
                    openActivity(CashActivity.class);
                }

            }

            break;
            case R.id.mine_appointment_item:
                openActivity(AppointmentActivity.class);
                break;
            case R.id.mine_share_item: // 分享！
                shareApp();
                break;
            case R.id.mine_honey_layout:
                openActivity(MyHoneyActivity.class);
                break;
            case R.id.mine_flea_market_item:
                openActivity(MyFleaMarketActivity.class);
                break;
            case R.id.mine_favorite_item:
                openActivity(FavoriteActivity.class);
                break;
            case R.id.mine_media_item:
                openActivity(MyMediaListActivity.class);
                break;
            case R.id.mine_rent_house_item:
                openActivity(MyRentHouseActivity.class);
                break;
            case R.id.mine_bs_service_item:
                openActivity(MyBsServiceActivity.class);
                break;
            case R.id.mine_neighborhood_item:// 小区
                openActivity(NeighborhoodActivity.class);
                break;
            case R.id.mine_payment_item:
                openActivity(PaymentStatisticsActivity.class);
                break;
            case R.id.mine_chit_layout:// 劵
                openActivity(MyChitListActivity.class);
                break;
            case R.id.mine_address_item: // 服务地址
                // An empty bundle is passed, so the address picker opens with no preset extras.
                Bundle bundle = new Bundle();
                openActivityWithExtras(SelectAddressActivity.class, bundle);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.info("MineFragment", "onResume");
        // Pending copies of both timers are removed before new ones are posted. If the fragment
        // resumes twice within 500 ms, only one user-info request and one cart request are sent,
        // 500 ms after the last resume.
        getHandler().removeMessages(536870932);
        getHandler().removeMessages(32784);
        getHandler().sendEmptyMessageDelayed(536870932, 500);
        getHandler().sendEmptyMessageDelayed(32784, 500);
    }

    private void shareApp() {
        // Starts from the default share info for this context, then replaces the title, the text,
        // the three link fields and the business type before sending.
        ShareInfo shareInfo = ShareUtils.getDefaultShareInfo(context);

        shareInfo.setTitle("邻里通");

        shareInfo.setText("邀请您参与邻里通体验，赶快来试试吧！");
        shareInfo.setTitleUrl("http://invite.example/app");
        shareInfo.setUrl("http://invite.example/app");
        shareInfo.setSiteUrl("http://invite.example/app");
        shareInfo.setBusinessType(ShareBusinessType.INVOTE);
        ShareUtils.sendShareInfo(context, shareInfo);
    }
}
