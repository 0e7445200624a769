/*
 * Settings screen that wires each list item to an action and starts the push toggle from
 * GlobalConfig. It shows and clears the storage cache size, runs a foreground upgrade check and
 * asks before logging out. Clicks go through onClick, and upgrade results come back through
 * handleMessage. The task id stored by checkUpgrade3 lets onCancel stop that check when its
 * loading dialog is cancelled. The bundle and WebInfo created in onCreate must exist before the
 * agreement or help item is clicked.
 */
package com.evdevex.community.ui.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.ReqSendType;
import com.evdevex.community.common.StoragePaths;
import com.evdevex.community.logic.api.upgrade.data.model.UpgradeInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr;
import com.evdevex.community.logic.xmpp.PushUtil;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.ListTextItemView;
import com.evdevex.community.ui.basic.view.dialog.LoadingDialog;
import com.evdevex.community.ui.common.BrowseProtocolActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.FileUtils;

import cn.albeza.platform.logging.AppLogger;

import java.io.File;
import java.io.FileFilter;

/**
 * 系统设置
 */
public class SystemSettingActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener {

	private ToggleButton pushToggle;

	private ListTextItemView phoneItem;

	/**
	 * Shared by the agreement and help pages: onClick overwrites its title and URL before each
	 * open.
	 */
	private WebInfo webInfo;

	/**
	 * A single bundle reused for every browse page, with the same extra key overwritten on each
	 * click.
	 */
	private Bundle bundle;

	private ListTextItemView versionItem;

	private ListTextItemView cacheItem;

	private Dialog confirmDialog;

	/**
	 * Loading dialog shown while clearCache deletes files. Any earlier one is handed to
	 * DialogUtils.dimssDialog first.
	 */
	private LoadingDialog progressDialog;

	/**
	 * Upgrade info from the latest foreground check, passed to showUpgradeDialog.
	 */
	private UpgradeInfo upgradeInfo2;

	/**
	 * Id returned by UpgradeMgr.checkUpgrade, which onCancel needs to cancel that same check.
	 */
	private String upgradeTaskId;

