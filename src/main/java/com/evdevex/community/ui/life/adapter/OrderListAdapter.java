/*
 * Binds each order to a reusable row showing the merchant name, total money, summed item count, a
 * status label, a bottom bar of up to five buttons, and a disabled inner list of the order's
 * goods. Which label and buttons appear depends on the adapter-wide tab type. The three waiting
 * tabs use fixed layouts, while SHOP_ALL chooses a layout from each order's own status. A local
 * flag records whether the bottom bar should collapse, and logistics info on the order can reopen
 * it. Every button gets a new listener carrying the row position and order, and each reports taps
 * through the adapter's shared callback field.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.OrderStatus;
import com.evdevex.community.common.GlobalEnums.OrderTabType;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.logic.api.mine.data.model.LogisticsInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.List;

public class OrderListAdapter extends BaseListAdapter<OrderInfo> {
    /**
     * SHOP_ALL is the only tab that picks a layout per order. setOrderTabType does not redraw, so
     * the list must be refreshed before rows show a new tab.
     */
    private OrderTabType orderTabType = OrderTabType.SHOP_ALL;

    public OrderListAdapter(Context context, List<OrderInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_order_in_list, null);
        }
        final OrderInfo order = getItem(position);
        // A null item returns the row as it was, keeping the listeners and texts of whatever order
        // last used it.
        if(order != null){
            //订单详情底部的按钮
            final Button orderBottomLeft = ViewHolder.get(convertView, R.id.btn_order_bottom_left);
            final Button orderBottomLogistics = ViewHolder.get(convertView, R.id.btn_order_bottom_logistics);
            final Button orderBottomProcess = ViewHolder.get(convertView, R.id.btn_order_bottom_process);
            final Button orderBottomSendGoods = ViewHolder.get(convertView, R.id.btn_order_bottom_send_goods);
            final Button orderBottomRight = ViewHolder.get(convertView, R.id.btn_order_bottom_right);
            //商户
            final MerchantInfo merchantInfo = order.getMerchantInfo();
            final TextView merchantNameView = ViewHolder.get(convertView, R.id.txtv_merchant_name);
            final TextView orderStatusView = ViewHolder.get(convertView, R.id.txtv_order_status);
            final TextView moneyView = ViewHolder.get(convertView, R.id.txtv_order_money);
            final TextView orderNumView = ViewHolder.get(convertView, R.id.txtv_order_num);
            final View orderBottomTopLay = ViewHolder.get(convertView, R.id.lay_order_bottom);
            final View orderBottomBottomLay = ViewHolder.get(convertView, R.id.lay_order_bottom_bottom);
            // Starts false, so the bar shows unless a case below sets it. A case that hides all
            // four action buttons without setting it still leaves an empty bar visible.
            boolean hideBottomBtn = false;
            // With no merchant, the texts are blanked and the count is set to 0. The four action
            // buttons keep whatever visibility the recycled row had, and only the logistics button
            // and the bar are set further down.
            if (merchantInfo != null) {
                merchantNameView.setText(merchantInfo.getName());
                //订单总金额
                moneyView.setText(context.getString(R.string.order_money,
                        StringUtils.getDefaultNumber(order.getTotalMoney())));
                //购买商品总数量
                orderNumView.setText(String.valueOf(calcSaledNum(order)));
                //设置UI内容
                switch(orderTabType){
                    // Unpaid tab: shows the left and send-goods buttons, with send-goods in the
                    // submit style and left in the plain style, and hides the right and process
                    // buttons.
                    case WAIT_PAY:
                        orderStatusView.setText(R.string.order_tab_wait_pay);
                        //订单详情底部的按钮
                        orderBottomLeft.setVisibility(View.VISIBLE);
                        orderBottomSendGoods.setVisibility(View.VISIBLE);
                        orderBottomRight.setVisibility(View.GONE);
                        orderBottomProcess.setVisibility(View.GONE);
                        orderBottomSendGoods.setBackgroundResource(R.drawable.btn_submit_selector);
                        orderBottomLeft.setBackgroundResource(R.drawable.btn_no_color_selector);
                        break;
                    // Awaiting-receipt tab: of the four buttons handled here, only the right one
                    // shows. The logistics button gets the submit style here, but whether it shows
                    // is decided after the switch.
                    case WAIT_RECEIVE:
                        orderStatusView.setText(R.string.order_tab_wait_receive);
                        //订单详情底部的按钮
                        orderBottomLeft.setVisibility(View.GONE);
                        orderBottomSendGoods.setVisibility(View.GONE);
                        orderBottomRight.setVisibility(View.VISIBLE);
                        orderBottomProcess.setVisibility(View.GONE);
                        orderBottomLogistics.setBackgroundResource(R.drawable.btn_submit_selector);
                        orderBottomRight.setBackgroundResource(R.drawable.btn_no_color_selector);
                        break;
                    // Awaiting-evaluation tab: only the process button shows, in the plain style.
                    case WAIT_EVA:
                        orderStatusView.setText(R.string.order_tab_wait_eva);
                        //订单详情底部的按钮
                        orderBottomLeft.setVisibility(View.GONE);
                        orderBottomSendGoods.setVisibility(View.GONE);
                        orderBottomRight.setVisibility(View.GONE);
                        orderBottomProcess.setVisibility(View.VISIBLE);
                        orderBottomProcess.setBackgroundResource(R.drawable.btn_no_color_selector);
                        break;
                    // For SHOP_ALL, the order's status picks the same button layout as the
                    // matching tab. The label comes from the status strings rather than the tab
                    // strings.
                    case SHOP_ALL:
                        OrderStatus status = order.getOrderStatus();
                        // A null status hides the four action buttons, leaves the label as the
                        // recycled row had it, and keeps the bar visible.
                        if (status != null) {
                            // Any status not matched by these cases leaves the label, the buttons
                            // and the flag untouched.
                            switch (status) {
                                case WAIT_PAY: // 待付款
                                    orderStatusView.setText(R.string.wait_pay);
                                    //订单详情底部的按钮
                                    orderBottomLeft.setVisibility(View.VISIBLE);
                                    orderBottomSendGoods.setVisibility(View.VISIBLE);
                                    orderBottomRight.setVisibility(View.GONE);
                                    orderBottomProcess.setVisibility(View.GONE);
                                    orderBottomSendGoods.setBackgroundResource(R.drawable.btn_submit_selector);
                                    orderBottomLeft.setBackgroundResource(R.drawable.btn_no_color_selector);
                                    break;
                                case WAIT_SEND: //待发货
                                    orderStatusView.setText(R.string.wait_send);
                                    // Awaiting shipment, finished, cancelled and the three refund
                                    // states all set the flag and hide every action button. The
                                    // bar collapses unless logistics info reopens it below.
                                    hideBottomBtn = true;
                                    //订单详情底部的按钮
                                    orderBottomLeft.setVisibility(View.GONE);
                                    orderBottomSendGoods.setVisibility(View.GONE);
                                    orderBottomRight.setVisibility(View.GONE);
                                    orderBottomProcess.setVisibility(View.GONE);
                                    break;
                                case WAIT_RECEIVE: //待收货
                                    orderStatusView.setText(R.string.wait_receive);
                                    //订单详情底部的按钮
                                    orderBottomLeft.setVisibility(View.GONE);
                                    orderBottomSendGoods.setVisibility(View.GONE);
                                    orderBottomRight.setVisibility(View.VISIBLE);
                                    orderBottomProcess.setVisibility(View.GONE);
                                    orderBottomLogistics.setBackgroundResource(R.drawable.btn_submit_selector);
                                    orderBottomRight.setBackgroundResource(R.drawable.btn_no_color_selector);

                                    break;
                                case WAIT_EVA: // 待评价
                                    orderStatusView.setText(R.string.wait_eva);
                                    //订单详情底部的按钮
                                    orderBottomLeft.setVisibility(View.GONE);
                                    orderBottomSendGoods.setVisibility(View.GONE);
                                    orderBottomRight.setVisibility(View.GONE);
                                    orderBottomProcess.setVisibility(View.VISIBLE);
                                    orderBottomProcess.setBackgroundResource(R.drawable.btn_no_color_selector);
                                    break;
                                case FINISHED: // 已完成
                                    orderStatusView.setText(R.string.finished);
                                    hideBottomBtn = true;
                                    //订单详情底部的按钮
                                    orderBottomLeft.setVisibility(View.GONE);
                                    orderBottomSendGoods.setVisibility(View.GONE);
                                    orderBottomRight.setVisibility(View.GONE);
                                    orderBottomProcess.setVisibility(View.GONE);
                                    break;
                                case CANCELED: // 已取消
                                    orderStatusView.setText(R.string.wait_cancel);
                                    hideBottomBtn = true;
                                    //订单详情底部的按钮
                                    orderBottomLeft.setVisibility(View.GONE);
                                    orderBottomSendGoods.setVisibility(View.GONE);
                                    orderBottomRight.setVisibility(View.GONE);
                                    orderBottomProcess.setVisibility(View.GONE);

                                    break;
                                case SHOP_REFUNDING: // 退款中
                                    orderStatusView.setText(R.string.shop_refunding);
                                    hideBottomBtn = true;
                                    //订单详情底部的按钮
                                    orderBottomLeft.setVisibility(View.GONE);
                                    orderBottomSendGoods.setVisibility(View.GONE);
                                    orderBottomRight.setVisibility(View.GONE);
                                    orderBottomProcess.setVisibility(View.GONE);
                                    break;
                                case SHOP_COMPLETE_REFUND: // 完成退款
                                    orderStatusView.setText(R.string.shop_complete_refund);
                                    hideBottomBtn = true;
                                    //订单详情底部的按钮
                                    orderBottomLeft.setVisibility(View.GONE);
                                    orderBottomSendGoods.setVisibility(View.GONE);
                                    orderBottomRight.setVisibility(View.GONE);
                                    orderBottomProcess.setVisibility(View.GONE);
                                    break;
                                case REFUSE_REFUND: // 拒绝退款
                                    orderStatusView.setText(R.string.shop_refuse_refund);
                                    hideBottomBtn = true;
                                    //订单详情底部的按钮
                                    orderBottomLeft.setVisibility(View.GONE);
                                    orderBottomSendGoods.setVisibility(View.GONE);
                                    orderBottomRight.setVisibility(View.GONE);
                                    orderBottomProcess.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            //订单详情底部的按钮
                            orderBottomLeft.setVisibility(View.GONE);
                            orderBottomSendGoods.setVisibility(View.GONE);
                            orderBottomRight.setVisibility(View.GONE);
                            orderBottomProcess.setVisibility(View.GONE);
                        }
                        break;
                    // Any other tab type leaves the label and buttons as the recycled row had
                    // them.
                    default:
                        break;
                }
            }else{
                merchantNameView.setText("");
                orderStatusView.setText("");
                moneyView.setText("");
                orderNumView.setText("0");
            }
            //如果存在快递公司则显示
            final LogisticsInfo logisticsInfo = order.getLogisticsInfo();
            // A company id clears the flag even when a status set it. For example, a FINISHED
            // order with a company id shows a visible bar holding only the logistics button.
            if (logisticsInfo != null && !StringUtils.isNEmpty(logisticsInfo.getCompanyId())) {
                hideBottomBtn = false;
                orderBottomLogistics.setVisibility(View.VISIBLE);
            }else{
                orderBottomLogistics.setVisibility(View.GONE);
            }

            // Both bottom layouts follow the same flag, so they show or collapse together.
            orderBottomBottomLay.setVisibility(hideBottomBtn ? View.GONE : View.VISIBLE);
            orderBottomTopLay.setVisibility(hideBottomBtn ? View.GONE : View.VISIBLE);

            //商品列表
            final ListView listView = ViewHolder.get(convertView, R.id.list_saled_goods);
            // The inner goods list is disabled and not clickable, and gets a fresh
            // SaledGoodsAdapter over this order's goods on every bind.
            listView.setEnabled(false);
            listView.setClickable(false);
            listView.setAdapter(new SaledGoodsAdapter(context, order.getGoodsList()));

            // Listeners are replaced on every bind, so a recycled row's buttons always carry the
            // current position and order. The action codes are send-goods 16403, left 16406,
            // logistics 16399, process 16388 and right 16404.
            orderBottomSendGoods.setOnClickListener(new OrderFirstButtonListener(this, position, order));
            orderBottomLeft.setOnClickListener(new OrderSecondButtonListener(this, position, order));
            orderBottomLogistics.setOnClickListener(new OrderThirdButtonListener(this, position, order));
            orderBottomProcess.setOnClickListener(new OrderFourthButtonListener(this, position, order));
            orderBottomRight.setOnClickListener(new OrderFifthButtonListener(this, position, order));
        }
        return convertView;
    }

    /**
     * Sums getSaledNum over the order's goods and skips null entries. A null order or an empty
     * list gives 0; items with counts 2 and 3 give 5.
     */
    static int calcSaledNum(OrderInfo order) {
        int saledNum = 0;
        if (order != null && CollectionUtils.isNotEmpty(order.getGoodsList())) {
            for (GoodsInfo goodsInfo : order.getGoodsList()) {
                if (goodsInfo != null) {
                    saledNum += goodsInfo.getSaledNum();
                }
            }
        }
        return saledNum;
    }

    public OrderTabType getOrderTabType() {
        return orderTabType;
    }

    public void setOrderTabType(OrderTabType orderTabType) {
        this.orderTabType = orderTabType;
    }
}
