// The backend stand-in for the app's HTTP API: local life (stores, goods, group buys, comments, hot keys, favourites, adding to the cart), not the real server.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.BackendServer.CART;
import static server.BackendServer.MDM;
import static server.BackendServer.PDM;
import static server.OrderApi.blank;
import static server.Store.fail;
import static server.Store.ok;

/**
 * Paths of StoreCategoryListRequest, StoreListRequest, StoreDetailRequest, StoreCommentListRequest, GetCommentRequest,
 * FavoriteStoreApi, FilterTypeQuery/HourMenuQuery, GoodsListQuery, ZbStoreListRequest, ShopGoodsListRequest,
 * GoodsDetailApi, MemberProductApi, GoodsCommentQuery, HotKeyQuery, GroupProductListRequest, GroupStoreListRequest,
 * BuyingSpreeListRequest, ExpiredDateApi, GoodMerchantsQuery, FavoriteMerchantRequest, FavoriteGoodsRequest and AddShopCartApi,
 * and the group-buy web page. Seed collections: storeCategories, stores, goodsCategories, goods,
 * goodsComments (on goods when productId is set, else on the store), hotKeys; written: favoriteStores,
 * favoriteGoods, carts.
 */
class LifeApi {
    /** Catalogs of goods: the online shop, a store's fast goods, group buys. */
    static final String SHOP = "201", FAST = "50", GROUP = "150";

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(PDM + "/category/StoreCatalog", r -> {
            JSONObject out = ok();
            out.put("list", new JSONArray(new ArrayList<>(st.list("storeCategories"))));
            return out;
        });
        s.route(PDM + "/category/findStoreAll", r -> {
            JSONObject q = query(r);
            String option = q.getString("optionId"), name = q.getString("storeName"), convenient = q.getString("convenient");
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject o : st.where("stores", null, null)) {
                if ((blank(option) || "2600".equals(option) || option.equals(o.getString("optionCode")))
                        && (blank(convenient) || convenient.equals(o.getString("convenient")))
                        && (blank(name) || o.getString("name").contains(name))) {
                    hits.add(o);
                }
            }
            JSONObject xq = st.first("communities", "id", q.getString("commId"));
            String lon = xq == null ? null : xq.getString("longitudu"), lat = xq == null ? null : xq.getString("latitude");
            String sort = q.getString("screening");
            if ("HIGHEST_EVALUATION".equals(sort)) {
                hits.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("score")).reversed());
            } else if ("AWAY_NEAREST".equals(sort)) {
                hits.sort(Comparator.comparingDouble(o -> distance(o, lon, lat)));
            } else if ("LATEST_RELEASE".equals(sort)) {
                hits.sort(Comparator.comparing((JSONObject o) -> o.getString("dateCreated")).reversed());
            }
            return Store.page(hits, paging(r), o -> storeJson(st, r, o, distance(o, lon, lat)));
        });
        s.route(PDM + "/category/StoreId", r -> {
            JSONObject o = st.first("stores", "id", r.need("storeId"));
            if (o == null) {
                throw fail("404", "商家不存在");
            }
            JSONObject e = storeJson(st, r, o, -1);
            e.put("storeType", o.getString("storeType"));
            e.put("businessHours", o.getString("businessHours"));
            e.put("storeStartDate", o.getString("storeStartDate"));
            e.put("storeEndDate", o.getString("storeEndDate"));
            e.put("longitude", o.getString("longitude"));
            e.put("latitude", o.getString("latitude"));
            e.put("details", o.getString("details"));
            e.put("range", o.getString("range"));
            e.put("yyzzImg", r.url(o.getString("yyzzImg")));
            e.put("storeImgList", r.urls(o.getJSONArray("images")));
            e.put("status", favorite(st, "favoriteStores", "storeId", o.getString("id"), r.str("memberId")) ? "Y" : "N");
            String[][] kinds = {{GROUP, "storeGroupProduct"}, {FAST, "storeProduct"}, {SHOP, "storeShop"}};
            for (String[] k : kinds) {
                int n = goods(st, o.getString("id"), k[0]).size();
                e.put(k[1], n > 0 ? "Y" : "N");
                e.put(k[1] + "Size", n);
            }
            JSONObject out = ok();
            out.put("entity", e);
            return out;
        });
        s.route(MDM + "/favoritesStore/saveFavoritesStore", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            String storeId = r.need("storeId");
            if (st.first("stores", "id", storeId) == null) {
                throw fail("404", "商家不存在");
            }
            setFavorite(st, "favoriteStores", "storeId", storeId, m, "0".equals(r.need("isDeleted")));
            return ok();
        });
        s.route(MDM + "/memberProduct/saveMemberProduct", r -> {
            String productId = r.need("productId");
            if (st.first("goods", "id", productId) == null) {
                throw fail("404", "商品不存在");
            }
            setFavorite(st, "favoriteGoods", "productId", productId, st.needMember(r.need("memberId")), true);
            return ok();
        });
        s.route(MDM + "/memberProduct/deleteMemberProduct", r -> {
            setFavorite(st, "favoriteGoods", "productId", r.need("productId"), st.needMember(r.need("memberId")), false);
            return ok();
        });
        s.route(PDM + "/category/getFavoritesStoreList", r -> {
            // The member's favourite stores, newest first.
            List<JSONObject> stores = new ArrayList<>();
            for (JSONObject f : newestFirst(st.where("favoriteStores", "memberId", st.needMember(query(r).getString("memberId")).getString("memberId")))) {
                JSONObject o = st.first("stores", "id", f.getString("storeId"));
                if (o != null) {
                    stores.add(o);
                }
            }
            return Store.page(stores, paging(r), o -> {
                JSONObject j = storeJson(st, r, o, -1);
                j.put("OptionCode", o.getString("optionCode"));
                return j;
            });
        });
        s.route(PDM + "/category/getMemberProductAll", r -> {
            // The member's favourite goods, newest first.
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject f : newestFirst(st.where("favoriteGoods", "memberId", st.needMember(query(r).getString("memberId")).getString("memberId")))) {
                JSONObject g = st.first("goods", "id", f.getString("productId"));
                if (g != null) {
                    goods.add(g);
                }
            }
            return Store.page(goods, paging(r), g -> {
                JSONObject j = goodsJson(st, r, g);
                j.put("isMarket", j.getString("marketStatus"));
                j.put("productType", GROUP.equals(g.getString("catalogId")) ? "Group" : "Supplier");
                j.put("description", g.getString("standard"));
                return j;
            });
        });
        s.route(MDM + "/memberProductComments/findCommentStoreId", r -> {
            String storeId = query(r).getString("storeId");
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject c : st.where("goodsComments", "storeId", storeId == null ? "" : storeId)) {
                if (c.getString("productId") == null) {
                    hits.add(c);
                }
            }
            return comments(st, r, hits);
        });
        s.route(MDM + "/memberProductComments/findCommentList", r -> {
            String productId = query(r).getString("productId");
            return comments(st, r, st.where("goodsComments", "productId", productId == null ? "" : productId));
        });
        s.route(MDM + "/memberProductComments/getCommentId", r -> {
            JSONObject c = st.first("goodsComments", "commentId", r.need("commentId"));
            if (c == null) {
                throw fail("404", "评价不存在");
            }
            if (!c.getString("memberId").equals(r.member.getString("memberId"))) {
                throw fail("403", "只能删除自己的评价");
            }
            st.list("goodsComments").remove(c);
            return ok();
        });
        s.route(PDM + "/category/findGroup", r -> {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject c : st.where("goodsCategories", "catalogId", r.need("catalogId"))) {
                if (String.valueOf(r.str("parentCategoryId")).equals(c.getString("parentCategoryId"))) {
                    hits.add(c);
                }
            }
            JSONObject out = ok();
            out.put("list", new JSONArray(new ArrayList<>(hits)));
            return out;
        });
        s.route(PDM + "/category/getPopular", r -> {
            List<JSONObject> keys = st.where("hotKeys", "code", query(r).getString("code"));
            JSONObject out = ok();
            out.put("list", new JSONArray(new ArrayList<>(keys)));
            return out;
        });
        s.route(PDM + "/category/findProductAll", r -> Store.page(findGoods(st, query(r)), paging(r), g -> goodsJson(st, r, g)));
        for (String path : new String[]{"/bundle/findZbStoreList", "/bundle/findShopStoreList"}) {
            // A store's goods of one catalog, in one group: list[0].group[].
            s.route(PDM + path, r -> {
                JSONObject page = Store.page(findGoods(st, query(r)), paging(r), g -> goodsJson(st, r, g));
                JSONObject group = new JSONObject();
                group.put("group", page.remove("list"));
                JSONArray list = new JSONArray();
                list.add(group);
                page.put("list", list);
                return page;
            });
        }
        s.route(PDM + "/category/findProductID", r -> {
            JSONObject g = st.first("goods", "id", r.need("productId"));
            if (g == null) {
                throw fail("404", "商品不存在或已下架");
            }
            JSONObject e = goodsJson(st, r, g);
            JSONObject store = st.first("stores", "id", g.getString("storeId"));
            e.put("address", store.getString("storeAddress"));
            e.put("atStatus", store.getString("rzStatus"));
            e.put("storeStartDate", store.getString("storeStartDate"));
            e.put("storeEndDate", store.getString("storeEndDate"));
            e.put("status", favorite(st, "favoriteGoods", "productId", g.getString("id"), r.str("memberId")) ? "Y" : "N");
            e.put("listImg", r.urls(g.getJSONArray("images")));
            JSONObject out = ok();
            out.put("entity", e);
            return out;
        });
        s.route(PDM + "/bundle/findGroupProductList", r -> {
            // The group goods of the category by store (the first two of each, and their count), whose goods or store
            // name holds the keyword (storeName), with the store's distance from the point sent.
            JSONObject q = query(r);
            q.put("catalogId", GROUP);
            q.put("categoryId", q.getString("code"));
            q.put("Sort", "LOWEST_PRICE".equals(q.getString("sort")) ? "LOWEST_PRICE" : "LATEST_SHELVES");
            String keyword = q.getString("storeName");
            List<JSONObject> stores = new ArrayList<>();
            for (JSONObject o : st.where("stores", null, null)) {
                if (!groupGoods(st, q, o, keyword).isEmpty()) {
                    stores.add(o);
                }
            }
            String lon = q.getString("longitude"), lat = q.getString("latitude");
            if ("AWAY_NEAREST".equals(q.getString("sort"))) {
                stores.sort(Comparator.comparingDouble(o -> distance(o, lon, lat)));
            } else if ("HIGHEST_EVALUATION".equals(q.getString("sort"))) {
                stores.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("score")).reversed());
            } else if ("LATEST_RELEASE".equals(q.getString("sort"))) {
                stores.sort(Comparator.comparing((JSONObject o) -> o.getString("dateCreated")).reversed());
            }
            return Store.page(stores, paging(r), o -> {
                JSONObject j = new JSONObject();
                j.put("storeId", o.getString("id"));
                j.put("storeName", o.getString("name"));
                j.put("distance", distance(o, lon, lat));
                j.put("areaCode", "31359");
                JSONArray group = new JSONArray();
                List<JSONObject> goods = groupGoods(st, q, o, keyword);
                for (JSONObject g : goods.subList(0, Math.min(2, goods.size()))) {
                    group.add(goodsJson(st, r, g));
                }
                j.put("count", goods.size());
                j.put("group", group);
                return j;
            });
        });
        s.route(PDM + "/bundle/findGroupStoreList", r -> {
            JSONObject q = query(r);
            JSONObject o = st.first("stores", "id", q.getString("storeId"));
            JSONArray list = new JSONArray();
            if (o != null) {
                JSONObject j = new JSONObject();
                j.put("storeId", o.getString("id"));
                j.put("storeName", o.getString("name"));
                j.put("path", r.url(o.getString("img")));
                j.put("score", o.get("score"));
                j.put("storeStartDate", o.getString("storeStartDate"));
                j.put("storeEndDate", o.getString("storeEndDate"));
                j.put("address", o.getString("storeAddress"));
                j.put("atStatus", o.getString("rzStatus"));
                j.put("status", favorite(st, "favoriteStores", "storeId", o.getString("id"), q.getString("memberId")) ? "Y" : "N");
                JSONArray group = new JSONArray();
                for (JSONObject g : goods(st, o.getString("id"), GROUP)) {
                    group.add(goodsJson(st, r, g));
                }
                j.put("group", group);
                list.add(j);
            }
            JSONObject out = ok();
            out.put("list", list);
            return out;
        });
        s.route(PDM + "/bundle/findBuyingListPager", r -> {
            // Rush-buy goods (a bundle group) and the end of the rush: list[0]{endDate, list[]}.
            JSONObject q = query(r);
            List<JSONObject> hits = new ArrayList<>();
            String end = null;
            for (JSONObject g : st.where("goods", "bundleGroupId", q.getString("bundleGroupId"))) {
                if (blank(q.getString("name")) || g.getString("name").contains(q.getString("name"))) {
                    hits.add(g);
                    end = g.getString("groupEndDate");
                }
            }
            JSONObject page = Store.page(hits, paging(r), g -> goodsJson(st, r, g));
            JSONObject bundle = new JSONObject();
            bundle.put("endDate", end);
            bundle.put("list", page.remove("list"));
            JSONArray list = new JSONArray();
            list.add(bundle);
            page.put("list", list);
            return page;
        });
        s.route(PDM + "/bundle/getEndDate", r -> {
            // The end of a rush-buy bundle: the latest end of its goods.
            String end = null;
            for (JSONObject g : st.where("goods", "bundleGroupId", r.need("bundleGroupId"))) {
                end = end == null || g.getString("groupEndDate").compareTo(end) > 0 ? g.getString("groupEndDate") : end;
            }
            if (end == null) {
                throw fail("404", "抢购活动不存在");
            }
            JSONObject e = new JSONObject();
            e.put("endDate", end);
            JSONObject out = ok();
            out.put("entity", e);
            return out;
        });
        s.route(PDM + "/category/selectMerchantList", r -> {
            // The recommended stores (seeded "recommended": "Y").
            JSONArray list = new JSONArray();
            for (JSONObject o : st.where("stores", "recommended", "Y")) {
                JSONObject j = storeJson(st, r, o, -1);
                j.remove("tmdmService");
                list.add(j);
            }
            JSONObject out = ok();
            out.put("list", list);
            return out;
        });
        s.open("/web/groupBuying", r -> {
            // The group-buy page of HtgDetailActivity (ServerConfig.groupBuyingUrl); its links call the app's AndroidJS bridge.
            JSONObject g = st.first("goods", "id", r.need("goodsId"));
            JSONObject store = g == null ? null : st.first("stores", "id", g.getString("storeId"));
            StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
            if (g == null) {
                h.append("<p>团购商品不存在</p>");
            } else {
                h.append("<h3>").append(esc(g.getString("name"))).append("</h3><p>团购价 ￥").append(g.getString("price"))
                        .append(" 原价 ￥").append(g.getString("market_price")).append("</p><p>").append(esc(g.getString("standard")))
                        .append(" ").append(esc(g.getString("madein"))).append("</p><p>").append(esc(g.getString("groupStartDate")))
                        .append(" 至 ").append(esc(g.getString("groupEndDate"))).append("</p>").append(g.getString("details"))
                        .append("<p><a href=\"javascript:AndroidJS.showHtgEvaList('").append(g.getString("id")).append("')\">用户评价(")
                        .append(st.where("goodsComments", "productId", g.getString("id")).size()).append(")</a></p>")
                        .append("<p><a href=\"javascript:AndroidJS.showMerchantDetail('").append(store.getString("id")).append("')\">")
                        .append(esc(store.getString("name"))).append("</a> ").append(esc(store.getString("storeAddress"))).append("</p>");
                if (store.getString("phone") != null) {
                    h.append("<p><a href=\"javascript:AndroidJS.call('").append(store.getString("phone")).append("')\">联系商家</a></p>");
                }
            }
            JSONObject out = new JSONObject();
            out.put("html", h.append("</body></html>").toString());
            return out;
        });
        s.route(CART + "/cart/save", r -> {
            JSONObject m = st.needMember(r.need("memberId"));
            JSONObject g = st.first("goods", "id", r.need("productId"));
            if (g == null) {
                throw fail("404", "商品不存在或已下架");
            }
            int count = Integer.parseInt(r.need("count"));
            JSONObject item = null;
            for (JSONObject c : st.where("carts", "memberId", m.getString("memberId"))) {
                item = g.getString("id").equals(c.getString("productId")) ? c : item;
            }
            int quantity = count + (item == null ? 0 : item.getIntValue("quantity"));
            if (quantity > g.getIntValue("stock")) {
                throw fail("409", "库存不足");
            }
            if (item == null) {
                item = new JSONObject();
                item.put("id", st.newId());
                item.put("memberId", m.getString("memberId"));
                item.put("productId", g.getString("id"));
                item.put("storeId", g.getString("storeId"));
                st.list("carts").add(item);
            }
            item.put("quantity", quantity);
            int total = 0;
            for (JSONObject c : st.where("carts", "memberId", m.getString("memberId"))) {
                total += c.getIntValue("quantity");
            }
            JSONObject out = ok();
            out.put("count", total);
            return out;
        });
    }

    private static List<JSONObject> newestFirst(List<JSONObject> items) {
        items.sort(Comparator.comparing((JSONObject f) -> f.getString("dateCreated")).reversed());
        return items;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The queryMap of the QueryInfo body (empty when absent). */
    private static JSONObject query(Req r) {
        JSONObject q = r.p.getJSONObject("queryMap");
        return q == null ? new JSONObject() : (JSONObject) q.clone();
    }

    /** The QueryInfo's paging and order without its queryMap, whose keys are filters handled here. */
    private static JSONObject paging(Req r) {
        JSONObject p = (JSONObject) r.p.clone();
        p.remove("queryMap");
        return p;
    }

    /** Metres from the point (lon, lat) to the store; 0 without a point. */
    static double distance(JSONObject store, String lon, String lat) {
        if (blank(lon) || blank(lat) || store.getString("longitude") == null) {
            return 0;
        }
        double dx = (Double.parseDouble(lon) - store.getDoubleValue("longitude")) * 111.32 * Math.cos(Math.toRadians(Double.parseDouble(lat)));
        double dy = (Double.parseDouble(lat) - store.getDoubleValue("latitude")) * 110.57;
        return Math.round(Math.sqrt(dx * dx + dy * dy) * 1000);
    }

    private static JSONObject storeJson(Store st, Req r, JSONObject o, double distance) {
        JSONObject j = new JSONObject();
        for (String k : new String[]{"id", "name", "phone", "score", "optionCode", "bizArea", "rzStatus", "storeAddress"}) {
            j.put(k, o.get(k));
        }
        j.put("img", r.url(o.getString("img")));
        if (distance >= 0) {
            j.put("distance", distance);
        }
        JSONArray services = new JSONArray();
        for (Object sv : o.getJSONArray("services") == null ? new JSONArray() : o.getJSONArray("services")) {
            JSONObject v = ((JSONObject) sv).clone();
            v.put("storeid", o.getString("id"));
            services.add(v);
        }
        j.put("tmdmService", services);
        j.put("conformityDegree", o.get("score"));
        j.put("deliverySpeed", o.get("score"));
        j.put("serviceAttitude", o.get("score"));
        return j;
    }

    static List<JSONObject> goods(Store st, String storeId, String catalog) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : st.where("goods", "storeId", storeId)) {
            if (catalog.equals(g.getString("catalogId"))) {
                out.add(g);
            }
        }
        return out;
    }

    /** Goods by catalogId, categoryId, storeId and productName (part of the name), in the order of "Sort". */
    private static List<JSONObject> findGoods(Store st, JSONObject q) {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject g : st.where("goods", "catalogId", q.getString("catalogId"))) {
            if ((blank(q.getString("categoryId")) || q.getString("categoryId").equals(g.getString("categoryId")))
                    && (blank(q.getString("storeId")) || q.getString("storeId").equals(g.getString("storeId")))
                    && (blank(q.getString("productName")) || g.getString("name").contains(q.getString("productName").trim()))) {
                hits.add(g);
            }
        }
        String sort = q.getString("Sort");
        if ("LOWEST_PRICE".equals(sort)) {
            hits.sort(Comparator.comparingDouble(g -> g.getDoubleValue("price")));
        } else if ("EVALUATION_HIGHEST".equals(sort)) {
            hits.sort(Comparator.comparingDouble((JSONObject g) -> rating(st.where("goodsComments", "productId", g.getString("id")))).reversed());
        } else {
            hits.sort(Comparator.comparing((JSONObject g) -> g.getString("dateCreated"), Comparator.nullsFirst(Comparator.<String>naturalOrder())).reversed());
        }
        return hits;
    }

    /** The goods of findGoods(q) of one store whose own name or the store's name holds the keyword. */
    private static List<JSONObject> groupGoods(Store st, JSONObject q, JSONObject store, String keyword) {
        q.put("storeId", store.getString("id"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : findGoods(st, q)) {
            if (blank(keyword) || g.getString("name").contains(keyword) || store.getString("name").contains(keyword)) {
                out.add(g);
            }
        }
        return out;
    }

    private static JSONObject goodsJson(Store st, Req r, JSONObject g) {
        JSONObject j = new JSONObject();
        for (String k : new String[]{"id", "name", "price", "market_price", "stock", "num", "storeId", "details", "madein", "standard",
                "fullMoney", "notFullMoney", "groupStartDate", "groupEndDate"}) {
            j.put(k, g.get(k));
        }
        JSONObject store = st.first("stores", "id", g.getString("storeId"));
        j.put("storeName", store == null ? null : store.getString("name"));
        j.put("img", r.url(g.getString("img")));
        j.put("marketStatus", g.getIntValue("stock") > 0 ? "ON_MARKET" : "DOWN_MARKET");
        j.put("serverTime", Store.now());
        return j;
    }

    private static double rating(List<JSONObject> comments) {
        double sum = 0;
        for (JSONObject c : comments) {
            sum += c.getDoubleValue("rating");
        }
        return comments.isEmpty() ? 0 : Math.round(sum / comments.size() * 10) / 10.0;
    }

    /** A page of comments, newest first, with their authors, images, the count and the average rating. */
    private static JSONObject comments(Store st, Req r, List<JSONObject> hits) {
        hits.sort(Comparator.comparing((JSONObject c) -> c.getString("dateCreated")).reversed());
        JSONObject out = Store.page(hits, paging(r), c -> {
            JSONObject j = new JSONObject();
            for (String k : new String[]{"commentId", "memberId", "content", "rating", "dateCreated"}) {
                j.put(k, c.get(k));
            }
            JSONObject m = st.member(c.getString("memberId"));
            j.put("memberName", m == null ? null : m.getString("nickName"));
            j.put("memberUrl", m == null ? null : r.url(m.getString("photo")));
            JSONObject g = st.first("goods", "id", c.getString("productId"));
            j.put("productName", g == null ? null : g.getString("name"));
            j.put("countRating", c.get("rating"));
            JSONArray files = new JSONArray();
            for (Object id : c.getJSONArray("files") == null ? new JSONArray() : c.getJSONArray("files")) {
                JSONObject f = new JSONObject();
                f.put("url", r.url((String) id));
                files.add(f);
            }
            j.put("file", files);
            return j;
        });
        out.put("totalCount", hits.size());
        out.put("keyword", rating(hits));
        return out;
    }

    private static boolean favorite(Store st, String list, String field, String id, String memberId) {
        for (JSONObject f : st.where(list, "memberId", memberId == null ? "" : memberId)) {
            if (id.equals(f.getString(field))) {
                return true;
            }
        }
        return false;
    }

    private static void setFavorite(Store st, String list, String field, String id, JSONObject member, boolean on) {
        String memberId = member.getString("memberId");
        st.list(list).removeIf(f -> memberId.equals(((JSONObject) f).getString("memberId")) && id.equals(((JSONObject) f).getString(field)));
        if (on) {
            JSONObject f = new JSONObject();
            f.put("memberId", memberId);
            f.put(field, id);
            f.put("dateCreated", Store.now());
            st.list(list).add(f);
        }
    }
}
