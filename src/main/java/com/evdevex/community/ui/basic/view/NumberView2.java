/*
 * A bounded variant of the stepper: the number starts at 1, and the reduce and increase buttons
 * are enabled only while the number is above minNum or below maxNum. Clicks are debounced through
 * ClickUtils, then the optional NumberCallbackV2 may veto the step, but the callback is never told
 * the resulting value. Every change funnels into setNumber and updateNumberAction, which refresh
 * the text and both buttons. The range setters change only button state, not the number.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evdevex.community.R;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

public class NumberView2 extends LinearLayout implements View.OnClickListener {
	private EditText numberText;
	private Button reduceButton, increaseButton;
	private LinearLayout container;
	private NumberCallbackV2 callback;
	private OnClickListener clickListener;

	private int number = 1;

	private int minNum = 1;

	private int maxNum = Integer.MAX_VALUE;

	public NumberView2(Context context) {
		// With null attributes the loop in initAttributes reads nothing, so all three backgrounds
		// end up null and the field is not editable.
		this(context, null);
	}

	public NumberView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		initAttributes(attrs);
	}

	private void addNumber(int num) {
		number += num;
		// Goes through setNumber so the buttons are re-evaluated. For example, with maxNum 3 and
		// number 2, plus gives 3 and disables increase.
		setNumber(number);
	}

	private void initAttributes(AttributeSet attrs) {
		Drawable reduceBg = null, increaseBg = null, inputBg = null;
		boolean editable = false;
		TypedArray array = getContext().obtainStyledAttributes(attrs,
				R.styleable.NumberView);

		final int count = array.getIndexCount();
		for (int i = 0; i < count; i++) {
			int index = array.getIndex(i);
			switch (index) {
			case 0:
				reduceBg = array.getDrawable(index);
				break;
			case 1:
				increaseBg = array.getDrawable(index);
				break;
			case 2:
				inputBg = array.getDrawable(index);
				break;
			case 3:
				editable = array.getBoolean(index, false);

			default:
				break;
			}
		}

		setReduceButtonBg(reduceBg);
		setIncreaseButtonBg(increaseBg);
		setNumberBg(inputBg);
		// 数字框默认不可编辑
		numberText.setEnabled(editable);

		array.recycle();

		// 当改变配置和样式属性后更新界面
		setNumber(number);
	}

	private void initViews() {
		inflateView();
		initViewsAndEvents();
	}

	private void inflateView() {
		LayoutInflater factory = LayoutInflater.from(getContext());
		View view = factory.inflate(R.layout.view_number, null);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}

	private void initViewsAndEvents() {

		container = (LinearLayout) AppUtils.getView(this, R.id.number_container);
		reduceButton = (Button) AppUtils.getView(this, R.id.number_reduce_btn);
		increaseButton = (Button) AppUtils.getView(this,
				R.id.number_increase_btn);
		numberText = (EditText) AppUtils.getView(this, R.id.number_tv);

		reduceButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
	}

	private void reduceNumber(int num) {
		number -= num;
		// Clamped at 0 rather than minNum. Clicks stop at minNum only because updateNumberAction
		// disables reduce there.
		if (number < 0) {
			number = 0;
		}
		setNumber(number);
	}

	public int getNumber() {
		return number;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 减号
		case R.id.number_reduce_btn:
			// A click that ClickUtils.isFastClick flags for this view with 300L is dropped before
			// the callback is asked.
			if(ClickUtils.isFastClick(v, 300L)){break;};
			// && binds tighter than ||, so the step runs when there is no callback or when the
			// callback approves it.
			if (callback == null || callback != null && callback.checkCanChanged(false, 1)) {
				reduceNumber(1);
			}
			break;

		// 加号
		case R.id.number_increase_btn:
			if(ClickUtils.isFastClick(v, 300L)){break;};
			if (callback == null || callback != null && callback.checkCanChanged(true, 1)) {
				addNumber(1);
			}
			break;

		// 容器
		case R.id.number_container:
			if (clickListener != null) {
				clickListener.onClick(this);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 设置外界的回调接口
	 */
	public void setCallback(NumberCallbackV2 callback) {
		this.callback = callback;
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		container.setClickable(clickable);
	}

	/**
	 * 设置增加按钮背景
	 */
	public void setIncreaseButtonBg(Drawable background) {
		increaseButton.setBackgroundDrawable(background);
	}

	public void setMaxNum(int maxNum) {
		// Only button states change. For example, number 8 after setMaxNum(5) still shows 8, with
		// increase disabled.
		this.maxNum = maxNum;
		updateNumberAction();
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
		updateNumberAction();
	}

	public void setNumRange(int min, int max) {
		setMinNum(min);
		setMaxNum(max);
	}

	/**
	 * Bounds are stored before the number so the final refresh uses the new range.
	 */
	public void setNumRange(int min, int max, int num) {
		setMinNum(min);
		setMaxNum(max);
		setNumber(num);
	}

	/**
	 * 该方法只负责设置数字的大小，不会主动回调
	 */
	public void setNumber(int num) {
		number = num;
		updateNumberAction();
	}

	/**
	 * 设置数字背景
	 */
	public void setNumberBg(Drawable background) {
		numberText.setBackgroundDrawable(background);
	}

	public void setNumberEditable(boolean isEditable) {
		numberText.setEnabled(isEditable);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		container.setOnClickListener(this);
		clickListener = listener;
	}

	/**
	 * 设置减少按钮背景
	 */
	public void setReduceButtonBg(Drawable background) {
		reduceButton.setBackgroundDrawable(background);
	}

	/**
	 * Public so callers can refresh the display after changing state; it never changes number or
	 * notifies anyone.
	 */
	public void updateNumberAction() {
		numberText.setText(String.valueOf(number));
		reduceButton.setEnabled(number > minNum);
		increaseButton.setEnabled(number < maxNum);
	}
}
