/*
 * Presents a list of advert items as an endless pager. It reports a huge page count and folds each
 * page position back onto an item index with modulo. One view is inflated per index with a
 * placeholder image, cached by that index, and reused by every page that folds to it. The view
 * itself serves as the page key.
 */
package com.evdevex.community.ui.basic.view.cycleview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.AdvertItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyclePagerAdapter<T extends AdvertItemInfo> extends PagerAdapter {

    private List<T> items;
    private Context context;
    /**
     * Keyed by the folded item index, so with three items pages 1 and 4 share one view.
     */
    private Map<String, View> viewCache = new HashMap<String, View>();

    public CyclePagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Folding needs a non-empty list, since the modulo divides by its size.
        position = position % items.size();
        View view = getView(position, false);
        ((ViewPager) container).removeView(view);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public View getView(int position, boolean create) {
        final View view;
        view = viewCache.get(String.valueOf(position));
        if (view == null && create) {
            View child = View.inflate(context, R.layout.cell_cycle_item, null);
            ImageView imageView = (ImageView) child.findViewById(R.id.imageview);
            imageView.setImageResource(R.drawable.loading_gray_icon);
            viewCache.put(String.valueOf(position), child);
            return child;
        }
        return view;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        position = position % items.size();
        View view = getView(position, true);
        // The cached view may still sit under the pager for another page with the same index, such
        // as pages 2 and 5 of three items, and a view can have only one parent, so it is detached
        // first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
