package com.evdevex.community.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.albeza.platform.base.app.AppHolder;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.user.data.model.TokenInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.cache.Cache;
import com.evdevex.community.ui.user.LoginActivity;

/**
 * The logged-in user, with its session token and current neighbourhood, kept in memory and in the
 * "global_config" preferences (as JSON) so a later launch can restore it with initUserInfo. Every
 * change of the token is also put into AppHolder "user_token", which the requests send; replies save on
 * their request threads, so a saved token is read only once AppHolder has it too.
 */
public final class GlobalConfig {

	public enum GlobalDialogMode {
		NONE, TOKEN
	}

	/**
	 * Built eagerly. userInfo stays null until initUserInfo or a save sets it.
	 */
	private static final GlobalConfig instance = new GlobalConfig();
	private UserInfo userInfo;
	private GlobalDialogMode globalDialogMode = GlobalDialogMode.NONE;

	public static GlobalConfig getInstance() {
		return instance;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("global_config", Context.MODE_PRIVATE);
	}

	public static boolean isPersistLogined(Context context) {
		// Storing a null user removes this key, so after logout this gives false.
		return getPreferences(context).contains("user_info");
	}

	public static boolean isPushEnable() {
		return getPreferences(AppHolder.getContext()).getBoolean("push_enable", true);
	}

	public static void setPushEnable(boolean enable) {
		// apply writes in the background, and the in-memory preferences already hold the new
		// value.
		getPreferences(AppHolder.getContext()).edit().putBoolean("push_enable", enable).apply();
	}

	/**
	 * Restores the user saved by an earlier launch, if any.
	 */
	public void initUserInfo() {
		String json = getPreferences(AppHolder.getContext()).getString("user_info", null);
		// No saved user gives null, which also clears any user already in memory.
		userInfo = json != null ? JSON.parseObject(json, UserInfo.class) : null;
		// A restored session has its token published, and a missing one publishes null.
		AppHolder.putString("user_token", getUserToken());
	}

	public void saveUserInfo(UserInfo info) {
		saveUserInfo(info, false);
	}

	/**
	 * @param login true for the reply of a login, which starts a new session; other replies carry
	 *              no token, so the current one is kept.
	 */
	public synchronized void saveUserInfo(UserInfo info, boolean login) {
		// A login reply without a token clears the token. Other replies without one keep the
		// current token.
		if (info != null && !login && info.getTokenInfo() == null && userInfo != null) {
			info.setTokenInfo(userInfo.getTokenInfo());
		}
		userInfo = info;
		store();
	}

	public synchronized void saveTokenInfo(TokenInfo tokenInfo) {
		// With no user there is nowhere to keep the token, so it is dropped.
		if (userInfo != null) {
			userInfo.setTokenInfo(tokenInfo);
			store();
		}
	}

	private void store() {
		// Passing null to putString removes "user_info" instead of storing text.
		getPreferences(AppHolder.getContext()).edit().putString("user_info", userInfo != null ? JSON.toJSONString(userInfo) : null).apply();
		// Runs after the user is replaced, so AppHolder always holds the token of the current
		// user.
		AppHolder.putString("user_token", getUserToken());
	}

	/**
	 * Clears the user, its token and the data cached for it, and opens the login screen, with the
	 * account filled in, as the only screen.
	 */
	public void logout(Context context) {
		// Read before saveUserInfo(null) clears the user and its phone.
		String account = getUserPhone();
		saveUserInfo(null);
		Cache.getInstance().clean();
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("extra_user_account", account);
		// NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK removes every
		// other screen of the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public boolean isLogined() {
		return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId());
	}

	public boolean checkUserToken() {
		return !TextUtils.isEmpty(getUserToken());
	}

	public boolean hasDefaultNeighborhood() {
		return getCurNeighborhoodInfo() != null && !TextUtils.isEmpty(getCurNeighborhoodInfo().getId());
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public NeighborhoodInfo getCurNeighborhoodInfo() {
		return userInfo != null ? userInfo.getNeighborhoodInfo() : null;
	}

	public String getUserID() {
		return userInfo != null ? userInfo.getUserId() : null;
	}

	public String getUserPhone() {
		return userInfo != null ? userInfo.getPhone() : null;
	}

	public String getUserName() {
		return userInfo != null ? userInfo.getUserName() : null;
	}

	private synchronized TokenInfo getTokenInfo() {
		return userInfo != null ? userInfo.getTokenInfo() : null;
	}

	public String getUserToken() {
		return getTokenInfo() != null ? getTokenInfo().getUserToken() : null;
	}

	public long getUserTokenExpire() {
		return getTokenInfo() != null ? getTokenInfo().getUserTokenExpire() : 0;
	}

	public long getUserTokenUpdatetime() {
		return getTokenInfo() != null ? getTokenInfo().getUserTokenUpdatetime() : 0;
	}

	/**
	 * The account number last found for a utility (301 water, 302 electricity, 303 gas).
	 */
	public String getUserNumber(int type) {
		// One key per type, for example "user_number_301" for water.
		return getPreferences(AppHolder.getContext()).getString("user_number_" + type, null);
	}

	public void saveUserNumber(String number, int type) {
		getPreferences(AppHolder.getContext()).edit().putString("user_number_" + type, number).apply();
	}

	public GlobalDialogMode getGlobalDialogMode() {
		return globalDialogMode;
	}

	public void setGlobalDialogMode(GlobalDialogMode globalDialogMode) {
		this.globalDialogMode = globalDialogMode;
	}
}
