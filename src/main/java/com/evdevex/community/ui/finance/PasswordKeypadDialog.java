/*
 * Collects a six-digit password through an on-screen keypad dialog. Grid taps push digits onto a
 * stack or pop the last one, and after each change the six digit cells are redrawn so filled
 * positions show a mask. When the sixth digit lands, a message goes to KeypadHandler, which 200 ms
 * later dismisses the dialog and passes the digits to the PasswordInputCallback; the close button
 * and back key instead dismiss and call onCancel. The title must be set with setmTitle before
 * show, since the title view only exists after onCreate.
 */
package com.evdevex.community.ui.finance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.ui.finance.adapter.LabelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class PasswordKeypadDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton closeButton;
	PasswordInputCallback callback;

	private TextView titleText;
	/**
	 * Grid positions index this array directly: index 9 is blank and does nothing, index 11 "-"
	 * deletes the last digit, and the rest are digits.
	 */
	private String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "-" };
	private GridView keypadGrid;
	/**
	 * Holds the entered digits in order, at most six, with the first digit at the bottom.
	 */
	private Stack<String> inputStack = new Stack<String>();
	private List<TextView> digitViews = new ArrayList<TextView>();
	/**
	 * Created along with the dialog, so its messages run on the thread that built the dialog.
	 */
	private Handler handler = new KeypadHandler(this);
	/**
	 * Set when the sixth digit is entered; nothing in this class clears it, so an instance stops
	 * taking keys after one complete password.
	 */
	private boolean full;
	public String dialogTitle;

	public PasswordKeypadDialog(Context context) {
		this(context, R.style.passwordKeypadDialog);
	}

	public PasswordKeypadDialog(Context context, int theme) {
		super(context, theme);
	}

	public PasswordKeypadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void initViews() {
		keypadGrid = (GridView) findViewById(R.id.keypad_grid);
		keypadGrid.setAdapter(new LabelAdapter(getContext(), Arrays.asList(keys)));
		keypadGrid.setOnItemClickListener(this);
		closeButton = (ImageButton) findViewById(R.id.close_btn);
		closeButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_card_pwd_title);
		digitViews.add((TextView) findViewById(R.id.digit_view1));
		digitViews.add((TextView) findViewById(R.id.digit_view2));
		digitViews.add((TextView) findViewById(R.id.digit_view3));
		digitViews.add((TextView) findViewById(R.id.digit_view4));
		digitViews.add((TextView) findViewById(R.id.digit_view5));
		digitViews.add((TextView) findViewById(R.id.digit_view6));
	}

	private void pushDigit(String digit) {
		// Taps beyond the sixth digit are ignored.
		if (inputStack.size() < 6) {
			inputStack.add(digit);
			refreshDigits();
			if (inputStack.size() == 6) {
				full = true;
				// report the complete password after a short delay
				handler.sendEmptyMessageDelayed(268435487, 200);
			}
		}
	}

	/**
	 * Applies the title stored by setmTitle and blanks the digit cells to match the empty stack.
	 */
	private void refreshTitle() {
		this.setTitle(dialogTitle);
		refreshDigits();
	}

	private void popDigit() {
		// Pops only when something is there, so delete on an empty entry just redraws the blank
		// cells.
		if (inputStack.size() > 0) {
			inputStack.pop();
		}
		refreshDigits();
	}

	private void refreshDigits() {
		int size = inputStack.size();
		for (int i = 0; i < digitViews.size(); i++) {
			if (i < size) {
				// Filled cells show a mask string instead of the digit: with three digits entered,
				// cells one to three show it and four to six are cleared.
				digitViews.get(i).setText(getContext().getString(R.string.payment_password_digit));
			} else {
				digitViews.get(i).setText("");
			}
		}
	}

	final String getInputPassword() {
		// Joins digits from the stack's bottom up, so the taps 1, 2, -, 3 give "13".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < inputStack.size(); i++) {
			sb.append(inputStack.get(i));
		}
		return sb.toString();
	}

	public String getmTitle() {
		return dialogTitle;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close_btn:
				this.dismiss();
				if (null != callback) {
					callback.onCancel();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_keypad_dialog);
		initViews();
		refreshTitle();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight into keys, so the adapter's order must match the array.
		String key = keys[position];
		// The blank key is skipped, and once full is set every key is ignored, delete included.
		if (StringUtils.isNotEmpty(key)) {
			if (!full) {
				if ("-".equalsIgnoreCase(key)) {
					popDigit();
				} else {
					pushDigit(key);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the dialog and reports a cancel before the default key handling still
			// runs.
			this.dismiss();
			if (null != callback) {
				callback.onCancel();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setCallback(PasswordInputCallback callback) {
		this.callback = callback;
	}

	/**
	 * Overload for String arguments; it only works after onCreate, because titleText is assigned
	 * in initViews.
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setmTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

}
