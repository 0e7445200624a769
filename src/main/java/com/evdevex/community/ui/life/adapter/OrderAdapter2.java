/*
 * Renders OrderInfo items as item_order_view rows with merchant name, status, total, first goods
 * and up to three action buttons. The visible buttons, footer and divider depend on orderTabType
 * and the order status. Each button gets a listener that sends its own action code through the
 * adapter's callback. orderTabType starts as HTG_ALL and is read on every bind.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class OrderAdapter2 extends BaseListAdapter<OrderInfo> {
	
	/**
	 * getView switches on this directly, so it must not be null, because a switch on a null enum
	 * throws NullPointerException.
	 */
	private GlobalEnums.OrderTabType orderTabType;
	

	public OrderAdapter2(Context context, List<OrderInfo> list) {
		super(context, list);
		orderTabType = GlobalEnums.OrderTabType.HTG_ALL;
	}
	
	public GlobalEnums.OrderTabType getOrderTabType() {
		return orderTabType;
	}

	/**
	 * Only rows bound after this call use the new value, and rows already on screen keep their
	 * buttons until getView runs for them again.
	 */
	public void setOrderTabType(GlobalEnums.OrderTabType orderTabType) {
		this.orderTabType = orderTabType;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so each text and visibility below is set on every path, or a row would
		// keep the previous order's values.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_order_view, null);
		}
		OrderInfo orderInfo = getItem(position);
		if (orderInfo != null) {
			Button btnOper1 = (Button) ViewHolder.get(convertView, R.id.btn_oper1);
			Button btnOper2 = (Button) ViewHolder.get(convertView, R.id.btn_oper2);
			Button btnOper3 = (Button) ViewHolder.get(convertView, R.id.btn_oper3);
			
			MerchantInfo merchantInfo = orderInfo.getMerchantInfo();
			TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tv_title);
			TextView tvOrderStatus = (TextView) ViewHolder.get(convertView, R.id.tv_status);
			TextView tvOrderTotal = (TextView) ViewHolder.get(convertView, R.id.tv_order_total);
			TextView tvGoodsName = (TextView) ViewHolder.get(convertView, R.id.tv_goods_name);
			TextView tvGoodsPrice = (TextView) ViewHolder.get(convertView, R.id.tv_goods_price);
			TextView tvGoodsCount = (TextView) ViewHolder.get(convertView, R.id.tv_goods_count);
			ImageView ivGoods = (ImageView) ViewHolder.get(convertView, R.id.iv_goods);
			
			tvOrderStatus.setText(orderInfo.getOrderStatus().getTextRes());
			
			List<GoodsInfo> goodsList = orderInfo.getGoodsList();
			// 商品信息和商家信息在orderInfo中都有，只显示一个商品的数据。
			if (CollectionUtils.isNotEmpty(goodsList)) {
				GoodsInfo goodsInfo = goodsList.get(0);
				if (goodsInfo != null) {
					tvGoodsName.setText(goodsInfo.getName());
					tvGoodsPrice.setText(
							context.getString(R.string.txt_rmb, StringUtils.getDefaultNumber(goodsInfo.getPrice())));
					// The count is the quantity of the whole order, not of the first item; three
					// goods of one each show a count of 3 beside the first one's name and price.
					tvGoodsCount.setText(context.getString(R.string.txt_goods_count, OrderListAdapter.calcSaledNum(orderInfo)));
					ImageUtils.displayImage(ivGoods, goodsInfo.getImageInfo(), R.drawable.pic_default_goods);
				} else {
					tvGoodsName.setText("");
					tvGoodsPrice.setText("");
					tvGoodsCount.setText("0");
					ImageUtils.displayImage(ivGoods, null, R.drawable.pic_default_goods);
				}
			} else {
				tvGoodsName.setText("");
				tvGoodsPrice.setText("");
				tvGoodsCount.setText("0");
				ImageUtils.displayImage(ivGoods, null, R.drawable.pic_default_goods);
			}
			
			// This is set true by every branch that hides all three buttons. It stays false for
			// WAIT_PAY, WAIT_EVA, a null merchant and tab values not handled below, and it then
			// controls the footer and divider together.
			boolean isHiddeBottom = false;
			// With no merchant, the title, status and total are cleared and the button switch is
			// skipped, so the buttons keep their visibility and the footer is shown.
			if (merchantInfo != null) {
				tvTitle.setText(merchantInfo.getName());
				tvOrderTotal.setText(
						context.getString(R.string.txt_rmb, StringUtils.getDefaultNumber(orderInfo.getTotalMoney())));
				switch (orderTabType) {
				case HTG_ALL:
					GlobalEnums.OrderStatus orderStatus = orderInfo.getOrderStatus();
					if (orderStatus != null) {
						switch (orderStatus) {
						// For WAIT_PAY, buttons one and two show, with bg_seletor_orange_btn on
						// one and bg_seletor_no_color_btn on two, and three is hidden.
						case WAIT_PAY:
							btnOper1.setVisibility(View.VISIBLE);
							btnOper2.setVisibility(View.VISIBLE);
							btnOper3.setVisibility(View.GONE);
							
							btnOper1.setBackgroundResource(R.drawable.bg_seletor_orange_btn);
							btnOper2.setBackgroundResource(R.drawable.bg_seletor_no_color_btn);
							break;
						case WAIT_EVA: // 可评价
						case PORTION_REFUND: // 部分退款
							btnOper1.setVisibility(View.GONE);
                            btnOper2.setVisibility(View.GONE);
                            // WAIT_EVA shows only button three, while PORTION_REFUND shares this
                            // case but hides all three and the footer.
                            if (orderStatus == GlobalEnums.OrderStatus.PORTION_REFUND) {
                                btnOper3.setVisibility(View.GONE);
                                isHiddeBottom = true;
                            }else {
                                btnOper3.setVisibility(View.VISIBLE);
                            }
							
							btnOper3.setBackgroundResource(R.drawable.bg_seletor_no_color_btn);
							break;
						// Each of the three refund states replaces the getTextRes status text with
						// its own string and hides every button.
						case REFUSE_REFUND: // 拒绝退款
							tvOrderStatus.setText(R.string.txt_htg_refuse_refund);
							btnOper1.setVisibility(View.GONE);
							btnOper2.setVisibility(View.GONE);
							btnOper3.setVisibility(View.GONE);

							isHiddeBottom = true;
							break;
						case HTG_REFUNDING: // 退款中
							tvOrderStatus.setText(R.string.txt_htg_refunding);
							btnOper1.setVisibility(View.GONE);
							btnOper2.setVisibility(View.GONE);
							btnOper3.setVisibility(View.GONE);

							isHiddeBottom = true;
							break;
						case HTG_COMPLETE_REFUND: // 已退款
							tvOrderStatus.setText(R.string.txt_htg_complete_refund);
							btnOper1.setVisibility(View.GONE);
							btnOper2.setVisibility(View.GONE);
							btnOper3.setVisibility(View.GONE);

							isHiddeBottom = true;
							break;
						// Any other status, and a null status in the else below, hides every
						// button and the footer.
						default:
							btnOper1.setVisibility(View.GONE);
							btnOper2.setVisibility(View.GONE);
							btnOper3.setVisibility(View.GONE);

							isHiddeBottom = true;
							break;
						}					
					} else {
						btnOper1.setVisibility(View.GONE);
						btnOper2.setVisibility(View.GONE);
						btnOper3.setVisibility(View.GONE);

						isHiddeBottom = true;
					}
					break;
				// On the HTG_VALID tab no button shows for any status, and the footer is hidden.
				case HTG_VALID:
					btnOper1.setVisibility(View.GONE);
					btnOper2.setVisibility(View.GONE);
					btnOper3.setVisibility(View.GONE);

					isHiddeBottom = true;
					break;
				}
			} else {
				tvTitle.setText("");
				tvOrderStatus.setText("");
				tvOrderTotal.setText("");
			}
			
			View footerView = ViewHolder.get(convertView, R.id.ll_footer);
			View lineView = ViewHolder.get(convertView, R.id.line_view);
			lineView.setVisibility(isHiddeBottom ? View.GONE : View.VISIBLE);
			footerView.setVisibility(isHiddeBottom ? View.GONE : View.VISIBLE);
			
			// Listeners go on all three buttons even when they are hidden, since a GONE view takes
			// no clicks. They are rebuilt on each bind so that a reused row reports its current
			// position and OrderInfo.
			btnOper1.setOnClickListener(new OrderActionOneListener(this, position, orderInfo));
			btnOper2.setOnClickListener(new OrderActionTwoListener(this, position, orderInfo));
			btnOper3.setOnClickListener(new OrderActionThreeListener(this, position, orderInfo));
		}
		return convertView;
	}

}
