/*
 * Shows how much honey the typed amount converts to, using the screen's exchange step. Only
 * onTextChanged does any work. A parse failure is caught and logged, and the hint stays as it was.
 */
package com.evdevex.community.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;
import com.evdevex.community.R;

/**
 * 兑换蜂蜜数量输入框文本改变监听器
 *
 */
class HoneyAmountTextWatcher implements TextWatcher {

    final ExchangeHoneyActivity activity;

    HoneyAmountTextWatcher(ExchangeHoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Empty input and an amount of zero both show zero honey.
            if (s.length() != 0) {
                double amount = Double.parseDouble(s.toString());
                if (amount == 0) {
                    activity.hintText.setText(activity.getString(R.string.honey_format, StringUtils.getDefaultNumber(0.0)));
                } else {
                    // 只有输入数量为兑换基数的整数倍时才更新提示
                    if (activity.exchangeStep != 0 && amount % activity.exchangeStep == 0) {
                        // For example, with exchangeStep 10, typing 30 shows the formatted value
                        // 3. Typing 35 is not a multiple, so the previous hint stays; a step of 0
                        // never updates it.
                        activity.hintText.setText(activity.getString(R.string.honey_format, StringUtils.getDefaultNumber(amount / activity.exchangeStep)));
                    }
                }
            } else {
                activity.hintText.setText(activity.getString(R.string.honey_format, StringUtils.getDefaultNumber(0.0)));
            }
        } catch (Exception e) {
            // Input such as "." makes parseDouble throw; catching it keeps typing from crashing
            // the screen.
            AppLogger.info("ExchangeHoneyActivity", e.getStackTrace().toString());
        }
    }
}
