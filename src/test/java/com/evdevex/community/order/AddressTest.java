/*
 * Covers the address book through three paths. From the Mine tab, the test goes through the select
 * screen to the manager, where an address is added with the region picker, edited, and deleted
 * from a swipe menu. From checkout, a picked address becomes the default. The last path is the
 * manager's cap of ten addresses. addresses reads a member's records from the server store and
 * address seeds one, and the assertions compare screens against those records.
 */
package com.evdevex.community.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.logic.api.mine.data.model.AreaInfo;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.AddAddressActivity;
import com.evdevex.community.ui.life.ManagerAddressActivity;
import com.evdevex.community.ui.life.OnlineOrderConfirmActivity;
import com.evdevex.community.ui.life.SelectAddressActivity;
import com.evdevex.community.ui.life.ShopCartActivity2;
import com.evdevex.community.ui.life.UpdateAddressActivity;
import com.evdevex.community.ui.location.SelectAreaActivity2;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses: listed from the Mine tab, added with the region picker, edited, deleted by swipe, set default at checkout. */
public class AddressTest extends MemberTest {

    /**
     * Filters the whole addresses list by member id and keeps store order, so index 0 is the
     * oldest record.
     */
    static List<JSONObject> addresses(String memberId) {
        synchronized (server.store()) {
            return server.store().list("addresses").toJavaList(JSONObject.class).stream()
                    .filter(a -> memberId.equals(a.getString("memberId"))).collect(Collectors.toList());
        }
    }

    static void address(String memberId, String id, String name, boolean isDefault) {
        synchronized (server.store()) {
            // Builds the record as a JSON string with a fixed mobile number and region codes.
            // isDefault is written unquoted, as a JSON boolean.
            server.store().list("addresses").add(JSON.parseObject("{\"id\": \"" + id + "\", \"memberId\": \"" + memberId + "\", \"consignee\": \""
                    + name + "\", \"mobile\": \"13900000000\", \"province\": \"31345\", \"city\": \"31359\", \"district\": \"31361\","
                    + " \"addressName\": \"福田路" + id + "号\", \"isDefault\": " + isDefault + "}"));
        }
    }

