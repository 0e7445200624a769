package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small count label, such as the cart count, on a rounded background.
 */
public class BadgeView extends TextView {

	/**
	 * Delegates so both constructors share the centring set up in the two-argument one.
	 */
	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/**
	 * @param radius corner radius in dp
	 * @param color background colour
	 */
	public void setBackground(int radius, int color) {
		GradientDrawable background = new GradientDrawable();
		// Radius is given in dp; for example 8 dp at density 2 gives a 16 px corner.
		background.setCornerRadius(radius * getResources().getDisplayMetrics().density);
		background.setColor(color);
		setBackground(background);
	}
}
