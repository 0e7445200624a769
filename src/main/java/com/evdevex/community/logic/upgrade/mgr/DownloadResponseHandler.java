/*
 * Listener for one download run that turns network ResponseEvents into DownloadCallback calls. It
 * carries the run's tag, callback and both file paths. Each event is handled while holding the
 * ApkDownloader lock, which cancelDownload also takes. Events whose tag no longer matches are
 * dropped. On SUCCESS the .tmp file's length is checked against the expected size before it is
 * renamed to the final path.
 */
package com.evdevex.community.logic.upgrade.mgr;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProgressInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.net.base.ResponseListener;

import java.io.File;

/**
 * 类: DownloadResponseHandler
 */
class DownloadResponseHandler implements ResponseListener {

	/**
	 * The tag copied at creation; it is compared with the downloader's current tag on every event.
	 */
	private final String invokerTag;
	private final DownloadCallback callback;
	private final String finalPath;
	private final String tmpPath;
	final ApkDownloader apkDownloader;

	DownloadResponseHandler(ApkDownloader apkDownloader, String invokerTag, DownloadCallback callback,
			String finalPath, String tmpPath) {
		this.apkDownloader = apkDownloader;
		this.invokerTag = invokerTag;
		this.callback = callback;
		this.finalPath = finalPath;
		this.tmpPath = tmpPath;
	}

	@Override
	public void buildParams() {


	}

	@Override
	public void onResponseEvent(ResponseEvent event, ProgressInfo unit) {
		// Logged before the tag check, so ignored events appear too.
		AppLogger.i("DownloadPkgMgr", "Event = " + event);
		// The invoker check and the callback hold the downloader, as its cancelDownload does: a
		// callback that saw no cancel cannot then notify after the cancel cleared the notification.
		synchronized (apkDownloader) {

		// 如果不是当前调用者请求，则忽略
		if (!apkDownloader.isCurrentInvoker(invokerTag)) {
			AppLogger.i("DownloadPkgMgr", "Invoker not match, so ignore.");
			return;
		}

		switch (event) {
		case START:
			if (callback != null) {
				callback.onStart();
			}
			break;

		case PROGRESS:
			// Progress needs both a callback and a ProgressInfo; otherwise the event is skipped.
			if (callback != null && unit != null) {
				callback.onProgress(unit.getCompleteSize(), unit.getTotalSize());
			}
			break;

		case SUCCESS:
			// Read before reset, because reset sets upgradeInfo to null.
			long size = apkDownloader.upgradeInfo.getSize();
			apkDownloader.reset();

			File futureStudioIconFile = new File(finalPath);
			File oldStudioIconFile = new File(tmpPath);
			if (callback != null) {
				// A missing .tmp file becomes ERROR_FILE_DELETED.
				if (!oldStudioIconFile.exists()) // 没有下载文件
				{
					if (callback != null) {
						AppLogger.i("DownloadPkgMgr", "Event = ERROR_FILE_DELETED & " + event);
						callback.onError(DownloadCallback.ERROR_FILE_DELETED);
					}
				} else {
					long fileLen = oldStudioIconFile.length();
					// Only an exact byte match renames the file. For example, 1048576 expected and
					// 1048576 on disk moves the file to finalPath and calls onFinish.
					if (fileLen == size) {
						oldStudioIconFile.renameTo(futureStudioIconFile);
						callback.onFinish(finalPath);
						AppLogger.i("DownloadPkgMgr", "Event = OK & " + event);
					} else {
						// A file of the wrong length is removed so the next run starts clean.
						oldStudioIconFile.delete(); // 删除下载的文件
						AppLogger.i("DownloadPkgMgr", "Event = ERROR_FILE_SIZE_DISMATCH & " + event);
						callback.onError(DownloadCallback.ERROR_FILE_SIZE_DISMATCH);
					}
				}
			}
			break;

		case ERROR:
			// Every network failure maps to ERROR_UNKOWN; the specific cause is not passed on.
			apkDownloader.reset();
			if (callback != null) {
				callback.onError(DownloadCallback.ERROR_UNKOWN);
			}
			break;

		case CANCEL:
			apkDownloader.reset();
			if (callback != null) {
				callback.onCancel();
			}
			break;

		default:
			break;
		}
		}
	}


}
