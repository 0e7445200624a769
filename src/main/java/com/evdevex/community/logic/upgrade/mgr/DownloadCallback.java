package com.evdevex.community.logic.upgrade.mgr;

/**
 * 接口: DownloadCallback
 */
interface DownloadCallback {

	/**
	 * These codes are identifiers, not a range. ERROR_UNKOWN is what a failed transfer event from
	 * the task reports.
	 */
	public final static int ERROR_UNKOWN = 0;
	
	public final static int ERROR_INVALID_URL = 2;
	
	public final static int ERROR_SDCARD = 1;
	
	public final static int ERROR_SDCARD_SPACE = 8;
	
	public final static int ERROR_FILE_SIZE_DISMATCH = 5;
	
	public final static int ERROR_FILE_DELETED = 6;

	/**
	 * 下载开始
	 */
	void onStart();

	/**
	 * 更新下载进度
	 * 
	 * @param curLen
	 *            已下载长度
	 * @param totalLen
	 *            总长度
	 */
	void onProgress(long curLen, long totalLen);

	/**
	 * 下载出错
	 * 
	 * @param errorCode
	 *            错误码
	 */
	void onError(int errorCode);

	/**
	 * 下载成功
	 * 
	 * @param filePath
	 */
	void onFinish(String filePath);

	/**
	 * 取消下载
	 */
	void onCancel();
}
