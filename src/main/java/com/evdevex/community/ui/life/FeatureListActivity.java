/*
 * Shows two grids of feature icons and opens the activity of the tapped feature. Taps pass through
 * checks first: features under development show a dialog, the web features get a WebInfo in the
 * bundle, and complaint, maintenance and pass first check the current neighborhood's cooperation,
 * binding and pass permission, showing a dialog instead of navigating when a check fails.
 * tipDialog and bindDialog are each dismissed before being replaced, so at most one of each stays
 * open. openNeighborhoodBound opens the binding screen for a result and passes the current
 * neighborhood.
 */
package com.evdevex.community.ui.life;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.CheckType;
import com.evdevex.community.common.GlobalEnums.FeatureType;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.life.adapter.FeatureTypeIconAdapter;
import com.evdevex.community.ui.property.XqBoundActivity;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.FeatureUtils;

/**
 * 更多功能列表
 */
public class FeatureListActivity extends BasicActivity implements OnItemClickListener {
    
    /**
     * Both grids use this activity as their item click listener; onItemClick tells them apart by
     * the parent view.
     */
    private GridView moreFeaturesGrid;
    private GridView totalFeaturesGrid;
    
    private FeatureTypeIconAdapter moreFeaturesAdapter;
    private FeatureTypeIconAdapter totalFeaturesAdapter;
    
    
    /**
     * Holds the cooperation hint dialog, dismissed before a new one is shown.
     */
    private Dialog tipDialog;
    
    /**
     * Shared by the binding-in-progress dialog and the binding-confirm dialog, so showing one
     * closes the other.
     */
    private Dialog bindDialog;
    
    private void initViews() {
        // 设置标题
        TextView titleView = getView(R.id.text_title);
        titleView.setText(R.string.title_more_features);
        getView(R.id.btn_relieve_binding).setVisibility(View.GONE);
        moreFeaturesGrid = getView(R.id.grid_more_features);
        totalFeaturesGrid = getView(R.id.grid_total_life_features);
        
        moreFeaturesGrid.setOnItemClickListener(this);
        totalFeaturesGrid.setOnItemClickListener(this);
        getView(R.id.btn_back).setOnClickListener(this);
    }
    
    /**
     * Each adapter wraps a FeatureType list from FeatureUtils; getItem in onItemClick reads from
     * these lists.
     */
    private void initAdapters() {
        moreFeaturesAdapter = new FeatureTypeIconAdapter(this, FeatureUtils.getMoreFeatures());
        moreFeaturesGrid.setAdapter(moreFeaturesAdapter);
        
        totalFeaturesAdapter = new FeatureTypeIconAdapter(this, FeatureUtils.getTotalLifeFeatures());
        totalFeaturesGrid.setAdapter(totalFeaturesAdapter);
    }
    
    private void showDevelopingDialog() {
        // This dialog is not stored, so other dialogs never dismiss it.
        Dialog messageDialog = DialogUtils.showSingleConfirmDialog(this, getString(R.string.hint_title_developing));
        messageDialog.show();
    }
    
    private void showCooperationDialog(String hint){
        DialogUtils.dimssDialog(tipDialog);
        // The hint, such as "此项" or "通行证", is inserted into the hint_no_cooperation string.
        tipDialog = DialogUtils.showSingleConfirmDialog(this, "温馨提示", getString(R.string.hint_no_cooperation, hint), "确定", new FeatureListEmptyDialogListener(this));
    }
    
    private void showBindingDialog(){
        DialogUtils.dimssDialog(bindDialog);
        bindDialog = DialogUtils.showSingleConfirmDialog(this, "温馨提示", getString(R.string.hint_neighborhood_on_binding),"确定", new FeatureListNoopDialogListener(this));
    }
    
    private void showBindConfirmDialog(){
        DialogUtils.dimssDialog(bindDialog);
        bindDialog = DialogUtils.showConfirmDialog(this, "温馨提示", getString(R.string.hint_neighborhood_binding_fail), new FeatureListRefreshDialogListener(this));
    }
    
