/*
 * Implements the cart operations by pairing each request object from the shop API package with a
 * callback from this package. Each implemented method builds the API with the invoker and a
 * callback bound to this logic and the same invoker, assigns reqInfo, calls exec, and returns the
 * API's request id. Replies arrive later through the callbacks, which post Messages with this
 * logic's sendMessage.
 */
package com.evdevex.community.logic.cart;

import android.content.Context;

import com.evdevex.community.logic.api.shop.AddShopCartApi;
import com.evdevex.community.logic.api.shop.DelShopCartItemsApi;
import com.evdevex.community.logic.api.shop.DoBalanceApi;
import com.evdevex.community.logic.api.shop.QueryShopCartApi;
import com.evdevex.community.logic.api.shop.QueryShopCartCountApi;
import com.evdevex.community.logic.api.shop.UpdateShopCartItemApi;
import com.evdevex.community.logic.api.shop.data.model.Add2ShopCartReqInfo;
import com.evdevex.community.logic.api.shop.data.model.CleanShopCartReqInfo;
import com.evdevex.community.logic.api.shop.data.model.DelShopCartItemsReqInfo;
import com.evdevex.community.logic.api.shop.data.model.DoBalanceReqInfo;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartCountReqInfo;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartReqInfo;
import com.evdevex.community.logic.api.shop.data.model.UpdateShopCartItemReqInfo;
import com.evdevex.community.logic.basic.BaseLogic;

/**
 * Also supplies tag, toRespInfo and sendMessage, which each cart callback in this package reads
 * through its logic field.
 */
public class ShopCartLogic extends BaseLogic implements ShopCartApi {

    /**
     * The context goes straight to BaseLogic, and the class keeps no fields of its own.
     */
    public ShopCartLogic(Context sContext) {
        super(sContext);
    }

    @Override
    public String add2ShopCart(String invoker, Add2ShopCartReqInfo reqInfo) {
        AddShopCartApi api = new AddShopCartApi(invoker, new AddToShopCartCallback(this, invoker));
        // reqInfo is assigned before exec, and the reply comes back through AddToShopCartCallback
        // rather than as the return value.
        api.reqInfo = reqInfo;
        api.exec();
        return api.getRequestId();
    }

    @Override
    public String cleanShopCart(String invoker, CleanShopCartReqInfo reqInfo) {
        return null;
    }

    @Override
    public String deleteShopCartItem(String invoker, DelShopCartItemsReqInfo reqInfo) {
        // The invoker goes to both the API and the callback, and the callback copies it onto the
        // reply's RespInfo.
        DelShopCartItemsApi api = new DelShopCartItemsApi(invoker, new DeleteShopCartItemCallback(this, invoker));
        api.reqInfo = reqInfo;
        api.exec();
        return api.getRequestId();
    }

    @Override
    public String doShopCartBalance(String invoker, DoBalanceReqInfo reqInfo) {
        DoBalanceApi api = new DoBalanceApi(invoker, new DoBalanceCallback(this, invoker));
        api.reqInfo = reqInfo;
        api.exec();
        return api.getRequestId();
    }

    @Override
    public String queryShopCart(String invoker, QueryShopCartReqInfo reqInfo) {
        QueryShopCartApi api = new QueryShopCartApi(invoker, new QueryShopCartCallback(this, invoker));
        api.reqInfo = reqInfo;
        api.exec();
        return api.getRequestId();
    }

    @Override
    public String queryShopCartCount(String invoker, QueryShopCartCountReqInfo reqInfo) {
        QueryShopCartCountApi api = new QueryShopCartCountApi(invoker, new QueryShopCartCountCallback(this, invoker));
        api.reqInfo = reqInfo;
        api.exec();
        return api.getRequestId();
    }

    @Override
    public String updateShopCartItemNum(String invoker, UpdateShopCartItemReqInfo reqInfo) {
        // UpdateShopCartItemCallback reports success with what 32775 and failure with 32776.
        UpdateShopCartItemApi api = new UpdateShopCartItemApi(invoker, new UpdateShopCartItemCallback(this, invoker));
        api.reqInfo = reqInfo;
        api.exec();
        return api.getRequestId();
    }

}
