/*
 * Validates the validity date picked for an access pass in PassActivity. The date must be no
 * earlier than now and no more than 30 days ahead. Only a valid date is stored in selectedDate and
 * shown in validityHintText; any other pick just shows a toast.
 */
package com.evdevex.community.ui.property;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evdevex.community.utils.DateUtils;

/**
 * 门禁分配，有效期日期选择事件
 */
class PassDateSetListener implements DatePickerDialog.OnDateSetListener {

    final PassActivity activity;

    PassDateSetListener(PassActivity act) {
        activity = act;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String selected = DateUtils.getStrDate("yyyy年MM月dd日",year,month,day);
        // The picked date is formatted and parsed back into a long, so it can be compared with
        // getNowTime.
        long thisTime = DateUtils.covertDate2Long("yyyy年MM月dd日", selected);
        if( thisTime >= DateUtils.getNowTime()) {
            // Days ahead are counted by getWaitDay on the time difference. For example, a
            // difference of 31 days is refused, while 30 days is accepted.
            if(DateUtils.getWaitDay(thisTime - DateUtils.getNowTime()) > 30) {
                activity.showToast("有效期时间为一个月以内");
            } else {
                activity.selectedDate = selected;
                activity.validityHintText.setText(activity.selectedDate);
            }
        } else {
            activity.showToast("所选日期不能小于当前日期!");
        }
    }
}