    @Test
    public void addEditAndSwipeDeleteFromTheMineTab() {
        String memberId = CartTest.member("13800000181");
        // One non-default address exists before the screens open.
        address(memberId, "a181", "李四", false);
        MainActivity main = start(MainActivity.class, SelectXqTest.login("13800000181"));
        main.findViewById(R.id.radioMine).performClick();
        afterFastClickTime();
        main.findViewById(2131558981).performClick();
        SelectAddressActivity select = start(SelectAddressActivity.class, nextScreen());
        ListView selectList = select.findViewById(R.id.address_list_lv);
        waitUntil(() -> selectList.getAdapter() != null && selectList.getAdapter().getCount() == 1);
        // The select screen's title button leads to the manager.
        click(select, R.id.common_title_right);
        ManagerAddressActivity manager = start(ManagerAddressActivity.class, nextScreen());
        ListView list = manager.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // add: missing fields are refused one at a time; the region comes from the picker
        click(manager, R.id.title_right_btn);
        AddAddressActivity add = start(AddAddressActivity.class, nextScreen());
        // Saving an empty form is refused first, for the name.
        click(add, R.id.mine_title_right_btn);
        assertEquals("用户姓名不能为空哦~", ShadowToast.getTextOfLatestToast());
        type(add, R.id.activity_mine_add_address_name_edit, "王小明");
        type(add, R.id.activity_mine_add_address_phone_edit, "13912345678");
        afterFastClickTime();
        click(add, R.id.mine_title_right_btn);
        // With name and phone filled in, the next refusal is for the region.
        assertEquals("省市不能为空哦", ShadowToast.getTextOfLatestToast());
        click(add, R.id.activity_mine_add_address_region_layout);
        // The region row starts the picker for a result, which is answered by hand further down.
        Intent forArea = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectAreaActivity2 picker = start(SelectAreaActivity2.class, forArea);
        ListView areas = picker.findViewById(R.id.listView);
        // Picks province, then city, then district. Each tap reloads the list, so each name is
        // waited for before its position is clicked.
        for (String name : new String[] {"广东省", "深圳市", "南山区"}) {
            waitUntil(() -> position(areas, name) >= 0);
            areas.performItemClick(null, position(areas, name), 0);
        }
        // The picker finishes itself after the district is picked.
        waitUntil(picker::isFinishing);
        shadowOf(add).receiveResult(forArea, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("广东省深圳市南山区", ((TextView) add.findViewById(R.id.activity_mine_add_address_region_text)).getText().toString());
        type(add, R.id.activity_mine_add_address_address_edit, "科技园2栋301");
        afterFastClickTime();
        click(add, R.id.mine_title_right_btn);
        waitUntil(() -> "保存地址成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is the new address, stored after the seeded one.
        JSONObject added = addresses(memberId).get(1);
        assertEquals("王小明", added.getString("consignee"));
        // The stored district is the code the picker returned for the chosen district.
        assertEquals("31362", added.getString("district"));
        // The new address is stored as default, which the swipe delete below depends on.
        assertTrue(added.getBooleanValue("isDefault"));
        waitUntil(() -> list.getAdapter().getCount() == 2);

        // edit the first address
        list.performItemClick(null, 0, 0);
        UpdateAddressActivity update = start(UpdateAddressActivity.class, nextScreen());
        type(update, R.id.userNameEdt, "李小四");
        click(update, R.id.btn_confirm_submit);
        // Position 0 is the seeded address, and the edit is checked in the store.
        waitUntil(() -> "李小四".equals(addresses(memberId).get(0).getString("consignee")));

        // swipe delete: the default address is kept, the other deleted
        menuButton(list, 1).performClick();
        // Row 1 is the new default address, and its delete is refused with this message.
        assertEquals("当前收货地址为默认收货地址，不可删除；", ((TextView) dialogOver(manager).findViewById(R.id.tx_message)).getText().toString());
        dialogOver(manager).dismiss();
        // Both addresses remain after the refusal.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Row 0, the seeded non-default address, is deleted after confirming.
        menuButton(list, 0).performClick();
        dialogOver(manager).findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> addresses(memberId).size() == 1);
        assertEquals("王小明", addresses(memberId).get(0).getString("consignee"));
    }

    static int position(ListView areas, String name) {
        // Stops at once when the adapter is null and returns -1, the same as for a name not
        // listed, so the wait keeps polling.
        for (int i = 0; areas.getAdapter() != null && i < areas.getAdapter().getCount(); i++) {
            if (name.equals(((AreaInfo) areas.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** The delete button of a swipe row's menu. */
    static View menuButton(ListView list, int position) {
        // Child 1 of the row is its swipe menu, and that menu's child 0 is the delete button.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        return ((ViewGroup) row.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void checkoutPicksAnotherAddressAndSetsItDefault() {
        String memberId = OrderConfirmTest.walletMember("13800000182", "g1211", "4");
        address(memberId, "a182", "李四", false);
        // Clearing the default on the member's own address leaves no address marked default.
        CartTest.find("addresses", "id", "a13800000182").put("isDefault", false);
        ShopCartActivity2 cart = start(ShopCartActivity2.class, new Intent());
        waitUntil(() -> ((ListView) cart.findViewById(R.id.cart_list)).getAdapter() != null);
        click(cart, R.id.cart_select_all_layout);
        click(cart, R.id.cart_action);
        OnlineOrderConfirmActivity confirm = start(OnlineOrderConfirmActivity.class, nextScreen());
        // addresses but no default: the screen asks to pick one
        waitUntil(() -> confirm.findViewById(R.id.address_container).getVisibility() == View.VISIBLE);
        afterFastClickTime();
        click(confirm, R.id.address_container);
        // Tapping the container starts the select screen for a result.
        Intent forAddress = shadowOf(confirm).getNextStartedActivityForResult().intent;
        SelectAddressActivity select = start(SelectAddressActivity.class, forAddress);
        ListView list = select.findViewById(R.id.address_list_lv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 1 is the seeded second address, and confirming the dialog sets it as default in
        // the store.
        list.performItemClick(null, 1, 1);
        dialogOver(select).findViewById(R.id.btn_confirm).performClick();
        waitUntil(select::isFinishing);
        assertTrue(CartTest.find("addresses", "id", "a182").getBooleanValue("isDefault"));
        // The select screen's result is passed to checkout by hand, and checkout then shows the
        // picked consignee.
        shadowOf(confirm).receiveResult(forAddress, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("李四", ((TextView) confirm.findViewById(R.id.name_view)).getText().toString());
    }

    @Test
    public void tenAddressesAtMost() {
        String memberId = CartTest.member("13800000183");
        for (int i = 0; i < 10; i++) {
            // Ten addresses, with only the first marked default, reach the cap.
            address(memberId, "a183" + i, "张" + i, i == 0);
        }
        SelectXqTest.login("13800000183");
        ManagerAddressActivity manager = start(ManagerAddressActivity.class, new Intent());
        ListView list = manager.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        click(manager, R.id.title_right_btn);
        assertEquals("收货地址数量已达上限!", ShadowToast.getTextOfLatestToast());
        // Tapping add at the cap shows a toast and starts no screen.
        assertNull(shadowOf(manager).getNextStartedActivity());
    }
}
