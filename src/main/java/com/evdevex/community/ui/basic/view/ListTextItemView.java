/*
 * A list row built from an inflated layout with a leading icon, a title, a second title, content
 * text and a trailing action icon, filled from XML attributes or from setters. The constructor
 * taking an AttributeSet inflates and binds the children first, then applies the attributes,
 * because initAttributes writes into those children. Clicks land on the inner container, which
 * passes them through onClick to the outer listener with this row as the source.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.utils.AppUtils;

public class ListTextItemView extends LinearLayout implements View.OnClickListener {
	/**
	 * Set by setOnClickListener and read only in onClick, so a null value makes container clicks
	 * do nothing.
	 */
	private OnClickListener clickListener;

	private LinearLayout container;

	private ImageView iconView, actionIconView;

	private TextView titleView, secondTitleView, contentTextView;

	public ListTextItemView(Context context) {
		// Views are inflated here; no attributes are applied without an AttributeSet.
		super(context);
		initViews();
	}

	public ListTextItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		// Must follow initViews, because each attribute is written into a child field that stays
		// null until the layout is bound.
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		Drawable containerBg = null;
		Drawable iconDrawable = null;
		CharSequence title = "";
		CharSequence secondTitle = "";
		CharSequence content = "";
		ColorStateList contentColor = null;
		Drawable actionIcon = null;
		boolean iconVisible = false;
		boolean actionIconVisible = false;

		TypedArray array = getContext().obtainStyledAttributes(attrs,
				R.styleable.ListTextItemView);
		final int count = array.getIndexCount();
		// Only attributes present in attrs are visited, and each one is matched by its raw
		// position in the styleable array. Unset attributes keep the defaults above, so a row with
		// no visibility attributes hides both icons.
		for (int i = 0; i < count; i++) {
			int index = array.getIndex(i);
			switch (index) {
			case 0:
				iconDrawable = array.getDrawable(index);
				break;
			case 1:
				title = array.getText(index);
				break;
			case 2:
				secondTitle = array.getText(index);
				break;
			case 3:
				content = array.getText(index);
				break;
			case 4:
				contentColor = array.getColorStateList(index);
				break;
			case 5:
				actionIcon = array.getDrawable(index);
				break;
			case 6:
				containerBg = array.getDrawable(index);
				break;
			case 7:
				iconVisible = array.getBoolean(index, false);
				break;
			case 8:
				actionIconVisible = array.getBoolean(index, false);
				break;

			default:
				break;
			}
		}

		// This runs even when the value is null, which clears any background the layout gave the
		// container or the icon. The icon drawable goes to the background, not the image.
		container.setBackgroundDrawable(containerBg);
		iconView.setBackgroundDrawable(iconDrawable);
		if (actionIcon != null) {
			actionIconView.setBackgroundDrawable(actionIcon);
		}
		// Horizontal padding is replaced with page_padding on both sides, and vertical padding is
		// forced to zero.
		int paddingH = getResources().getDimensionPixelSize(R.dimen.page_padding);
		container.setPadding(paddingH, 0, paddingH, 0);

		titleView.setText(title);
		secondTitleView.setText(secondTitle);
		contentTextView.setText(content);
		if (contentColor != null) {
			contentTextView.setTextColor(contentColor);
		}
		iconView.setVisibility(iconVisible ? View.VISIBLE : View.GONE);
		actionIconView.setVisibility(actionIconVisible ? View.VISIBLE
				: View.GONE);

		array.recycle();
	}

	private void initViews() {
		inflateView();
		initViewAndEvent();
	}

	private void inflateView() {
		LayoutInflater factory = LayoutInflater.from(getContext());
		// Inflated without a root, so the layout's own root parameters are dropped and these
		// parameters make the row fill the width instead.
		View view = factory.inflate(R.layout.view_list_text_item, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}

	private void initViewAndEvent() {
		container = (LinearLayout) AppUtils.getView(this,
				R.id.fl_content_container);

		iconView = (ImageView) AppUtils.getView(this, R.id.iv_icon);
		titleView = (TextView) AppUtils.getView(this, R.id.tv_title);
		secondTitleView = (TextView) AppUtils.getView(this,
				R.id.tv_title_second);
		contentTextView = (TextView) AppUtils.getView(this, R.id.tv_content);
		actionIconView = (ImageView) AppUtils.getView(this,
				R.id.iv_action_icon);
	}

	public TextView getContentTextView() {
		return contentTextView;
	}

	@Override
	public void onClick(View v) {
		// Only the container's id is handled, and the listener receives this row rather than the
		// container that was tapped.
		switch (v.getId()) {
		case R.id.fl_content_container:
			if (clickListener != null) {
				clickListener.onClick(this);
			}
			break;

		default:
			break;
		}
	}

	public void setActionIconVisible(boolean isVisible) {
		actionIconView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setClickable(boolean clickable) {
		// Forwarded to the container because that is where setOnClickListener registers clicks.
		super.setClickable(clickable);
		container.setClickable(clickable);
	}

	public void setContentColor(int color) {
		contentTextView.setTextColor(color);
	}

	public void setContentText(String content) {
		contentTextView.setText(content);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// The outer view's own listener is never set. The container always gets this object, and
		// passing null only stops the forwarding in onClick.
		container.setOnClickListener(this);
		clickListener = listener;
	}

	public void setSecondTitle(String title) {
		secondTitleView.setText(title);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
