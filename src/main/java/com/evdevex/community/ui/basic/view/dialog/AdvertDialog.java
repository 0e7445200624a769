/*
 * Builds a vertical layout of image and description in code and makes the whole layout the click
 * target, handled by this dialog's onClick. setData fills both views from the pushed advert and
 * must come before a tap for the tap to open anything; onCreate shows the layout at its wrapped
 * size and lets a touch outside cancel the dialog.
 */
package com.evdevex.community.ui.basic.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.xmpp.PushUtil;
import com.evdevex.community.logic.xmpp.model.AdvertPushInfo;

/**
 * 推送广告对话框: shows a pushed advert's image and description. A tap on it opens what the
 * advert points to, when it has an action, and closes the dialog.
 */
public class AdvertDialog extends BaseDialog {

    private AdvertPushInfo pushInfo;
    /**
     * Kept for PushUtil.handleAdvertShow, which is given it on a tap.
     */
    private Activity activity;
    private ImageView imageView;
    private TextView descriptionView;

    public AdvertDialog(Context context) {
        super(context, R.style.DefaultDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(context);
        // Lets the image view's height follow the picture's aspect ratio.
        imageView.setAdjustViewBounds(true);
        descriptionView = new TextView(context);
        layout.addView(imageView);
        layout.addView(descriptionView);
        layout.setOnClickListener(this);
        contentView = layout;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }

    public void setData(AdvertPushInfo pushInfo, Activity activity) {
        this.pushInfo = pushInfo;
        this.activity = activity;
        // The image view is shown only when the advert has image info and StringUtils.isNEmpty is
        // false for its thumbnail URL; otherwise it is removed from the layout.
        if (pushInfo.getImgInfo() != null && !StringUtils.isNEmpty(pushInfo.getImgInfo().getCloudThumbnailUrl())) {
            imageView.setVisibility(View.VISIBLE);
            ImageManager.getInstance().displayImage(imageView, pushInfo.getImgInfo().getCloudThumbnailUrl());
        } else {
            imageView.setVisibility(View.GONE);
        }
        descriptionView.setText(pushInfo.getDescription());
        descriptionView.setVisibility(StringUtils.isNEmpty(pushInfo.getDescription()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // An advert without an action type only closes the dialog.
        if (pushInfo != null && pushInfo.getActionType() != null) {
            PushUtil.handleAdvertShow(activity, pushInfo, false);
        }
        dismissIfShowing();
    }
}
