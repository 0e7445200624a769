/*
 * Handles the end date picked in the publishing screen. The picked day is formatted as a
 * yyyy年MM月dd日 string. It is refused with a toast if it is earlier than the activity's start date,
 * or if the day count from the start date is 90 or more. Otherwise it is stored on the activity
 * and shown, and the charge summary is recomputed.
 */
package com.evdevex.community.ui.media;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evdevex.community.utils.DateUtils;

/**
 * 选择结束日期 
 */
class EndDatePickListener implements DatePickerDialog.OnDateSetListener {
    final MediaPublishActivity activity;

    EndDatePickListener(MediaPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        String nowDate = DateUtils.getStrDate("yyyy年MM月dd日", year, monthOfYear,
                dayOfMonth);
        long cdate = DateUtils.covertDate2Long("yyyy年MM月dd日", nowDate);
        // Any exception thrown inside this block is caught without a message, and the end date and
        // summary then stay as they were.
        try {
            if (cdate >= DateUtils.covertDate2Long("yyyy年MM月dd日",activity.startDate)) {
                if (DateUtils.getWaitDay(cdate - DateUtils.covertDate2Long("yyyy年MM月dd日",activity.startDate)) >= 90) {
                    activity.showToast("预约播放排期间隔，小于90天会更精准哦。");
                } else {
                    activity.endDate = nowDate;
                    activity.endDateView.setText(activity.endDate);
                    // 更新时间变化的信息
                    activity.updateChargeSummary(activity.startDate, activity.endDate, activity.selectedRule);
                }
            } else {
                activity.showToast("结束日期不能小于开始日期!");
            }
        } catch (Exception e) {
        }

    }
}
