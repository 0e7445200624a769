/*
 * Shows the shopping cart held by the CartManager singleton and totals the selected goods.
 * loadCart rebuilds the list adapter from the manager's current goods. The adapter reports count
 * and selection changes through ShopCartCallback, and each one recomputes the summary. On leaving,
 * the screen broadcasts event 1610612785 through EventManager. The same event, received here,
 * reloads the cart and resets the selections. The header right button toggles edit mode, and a
 * click on the check-all view starts checkout with the selected goods.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.life.adapter.ShopCartAdapter2;
import com.evdevex.community.ui.life.adapter.ShopCartCallback;
import com.evdevex.community.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCartActivity extends BasicActivity implements AdapterView.OnItemClickListener, ShopCartCallback {

    private DataStatusView statusView;
    private ShopCartAdapter2 cartAdapter;

    private TextView titleView;
    private TextView totalView;
    private ListView cartList;
    private View footerView;
    private Button checkoutButton;

    private List<ShopCartInfo> cartGoods;

    /**
     * A new adapter is built on each call, so the list always reflects CartManager's current
     * goods. Reset is requested in onCreate and on the reload event, but not in onResume.
     */
    private void loadCart(boolean resetSelectState) {
        if (resetSelectState) {
            CartManager.getInstance().resetSelectStatus();
        }
        cartGoods = CartManager.getInstance().getTotalGoodsList();
        cartAdapter = new ShopCartAdapter2(this, cartGoods);
        cartAdapter.setSCCallback(this);
        cartList.setAdapter(cartAdapter);

        updateSummary();
    }

    private void updateSummary() {
        // With an empty cart, the view shows EMPTY and the checkout button is hidden.
        if (CollectionUtils.isNotEmpty(cartGoods)) {
            statusView.setDataStatus(DataStatusType.NORMAL);
            checkoutButton.setVisibility(View.VISIBLE);
            // The total is taken from CartManager and formatted with getCashNumber into the yuan
            // format.
            totalView.setText(getString(R.string.common_format_yuan, StringUtils.getCashNumber(CartManager.getInstance().calTotalMoney(true, true))));
        } else {
            statusView.setDataStatus(DataStatusType.EMPTY);
            checkoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Broadcasts the reload event with no payload. Any screen handling 1610612785 reloads its
     * cart, and this screen does too.
     */
    private static void sendReloadMessage() {
        EventManager.getInstance().sendEmptyMesage(1610612785);
    }

    public ShopCartActivity() {
    }

    @Override
    protected final void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
        case 1610612785: {
            // A reload triggered by the event also clears every selection.
            loadCart(true);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // The event is sent before the default Back handling closes the screen. The back arrow
        // does the same.
        sendReloadMessage();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_left_action_btn: {
            sendReloadMessage();
            finish();
            break;
        }
        case R.id.header_right_action_btn: {
            // This field holds the header right button. Each click toggles the adapter's edit mode
            // and switches its label between the finished text and the go-to-checkout text.
            cartAdapter.toggleEditalbe();
            if (cartAdapter.isEditable()) {
                checkoutButton.setText(R.string.common_finished);
            } else {
                checkoutButton.setText(R.string.btn_go_checkout);
            }
            break;
        }
        case R.id.cart_cbox_check_all: {
            // Checkout is allowed once any merchant entry in the cart is selected. The scan stops
            // at the first one, and null entries or entries without merchant info are skipped.
            boolean canCheckout = false;
            if (CollectionUtils.isNotEmpty(cartGoods)) {
                for (ShopCartInfo items : cartGoods) {
                    if (items != null && items.getMerchantInfo() != null && items.getMerchantInfo().isSelected()) {
                        canCheckout = true;
                        break;
                    }
                }
            }
            if (canCheckout) {
                List<ShopCartInfo> checkoutItems = CartManager.getInstance().getSelectedGoodsList();
                Bundle bundle = new Bundle();
                // The cast requires getSelectedGoodsList to return an ArrayList, which is
                // Serializable and so fits into the bundle.
                bundle.putSerializable("extra_pay_order_list_data", (ArrayList<ShopCartInfo>) checkoutItems);
                openActivity(OnlineOrderConfirmActivity.class, bundle);
            } else {
                ToastUtils.showDefaultToast(this, "暂无需要支付的商品!");
            }
            break;
        }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);

        titleView = (TextView) getView(R.id.header_btn_title);
        titleView.setText("购物车");

        totalView = (TextView) getView(R.id.cart_tv_summary);
        cartList = (ListView) getView(R.id.cart_lv_goodslist);
        footerView = getView(R.id.cart_ll_cart_summary);
        checkoutButton = (Button) getView(R.id.header_right_action_btn);
        checkoutButton.setText(R.string.btn_go_checkout);

        getView(R.id.header_left_action_btn).setOnClickListener(this);
        getView(R.id.cart_cbox_check_all).setOnClickListener(this);
        checkoutButton.setOnClickListener(this);
        cartList.setOnItemClickListener(this);

        statusView = (DataStatusView) getView(R.id.common_dsv_status_view);
        statusView.setDataView(getView(R.id.cart_ll_content));
        // Text shown while the status view is in EMPTY, which updateSummary sets for an empty
        // cart.
        statusView.setEmptyMessage("购物车空空如也~");

        // onResume runs right after this, so on first start the cart is loaded twice: first with
        // selections reset, then without.
        loadCart(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from another screen keeps the user's selections, since no reset is requested
        // here.
        loadCart(false);
    }

    @Override
    public void onSCCountUpdate(GoodsInfo goodsInfo, int newSaledNum) {
        updateSummary();
    }

    @Override
    public void onSCStatusUpdate() {
        updateSummary();
    }

}
