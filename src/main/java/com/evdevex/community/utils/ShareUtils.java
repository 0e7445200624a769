/*
 * Builds ShareInfo with the app name as title and a default text. The overload replaces the title
 * and points every URL field at one link. sendShareInfo passes it as plain text to the system
 * share chooser.
 */
package com.evdevex.community.utils;

import android.content.Context;
import android.content.Intent;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.ShareInfo;

/**
 * 分享：通过系统的分享选择框发送文本
 */
public class ShareUtils {

    public static ShareInfo getDefaultShareInfo(Context context) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(context.getString(R.string.app_name));
        shareInfo.setText(context.getString(R.string.share_default_text));
        shareInfo.setSiteName(context.getString(R.string.app_name));
        return shareInfo;
    }

    public static ShareInfo getDefaultShareInfo(Context context, String title, String url, String imgPath) {
        ShareInfo shareInfo = getDefaultShareInfo(context);
        shareInfo.setTitle(title);
        shareInfo.setTitleUrl(url);
        shareInfo.setUrl(url);
        shareInfo.setSiteUrl(url);
        shareInfo.setImgUrl(imgPath);
        return shareInfo;
    }

    public static void sendShareInfo(Context context, ShareInfo shareInfo) {
        // The URL is appended after a space only when present, so text "T" and URL "U" give "T U".
        String text = StringUtils.isNEmpty(shareInfo.getUrl()) ? shareInfo.getText()
                : shareInfo.getText() + " " + shareInfo.getUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, shareInfo.getTitle());
        // NEW_TASK is always added, so any Context, not only an Activity, can start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
