/*
 * Screen where the user rates a store for an order: onCreate inflates the layout, binds the title,
 * list and three rating bars, then reads the order from the intent and lists its goods. Tapping a
 * goods row opens GoodsEvaInfoActivity for that item, and the submit button shows a confirm dialog
 * and sends a StoreCommentInfo built from the ratings. Replies arrive through handleMessage by
 * message code. The id kept in requestId is cancelled when that dialog is cancelled or the screen
 * is destroyed. View setup must run before the data step, because it assigns goodsListView.
 */
package com.evdevex.community.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.logic.api.life.data.model.StoreCommentInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.mine.adapter.ExchangeGoodsAdapter;

import java.util.List;

@Deprecated
public class StoreEvaInfoActivity extends BasicActivity implements ItemActionCallback {

    /**
     * Service set in initLogic; it submits the comment and cancels requests by id.
     */
    private LifeService storeCommentLogic;

    private OrderInfo orderInfo;

    private Bundle extras;

    /**
     * Id returned by the last submit; null until submit is pressed.
     */
    private String requestId;

    private StoreCommentInfo storeCommentInfo;

    private ExchangeGoodsAdapter goodsAdapter;

    private ListView goodsListView;

    /**
     * The order's goods, shared with goodsAdapter; row positions index this list.
     */
    private List<GoodsInfo> goodsList;

    private RatingBar productRatingBar, serviceRatingBar, speedRatingBar;

    @Override
    protected void initLogic() {
        storeCommentLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo info = parseRespInfo(msg);
        // Only these two message codes are handled; any other leaves the screen as it is.
        switch (msg.what) {
            case 1610612790:
                dispatchRespError(info);
                break;
            case 1610612791:
                onSubmitFailure(info);
                break;
            default:
                break;
        }
    }

    /**
     * Closes the loading dialog, finishes the screen, then shows a toast; the info argument is not
     * read.
     */
    private void dispatchRespError(RespInfo info) {
        dismissLoadingDialog();
        finish();
        showToast("发表成功");
    }

    /**
     * Only closes the loading dialog, so the user stays on the form and can submit again.
     */
    private void onSubmitFailure(RespInfo info) {
        dismissLoadingDialog();
    }

    /**
     * Wires the back and submit clicks to this activity's onClick and caches the list and rating
     * bar views; it must run after setContentView.
     */
    private void createTempPhotoUri() {
        getView(R.id.ll_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_top_title)).setText("发表评价");

        goodsListView = (ListView) getView(R.id.lv_content_list);

        getView(R.id.btn_submit).setOnClickListener(this);

        productRatingBar = (RatingBar) getView(R.id.rb_product);
        serviceRatingBar = (RatingBar) getView(R.id.rb_service);
        speedRatingBar = (RatingBar) getView(R.id.rb_speed);
    }

    /**
     * Reads the order from the intent extras under extra_order_list_data and binds its goods and
     * store name; the store name is set only when both the order and its merchant are present.
     */
    private void showTokenExpiredDialog() {
        extras = getIntent().getExtras();
        if (extras != null) {
            orderInfo = (OrderInfo) extras.get("extra_order_list_data");
        }
        goodsList = orderInfo.getGoodsList();

        goodsAdapter = new ExchangeGoodsAdapter(this, goodsList);
        goodsAdapter.setCallback(this);

        goodsListView.setAdapter(goodsAdapter);

        if (orderInfo != null && orderInfo.getMerchantInfo() != null) {
            ((TextView) getView(R.id.tv_order_ex_store_name)).setText(orderInfo.getMerchantInfo()
                    .getName());
        }
    }

    /**
     * Row action from the adapter: for a valid position it opens GoodsEvaInfoActivity with that
     * goods item, the store id and the pay order number, asking for a result under 12301.
     */
    @Override
    public void doItemAcion(View view, int id, int position, Object object) {
        if (CollectionUtils.containIndex(goodsList, position)) {
            Intent intent = new Intent();
            intent.setClass(this, GoodsEvaInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_store_info", goodsList.get(position));
            bundle.putString("extra_store_id", orderInfo.getMerchantInfo().getId());
            bundle.putString("extra_order_id", orderInfo.getPayOrderNo());
            intent.putExtras(bundle);
            startActivityForResult(intent, 12301);
        }
    }

    /**
     * Forwards to the base class only; the goods screen's result is not read here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(int requestCode, DialogInterface dialog) {
        super.onCancel(requestCode, dialog);
        // 4098 is the same code the submit confirm dialog uses, so cancelling that dialog
        // withdraws the submit request by its id.
        switch (requestCode) {
            case 4098:
                storeCommentLogic.cancelRequest(requestId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_store_eva);

        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_submit:
                if (checkNetworkConnected()) {
                    // The request is sent right after the dialog is shown, without waiting for a
                    // choice; cancelling the dialog is what withdraws it.
                    showTypedDialog(4098, getString(R.string.is_submit));

                    storeCommentInfo = new StoreCommentInfo();

                    storeCommentInfo.setStoreId(orderInfo.getMerchantInfo().getId());
                    storeCommentInfo.setUserId(getUserId2());
                    // Every rate is taken from its rating bar.
                    storeCommentInfo.setProductRate(productRatingBar.getRating());
                    storeCommentInfo.setServiceRate(serviceRatingBar.getRating());
                    storeCommentInfo.setSpeedRate(speedRatingBar.getRating());
                    storeCommentInfo.setStoreType("2601");

                    // The returned id is kept so onCancel and onDestroy can cancel this request.
                    requestId = storeCommentLogic.submitStoreCommentInfo(storeCommentInfo);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels any outstanding submit before the base teardown.
        storeCommentLogic.cancelRequest(requestId);
        super.onDestroy();
    }

}
