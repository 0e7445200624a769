/*
 * Plays a flying-icon animation from one view to another. It adds a transparent overlay that fills
 * the activity's decor view and moves a new ImageView across it. The icon starts at the start
 * view's window location and moves by the offset to the end view's centre: at a constant rate
 * horizontally and faster and faster vertically, which bends its path. Each animated icon is kept
 * in a shared static list so cancelAnim can stop them all, and ForwardingAnimationListener hides
 * the icon at the end and passes events on with the caller's position.
 */
package com.evdevex.community.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import com.evdevex.community.R;

public class CartAnimator {
    /**
     * Replaced on each runAddToCartAnim call, so it refers only to the set started most recently.
     */
    private static AnimationSet cartAnimationSet;
    /**
     * Views whose animation was started; they stay listed until cancelAnim clears the list.
     */
    private static List<View> animatingViews = new ArrayList<View>();

    private static View placeView(ViewGroup root, View view, int[] location) {
        int l, t;
        l = location[0];
        t = location[1];
        // LinearLayout params match the overlay parent. Each call makes its own overlay, so the
        // icon is its only child and its margins put it at the given window coordinates.
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentParams.leftMargin = l;
        parentParams.topMargin = t;
        view.setLayoutParams(parentParams);
        return view;
    }

    /**
     * 创建一个用于显示动画的地方.<br>
     * 这里通过获取Activity的根View来实现。
     */
    private static ViewGroup createOverlayLayout(Activity aAt) {
        ViewGroup rootView = (ViewGroup) aAt.getWindow().getDecorView();

        LinearLayout overlayLayout = new LinearLayout(aAt);
        // Filling the decor view keeps the overlay's origin at the window's origin, so coordinates
        // from getLocationInWindow work directly as margins.
        overlayLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        overlayLayout.setId(Integer.MAX_VALUE);
        overlayLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(overlayLayout);

        return overlayLayout;
    }

    /**
     * 终止所有View的动画
     */
    public static void cancelAnim() {
        for (View view : animatingViews) {
            view.clearAnimation();
        }
        animatingViews.clear();
    }

    /**
     * 添加到购物车的动画
     *
     * @param aAt
     * @param startView    动画的起点View
     * @param endView      动画的终点View
     * @param position     传给回调的位置
     * @param finalized    动画的回调
     */
    public static void runAddToCartAnim(final Activity aAt, final View startView, View endView,
                                        final int position, final AnimationCallback finalized) {
        TranslateAnimation translateAnimation;
        int distanceX, distanceY;

        ViewGroup rootView = createOverlayLayout(aAt);
        final ImageView imageView = new ImageView(aAt);
        imageView.setImageResource(R.drawable.ic_sign);
        rootView.addView(imageView);

        // 获取起点坐标
        int[] location = new int[2];
        startView.getLocationInWindow(location);
        View view = placeView(rootView, imageView, location);

        // 获取结束点的坐标
        int[] endLoction = new int[2];
        endView.getLocationInWindow(endLoction);
        // Offsets run from the icon's top-left corner to the end view's centre; for example start
        // (100, 800) and end (600, 100) with an 80 x 40 end view give distanceX 540 and distanceY
        // -680.
        distanceX = (endLoction[0] - location[0]) + endView.getWidth() / 2;
        distanceY = (endLoction[1] - location[1]) + endView.getHeight() / 2;

        // 平移动画
        translateAnimation = new TranslateAnimation(0f, distanceX, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillAfter(true);

        // 纵向平移动画
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, distanceY);
        translateAnimation2.setInterpolator(new AccelerateInterpolator());
        translateAnimation2.setRepeatCount(0);
        translateAnimation.setFillAfter(true);

        // false lets each child keep its own interpolator, so x stays linear while y accelerates;
        // the set's 600 ms duration is applied to both children.
        cartAnimationSet = new AnimationSet(false);
        cartAnimationSet.setFillAfter(false);
        cartAnimationSet.addAnimation(translateAnimation2);
        cartAnimationSet.addAnimation(translateAnimation);
        cartAnimationSet.setDuration(600);

        view.startAnimation(cartAnimationSet);
        animatingViews.add(view);

        cartAnimationSet.setAnimationListener(new ForwardingAnimationListener(imageView, finalized, position));
    }

}
