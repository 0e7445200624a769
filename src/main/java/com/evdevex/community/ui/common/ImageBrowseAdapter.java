/*
 * Supplies ViewPager pages, one PhotoView per ImageInfo. The constructor copies the caller's list
 * into its own ArrayList and builds display options once from a single placeholder drawable.
 * instantiateItem inflates a page, adds it to the container and picks an image source by priority.
 * destroyItem removes that page view, and isViewFromObject matches pages because the view itself
 * is the key object.
 */
package com.evdevex.community.ui.common;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.albeza.platform.logging.StringUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evdevex.community.R;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 负责将多个图片放入到容器中去的适配器
 */
public class ImageBrowseAdapter extends PagerAdapter {

    private Context context;

    /**
     * Built once in the constructor and reused for every page load.
     */
    private DisplayImageOptions options;

    /**
     * The adapter's own list, so later changes to the caller's list object do not change getCount.
     */
    private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();

    Handler handler;

    /**
     * 存放持久本地缓存标识
     */
    private boolean isPersist;

    /**
     * 存储图片信息
     **/
    public ImageBrowseAdapter(Context context, List<ImageInfo> imageInfos,
            Handler handler) {
        // The three-argument form sets isPersist to false.
        this(context, imageInfos, handler, false);
    }

    /**
     * 存储图片信息
     **/
    public ImageBrowseAdapter(Context context, List<ImageInfo> imageInfos,
            Handler handler, boolean isPersist) {
        this.context = context;
        this.handler = handler;
        this.isPersist=isPersist;

        options = ImageManager.buildOption(R.drawable.lable_commodity_mrtp, R.drawable.lable_commodity_mrtp);
        this.imageInfos.addAll(imageInfos);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewGroup mViewPager = (ViewGroup) container;
        // The object that instantiateItem returned is the page view itself, so it can be removed
        // directly.
        mViewPager.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageInfos.size();
    }

    public ImageInfo getItem(int position) {
        // Returns null for any position at or beyond getCount, and instantiateItem then loads a
        // null source.
        if ((imageInfos != null) && (position < getCount())) {
            return imageInfos.get(position);
        }
        return null;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = View.inflate(context, R.layout.item_detail_image_view, null);

        PhotoView demoIV = (PhotoView) view.findViewById(R.id.detail_image);
        // 单击图片退出浏览
        demoIV.setOnPhotoTapListener(new PhotoTapHandler(this));
        ((ViewPager) container).addView(view, -1, -1);

        ImageInfo item = getItem(position);
        if (item != null) {
            if (!StringUtils.isNEmpty(item.getCloudUrl())) {
                // 显示网络图片
                ImageManager.getInstance().displayImage(demoIV, item.getCloudUrl(), options, isPersist);
            } else if (!StringUtils.isNEmpty(item.getCloudThumbnailUrl())) {
                // 显示网络缩略图
                ImageManager.getInstance().displayImage(demoIV, item.getCloudThumbnailUrl(), options, isPersist);
            } else if (item.getLocalFile() != null) {
                // 显示本地图片
                ImageManager.getInstance().displayImage(demoIV,
                        "file://" + item.getLocalFile().getAbsolutePath(), options, isPersist);
            } else {
                // When no source is usable, a null URI is passed, and the form without isPersist
                // is used.
                ImageManager.getInstance().displayImage(demoIV, null, options);
            }
        } else {
            ImageManager.getInstance().displayImage(demoIV, null, options);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the same view it added to the
        // container.
        return view == object;
    }
}
