/*
 * Wraps Universal Image Loader for the app as a lazily built singleton. init configures the shared
 * ImageLoader and must run before any display or load call. The constructor prepares a plain and a
 * rounded option set, both showing default_store_logo while loading, on failure and for an empty
 * uri. Every displayImage overload ends in ImageLoader.displayImage after emptyIfNull has handled
 * the url, and some overloads first wipe both caches.
 */
package com.evdevex.community.logic.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConstants;

import java.util.Arrays;
import java.util.List;

public class ImageManager {

	private static volatile ImageManager instance;

	private Context context;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Identical to displayOptions except for RoundedBitmapDisplayer(20), which draws the bitmap
	 * with corners rounded by 20 pixels.
	 */
	private DisplayImageOptions roundDisplayOptions;

	/**
	 * String 参数转换，字符串为空或者空字符串转换成空字符串
	 */
	private String emptyIfNull(String param) {
		// Every url-taking display and load call routes through this, so a null url reaches the
		// loader as "" and gets the options' empty-uri image rather than a download.
		return StringUtils.isNEmpty(param) ? "" : param;
	}

	/**
	 * 构造图像显示参数
	 */
	public static DisplayImageOptions buildOption(int loadResId, int resId) {
		// Uses loadResId for both the loading and empty-uri images and resId only on failure, so
		// buildOption(a, b) equals buildOption(a, a, b).
		return buildOption(loadResId, loadResId, resId);
	}

	/**
	 * 构造图像显示参数
	 * 
	 * @param onLoadResId 正在下载图像显示
	 * @param onEmptyUriResId 当uri为空时显示
	 * @param onFailResId 下载失败时显示
	 */
	public static DisplayImageOptions buildOption(int onLoadResId, int onEmptyUriResId, int onFailResId) {
		// Same caching, decoding and RGB_565 settings as displayOptions, with caller-chosen
		// placeholder images. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888,
		// which halves bitmap memory.
		return (new DisplayImageOptions.Builder())
				.showImageOnLoading(onLoadResId)
				.showImageOnFail(onFailResId)
				.showImageForEmptyUri(onEmptyUriResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/** 获取单实例 */
	public static ImageManager getInstance() {

		// Double-checked locking on the volatile field builds only one instance, even under
		// concurrent first calls.
		if (instance == null) {
			synchronized (ImageManager.class) {
				if (instance == null) {
					instance = new ImageManager();
				}
			}
		}

		return instance;
	}

	/**
	 * 构造函数，初始化变量
	 */
	private ImageManager() {

		// 启动与停止UIL的日志
		L.writeLogs(GlobalConstants.versionEnv != GlobalConstants.VERSION_ENV.XW_RELEASE);
		// 获取UIL对象
		imageLoader = ImageLoader.getInstance();

		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_store_logo)
		.showImageOnFail(R.drawable.default_store_logo)
		.showImageForEmptyUri(R.drawable.default_store_logo)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		// 构造圆角显示的参数
		roundDisplayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_store_logo)
		.showImageOnFail(R.drawable.default_store_logo)
		.showImageForEmptyUri(R.drawable.default_store_logo)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
	}

	/**
	 * 清除图片缓存
	 */
	public void clearCache() {
		// Clears every cached image in memory and on disk, not just one url. System.gc only asks
		// the VM to collect the freed bitmaps.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		System.gc();
	}
	/**
	 * 清除指定的图片缓存
	 */
	public void clearImageCache(String uri) {
		// Null or empty uris are skipped, and a single uri is wrapped into a one-element list.
		if(StringUtils.isNotEmpty(uri)){
			clearImageCache(Arrays.asList(new String[]{uri}));
		}
	}
	/**
	 * 清除指定的图片缓存
	 */
	public void clearImageCache(List<String> uris) {
		if(CollectionUtils.isNotEmpty(uris)){
			for(String uri : uris){
				// Each cache is checked for null and skipped if absent, so removal goes ahead on
				// whichever caches exist.
				if(imageLoader.getDiskCache() != null) {
					imageLoader.getDiskCache().remove(uri);
				}
				if(imageLoader.getMemoryCache() != null) {
					// Memory cache keys pair the uri with a target size, so
					// MemoryCacheUtils.removeFromCache drops every sized copy of that uri.
					MemoryCacheUtils.removeFromCache(uri, imageLoader.getMemoryCache());
				}
			}
			System.gc();
		}
	}
	/**
	 * 显示图片（可用于：重用ImageView对象）
	 */
	public void displayImage(ImageView imageView) {
		// Passes an empty url, so the view is reset to displayOptions' empty-uri image,
		// default_store_logo.
		displayImage(imageView, "");
	}

	/**
	 * 显示图片
	 */
	public void displayImage(ImageView imageView, int imageId) {
		displayImage(imageView, "drawable://" + imageId);
	}

	/**
	 * 显示图片（可用于：需要特定显示图片的格式）
	 * 
	 * @param defaultOptions 图片显示格式
	 */
	public void displayImage(ImageView imageView, int imageId,
			DisplayImageOptions defaultOptions) {

		displayImage(imageView, "drawable://" + imageId, defaultOptions, false);
	}