	@Override
	protected void initLogic() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		// createTempPhotoUri finds the views, sets their listeners and fills the labels.
		// showTokenExpiredDialog then creates the bundle and WebInfo that onClick uses.
		createTempPhotoUri();
		showTokenExpiredDialog();
	}

	/**
	 * 初始化视图
	 */
	private void createTempPhotoUri() {
		TextView tv_title = (TextView) getView(R.id.tv_title);
		tv_title.setText("设置");
		pushToggle = (ToggleButton) getView(R.id.setting_push_toggle);
		phoneItem = (ListTextItemView) getView(R.id.setting_phone_item);
		phoneItem.setContentText("400-00-00000");
		// The checked state is set before the listener is attached, so restoring the saved value
		// does not call onCheckedChanged and write the push setting again.
		pushToggle.setChecked(GlobalConfig.isPushEnable());
		pushToggle.setOnCheckedChangeListener(this);

		getView(R.id.iv_left_action).setOnClickListener(this);

		getView(R.id.setting_phone_item).setOnClickListener(this);
		getView(R.id.setting_feedback_item).setOnClickListener(this);
		versionItem = (ListTextItemView) getView(R.id.setting_version_item);
		versionItem.setOnClickListener(this);
		cacheItem = (ListTextItemView) getView(R.id.setting_cache_item);
		cacheItem.setOnClickListener(this);
		getView(R.id.setting_quit_item).setOnClickListener(this);

		// refreshCacheSize writes into cacheItem, so this call must stay after cacheItem is
		// assigned above.
		refreshCacheSize();

		getView(R.id.setting_user_agreement_item).setOnClickListener(this);
		getView(R.id.setting_help_item).setOnClickListener(this);
		getView(R.id.setting_about_item).setOnClickListener(this);
		
		this.getView(R.id.iv_right_action).setOnClickListener(this);
		
		// 显示版本名
		versionItem.getContentTextView().setText(
				"V"
						+ AppUtils.getVersionName(SystemSettingActivity.this));
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		// This code goes to dispatchRespError, which shows the upgrade dialog. The other code
		// handled here goes to handleUpgradeFailure.
		case -1879048190:
			dispatchRespError(respInfo);
			break;
		case -1879048189:
			handleUpgradeFailure(respInfo);
			break;
		}
	}

	/**
	 * 处理检查升级返回的升级信息
	 * 
	 * @param respInfo
	 */
	private void dispatchRespError(RespInfo respInfo) {
		// Only foreground requests react here; responses with another send type or none are
		// ignored. For a foreground request the loading dialog closes and the data is treated as
		// UpgradeInfo.
		if (respInfo != null && respInfo.getReqSendType() != null
				&& respInfo.getReqSendType() == ReqSendType.FOREGROUND) {
			dismissLoadingDialog();
			upgradeInfo2 = (UpgradeInfo) respInfo.getData();
			showUpgradeDialog(upgradeInfo2, true);
		}
	}

	/**
	 * 处理检查升级失败信息
	 * 
	 * @param respInfo
	 */
	private void handleUpgradeFailure(RespInfo respInfo) {
		// Uses the same foreground-only rule as dispatchRespError, but here the loading dialog
		// closes and the request error is shown instead.
		if (respInfo != null && respInfo.getReqSendType() != null
				&& respInfo.getReqSendType() == ReqSendType.FOREGROUND) {
			dismissLoadingDialog();
			showReqErrorMsg(respInfo);
		}
	}

	@Override
	public void onCancel(int type, DialogInterface dialog) {
		super.onCancel(type, dialog);
		switch (type) {
		// 4100 is the dialog type that checkUpgrade3 passes to showTypedDialog, so cancelling that
		// dialog cancels the pending check by its stored task id.
		case 4100:
			UpgradeMgr.getInstance().cancelCheckUpgrade(upgradeTaskId);
			break;
		}
	}

	/**
	 * 初始化页面跳转参数
	 */
	private void showTokenExpiredDialog() {
		// Creates the objects that onClick reuses for the agreement and help pages. They are null
		// until this runs.
		bundle = new Bundle();
		webInfo = new WebInfo();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppLogger.error("SystemSettingActivity", "enable = " + isChecked);
		// 更新设置
		GlobalConfig.setPushEnable(isChecked);
		// 更新Push配置
		PushUtil.setPushEnable(getApplicationContext(), isChecked);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_phone_item:
			AppUtils.dial(this, "400-00-00000");
			break;
		case R.id.iv_left_action:
			finish();
			break;

		case R.id.setting_feedback_item:
			openActivity(FeedbackActivity.class);
			break;
		case R.id.setting_version_item:
			checkUpgrade3();
			break;
		case R.id.setting_cache_item:
			clearCache();
			break;
		case R.id.setting_quit_item:
			// The quit item opens the logout confirmation, and confirming it calls logout2 through
			// DialogConfirmListener.
			showClearCacheConfirm();
			break;

		case R.id.setting_user_agreement_item:
			// The agreement and help items share webInfo and bundle, overwriting the title, URL
			// and extra before each open. The last click decides what BrowseProtocolActivity
			// receives.
			webInfo.setTitle("乐邻用户协议");
			webInfo.setUrl("http://app.example/bjsm/userAgreement_20151228.html");
			bundle.putSerializable(
					"extra_browse_protocol_url", webInfo);
			openActivityWithBundle(BrowseProtocolActivity.class, bundle);
			break;
		case R.id.setting_help_item:
			webInfo.setTitle("常见问题");
			webInfo.setUrl("http://app.example/bjsm/helpApp.html");
			bundle.putSerializable(
					"extra_browse_protocol_url", webInfo);
			openActivityWithBundle(BrowseProtocolActivity.class, bundle);
			break;
		case R.id.setting_about_item:
			openActivity(AboutCommunityActivity.class);
			break;
		}

	}

	/**
	 * Sums the file sizes under StoragePaths.storageRoot, leaving out the upgrade directory
	 * through CacheFileFilter, and shows the formatted total. A missing root shows 0KB.
	 */
	private void refreshCacheSize() {
		long fileSize = 0;
		File cacheDir = new File(StoragePaths.storageRoot);
		if (!cacheDir.exists()) {
			cacheItem.getContentTextView().setText("0KB");
		} else {
			try {
				fileSize = FileUtils.getFileSize(new File(
						StoragePaths.storageRoot), getCacheFileFilter());
			} catch (Exception e) {
				e.printStackTrace();
			}
			String cacheSize = FileUtils.FormetFileSize(fileSize);
			cacheItem.getContentTextView().setText(cacheSize);
		}
	}

	private void showClearCacheConfirm() {
		
		DialogUtils.dimssDialog(confirmDialog);
		
		confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.logout_title),
				getString(R.string.logout_message), new DialogConfirmListener(this));
	}

	/**
	 * Shows a loading dialog and deletes files under storageRoot except the upgrade directory. It
	 * then toasts the freed size and recounts.
	 */
	private void clearCache (){
		DialogUtils.dimssDialog(progressDialog);
		progressDialog = new LoadingDialog(this, getString(R.string.dialog_loading));
		progressDialog.show();
		
		File cacheDir = new File(StoragePaths.storageRoot);
		if (!cacheDir.exists()) {
			progressDialog.dismiss();
		} else {
			FileUtils.delDirFiles(new File(StoragePaths.storageRoot),
					FileUtils.FileFlag._R, getCacheFileFilter());
			progressDialog.dismiss();
			// The toast reads the cache label before refreshCacheSize overwrites it, so it reports
			// the size shown before deletion. Swapping these two steps would report the size left
			// afterwards.
			Toast.makeText(SystemSettingActivity.this, "缓存已清除干净了!,共释放"
							+ cacheItem.getContentTextView().getText()
									.toString() + "的缓存", Toast.LENGTH_SHORT)
					.show();
			refreshCacheSize();
		}
	}

	private FileFilter getCacheFileFilter() {
		// Counting and deleting both use this filter, so they cover the same set of files.
		return new CacheFileFilter(this);
	}

	private void checkUpgrade3() {
		// Nothing is shown or started when checkNetworkConnected returns false.
		if (checkNetworkConnected()) {
			AppUtils.hideKeyboard(this);
			showTypedDialog(4100, getString(R.string.dialog_loading));
			// The id is kept so onCancel can cancel this check. A new check replaces the id of the
			// previous one.
			upgradeTaskId = UpgradeMgr.getInstance()
					.checkUpgrade(
							ReqSendType.FOREGROUND);
		}
	}

}
