/*
 * Shows a practically endless pager of advert images by mapping each pager position onto a list of
 * items with a modulo, so the same few items repeat as the user swipes. Each page is a new
 * ImageView whose image is loaded by ImageUtils.displayAdvertImage with the adapter's loading,
 * empty and failed placeholder drawables. A tap on a page goes through PageClickListener to
 * adListener with the raw pager position, so the listener must reduce it to a list index itself.
 * Placeholder setters only affect pages instantiated after they are called.
 */
package com.evdevex.community.ui.basic.view.advert;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.view.cycleview.OnAdvertClickListener;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

/**
 * @note 广告显示适配器类
 */
public class AdvertPagerAdapter<T extends AdvertItemInfo> extends PagerAdapter {

    private Context context;
    private List<T> items;
    private int loadingRes = R.drawable.default_square;
    /**
     * Empty and failed placeholders start out equal to the loading placeholder.
     */
    private int emptyRes = loadingRes;
    private int failedRes = loadingRes;
    /**
     * Package-private so PageClickListener can read it at click time; while null, page taps do
     * nothing.
     */
    OnAdvertClickListener adListener;

    public AdvertPagerAdapter(Context context, List<T> items) {
        super();
        this.context = context;
        this.items = items;
    }

    private T getItem(int position) {
        // Wraps the huge pager position into the list, e.g. position 7 with 3 items gives
        // items.get(1); a null or empty list yields null.
        return CollectionUtils.isNotEmpty(items) ? items.get(position % items.size()) : null;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        // A near-unbounded count lets the user keep swiping either way, and getItem folds every
        // position back into the real list.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        T item = getItem(position);
        ImageView imageView = new ImageView(context);
        imageView.setTag(item);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageInfo imageInfo = null;
        if (item != null) {
            imageInfo = item.getImgInfo();
            // DEFAULT adverts have their image info rebuilt from its resource ID alone before
            // display.
            if (imageInfo != null && item.getContentType() == GlobalEnums.AdvertContentType.DEFAULT) {
                imageInfo = new ImageInfo(imageInfo.getResID());
            }
        }
        // imageInfo is still null here when the item is null or carries no image info.
        ImageUtils.displayAdvertImage(imageView, imageInfo, loadingRes, emptyRes, failedRes);
        // The raw pager position is stored, not the list index.
        imageView.setOnClickListener(new PageClickListener(this, position));
        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public void setEmptyRes(int emptyRes) {
        this.emptyRes = emptyRes;
    }

    public void setFailedRes(int failedRes) {
        this.failedRes = failedRes;
    }

    public void setLoadingRes(int loadingRes) {
        this.loadingRes = loadingRes;
        // This also overwrites emptyRes, so a distinct empty placeholder must be set after calling
        // this.
        setEmptyRes(loadingRes);
    }


    public void setOnAdvertClickListenr(OnAdvertClickListener listenr) {
        this.adListener = listenr;
    }
}
