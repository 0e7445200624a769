/*
 * Helpers for JPush data. They read one field from the JSON extras, open the screen an advert push
 * points to, format a broadcast Bundle for logging, and switch push delivery on or off.
 */
package com.evdevex.community.logic.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;
import cn.jpush.android.api.JPushInterface;

import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.logic.xmpp.model.AdvertPushInfo;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.life.HtgDetailActivity;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送公用类
 */
public class PushUtil
{

    public static String getCustomExtraValue(Bundle bd, String key)
    {
        String extra = null;
        try
        {
            // Any failure is caught and leaves extra null: a null bundle, a missing extras string,
            // or invalid JSON. A valid object without the key gives an empty string, because
            // optString defaults to it.
            JSONObject extraJson = new JSONObject(bd.getString(JPushInterface.EXTRA_EXTRA));
            extra = extraJson.optString(key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * 处理广告相关的显示动作
     * 
     * @param ctx
     * @param info
     * @param newTask 是否在新的任务栈中打开
     * @return 本次动作是否已成功处理，如果传递的相关参数不足或者某些参数对应的信息错误则失败，反则成功。
     */
    public static boolean handleAdvertShow(Context ctx, AdvertPushInfo info, boolean newTask)
    {
        // Returns false at once for a null context or null info.
        if (ctx != null && info != null)
        {
            Class<?> clazz = null;
            Bundle bundle = new Bundle();
            boolean result = false;
            // Each action type needs its own field. COMMODITY needs a goods id and goods type,
            // BUSINESS a merchant id, LINK a link, and PICTURE image info. If the field is
            // missing, result stays false and nothing is opened.
            switch (info.getActionType())
            {
                case COMMODITY:
                    if (!StringUtils.isNEmpty(info.getGoodsId()) && info.getGoodsType() != null)
                    {
                        result = true;
                        // NORMAL and FAST goods open OnlineGoodsInfoActivity and HTG goods open
                        // HtgDetailActivity, each receiving the id under extra_goods_id.
                        switch (info.getGoodsType())
                        {
                            case NORMAL:
                            case FAST:
                                bundle.putString("extra_goods_id", info.getGoodsId());
                                clazz = OnlineGoodsInfoActivity.class;
                                break;
                            case HTG:
                                bundle.putString("extra_goods_id", info.getGoodsId());
                                clazz = HtgDetailActivity.class;
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case BUSINESS:
                    if (!StringUtils.isNEmpty(info.getMerchantId()))
                    {
                        result = true;
                        bundle.putString("extra_store_id", info.getMerchantId());
                        clazz = StoreDetailActivity.class;
                    }
                    break;
                case LINK:
                    if (!StringUtils.isNEmpty(info.getLink()))
                    {
                        result = true;
                        // Example: a link push with a title and URL opens BrowseWebActivity with a
                        // WebInfo carrying both under extra_browse_web_info.
                        WebInfo webInfo = new WebInfo();
                        webInfo.setTitle(info.getLinkTitle());
                        webInfo.setUrl(info.getLink());
                        bundle.putSerializable("extra_browse_web_info", webInfo);
                        clazz = BrowseWebActivity.class;
                    }
                    break;
                case PICTURE:
                    if (info.getImgInfo() != null)
                    {
                        result = true;
                        // The single image is wrapped in a list and the position is set to 0, so
                        // the image browser opens on that image.
                        ArrayList<Object> imageInfos = new ArrayList<>();
                        imageInfos.add(info.getImgInfo());
                        bundle.putSerializable("extra_browse_picture_info", imageInfos);
                        bundle.putInt("extra_browse_picture_position", 0);
                        clazz = BrowseImageActivity.class;
                    }
                    break;
                default:
                    result = false;
                    break;
            }

            // An activity is opened only when the checks passed and a target class was set.
            if (result && clazz != null)
            {
                if (newTask)
                {
                    // NEW_TASK lets a non-Activity context, such as a receiver's, start the
                    // screen.
                    AppUtils.openActivity(ctx, clazz, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                else
                {
                    AppUtils.openActivity(ctx, clazz, bundle);
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Builds one line per bundle key, reading each value with the getter for its expected type.
     * Keys not listed below are read as strings, and Bundle returns null for a value that is not a
     * string.
     */
    public static String printBundle(Bundle bundle)
    {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet())
        {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID))
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }
            else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE))
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else if (key.equals(JPushInterface.EXTRA_EXTRA))
            {
                // Empty extras are logged at info level and skipped instead of being parsed.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty())
                {
                    AppLogger.info("PushUtil", "This message has no Extra data");
                    continue;
                }

                try
                {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext())
                    {
                        String myKey = it.next().toString();
                        // Each JSON field gets its own line, labelled with the extras key and
                        // shown as "field - value".
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                }
                catch (JSONException e)
                {
                    // A parse failure only prints the stack trace. Lines already appended stay in
                    // the result.
                    e.printStackTrace();
                }

            }
            else
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 设置推送状态
     * 
     * @param ctx 上下文
     * @param enable 是否开启推送
     */
    public static void setPushEnable(Context ctx, boolean enable)
    {
        // Enabling calls init before resumePush. Disabling only calls stopPush.
        if (enable)
        {
            JPushInterface.init(ctx);
            JPushInterface.resumePush(ctx);
        }
        else
        {
            JPushInterface.stopPush(ctx);
        }
    }
}
