/*
 * Checks a picked start date against today and the current end date before storing it on the
 * activity. The day count from today must be at least 3 and at most 30. If an end date is set, a
 * span of 90 or more days is refused, and an end date earlier than the new start is moved up to
 * match it. updateChargeSummary runs for every pick inside the 3-to-30-day window, even one
 * refused by the 90-day check.
 */
package com.evdevex.community.ui.media;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evdevex.community.utils.DateUtils;

/**
 * 选择开始日期
 */
class StartDatePickListener implements DatePickerDialog.OnDateSetListener {
    final MediaPublishActivity activity;

    StartDatePickListener(MediaPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        String nowDate = DateUtils.getStrDate("yyyy年MM月dd日", year, monthOfYear,
                dayOfMonth);
        // 判断开始时间是否小于当前时间的三天后 至少是三个自然日
        // 判断如果大于当前时间加上30个自然日 也要有提示
        long cdate = DateUtils.covertDate2Long("yyyy年MM月dd日", nowDate);
        // getWaitDay is applied to the millisecond gap from getNowTime, and it is computed again
        // below for the 30-day bound.
        if (DateUtils.getWaitDay(cdate - DateUtils.getNowTime()) >= 3)  {
            if (DateUtils.getWaitDay(cdate - DateUtils.getNowTime()) > 30) {
                activity.showToast("可预约为30天以内");
            } else {
                // The 90-day span check and the end-date adjustment apply only once an end date
                // exists.
                if (activity.endDate != null) {
                    // 开始与结束日期间隔达到90天则只提示
                    if (DateUtils.getWaitDay(DateUtils.covertDate2Long("yyyy年MM月dd日", activity.endDate) - cdate) >= 90) {
                        activity.showToast("预约播放排期间隔，小于90天会更精准哦。");
                    } else {
                        activity.startDate = nowDate;
                        activity.startDateView.setText(activity.startDate);
                        // 开始时间晚于结束时间 则结束时间也跟着变化
                        if (DateUtils.comparativeLag("yyyy年MM月dd日", activity.endDate, activity.startDate) > 0) {
                            activity.endDate = activity.startDate;
                            activity.endDateView.setText(activity.startDate);
                        }
                    }
                } else {
                    // With no end date yet, only the start is set, and the summary receives a null
                    // end date.
                    activity.startDate = nowDate;
                    activity.startDateView.setText(activity.startDate);
                }
                // 更新时间变化的信息
                activity.updateChargeSummary(activity.startDate, activity.endDate, activity.selectedRule);
            }

        } else {
            activity.showToast("发布广告的起始日期至少是当前日期延后三个自然日！");
        }

    }
}