	/**
	 * 显示图片
	 */
	public void displayImage(ImageView imageView, String url) {
		displayImage(imageView, url, false);
	}

	/**
	 * 显示图片
	 * 注：此方法为catch图片失败、成功时添加的事件监听
	 */
	public void displayImage(ImageView imageView, String url,
			ImageLoadingListener imageOnLoadingListener) {
		imageLoader.displayImage(emptyIfNull(url), imageView, displayOptions,
				imageOnLoadingListener);
	}

	/**
	 * 显示图片（可用于：需要特定显示图片的格式）
	 */
	public void displayImage(ImageView imageView, String url,
			DisplayImageOptions defaultOptions) {
		displayImage(imageView, url, defaultOptions, false);

	}

	/**
	 * 显示图片（可用于：需要特定显示图片的格式）
	 * 注：此方法为catch图片失败、成功时添加的事件监听
	 * 
	 * @param defaultOptions 图片显示格式
	 */
	public void displayImage(ImageView imageView, String url,
			DisplayImageOptions defaultOptions,ImageLoadingListener imageOnLoadingListener) {
		imageLoader.displayImage(emptyIfNull(url), imageView,
				defaultOptions, imageOnLoadingListener);

	}

	/**
	 * 显示图片
	 */
	public void displayImage(ImageView imageView, String url, boolean clearCache) {
		displayImage(imageView, url, displayOptions, clearCache);
	}
	/**
	 * 显示图片
	 * 注：此方法为catch图片失败、成功时添加的事件监听
	 */
	public void displayImage(ImageView imageView, String url,
			boolean clearCache, ImageLoadingListener imageOnLoadingListener) {
		displayImage(imageView, url, clearCache, displayOptions,
				imageOnLoadingListener);
	}

	/**
	 * 显示图片
	 * 注：此方法为catch图片失败、成功时添加的事件监听
	 */
	public void displayImage(ImageView imageView, String url,
			boolean clearCache, DisplayImageOptions defaultOptions, ImageLoadingListener imageOnLoadingListener) {
		// The flag wipes both whole caches, not only this url, so every image has to be fetched
		// again afterwards.
		if (clearCache) {
			clearCache();
		}
		imageLoader.displayImage(emptyIfNull(url), imageView,
				defaultOptions, imageOnLoadingListener);
	}
	
	

	/**
	 * 显示图片
	 * 
	 * @param defaultOptions 图片显示格式
	 */
	public void displayImage(ImageView imageView, String url,
			DisplayImageOptions defaultOptions, boolean clearCache) {
		if (clearCache) {
			clearCache();
		}
		imageLoader.displayImage(emptyIfNull(url), imageView, defaultOptions);
	}

	/**
	 * 显示圆角图片
	 */
	public void displayRoundImage(ImageView imageView, String url) {

		// Rounded display has no clear-cache or listener variant; it always uses
		// roundDisplayOptions.
		imageLoader.displayImage(emptyIfNull(url), imageView,
				roundDisplayOptions);
	}

	/**
	 * 加载图片（用于：加载图片完成之后，进行某些操作）
	 */
	public void loadImage(String url,
			ImageLoadingListener imageLoadingListener) {
		// Without options, the loader falls back to the default set in init,
		// DisplayImageOptions.createSimple(), not displayOptions, so these loads are not cached in
		// memory or on disk.
		imageLoader.loadImage(emptyIfNull(url), imageLoadingListener);
	}

	/**
	 * 加载图片（用于：加载图片完成之后，进行某些操作）
	 * 
	 * @param options 图片显示格式
	 */
	public void loadImage(String url, DisplayImageOptions options,
			ImageLoadingListener imageLoadingListener) {
		imageLoader.loadImage(emptyIfNull(url), options, imageLoadingListener);
	}

	/**
	 * 初始化ImageLoader
	 */
	public void init(Context context) {
		// Five loader threads run at NORM_PRIORITY - 1, that is 4, and take tasks first in, first
		// out. The memory cache size 3 * 1024 * 1024 is 3,145,728 bytes, and disk files are named
		// by the url's hash code. UIL ignores a second init of an already configured loader, so
		// calling this again does not change the configuration.
		this.context = context;
		// 构建图片加载器配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this.context).threadPoolSize(5)// 设置加载图片的线程个数
				.threadPriority(Thread.NORM_PRIORITY - 1)// 设置加载图片的线程级别
				.tasksProcessingOrder(QueueProcessingType.FIFO)// 设置加载图片的顺序
				.memoryCacheSize(3 * 1024 * 1024)// 定义图片内存缓存
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())// 设置生产缓存文件名字的实现类
				.memoryCache(new WeakMemoryCache())// 设置内存缓存的类型
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())// 设置默认的显示图片的一系列设置
				.writeDebugLogs()// 输出ImageLoader的一些日志
				.build();

		// 构造图片加载器
		ImageLoader.getInstance().init(config);
	}

}
