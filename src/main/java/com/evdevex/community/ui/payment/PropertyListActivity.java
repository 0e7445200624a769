/*
 * Lists the bill entries passed in from PropertyActivity and lets the user toggle which to pay,
 * keeping a running total of the selected amounts. The PayInfo from the intent is kept and reused.
 * On confirm it receives the type, title, the formatted total and the selected subset, and is sent
 * to PayActivity. setAmount and the adapter are refreshed after every toggle, so the total label
 * and the list stay in step.
 */
package com.evdevex.community.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.payment.data.model.PropertyInfo;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.FullListView;
import com.evdevex.community.ui.payment.adapter.PropertyFeeAdapter;
import com.evdevex.community.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class PropertyListActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    private TextView titleText;
    private TextView amountText;
    private TextView contentText;
    private FullListView listView;
    private List<PropertyInfo> propertyList;
    private PropertyFeeAdapter adapter;
    private Bundle extras;
    private double totalAmount;
    /**
     * Rebuilt from the selection flags by checkChoose. It holds the entries that will be sent for
     * payment.
     */
    private List<PropertyInfo> selectedList = new ArrayList<PropertyInfo>();
    private PayInfo payInfo;

    private void createTempPhotoUri() {
        titleText = getView(R.id.head_title_text);
        titleText.setText(getString(R.string.string_title_property_list_navi));

        amountText = getView(R.id.id_total_price_text);
        contentText = getView(R.id.id_neighborhood_text);

        getView(R.id.head_back_btn).setOnClickListener(this);
        getView(R.id.id_choose_button).setOnClickListener(this);

        listView = getView(R.id.id_property_lv);
        listView.setOnItemClickListener(this);
        // propertyList is still null here. The entries reach the adapter later through setList in
        // showTokenExpiredDialog.
        adapter = new PropertyFeeAdapter(this, propertyList);
        listView.setAdapter(adapter);
    }

    private void showTokenExpiredDialog() {
        if (getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            if (extras != null) {
                // The PayInfo built by PropertyActivity. It is kept in the field so
                // confirmOperation can add payment details to it.
                payInfo = (PayInfo) extras.get("extra_property_info");
                if (payInfo != null) {
                    contentText.setText(payInfo.getContent());
                    propertyList = (List<PropertyInfo>) payInfo.getObj();
                    if (CollectionUtils.isNotEmpty(propertyList)) {
                        // Entries that arrive already flagged as selected count toward the initial
                        // total.
                        setAmount();
                        adapter.setList(propertyList);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }

    /**
     * 检测是否有选中
     */
    public boolean checkChoose() {
        boolean isOk = false;
        // Cleared first so repeated confirms do not add the same entries twice. Returns true when
        // at least one entry is flagged.
        selectedList.clear();
        if (CollectionUtils.isNotEmpty(propertyList)) {
            for (int i = 0; i < propertyList.size(); i++) {
                if (propertyList.get(i).isSelect()) {
                    selectedList.add(propertyList.get(i));
                }
            }
        }

        if (CollectionUtils.isNotEmpty(selectedList)) {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 确认选中的物业费并进入支付
     */
    public void confirmOperation() {

        // A true result implies propertyList was non-empty, which happens only when payInfo was
        // read. So payInfo is non-null below.
        if (checkChoose()) {
            Bundle bundle = new Bundle();
            payInfo.setType(GlobalEnums.PayBusinessType.PROPERTY);
            payInfo.setTitle(getString(R.string.string_title_property_payment));
            try {
                // The pay money is parsed back from the same formatted string the total label
                // shows, so the charged amount matches the display. If parsing fails, the earlier
                // pay money is left unchanged.
                payInfo.setPayMoney(Double.parseDouble(StringUtils.getDefaultNumber(totalAmount)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Replaces the full entry list with only the selected subset before handing it to
            // PayActivity.
            payInfo.setObj(selectedList);
            bundle.putSerializable("extra_user_property", payInfo);
            openActivityWithBundle(PayActivity.class, bundle);
        } else {
            showToast("最少选择一项吧~");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!ClickUtils.isFastClick(v)) {
            switch (v.getId()) {
                case R.id.head_back_btn:
                    finish();
                    break;
                case R.id.id_choose_button:
                    confirmOperation();
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_list);

        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Item点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the list are ignored. Each valid tap flips one entry's flag and
        // recomputes the total.
        if (CollectionUtils.containIndex(propertyList, position)) {
            PropertyInfo info = propertyList.get(position);
            info.setSelect(!info.isSelect());
            setAmount();
            adapter.notifyDataSetChanged();
        }


    }

    public void setAmount() {

        // Sums only the selected entries. For example, 100 and 50 selected give 150, and none
        // selected gives 0.
        totalAmount = 0;
        if (CollectionUtils.isNotEmpty(propertyList)) {

            for (int i = 0; i < propertyList.size(); i++) {
                if (propertyList.get(i).isSelect()) {
                    totalAmount += propertyList.get(i).getPaymentItemAcount();
                }
            }
        }

        amountText.setText(String.format(getString(R.string.string_title_acoumpt_format),
                StringUtils.getDefaultNumber(totalAmount)));

    }
}
