package com.evdevex.community.logic.cart;

import com.evdevex.community.logic.api.shop.data.model.Add2ShopCartReqInfo;
import com.evdevex.community.logic.api.shop.data.model.CleanShopCartReqInfo;
import com.evdevex.community.logic.api.shop.data.model.DelShopCartItemsReqInfo;
import com.evdevex.community.logic.api.shop.data.model.DoBalanceReqInfo;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartCountReqInfo;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartReqInfo;
import com.evdevex.community.logic.api.shop.data.model.UpdateShopCartItemReqInfo;

/**
 * Shopping cart logic interface. Each call returns a request id, and its reply is delivered to the
 * handler tagged with the invoker.
 */
public interface ShopCartApi extends cn.albeza.platform.base.logic.ILogic {

    /**
     * 加入购物车
     * @param invoker 表示调用者. 即接收Handler返回数据的处理类.
     */
    String add2ShopCart(String invoker, Add2ShopCartReqInfo reqInfo);

    /**
     * 清空购物车
     * @param invoker 表示调用者. 即接收Handler返回数据的处理类.
     */
    String cleanShopCart(String invoker, CleanShopCartReqInfo reqInfo);

    /**
     * 删除购物车物品
     * @param invoker 表示调用者. 即接收Handler返回数据的处理类.
     */
    String deleteShopCartItem(String invoker, DelShopCartItemsReqInfo reqInfo);

    /**
     * 购物车结算
     * @param invoker 表示调用者. 即接收Handler返回数据的处理类.
     */
    String doShopCartBalance(String invoker, DoBalanceReqInfo reqInfo);

    /**
     * 查询购物车
     * @param invoker 表示调用者. 即接收Handler返回数据的处理类.
     */
    String queryShopCart(String invoker, QueryShopCartReqInfo reqInfo);

    /**
     * 查询购物车物品数量
     * @param invoker 表示调用者. 即接收Handler返回数据的处理类.
     */
    String queryShopCartCount(String invoker, QueryShopCartCountReqInfo reqInfo);

    /**
     * 更新购物车子项数量
     * @param invoker 表示调用者. 即接收Handler返回数据的处理类.
     */
    String updateShopCartItemNum(String invoker, UpdateShopCartItemReqInfo reqInfo);

}