    final void openNeighborhoodBound() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_neighborhood_info", GlobalConfig.getInstance().getCurNeighborhoodInfo());
        // Request code 12296 identifies the result of the binding screen.
        openActivityForResultWithBundle(XqBoundActivity.class, bundle, 12296);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_list);
        
        initViews();
        initAdapters();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
 
        // A tap in the total grid reads from totalFeaturesAdapter; a tap from any other parent
        // reads from moreFeaturesAdapter.
        FeatureType clickedItem = (parent == totalFeaturesGrid ? totalFeaturesAdapter : moreFeaturesAdapter).getItem(position);
        
        // These two features stop at the dialog and never reach navigation.
        if (clickedItem == FeatureType.LOVE_CHEF 
                || clickedItem == FeatureType.AIR_TICKET){ // 开发中的功能
            showDevelopingDialog();
        } else{
            
            if (clickedItem == FeatureType.EXPRESS) { // 快递查询
                WebInfo browseWebInfo = new WebInfo();
                browseWebInfo.setTitle("快递易");
                browseWebInfo.setUrl("http://m.kuaidi100.com/");
                // The bundle carries web info only for EXPRESS and TAKEOUT. Other features receive
                // only the selected type.
                bundle.putSerializable("extra_browse_web_info", browseWebInfo);
            }
            if (clickedItem == FeatureType.TAKEOUT) { // 外卖
                WebInfo browseWebInfo = new WebInfo();
                browseWebInfo.setTitle("美团外卖");
                browseWebInfo.setUrl("http://i.waimai.meituan.com/");
                bundle.putSerializable("extra_browse_web_info", browseWebInfo);
            }
            
            // 投诉、报修、通行证功能需校验小区状态
            if (clickedItem == FeatureType.COMPLAIN 
                    || clickedItem == FeatureType.MAINTENANCE 
                    || clickedItem == FeatureType.PASS) {
                // The checks run in a fixed order and the first failure shows its dialog and
                // returns: a missing neighborhood, then no cooperation, then binding, then pass
                // permission.
                NeighborhoodInfo curNeighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();

                if (!CollectionUtils.isNotEmpty(curNeighborhoodInfo)) {
                    showToast("当前小区信息异常!");
                    return;
                }
                
                // 判断小区的合作状态
                AppLogger.info(TAG, "绑定状态=" + curNeighborhoodInfo.getIsCheck());
                AppLogger.info(TAG, "绑定状态=" + curNeighborhoodInfo.isBinded());
                if (!curNeighborhoodInfo.isCooperation()) {
                    showCooperationDialog("此项");
                    return;
                }
                
                // This check must come before the next one: with ONGOING and not bound, the
                // binding-in-progress dialog is shown, while FAILED, or any other check value with
                // no binding, leads to the binding-confirm dialog.
                if (CheckType.ONGOING.getVal() == curNeighborhoodInfo.getIsCheck()
                        && !curNeighborhoodInfo.isBinded()) {
                    showBindingDialog();
                    return;
                }
                
                if (CheckType.FAILED.getVal() == curNeighborhoodInfo.getIsCheck() || !curNeighborhoodInfo.isBinded()) {
                    showBindConfirmDialog();
                    return;
                }
                
                // Reached only by a bound, cooperating neighborhood; a pass also needs the
                // view-pass permission.
                if (clickedItem == FeatureType.PASS 
                        && !curNeighborhoodInfo.getPermissionInfo().isCanViewPass()) {
                    AppLogger.info(TAG,"权限状态=" + curNeighborhoodInfo.getPermissionInfo().isCanViewPass());
                    showCooperationDialog("通行证");
                    return;
                }
                
            }
            
            // The store list shows the category of the feature it was opened from.
            bundle.putInt("extra_key_selected_type", clickedItem.getValue());
            // Every feature that passes the checks opens the target activity of its enum value,
            // with the bundle built above.
            openActivityWithBundle(clickedItem.getTarget(), bundle);
        }
    }
}
