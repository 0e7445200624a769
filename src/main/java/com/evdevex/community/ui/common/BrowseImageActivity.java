/*
 * Shows a list of ImageInfo items in a swipeable pager with an "n/total" page indicator. onCreate
 * binds the ViewPager first, then reads the image list, start position and cache flag from the
 * launching Intent and hands them, with this activity's Handler, to ImageBrowseAdapter. Page
 * changes refresh the indicator. A message with code 268435464 on the Handler closes the activity,
 * and a click on the pager removes any pending message of that code. The pager must be bound
 * before the Intent is read, because the adapter is attached to it at that point.
 */
package com.evdevex.community.ui.common;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图片列表浏览
 */

public class BrowseImageActivity extends BasicActivity implements
        OnPageChangeListener {

    // ------------------------------ 变量 BEGIN ------------------------------

    private ViewPager viewPager;
    /**
     * Built once in showTokenExpiredDialog from the Intent data, and given this activity's
     * Handler.
     */
    private ImageBrowseAdapter adapter;
    private List<ImageInfo> imageInfos;
    /**
     * Index of the page shown first; it is 0 when the Intent carries no position extra.
     */
    private int position;
    private TextView pageIndicator;

    // ------------------------------ 变量 END ------------------------------

    // ------------------------------ 监听类 BEGIN ------------------------------

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator text in step with the page the user has just selected.
        handleDownloadStatus(position);
    }

    // ------------------------------ 监听类 END ------------------------------

    // ------------------------------ 重构方法 BEGIN ------------------------------

    @Override
    protected boolean shouldAutoLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_image);
        // Order matters: this binds the pager that showTokenExpiredDialog then attaches the
        // adapter to.
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        AppLogger.d("BrowseImageActivity",
                "handleStateMessage: what = " + msg.what);

        switch (msg.what) {
            // Only this code is acted on; any other message is just logged after the base class
            // has handled it.
            case 268435464: {
                finish();

                break;
            }
        }
    }
    // ------------------------------ 重构方法 END ------------------------------

    // ------------------------------ 必须重写方法 BEGIN ------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.viewPager: {
                // A click on the pager cancels a pending message of the code that finishes the
                // activity, so the browser stays open.
                getHandler().removeMessages(
                        268435464);
                break;
            }
        }
    }

    // ------------------------------ 必须重写方法 END ------------------------------

    // ------------------------------ 重要流程方法 BEGIN ------------------------------

    private void createTempPhotoUri() {
        viewPager = (ViewPager) getView(R.id.viewPager);
        viewPager.setOnClickListener(this);
    }

    private void handleDownloadStatus(int position) {
        // With 3 images and position 0, the indicator reads "1/3"; when containIndex rejects the
        // position, the indicator is hidden instead.
        if (CollectionUtils.containIndex(imageInfos, position)) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setText(String.format("%d/%d", position + 1,
                    imageInfos.size()));
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    private void showTokenExpiredDialog() {
        if (getIntent() != null) {
        	 boolean clearCacheInfo = getIntent().getBooleanExtra(
                     "extra_clear_image_cache_info", false);
             // The extra is cast to an ArrayList of ImageInfo, and both the adapter and the
             // indicator read from this list.
             imageInfos = (ArrayList<ImageInfo>) getIntent().getSerializableExtra(
                     "extra_browse_picture_info");
             position = getIntent().getIntExtra(
                     "extra_browse_picture_position", 0);
             // The clear-cache extra becomes the adapter's isPersist flag, which is passed on to
             // each image load.
             adapter = new ImageBrowseAdapter(this, imageInfos, getHandler(), clearCacheInfo);
             viewPager.setAdapter(adapter);
             // The start page is set before the listener is registered, so it is not reported
             // through onPageSelected; the indicator is filled explicitly below instead.
             viewPager.setCurrentItem(position);
             viewPager.setOnPageChangeListener(this);

             this.pageIndicator = (TextView) getView(R.id.pageIndicator);

             handleDownloadStatus(position);
        } else {
            // Without an Intent, a toast asks the user to pick the images again and the activity
            // closes.
            showToast("图片信息异常,请重新选择!");
            finish();
        }
    }
    // ------------------------------ 重要流程方法 END ------------------------------

}
