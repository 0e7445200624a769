/*
 * Hosts the three main tabs (neighbor, home and mine) as fragments in a pager that cannot be
 * swiped. The home tab has its own header layout; the other two share a title bar. onCreate finds
 * or builds the fragments, restores the selected tab from saved state, and shows any advert
 * attached to the launching intent. Tab changes come from radio clicks, page selection, back and
 * fragment callbacks, and each path updates currentTab, the header and the pager page together.
 * Handler messages drive the user-info fetch, neighborhood-name and badge refreshes, and pushed
 * advert dialogs.
 */
package com.evdevex.community.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.logic.xmpp.PushUtil;
import com.evdevex.community.logic.xmpp.model.AdvertPushInfo;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.view.BadgeView;
import com.evdevex.community.ui.basic.view.CustomViewPager;
import com.evdevex.community.ui.basic.view.dialog.AdvertDialog;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.home.fragment.BaseTabFragment;
import com.evdevex.community.ui.home.fragment.HomeFragment;
import com.evdevex.community.ui.home.fragment.MineFragment;
import com.evdevex.community.ui.home.fragment.NeighborFragment;
import com.evdevex.community.ui.home.fragment.OnSwitchTabListener;
import com.evdevex.community.ui.life.ShopCartActivity2;
import com.evdevex.community.ui.mine.NeighborhoodActivity;
import com.evdevex.community.ui.neighbor.NeighborSearchActivity;
import com.evdevex.community.ui.setting.SystemSettingActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BasicFragmentActivity implements OnPageChangeListener, OnSwitchTabListener {

    private static final String TAG = "MainActivity";

    private View homeLayout;
    private View placeholderLayout;
    private View tabContentLayout;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView neighborhoodNameText;
    private TextView titleText;
    private BadgeView badgeView;
    private CustomViewPager viewPager;

    private TabPagerAdapter tabAdapter;
    private RadioButton neighborRadio;
    private RadioButton homeRadio;
    private RadioButton mineRadio;

    /**
     * The selected tab. It starts at HOME, is saved in onSaveInstanceState and read back in
     * restoreTabState, and it gates the advert dialog, the right title button and back handling.
     */
    private GlobalEnums.HomeTabType currentTab = GlobalEnums.HomeTabType.HOME;

    /**
     * Fragments for each tab, either found again by tag after recreation or created in initViews;
     * showTabContent and setLazyModeForTab call into them.
     */
    private BaseTabFragment neighborFragment;
    private BaseTabFragment homeFragment;
    private BaseTabFragment mineFragment;

    private UserLogicApi userLogic;

    /**
     * The last advert dialog created, kept so a second one is not opened while it shows and so
     * dismissDialog can close it.
     */
    private AdvertDialog pushAdvertDialog;

    /**
     * Set by the first back release and cleared by any touch; a second back release while it is
     * set kills the process.
     */
    private boolean exitPending = false;
    /**
     * When true, back on a non-home tab switches to home instead of arming exit. It is initialized
     * to false.
     */
    private boolean returnToHomeOnBack = false;

    /**
     * Shows an advert passed in the intent extras; reached from onCreate via restoreTabState and
     * from onNewIntent.
     */
    private void handlePushIntent(Intent intent) {
        if (null == intent) {
            return;
        }

        if (intent.hasExtra("extar_push_advert_info")) {
            AppLogger.error("MainActivity", "find push extra advert info.");
            AdvertPushInfo pushInfo = (AdvertPushInfo) intent.getSerializableExtra("extar_push_advert_info");
            if (null != pushInfo) {
                PushUtil.handleAdvertShow(this, pushInfo, false);
            }

            // The extra is removed so this Intent object does not show the same advert if it is
            // handled again.
            intent.removeExtra("extar_push_advert_info");
        }
    }

    /**
     * Runs after initViews, since it uses the radios, layouts, fragments and pager assigned there.
     */
    private void restoreTabState(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Falls back to HOME's value when no tab was saved.
            int tabType = savedInstanceState.getInt("extra_key_selected_tab", GlobalEnums.HomeTabType.HOME.getVal());
            currentTab = GlobalEnums.HomeTabType.enumOf(tabType);
            AppLogger.error("MainActivity", "TabIndex = " + currentTab.getVal());
        }

        // Applies the tab to the radio, header, lazy mode and pager before any pushed advert is
        // handled.
        checkTabRadio(currentTab);
        updateTabUi(currentTab);
        setLazyModeForTab(currentTab);
        setCurrentPage(currentTab);

        handlePushIntent(getIntent());
    }

    /**
     * HOME shows its own header layout. The other tabs share the tab-content bar, which gets a
     * per-tab title and right-button image while the left button stays hidden. The placeholder
     * layout is hidden in every case.
     */
    private void updateTabUi(GlobalEnums.HomeTabType type) {
        if (type == GlobalEnums.HomeTabType.HOME) {
            homeLayout.setVisibility(View.VISIBLE);
            placeholderLayout.setVisibility(View.GONE);
            tabContentLayout.setVisibility(View.GONE);
        } else {
            homeLayout.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.GONE);
            tabContentLayout.setVisibility(View.VISIBLE);

            leftButton.setVisibility(View.GONE);
            switch (type) {
                case NEIGHBOR: {
                    titleText.setText("邻里");
                    rightButton.setImageResource(R.drawable.ic_tab_message);
                    rightButton.setVisibility(View.VISIBLE);
                } break;
                case MINE: {
                    titleText.setText("我的");
                    rightButton.setImageResource(R.drawable.ic_tab_setting);
                    rightButton.setVisibility(View.VISIBLE);
                } break;
                default: break;
            }
        }
    }

    /**
     * Shows a pushed advert only if all of these hold: the app is in the foreground, the response
     * data is an AdvertPushInfo, the home tab is selected, and no earlier advert dialog is still
     * showing. Otherwise the advert is dropped.
     */
    private void showPushAdvert(RespInfo resp) {
        if (AppUtils.isForegroundV3(this)) {
            AppLogger.error("MainActivity", "app running on foreground.");
            if (null != resp && null != resp.getData() && resp.getData() instanceof AdvertPushInfo) {
                if (currentTab != GlobalEnums.HomeTabType.HOME) {
                    return;
                }

                if (null == pushAdvertDialog || !pushAdvertDialog.isShowing()) {
                    AdvertPushInfo pushInfo = (AdvertPushInfo) resp.getData();

                    /* 判断是否可以弹框 */
                    if (null == pushInfo.getActionType()
                            && StringUtils.isNEmpty(pushInfo.getDescription())
                            && (null == pushInfo.getImgInfo() || null != pushInfo.getImgInfo()
                                && StringUtils.isNEmpty(pushInfo.getImgInfo().getCloudThumbnailUrl())))
                    {
                        // The dialog would have nothing to show: there is no action type, no
                        // description, and either no image or an image whose thumbnail URL is
                        // empty.
                        return;
                    }

                    // Each advert shown gets a fresh dialog, and this activity is passed to
                    // setData along with the advert data.
                    pushAdvertDialog = new AdvertDialog(this);
                    pushAdvertDialog.setData(pushInfo, this);
                    pushAdvertDialog.show();
                }
            }
        } else {
            AppLogger.error("MainActivity", "app running on background, so ignore this push advert.");
        }
    }

    /**
     * Reports whether the view is one of the three tab radios, so onClick can exempt them from
     * fast-click filtering.
     */
    private boolean isTabButton(View view) {
        boolean isIn = false;
        switch (view.getId()) {
            case R.id.radioHome: {
                isIn = true;
            } break;
            case R.id.radioNeighbor: {
                isIn = true;
            } break;
            case R.id.radioMine: {
                isIn = true;
            } break;
            default: break;
        }

        return isIn;
    }

    /**
     * The pager index is the tab's getVal, and onPageSelected maps back with enumOf. The TabInfo
     * list order in initViews must therefore match those values.
     */
    private void setCurrentPage(GlobalEnums.HomeTabType type) {
        viewPager.setCurrentItem(type.getVal());
    }

    private void checkTabRadio(GlobalEnums.HomeTabType type) {
        switch (type) {
            case HOME: {
                homeRadio.setChecked(true);
            }break;
            case MINE: {
                mineRadio.setChecked(true);
            }break;
            case NEIGHBOR: {
                neighborRadio.setChecked(true);
            }break;
            default: break;
        }
    }

    /**
     * Tells the selected tab's fragment to show its content; called from onPageSelected.
     */
    private void showTabContent(GlobalEnums.HomeTabType type) {
        switch (type) {
            case HOME: {
                homeFragment.showContent();
            }break;
            case MINE: {
                mineFragment.showContent();
            }break;
            case NEIGHBOR: {
                neighborFragment.showContent();
            }break;
            default: break;
        }
    }

    /**
     * Turns lazy mode off only for the starting tab's fragment; the other fragments keep whatever
     * mode they had.
     */
    private void setLazyModeForTab(GlobalEnums.HomeTabType type) {
        switch (type) {
            case HOME:
                homeFragment.setLazyMode(false);
                break;
            case MINE:
                mineFragment.setLazyMode(false);
                break;
            case NEIGHBOR:
                neighborFragment.setLazyMode(false);
                break;
            default:
                break;
        }
    }

    /**
     * Binds views and builds the pager. restoreTabState relies on every field assigned here, so
     * this must run first.
     */
    private void initViews() {
        homeLayout = getView(R.id.rlHome);
        placeholderLayout = getView(R.id.rlPlaceholder);
        tabContentLayout = getView(R.id.rlTabContent);
        leftButton = (ImageButton) getView(R.id.ibtnTabLeft);
        rightButton = (ImageButton) getView(R.id.ibtnTabRight);
        neighborhoodNameText = (TextView) getView(R.id.tvChangeNeighborhood);
        titleText = (TextView) getView(R.id.tvTabTitle);
        badgeView = (BadgeView) getView(R.id.viewBadge);
        viewPager = (CustomViewPager) getView(R.id.viewPager);

        /* 优先复用已恢复的fragment，不存在时再新建 */
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager may already hold the tab fragments under their tab
        // text; those are reused rather than created again.
        homeFragment = (BaseTabFragment) getFragment(GlobalEnums.HomeTabType.HOME.getText());
        neighborFragment = (BaseTabFragment) getFragment(GlobalEnums.HomeTabType.NEIGHBOR.getText());
        mineFragment = (BaseTabFragment) getFragment(GlobalEnums.HomeTabType.MINE.getText());

        if (null == neighborFragment) {
            neighborFragment = new NeighborFragment();
        }

        if (null == homeFragment) {
            homeFragment = new HomeFragment();
        }

        if (null == mineFragment) {
            mineFragment = new MineFragment();
        }

        // All three fragments are hidden in one transaction. commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        transaction.hide(neighborFragment);
        transaction.hide(homeFragment);
        transaction.hide(mineFragment);
        transaction.commitAllowingStateLoss();

        // Entries are added as NEIGHBOR, HOME, MINE, and setCurrentPage and onPageSelected treat
        // each position as that tab's getVal.
        List<TabPagerAdapter.TabInfo> fragmentList = new ArrayList<TabPagerAdapter.TabInfo>();
        fragmentList.add(new TabPagerAdapter.TabInfo(GlobalEnums.HomeTabType.NEIGHBOR.getVal(),
                GlobalEnums.HomeTabType.NEIGHBOR.getText(), GlobalEnums.HomeTabType.NEIGHBOR.getText(),
                NeighborFragment.class, neighborFragment));
        fragmentList.add(new TabPagerAdapter.TabInfo(GlobalEnums.HomeTabType.HOME.getVal(),
                GlobalEnums.HomeTabType.HOME.getText(), GlobalEnums.HomeTabType.HOME.getText(),
                HomeFragment.class, homeFragment));
        fragmentList.add(new TabPagerAdapter.TabInfo(GlobalEnums.HomeTabType.MINE.getVal(),
                GlobalEnums.HomeTabType.MINE.getText(), GlobalEnums.HomeTabType.MINE.getText(),
                MineFragment.class, mineFragment));

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(tabAdapter);
        viewPager.setOnPageChangeListener(this);
        // Swiping is off, so pages change only through setCurrentPage.
        viewPager.setScrollable(false);

        neighborRadio = (RadioButton) getView(R.id.radioNeighbor);
        homeRadio = (RadioButton) getView(R.id.radioHome);
        mineRadio = (RadioButton) getView(R.id.radioMine);
        neighborRadio.setOnClickListener(this);
        homeRadio.setOnClickListener(this);
        mineRadio.setOnClickListener(this);

        // These buttons, like the radios, all route to onClick below.
        getView(R.id.ibtnHomeChangeNeibor).setOnClickListener(this);
        getView(R.id.rlChangeNeighborhood).setOnClickListener(this);
        getView(R.id.ibtnTabRight).setOnClickListener(this);
        getView(R.id.ibtnHomeCart).setOnClickListener(this);
        getView(R.id.ibtnOfficialSite).setOnClickListener(this);

        updateNeighborhoodName();
        // Starts the delayed user-info fetch and the upgrade check once the views exist.
        checkUpgrade2();
    }

    /**
     * Posts the message that handleMessage turns into a user-info fetch after 500 ms. It then
     * starts a background upgrade check unless isBrowseUpgrade is true.
     */
    private void checkUpgrade2() {
        getHandler().sendEmptyMessageDelayed(536870932, 500L);
        AppLogger.info(TAG, "isBrowseUpgrade = " + UpgradeMgr.getInstance().isBrowseUpgrade());
        if (!UpgradeMgr.getInstance().isBrowseUpgrade()) {
            UpgradeMgr.getInstance().checkUpgrade(GlobalEnums.ReqSendType.BACKGROUND);
        }
    }

    /**
     * The badge shows the cart manager's count; called on resume and on the badge-refresh message.
     */
    private void updateMessageBadge() {
        if (null != badgeView) {
            int count = CartManager.getInstance().getCount(true);
            badgeView.setText(String.valueOf(count));
        }
    }

    /**
     * Blank text is shown when there is no current neighborhood or its name is empty.
     */
    private void updateNeighborhoodName() {
        NeighborhoodInfo infoNeighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        if (null != infoNeighborhood && StringUtils.isNotEmpty(infoNeighborhood.getCommunityName())) {
            neighborhoodNameText.setText(infoNeighborhood.getCommunityName());
        } else {
            neighborhoodNameText.setText("");
        }
    }

    private void dismissDialog() {
        DialogUtils.dimssDialog(pushAdvertDialog);
    }

    @Override
    protected void initLogic() {
        userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
    }

    /**
     * The superclass handles the message first. The response is parsed once for all cases, though
     * only the advert case reads it.
     */
    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        RespInfo resp = parseRespInfo(message);

        switch (message.what) {
            // This code and another one below both refresh the neighborhood name.
            case 1342177299: {
                updateNeighborhoodName();
            }break;

            case 268435490: {
                showPushAdvert(resp);
            }break;

            case 268435491: {
                dismissDialog();
            }break;

            case 536870932: {
                // Fetches the logged-in member's info when the network is connected.
                if (checkNetworkConnected()) {
                    userLogic.getUserInfo(getMemberId());
                }
            }break;

            case 1610612785: {
                updateMessageBadge();
            }break;

            case 536870928: {
                updateNeighborhoodName();
            }break;

            default: break;
        }
    }

    /**
     * Acts on the back key only when it is released. All other events, including the back key
     * press-down, go to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // With returnToHomeOnBack set, back from another tab goes to home and leaves
            // exitPending untouched.
            if (returnToHomeOnBack && currentTab != GlobalEnums.HomeTabType.HOME) {
                onSwitchTab(GlobalEnums.HomeTabType.HOME);
            } else {
                // The first release arms exit and shows a toast. A touch before the next release
                // disarms it via dispatchTouchEvent.
                if (!exitPending) {
                    exitPending = true;
                    showToast(R.string.tip_press_again_exit_app);
                } else {
                    // The second release cancels any upgrade download and notifies analytics
                    // before killing this process.
                    UpgradeMgr.getInstance().cancelDownload();
                    MobclickAgent.onKillProcess(this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    isHandled = super.dispatchKeyEvent(event);
                }
            }
        } else {
            isHandled = super.dispatchKeyEvent(event);
        }

        return isHandled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch cancels a pending exit, so the two back releases must come with no touch
        // between them.
        exitPending = false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Non-tab clicks that ClickUtils judges too fast are dropped; tab radios always get
        // through.
        if (!isTabButton(v) && ClickUtils.isFastClick(v)) {
            return;
        }

        // A new bundle is made for each click, but only the neighborhood and official-site
        // branches fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ibtnHomeChangeNeibor:
            case R.id.rlChangeNeighborhood: {
                // Both neighborhood views open the neighborhood screen with the switch action.
                bundle.putInt("extra_neighborhood_action", GlobalEnums.NeighborhoodActionType.SWITCH.getVal());
                openActivityWithBundle(NeighborhoodActivity.class, bundle);
            } break;

            case R.id.ibtnOfficialSite: {
                WebInfo webInfo = new WebInfo();
                webInfo.setTitle("乐邻坊微官网");
                webInfo.setUrl("http://www.community.example/");
                bundle.putSerializable("extra_browse_web_info", webInfo);
                AppUtils.openActivity(this, BrowseWebActivity.class, bundle);
            } break;

            case R.id.ibtnHomeCart: {
                openActivity(ShopCartActivity2.class);
            } break;

            // The right title button opens settings on the mine tab and search on the neighbor
            // tab; on home it does nothing.
            case R.id.ibtnTabRight: {
                if (currentTab == GlobalEnums.HomeTabType.MINE) {
                    openActivity(SystemSettingActivity.class);
                } else if (currentTab == GlobalEnums.HomeTabType.NEIGHBOR) {
                    openActivity(NeighborSearchActivity.class);
                }
            } break;

            /* tab */
            case R.id.radioNeighbor: {
                // Clicking the radio has already checked it, so only currentTab, the header and
                // the pager are updated. Clicking the tab that is already selected does nothing.
                if (currentTab != GlobalEnums.HomeTabType.NEIGHBOR) {
                    currentTab = GlobalEnums.HomeTabType.NEIGHBOR;
                    updateTabUi(currentTab);
                    setCurrentPage(currentTab);
                }
            } break;

            case R.id.radioHome: {
                // Same switch as the neighbor radio, for home.
                if (currentTab != GlobalEnums.HomeTabType.HOME) {
                    currentTab = GlobalEnums.HomeTabType.HOME;
                    updateTabUi(currentTab);
                    setCurrentPage(currentTab);
                }
            } break;

            case R.id.radioMine: {
                // Besides switching, the mine tab reschedules two messages on the event manager.
                if (currentTab != GlobalEnums.HomeTabType.MINE) {
                    currentTab = GlobalEnums.HomeTabType.MINE;
                    updateTabUi(currentTab);
                    setCurrentPage(currentTab);

                    //切换到个人中心时调用,先移除再延迟发送,避免重复调用
                    EventManager.getInstance().removeMessages(536870932);
                    EventManager.getInstance().removeMessages(32784);

                    EventManager.getInstance().sendEmptyMesageDelay(536870932, 500L);
                    EventManager.getInstance().sendEmptyMesageDelay(32784, 500L);
                }
            } break;
            default: break;
        }
    }

    /**
     * initViews must run before restoreTabState, which uses the views and fragments it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_mian_layout);

        initViews();
        restoreTabState(savedInstanceState);
    }

    /**
     * Handles an advert carried by a new intent delivered to this running activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.error("MainActivity", "onNewIntent");
        handlePushIntent(intent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Goes through onSwitchTab, which is a no-op when currentTab already equals the type, then
     * always tells that tab's fragment to show its content.
     */
    @Override
    public void onPageSelected(int position) {
        GlobalEnums.HomeTabType type = GlobalEnums.HomeTabType.enumOf(position);
        onSwitchTab(type);
        showTabContent(type);
    }

    /**
     * Refreshes the cart badge each time the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateMessageBadge();
    }

    /**
     * Saves the tab value that restoreTabState reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_key_selected_tab", currentTab.getVal());
    }

    /**
     * Entry point for fragments through OnSwitchTabListener, and also used by page selection and
     * back. Unlike the radio clicks, it also checks the matching radio; it does nothing when the
     * tab is already selected.
     */
    @Override
    public void onSwitchTab(GlobalEnums.HomeTabType newTab) {
        if (newTab != currentTab) {
            currentTab = newTab;
            checkTabRadio(newTab);
            updateTabUi(newTab);
            setCurrentPage(newTab);
        }
    }
}
