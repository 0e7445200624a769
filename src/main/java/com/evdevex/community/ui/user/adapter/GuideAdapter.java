/*
 * Supplies a fixed list of guide pages to a ViewPager and wires the login image on the last page
 * only. A click on that image stores the "is_app_opened" flag as false, then starts LoginActivity
 * and finishes the hosting activity. Page state is neither saved nor restored.
 */
package com.evdevex.community.ui.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evdevex.community.R;
import com.evdevex.community.ui.user.LoginActivity;
import com.evdevex.community.utils.PreferenceUtils;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * Set by checkFirstOpen to the stored value as it was before that call overwrites it.
     */
    boolean isFirstOpen = false;
    private List<View> pages;

    public GuideAdapter(List<View> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null page list counts as empty, so the pager shows no pages.
        return this.pages != null ? this.pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key, because instantiateItem returns the page view itself, so an
        // identity comparison is enough to match them.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.pages.get(position));
    }

    /**
     * Adds the page view to the pager and returns that same view as the key for the page.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.pages.get(position), 0);
        // Only the last guide page carries the button that leads on to login
        if (position == this.pages.size() - 1) {
            ((ImageView) container.findViewById(R.id.go_to_login_image)).setOnClickListener(new GuideClickListener(this));
        }
        return this.pages.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state when it is recreated.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    /**
     * Finishing the guide activity after starting login takes the guide off the back stack.
     */
    final void goToLogin() {
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    /**
     * Reads the flag into isFirstOpen before setting it to false, so any later call sees false.
     */
    final void checkFirstOpen() {
        this.isFirstOpen = PreferenceUtils.getBooleanSPValue("is_app_opened", true);
        PreferenceUtils.setSPValue("is_app_opened", false);
    }
}
