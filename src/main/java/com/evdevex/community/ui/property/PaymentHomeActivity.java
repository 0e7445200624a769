/*
 * Lists the payment features from FeatureUtils through a FeatureTypeAdapter, and item clicks go to
 * PaymentHomeItemClickListener, which is given this activity. The package-private helpers below
 * show dialogs or open the bind-neighborhood screen for those listener classes. Each dialog helper
 * dismisses the dialog held in its field before storing the new one.
 */
package com.evdevex.community.ui.property;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.life.adapter.FeatureTypeAdapter;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.FeatureUtils;

public class PaymentHomeActivity extends BasicActivity {


    private Dialog confirmDialog ;

    private Dialog singleConfirmDialog;

    private ListView listView ;
    FeatureTypeAdapter paymentAdapter ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_home);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }



    /**
     * Sets the title, binds the list and wires the back button; it must run before
     * showTokenExpiredDialog, which uses listView.
     */
    private void createTempPhotoUri() {
        ((TextView)getView(R.id.tv_header_center_text)).setText("费用查缴");
        listView = (ListView) getView(R.id.lv_payment);
        getView(R.id.ibtn_header_left).setOnClickListener(this);

    }


    /**
     * Attaches the payment feature adapter and the item click listener that drives the helper
     * methods below.
     */
    private void showTokenExpiredDialog() {
        paymentAdapter = new FeatureTypeAdapter(this, FeatureUtils.getPaymentFeatures());
        listView.setAdapter(paymentAdapter);
        listView.setOnItemClickListener(new PaymentHomeItemClickListener(this));

    }



    /**
     * 功能描述： 显示确认/取消消息框 <br>
     */
    final void  showConfirmDialog(){
        DialogUtils.dimssDialog(confirmDialog);
        confirmDialog = DialogUtils.showConfirmDialog(this,"温馨提示",getString(R.string.please_enter_neighborhood),new PaymentHomeConfirmListener(this));
    }

    /**
     * 功能描述： 显示单按钮信息框 <br>
     */
    final void  showSingleConfirmDialog(){
        // Shares the confirmDialog field with showConfirmDialog, so either call closes a dialog
        // opened by the other.
        DialogUtils.dimssDialog(confirmDialog);
        confirmDialog = DialogUtils.showSingleConfirmDialog(this, "温馨提示", getString(R.string.property_payment_desc), "确定", new PaymentHomeNoOpListener(this));
    }

    /**
     * 功能描述： 打开绑定小区界面<br>
     */
    final void openBoundNeighborhood(){
        // Sends the current neighborhood from GlobalConfig to XqBoundActivity with request code
        // 12296.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_neighborhood_info",GlobalConfig.getInstance().getCurNeighborhoodInfo());
        openActivityForResultWithBundle(XqBoundActivity.class, bundle, 12296);
    }

    /**
     * 功能描述： 显示带提示内容的单按钮信息框 <br>
     *
     * @param tip 提示内容
     */
    final void showTipDialog(String tip) {
        // Uses its own field, so a tip dialog is independent of the confirm dialogs; the tip text
        // is inserted into the payment_feature_tip string.
        DialogUtils.dimssDialog(singleConfirmDialog);
        singleConfirmDialog = DialogUtils.showSingleConfirmDialog(this, "温馨提示", getString(R.string.payment_feature_tip,tip), "确定", new PaymentHomeIdleListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.ibtn_header_left:
                finish();
                break;
            default:
                break;
        }
    }

}
