/*
 * A cart icon view that plays a 500 ms ShopCartAnimation on its inner icon and restarts it on each
 * startAnimation call.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdevex.community.R;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DensityUtils;

public class ShopCartView extends LinearLayout {
	private ImageView iconView;
	private ShopCartAnimation animation;

	public ShopCartView(Context context) {
		this(context, null);
	}

	public ShopCartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater factory = LayoutInflater.from(getContext());
		View view = factory.inflate(R.layout.view_shop_cart, null);
		// 背景图尺寸
		Drawable background = getContext().getResources().getDrawable(
				R.drawable.map_location);
		// Sized to the map_location drawable's intrinsic size plus 20 dp on each axis. For
		// example, a 40 by 50 px image at density 2 gives 80 by 90 px.
		LayoutParams params = new LayoutParams(
				background.getIntrinsicWidth()
						+ DensityUtils.dip2px(getContext(), 20),
				DensityUtils.dip2px(getContext(), 20)
						+ background.getIntrinsicHeight());
		addView(view, params);
		// 初始化子视图
		iconView = (ImageView) AppUtils.getView(this, R.id.shop_cart_icon);
	}

	public void startAnimation() {
		// 先终止动画
		stopAnimation();
		// A new animation is built every time, so any earlier one is cancelled first through
		// stopAnimation.
		animation = new ShopCartAnimation(this);
		animation.setDuration(500);
		iconView.startAnimation(animation);

	}

	public void stopAnimation() {
		// Animations that have already finished are left alone, and a null animation means none
		// was ever started.
		if (animation != null && !animation.hasEnded()) {
			// 促使动画取消
			animation.cancel();
		}
	}
}
