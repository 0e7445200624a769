/*
 * Loads ImageInfo pictures into views through ImageManager, opens the full-screen viewer, and
 * converts server image data into ImageInfo lists and ID strings. Every display path first
 * resolves one URI with getImageUri; the paths differ only in whether the thumbnail or the full
 * picture is tried first. List items prefer thumbnails, adverts the full picture. getImgInfoList
 * and makeImgInfo(String) run URLs through mergeImgUrl, so relative server paths are made absolute
 * when the ImageInfo is built.
 */
package com.evdevex.community.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import cn.albeza.platform.base.config.AppConfig;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.R;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.common.BrowseImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片工具：显示、浏览大图、图片信息的转换
 */
public class ImageUtils {

    /** 显示图片（列表缩略图优先） */
    public static void displayImage(ImageView imageView, ImageInfo imageInfo) {
        ImageManager.getInstance().displayImage(imageView, getImageUri(imageInfo, true));
    }

    /** 显示图片，defResId 为加载中、空地址及失败时显示的图片 */
    public static void displayImage(ImageView imageView, ImageInfo imageInfo, int defResId) {
        ImageManager.getInstance().displayImage(imageView, getImageUri(imageInfo, true),
                ImageManager.buildOption(defResId, defResId));
    }

    /** 显示广告图片（原图优先） */
    public static void displayAdvertImage(ImageView imageView, ImageInfo imageInfo) {
        displayAdvertImage(imageView, imageInfo, R.drawable.image_default_advert, R.drawable.image_default_advert);
    }

    public static void displayAdvertImage(ImageView imageView, ImageInfo imageInfo, int loadResId, int failResId) {
        ImageManager.getInstance().displayImage(imageView, getImageUri(imageInfo, false),
                ImageManager.buildOption(loadResId, failResId));
    }

    public static void displayAdvertImage(ImageView imageView, ImageInfo imageInfo, int loadResId, int emptyResId,
                                          int failResId) {
        ImageManager.getInstance().displayImage(imageView, getImageUri(imageInfo, false),
                ImageManager.buildOption(loadResId, emptyResId, failResId));
    }

    /** 图片地址：云端地址（缩略图或原图优先），其次本地文件，再次资源图片 */
    private static String getImageUri(ImageInfo imageInfo, boolean thumbnailFirst) {
        // Null info, like info with no source at all, ends in empty text.
        if (imageInfo == null) {
            return "";
        }
        String first = thumbnailFirst ? imageInfo.getCloudThumbnailUrl() : imageInfo.getCloudUrl();
        String second = thumbnailFirst ? imageInfo.getCloudUrl() : imageInfo.getCloudThumbnailUrl();
        if (StringUtils.isNotEmpty(first)) {
            return first;
        } else if (StringUtils.isNotEmpty(second)) {
            return second;
        } else if (imageInfo.getLocalFile() != null) {
            return "file://" + imageInfo.getLocalFile().getAbsolutePath();
        } else if (imageInfo.getResID() != 0) {
            return "drawable://" + imageInfo.getResID();
        }
        return "";
    }

    /** 浏览单张大图 */
    public static void browserBigImage(Context context, ImageInfo imageInfo) {
        browserBigImage(context, imageInfo, false);
    }

    /** 浏览单张大图，clearCache 为 true 时先清除图片缓存（同一地址的图片已更新） */
    public static void browserBigImage(Context context, ImageInfo imageInfo, boolean clearCache) {
        List<ImageInfo> images = new ArrayList<ImageInfo>();
        images.add(imageInfo);
        // The single picture is wrapped in a one-item list starting at index 0, so it takes the
        // same path as a set of pictures.
        browserBigImage(context, images, 0, clearCache);
    }

    /** 浏览多张大图，从 position 开始 */
    public static void browserBigImage(Context context, List<ImageInfo> images, int position) {
        browserBigImage(context, images, position, false);
    }

    private static void browserBigImage(Context context, List<ImageInfo> images, int position, boolean clearCache) {
        Intent intent = new Intent(context, BrowseImageActivity.class);
        // The list is copied into an ArrayList, which putExtra accepts as a Serializable, whatever
        // List type the caller gave.
        intent.putExtra("extra_browse_picture_info", new ArrayList<ImageInfo>(images));
        intent.putExtra("extra_browse_picture_position", position);
        intent.putExtra("extra_clear_image_cache_info", clearCache);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK because there is no calling task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 图片列表转换：元素为图片地址（String），或图片对象（ResultItem，键 id、url、thumbnailUrl）
     */
    public static List<ImageInfo> getImgInfoList(List<?> list) {
        List<ImageInfo> images = new ArrayList<ImageInfo>();
        if (list != null) {
            for (Object item : list) {
                // A ResultItem gives ID, full and thumbnail URLs, each made absolute by
                // mergeImgUrl. Any other non-null entry is taken as a URL through its toString,
                // and null entries are skipped.
                if (item instanceof ResultItem) {
                    ResultItem imgItem = (ResultItem) item;
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setCloudId(imgItem.getString("id"));
                    imageInfo.setCloudUrl(mergeImgUrl(imgItem.getString("url")));
                    imageInfo.setCloudThumbnailUrl(mergeImgUrl(imgItem.getString("thumbnailUrl")));
                    images.add(imageInfo);
                } else if (item != null) {
                    images.add(makeImgInfo(item.toString()));
                }
            }
        }
        return images;
    }

    /** 云端图片ID，以逗号分隔（无ID的图片不计入） */
    public static String getImgIdList(List<ImageInfo> images) {
        StringBuilder ids = new StringBuilder();
        if (images != null) {
            for (ImageInfo image : images) {
                if (image != null && StringUtils.isNotEmpty(image.getCloudId())) {
                    // The comma goes before every ID but the first, so images with IDs a, none and
                    // c give "a,c".
                    ids.append(ids.length() > 0 ? "," : "").append(image.getCloudId());
                }
            }
        }
        return ids.toString();
    }

    public static ImageInfo makeImgInfo(String url) {
        return new ImageInfo(mergeImgUrl(url));
    }

    public static ImageInfo makeImgInfo(File file) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setLocalFile(file);
        return imageInfo;
    }

    /** 相对地址补全为服务器地址（AppConfig SERVICES_URL） */
    public static String mergeImgUrl(String url) {
        if (StringUtils.isNEmpty(url) || url.contains("://")) {
            return url;
        }
        return AppConfig.getString("SERVICES_URL") + (url.startsWith("/") ? "" : "/") + url;
    }

    /** 支持的图片格式：jpg、jpeg、png、bmp */
    public static boolean isSupportImageType(String fileName) {
        // Null gives false, and lower-casing first makes the check ignore case, so "A.JPG" passes.
        String name = fileName == null ? "" : fileName.toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".bmp");
    }
}
