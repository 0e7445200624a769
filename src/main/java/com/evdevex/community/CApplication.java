/*
 * Starts the app's shared services once per process. It records itself as the instance, sets up
 * AppHolder and AppConfig, and registers each logic interface with its implementation in
 * LogicManager. It then starts image, database, upgrade, token and push handling and applies the
 * saved push setting. Screens add and remove themselves through addActivity and removeActivty, so
 * isCurrentActivity can compare against the newest one.
 */
package com.evdevex.community;

import android.app.Activity;
import android.app.Application;

import cn.albeza.platform.base.app.AppHolder;
import cn.albeza.platform.base.config.AppConfig;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.callback.LifeServiceImpl;
import com.evdevex.community.logic.cart.ShopCartApi;
import com.evdevex.community.logic.cart.ShopCartLogic;
import com.evdevex.community.logic.cash.FinanceLogic;
import com.evdevex.community.logic.cash.FinanceService;
import com.evdevex.community.logic.comment.CommonLogic;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.logic.db.DatabaseHelper;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.market.MarketService;
import com.evdevex.community.logic.market.MarketServiceImpl;
import com.evdevex.community.logic.media.MediaService;
import com.evdevex.community.logic.media.MediaServiceImpl;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.mine.MineLogic;
import com.evdevex.community.logic.neighbor.NeighborService;
import com.evdevex.community.logic.neighbor.NeighborServiceImpl;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.logic.neighborhood.PropertyLogic;
import com.evdevex.community.logic.payment.PaymentService;
import com.evdevex.community.logic.payment.PaymentServiceImpl;
import com.evdevex.community.logic.setting.SettingApi;
import com.evdevex.community.logic.setting.SettingLogic;
import com.evdevex.community.logic.transfer.FileTransfer;
import com.evdevex.community.logic.transfer.FileTransferImpl;
import com.evdevex.community.logic.upgrade.UpgradeService;
import com.evdevex.community.logic.upgrade.UpgradeServiceImpl;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr;
import com.evdevex.community.logic.user.UserLogic;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.logic.user.mgr.TokenMgr;
import com.evdevex.community.logic.xmpp.PushDispatcher;
import com.evdevex.community.logic.xmpp.PushUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: registers the logic implementations, starts the managers, and keeps the
 * running screens in the order they were created.
 */
public class CApplication extends Application {
	/**
	 * Null until onCreate runs; it is set there before anything else starts, so code run during
	 * start-up can reach the application.
	 */
	private static CApplication instance;
	/**
	 * Oldest first; the last element is the newest screen still registered.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	public static CApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// AppHolder and AppConfig come before the rest. GlobalConfig reads preferences through
		// AppHolder's context, and ServerConfig and MapConfig build their URLs from AppConfig
		// once, when those classes load.
		AppHolder.init(this);
		AppConfig.init(this);
		// Registered before the managers start: TokenMgr and UpgradeMgr look their logic up when built.
		LogicManager.registerLogic(CommonLogicApi.class, new CommonLogic(this));
		LogicManager.registerLogic(FileTransfer.class, new FileTransferImpl(this));
		LogicManager.registerLogic(FinanceService.class, new FinanceLogic(this));
		LogicManager.registerLogic(LifeService.class, new LifeServiceImpl(this));
		LogicManager.registerLogic(MarketService.class, new MarketServiceImpl(this));
		LogicManager.registerLogic(MediaService.class, new MediaServiceImpl(this));
		LogicManager.registerLogic(MineApi.class, new MineLogic(this));
		LogicManager.registerLogic(NeighborService.class, new NeighborServiceImpl(this));
		LogicManager.registerLogic(PaymentService.class, new PaymentServiceImpl(this));
		LogicManager.registerLogic(PropertyApi.class, new PropertyLogic(this));
		LogicManager.registerLogic(SettingApi.class, new SettingLogic(this));
		LogicManager.registerLogic(ShopCartApi.class, new ShopCartLogic(this));
		LogicManager.registerLogic(UserLogicApi.class, new UserLogic(this));
		LogicManager.registerLogic(UpgradeService.class, new UpgradeServiceImpl(this));
		ImageManager.getInstance().init(this);
		DatabaseHelper.init(this);
		UpgradeMgr.getInstance().init(this);
		TokenMgr.getInstance().init(this);
		PushDispatcher.getInstance().init(this);
		// Applies the saved choice, which defaults to on when none was stored.
		PushUtil.setPushEnable(this, GlobalConfig.isPushEnable());
	}

	/**
	 * The same activity added twice stays in the list twice.
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivty(Activity activity) {
		// Removes only the first matching entry; an activity that was never added is ignored.
		activities.remove(activity);
	}

	/**
	 * True when the activity is the last one created that is still alive.
	 */
	public boolean isCurrentActivity(Activity activity) {
		// Compared by identity: with [A, B] registered, B is current and A is not; with none
		// registered the answer is false.
		return !activities.isEmpty() && activities.get(activities.size() - 1) == activity;
	}
}
