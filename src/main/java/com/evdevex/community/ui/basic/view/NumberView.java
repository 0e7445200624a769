/*
 * A quantity stepper with reduce and increase buttons around a number field, starting at 1 without
 * notifying anyone. Button clicks go through changeNumber, which first asks an optional
 * NumberCallback whether the step is allowed. It then updates the text, disables reduce at or
 * below minNum and reports the new value. setNumber writes the value directly without asking, and
 * notifies the callback unless told not to. Container clicks reach the outer listener only after
 * setOnClickListener.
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

public class NumberView extends LinearLayout implements View.OnClickListener {
	private EditText numberText;
	private Button reduceButton, increaseButton;
	private LinearLayout container ;
	private NumberCallback callback;
	private OnClickListener clickListener;

	private int number = 0;

	/**
	 * Lower bound used only to enable or disable the reduce button; no method clamps the number to
	 * it.
	 */
	private int minNum = 0;

	public NumberView(Context context) {
		super(context);
		initViews();
	}

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		initAttributes(attrs);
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

		reduceButton.setBackgroundDrawable(reduceBg);
		increaseButton.setBackgroundDrawable(increaseBg);
		numberText.setBackgroundDrawable(inputBg);
		// A missing editable attribute leaves the field disabled, since editable defaults to
		// false.
		numberText.setEnabled(editable);

		array.recycle();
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

		// Starts at 1 with no notification; no callback can be set at this point.
		setNumber(1, false);
	}

	/**
	 * Returns whether the change happened. No upper or lower limit is applied, so the callback
	 * must veto out-of-range steps. For example, number 2 with a decrease of step 5 gives -3 and
	 * disables reduce.
	 */
	public boolean changeNumber(boolean increase, int step) {
		boolean isChange = true;
		if (callback != null) {
			// 若有外界控制回调，询问是否允许修改
			isChange = callback.checkCanChanged(increase, step);
		}
		if (isChange) {
			// 若同意修改或未有外界控制，则修改数量并回调通知外界改变了数量
			if (increase) {
				number += step;
			} else {
				number -= step;
			}
			numberText.setText(String.valueOf(number));
			reduceButton.setEnabled(number > minNum);
			if (callback != null) {
				callback.onNumberChanged(number);
			}
		}
		return isChange;
	}

	public int getNumber() {
		return number;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 减号
		case R.id.number_reduce_btn:
			final int num = getNumber();
			// Above 1 the step goes through the callback's veto. At 1 or below the value is set to
			// 0 directly, which skips checkCanChanged but still fires onNumberChanged, so pressing
			// minus at 1 gives 0.
			if (num > 1) {
				changeNumber(false, 1);
			} else {
				setNumber(0);
			}
			break;

		// 加号
		case R.id.number_increase_btn:
			changeNumber(true, 1);
			break;
		
		// 容器
		case R.id.number_container:
			// Container clicks arrive here only after setOnClickListener has registered this
			// object on the container.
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
	public void setCallback(NumberCallback callback) {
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

	public void setMinNum(int minNum) {
		// Re-applies the current number so the reduce button reflects the new bound. This also
		// notifies the callback with the unchanged value.
		this.minNum = minNum;
		setNumber(number);
	}

	public void setNumber(int num) {
		setNumber(num, true);
	}

	public void setNumber(int num, boolean isNotifyCallback) {
		number = num;
		numberText.setText(String.valueOf(number));
		reduceButton.setEnabled(num > minNum);
		if (isNotifyCallback && callback != null) {
			callback.onNumberChanged(num);
		}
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
}
