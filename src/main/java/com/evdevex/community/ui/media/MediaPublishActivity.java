/*
 * Lets the user choose play dates and a charging rule for an advert received through the intent,
 * shows the resulting charge, and passes a filled MediaAdvertInfo to MediaPayActivity. On create
 * it binds the header views, reads the advert and asks MediaService for the current neighborhood's
 * terminals. Replies arrive through handleMessage and carry a timestamp id, so replies to
 * superseded requests are ignored. A non-empty terminal list inflates the form stub and starts the
 * rule request; an empty one inflates the error stub. Date picks, rule clicks and rule replies all
 * go through updateChargeSummary, which keeps totalMoney current for submission.
 */
package com.evdevex.community.ui.media;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.NumberUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;
import com.evdevex.community.logic.api.media.data.model.MediaReqInfo;
import com.evdevex.community.logic.api.media.data.model.PlayRulesInfo;
import com.evdevex.community.logic.api.media.data.model.TerminalInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.media.MediaService;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.FullListView;
import com.evdevex.community.ui.common.BrowseProtocolActivity;
import com.evdevex.community.ui.media.adapter.PlayRulesAdapter;
import com.evdevex.community.ui.mine.NeighborhoodActivity;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DateUtils;
import com.evdevex.community.utils.DensityUtils;
import com.evdevex.community.utils.ImageUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MediaPublishActivity extends BasicActivity implements AdapterView.OnItemClickListener, DataStatusCallback {
    private TextView titleView;
    private ImageView previewImage;
    private ViewStub errorStub;
    private ViewStub listStub;
    private View errorLayout;
    private View listLayout;
    private TextView communityView;
    private TextView terminalCountView;
    /**
     * These three values are captured when the activity object is constructed, before onCreate. A
     * different neighborhood picked in onActivityResult replaces all three.
     */
    private NeighborhoodInfo neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
    private String neighborhoodId = getCurNeighborhoodId();
    private String companyId = getCurCompanyId();
    private DataStatusView statusView;
    private ScrollView dataScroll;
    /**
     * Timestamp id of the latest terminal request. Replies whose invoker differs are dropped, so
     * only the newest request can change the screen.
     */
    private String terminalRequestId;
    private String ruleRequestId;
    private MediaService advertLogic;
    /**
     * Handle returned by MediaService for the terminal request in flight. It is passed to
     * cancelRequest before a new request starts and again in onDestroy.
     */
    private String terminalRequest;
    private String ruleRequest;
    private List<TerminalInfo> terminals;
    /**
     * Package-private, like the other unmodified fields, so other classes in this package can
     * reach them directly.
     */
    TextView startDateView;
    TextView endDateView;
    private TextView emptyHintView;
    /**
     * True until the start picker is first opened. Only that first opening moves the suggested day
     * three days forward.
     */
    private boolean firstPick = true;
    /**
     * Dates are held in the yyyy年MM月dd日 pattern and are converted to full timestamps only when the
     * charge is computed or the advert is submitted.
     */
    String startDate;
    String endDate;
    private FullListView ruleListView;
    private List<PlayRulesInfo> rules;
    private PlayRulesAdapter ruleAdapter;
    PlayRulesInfo selectedRule;
    private TextView totalChargeView;
    /**
     * Last computed charge. updateChargeSummary resets it, and submitAdvert sends it unchanged.
     */
    private double totalMoney = 0;
    private TextView agreementView;
    private EditText titleEdit;
    private EditText phoneEdit;
    private EditText linkmanEdit;
    EditText remarkEdit;
    TextView remarkCountView;
    private CheckBox agreeCheck;
    private MediaReqInfo reqInfo;
    private MediaAdvertInfo advertInfo;
    private TextView errorMsgView;

    private void dispatchRespError(RespInfo respInfo) {
        // Handles a successful terminal reply. A reply for an older terminal request stops here,
        // before it can touch the status view.
        if (!CollectionUtils.isNotEmpty(respInfo) || !terminalRequestId.equals(respInfo.getInvoker())) {
            return;
        }

        statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        // Unchecked cast. The terminal service is expected to put a List<TerminalInfo> in the
        // reply data.
        terminals = (List<TerminalInfo>) respInfo.getData();
        if (CollectionUtils.isNotEmpty(terminals)) {
            // Rules are requested only once terminals exist. Without terminals, the rule list and
            // form are never shown.
            requestRules();
            showTerminalView(true, respInfo);
        } else {
            showTerminalView(false, respInfo);
        }
    }
    private void addRemarkWatcher(View layout) {
        // Each call adds a new watcher to remarkEdit. showTerminalView calls this every time the
        // form is shown.
        RemarkTextWatcher watcher = new RemarkTextWatcher(this);
        remarkEdit.addTextChangedListener(watcher);
    }

    void updateChargeSummary(String start, String end, PlayRulesInfo rulesInfo) {
        // totalMoney is cleared first, so a missing date or rule leaves a charge of 0 rather than
        // a stale amount.
        totalMoney = 0;
        int number = 0;
        if (!StringUtils.isNEmpty(start) && !StringUtils.isNEmpty(end)) {
            String strEndDate = DateUtils.getStrEndDate("yyyy-MM-dd HH:mm:ss", end);
            // The start date is converted from the picker pattern to a full timestamp, and the end
            // date is expanded to its end-of-day timestamp. The count returned by comparativeLag
            // is then priced per unit: a count of 5 with a rule charge of 20 gives totalMoney 100.
            number = DateUtils.comparativeLag("yyyy-MM-dd HH:mm:ss", DateUtils.convertDate2String("yyyy年MM月dd日",
                    "yyyy-MM-dd HH:mm:ss", start), strEndDate);
            // With both dates set but no rule selected, the count is still computed and shown,
            // while the charge stays 0.
            if (rulesInfo != null) {
                totalMoney = NumberUtils.multiply(number, rulesInfo.getTotalCharge());
            }
        }
        int highColor = getResources().getColor(R.color.common_red);
        String oringinStr = getString(R.string.media_total_charge_hint, number, StringUtils.getDefaultNumber(totalMoney));
        // Both the count and the formatted total are highlighted in red inside the formatted hint
        // text.
        String highStr[] = new String[]{String.valueOf(number), StringUtils.getDefaultNumber(totalMoney)};
        totalChargeView.setText(StringUtils.getHighlightText(oringinStr, highStr, highColor));
    }

    private void showTerminalView(boolean isTerminal, RespInfo respInfo) {
        // Zero width is set first as a reset. The community view is then measured and given its
        // final layout params below.
        communityView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        String terminalCount = String.valueOf(terminals.size());
        terminalCountView.setText(StringUtils.getHighlightText2(getString(R.string.accounting_title_jump_terminal_hint, terminalCount),
                terminalCount, getResources().getColor(R.color.common_red)));
        communityView.setText(neighborhood.getCommunityName());

        // UNSPECIFIED measure specs make each view report its natural, unconstrained width.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        Button terminalBtn = getView(R.id.btn_terminal);
        terminalBtn.measure(w, h);
        terminalCountView.measure(w, h);
        communityView.measure(w, h);

        // Compares the space left beside the count text, the button and a 10dp margin with the
        // name's natural width. For example, on a 1080px screen with count 300, button 200 and
        // 10dp = 30px, 550px remain. A 600px name then takes the weighted, shrinkable width, and
        // the change flag is hidden.
        if (screenWidth - terminalCountView.getMeasuredWidth()
                - terminalBtn.getMeasuredWidth() - DensityUtils.dip2px(this, 10) <= communityView.getMeasuredWidth()) {
            communityView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            getView(R.id.txt_change_flag).setVisibility(View.GONE);
        } else {
            communityView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            getView(R.id.txt_change_flag).setVisibility(View.VISIBLE);
        }

        // Each ViewStub is inflated only once, the first time its panel is needed. After that the
        // panels are swapped by toggling visibility, because a stub cannot be inflated a second
        // time.
        if (!isTerminal) {
            if (errorLayout == null) {
                if (listLayout != null) {
                    listLayout.setVisibility(View.GONE);
                }
                errorLayout = errorStub.inflate();
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                if (listLayout != null) {
                    listLayout.setVisibility(View.GONE);
                }
            }
            // The error panel shows the message carried by the terminal reply itself.
            errorMsgView = (TextView) getView(R.id.txt_error_msg);
            errorMsgView.setText(respInfo.getErrorMsg());
        } else {
            if (listLayout == null) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                listLayout = listStub.inflate();
            } else {
                listLayout.setVisibility(View.VISIBLE);
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
            }

            // Form views are looked up inside the inflated list layout. Every time this branch
            // runs, they are rebound and their listeners are set again.
            ruleListView = (FullListView) getView(listLayout, R.id.list_play_rules);

            titleEdit = (EditText) getView(listLayout, R.id.edit_title);
            remarkEdit = (EditText) getView(listLayout, R.id.edit_remark);
            phoneEdit = (EditText) getView(listLayout, R.id.edit_phone);
            linkmanEdit = (EditText) getView(listLayout, R.id.edit_linkman);
            remarkCountView = (TextView) getView(listLayout, R.id.txt_remark_count);
            agreementView = (TextView) getView(listLayout, R.id.txt_agreement);
            totalChargeView = (TextView) getView(listLayout, R.id.txt_total_charge);
            startDateView = (TextView) getView(listLayout, R.id.txt_start_date);
            endDateView = (TextView) getView(listLayout, R.id.txt_end_date);
            previewImage = (ImageView) getView(listLayout, R.id.img_preview);
            agreeCheck = (CheckBox) getView(listLayout, R.id.chk_agree);
            emptyHintView = (TextView) getView(listLayout, R.id.txt_empty_hint);

            getView(listLayout, R.id.btn_submit).setOnClickListener(this);
            getView(listLayout, R.id.layout_empty).setOnClickListener(this);

            ruleListView.setOnItemClickListener(this);
            agreementView.setOnClickListener(this);
            startDateView.setOnClickListener(this);
            endDateView.setOnClickListener(this);
            previewImage.setOnClickListener(this);

            // Title, contact name and phone are reset to defaults each time the form is shown. Any
            // edits the user made to these fields are overwritten.
            titleEdit.setText(neighborhood.getCommunityName() + "小蜜媒体发布");
            if (!StringUtils.isNEmpty(GlobalConfig.getInstance().getUserName())) {
                linkmanEdit.setText(GlobalConfig.getInstance().getUserName());
            }
            phoneEdit.setText(getUserPhone2());
            agreementView.setText(R.string.media_advert_agreement);
            // The remark counter starts at 0 out of the limit read from the remark field's own
            // length filter.
            remarkCountView.setText(getString(R.string.remark_count_hint, 0, getMaxLength(remarkEdit)));

            // Redraws the charge with whatever dates and rule are already chosen, so switching
            // neighborhoods keeps the summary consistent.
            updateChargeSummary(startDate, endDate, selectedRule);
            // Assumes the advert from the intent carries image info; its thumbnail is the preview.
            ImageManager.getInstance().displayImage(previewImage, advertInfo.getImgInfo().getCloudThumbnailUrl());

            ruleListView.setAdapter(ruleAdapter);
            addRemarkWatcher(listLayout);
        }
    }

    /**
     * 反射获得EditText规定的最大输入长度
     */
    int getMaxLength(EditText editText) {
        // Returns 0 when the field has no LengthFilter or the reflection fails. If there are
        // several LengthFilters, the mMax of the last one wins.
        int length = 0;
        try {
            InputFilter inputFilters[] = editText.getFilters();
            for (int i=0; i<inputFilters.length; i++) {
                InputFilter f = inputFilters[i];
                Class c = f.getClass();
                // Filters are matched by exact class name, so a subclass of LengthFilter is not
                // matched.
                if(c.getName().equals("android.text.InputFilter$LengthFilter")){
                    Field[] fields = c.getDeclaredFields();
                    for(Field field : fields){
                        if( field.getName().equals("mMax")){
                            // mMax is private, so access has to be opened before its value can be
                            // read.
                            field.setAccessible(true);
                            length = (Integer)field.get(f);
                        }
                    }
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    private void handleTerminalError(RespInfo respInfo) {
        // A failure of an older terminal request is ignored.
        if (respInfo == null || !terminalRequestId.equals(respInfo.getInvoker())) {
            return;
        }

        // Puts the whole status view into its error state. Its reload callback leads back to
        // onReloadData.
        statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
    }

    private void handleRuleResp(RespInfo respInfo) {
        // A rule reply is applied only when it matches the latest rule request.
        if (!CollectionUtils.isNotEmpty(respInfo) || !ruleRequestId.equals(respInfo.getInvoker())) {
            return;
        }

        dismissLoadingDialog();
        List<PlayRulesInfo> list = (List<PlayRulesInfo>) respInfo.getData();
        // The list is cleared and refilled in place because the adapter was built on this same
        // list instance.
        rules.clear();
        rules.addAll(list);
        ruleAdapter.setList(rules);
        // The selection is reset on every reply. It then defaults to the first rule, so a charge
        // is shown without a tap.
        selectedRule = null;
        if (CollectionUtils.containIndex(rules, 0)) {
            selectedRule = ruleAdapter.getItem(0);
            getView(listLayout, R.id.layout_empty).setVisibility(View.GONE);
        } else {
            getView(listLayout, R.id.layout_empty).setVisibility(View.VISIBLE);
            getView(listLayout, R.id.progress_hint).setVisibility(View.GONE);
            emptyHintView.setVisibility(View.VISIBLE);
            emptyHintView.setText("未发现规则，点击重新获取");
        }
        updateChargeSummary(startDate, endDate, selectedRule);
    }

    private void handleRuleError(RespInfo respInfo) {
        if (respInfo == null || !ruleRequestId.equals(respInfo.getInvoker())) {
            return;
        }

        showReqErrorMsg(respInfo);
        // A failed rule fetch leaves selectedRule as it was. The charge is redrawn with that
        // previous rule, if one was set.
        getView(listLayout, R.id.layout_empty).setVisibility(View.VISIBLE);
        getView(listLayout, R.id.progress_hint).setVisibility(View.GONE);
        emptyHintView.setVisibility(View.VISIBLE);
        emptyHintView.setText("获取失败，点击重新获取");
        updateChargeSummary(startDate, endDate, selectedRule);
    }
    
    private void createTempPhotoUri() {
        // Binds the header and status views and shows the loading state. It must run before
        // showTokenExpiredDialog, because requestTerminals uses statusView.
        titleView = getView(R.id.txt_title);
        titleView.setText(R.string.media_manage_advert_hint_2);
        errorStub = getView(R.id.stub_terminal_error);
        listStub = getView(R.id.stub_terminal_list);
        terminalCountView = getView(R.id.txt_terminal_count);
        communityView = getView(R.id.txt_community_name);
        statusView = getView(R.id.data_status_view);
        dataScroll = getView(R.id.data_scroll);
        // The status view toggles dataScroll against its own loading and error displays, and calls
        // back this activity for reloads.
        statusView.setDataView(dataScroll);
        statusView.setCallback(this);
        statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
        getView(R.id.txt_yes).setOnClickListener(this);
        getView(R.id.btn_terminal).setOnClickListener(this);
    }

    private void showTokenExpiredDialog() {
        // Reads the advert chosen on the previous screen. If it is missing, a toast is shown and
        // finish() is called, but the rest of this method still runs.
        advertInfo = (MediaAdvertInfo) getIntent().getSerializableExtra("extar_media_advert_info");
        if (advertInfo == null) {
            showToast("数据异常！");
            finish();
        }
        rules = new ArrayList<>();
        // The rule adapter is created here so it can be attached whenever the form stub is
        // inflated later.
        ruleAdapter = new PlayRulesAdapter(this, rules);
        requestTerminals();
    }

    private void requestTerminals() {
        // A fresh timestamp id makes any reply to the cancelled request fail the invoker check.
        terminalRequestId = String.valueOf(System.currentTimeMillis());
        advertLogic.cancelRequest(terminalRequest);
        statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
        reqInfo = new MediaReqInfo();
        reqInfo.setPageNumber(1);
        // One page of up to 1000 items is requested, and the reply is used as the complete
        // terminal list.
        reqInfo.setPageSize(1000);
        reqInfo.setWyNo(companyId);
        reqInfo.setXqNo(neighborhoodId);
        terminalRequest = advertLogic.getTerminalList(terminalRequestId, reqInfo);
    }

    private void requestRules() {
        ruleRequestId = String.valueOf(System.currentTimeMillis());
        advertLogic.cancelRequest(ruleRequest);
        // Local request object, separate from the reqInfo field that holds the terminal request.
        MediaReqInfo reqInfo = new MediaReqInfo();
        reqInfo.setPageNumber(1);
        reqInfo.setPageSize(1000);
        reqInfo.setWyNo(companyId);
        reqInfo.setXqNo(neighborhoodId);
        ruleRequest = advertLogic.getMediaRuleList(ruleRequestId, reqInfo);
    }

    private void showStartPicker() {
        // With no start date yet, today is stored as the start date, even if the dialog is later
        // cancelled.
        if (StringUtils.isNEmpty(startDate)) {
            startDate = DateUtils.convertDate2String("yyyy年MM月dd日", System.currentTimeMillis());
        }
        int year = DateUtils.getYearFromStrDate("yyyy年MM月dd日", startDate);
        int month = DateUtils.getMonthFromStrDate("yyyy年MM月dd日", startDate);
        int day;
        if(firstPick) {
            // On the first opening only, the suggested day is the stored day plus 3.
            day = DateUtils.getDayFromStrDate("yyyy年MM月dd日", startDate) + 3;
            firstPick = false;
        } else {
            day = DateUtils.getDayFromStrDate("yyyy年MM月dd日", startDate);
        }
        // DatePickerDialog takes a zero-based month; the parsed month goes through
        // DateUtils.convertCNMonth2EN before it is passed in.
        new DatePickerDialog(this, new StartDatePickListener(this), year,
                DateUtils.convertCNMonth2EN(month), day).show();
    }

    private void showEndPicker() {
        int year, month, day;
        // Reopens on the chosen end date, otherwise on the start date. onClick lets this run only
        // after the start date text has been set.
        if (!StringUtils.isNEmpty(endDate)) {
            year = DateUtils.getYearFromStrDate("yyyy年MM月dd日", endDate);
            month = DateUtils.getMonthFromStrDate("yyyy年MM月dd日", endDate);
            day   = DateUtils.getDayFromStrDate("yyyy年MM月dd日", endDate);
        } else {
            year = DateUtils.getYearFromStrDate("yyyy年MM月dd日", startDate);
            month = DateUtils.getMonthFromStrDate("yyyy年MM月dd日", startDate);
            day = DateUtils.getDayFromStrDate("yyyy年MM月dd日", startDate);
        }
        new DatePickerDialog(this, new EndDatePickListener(this), year,
                DateUtils.convertCNMonth2EN(month), day).show();
    }

    private void submitAdvert() {
        // The first failed check shows a toast and ends submission. The date checks read the
        // views' text, while the payload uses the startDate and endDate fields.
        if (StringUtils.isNEmpty(titleEdit.getText().toString())) {
            showToast("标题未填写！");
        } else if (StringUtils.isNEmpty(startDateView.getText().toString())) {
            showToast("广告开始时间不能为空！");
        } else if (StringUtils.isNEmpty(endDateView.getText().toString())) {
            showToast("广告结束时间不能为空！");
        } else if (StringUtils.isNEmpty(linkmanEdit.getText().toString())) {
            showToast("联系人未填写呢！");
        } else if (StringUtils.isNEmpty(phoneEdit.getText().toString())) {
            showToast("手机号未填写呢！");
        } else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            showToast("手机号不对喔！");
        } else if (!agreeCheck.isChecked()) {
            showToast("小蜜协议未同意，无法提交审核喔！");
        } else {
            MediaAdvertInfo info = new MediaAdvertInfo();
            info.setGgTitle(titleEdit.getText().toString().trim());
            info.setLinkmanName(linkmanEdit.getText().toString().trim());
            info.setLinkmanPhone(phoneEdit.getText().toString().trim());
            info.setRemarkUser(remarkEdit.getText().toString().trim());
            // Without a selected rule there is no charge config id, so submission is refused.
            if (selectedRule != null) {
                info.setChargeConfigId(selectedRule.getId());
                info.setMaterialType(advertInfo.getMaterialType());
                // For custom material, image URLs are sent only when image info exists. For
                // template material, image info is read without a null check and the template id
                // is added.
                if (advertInfo.getMaterialType() == GlobalEnums.AdvertMaterialType.CUSTOM && advertInfo.getImgInfo() != null) { // 自定义广告素材
                    info.setGgImgSrc(advertInfo.getImgInfo().getCloudUrl());
                    info.setGgImgSrcSlt(advertInfo.getImgInfo().getCloudThumbnailUrl());
                } else if (advertInfo.getMaterialType() == GlobalEnums.AdvertMaterialType.TEMPLATE) { // 模板广告素材
                    info.setGgImgSrc(advertInfo.getImgInfo().getCloudUrl());
                    info.setGgImgSrcSlt(advertInfo.getImgInfo().getCloudThumbnailUrl());
                    info.setTemplateConfigId(advertInfo.getTemplateConfigId());
                }
                info.setMemberId(getUserId2());
                // Dates are sent as a start-of-range timestamp and an end-of-day timestamp,
                // matching the way updateChargeSummary counts the span.
                info.setGgServiceDateStart(DateUtils.convertDate2String("yyyy年MM月dd日","yyyy-MM-dd HH:mm:ss", startDate));
                info.setGgServiceDateEnd(DateUtils.getStrEndDate("yyyy-MM-dd HH:mm:ss", endDate));
                info.setGgText1(advertInfo.getGgText1());
                info.setTotalMoney(totalMoney);
                info.setTradeType("APP");
                info.setWyNo(companyId);
                info.setXqNo(neighborhoodId);
                Bundle data = new Bundle();
                data.putSerializable("extar_media_advert_info", info);
                openActivityWithBundle(MediaPayActivity.class, data);
            } else {
                showToast("获取发布协议失败或该小区暂不支持广告发布！");
            }
        }
    }

    @Override
    protected void initLogic() {
        // Provides the service used for all requests and cancellations here.
        advertLogic = LogicManager.getLogicByClass(MediaService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The reply is parsed once and passed on according to msg.what. Each handler then checks
        // that the reply belongs to its latest request.
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
            case 28680:
                dispatchRespError(respInfo);
                break;
            case 28678:
                handleRuleResp(respInfo);
                break;
            case 28681:
                handleTerminalError(respInfo);
                break;
            case 28679:
                handleRuleError(respInfo);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Same request code that the btn_terminal click passes when opening
            // NeighborhoodActivity.
            case 12295:
                if (resultCode == RESULT_OK && data != null) {
                    // The neighborhood field takes whatever came back, even when no reload
                    // follows.
                    neighborhood = (NeighborhoodInfo) data.getSerializableExtra("extra_neighborhood_info");
                    // Terminals are reloaded only when a different, non-empty id is returned;
                    // picking the same neighborhood does nothing.
                    if (neighborhood != null && StringUtils.isNotEmpty(neighborhoodId)
                            && StringUtils.isNotEmpty(neighborhood.getId()) && !neighborhood.getId().equals(neighborhoodId)) {
                        neighborhoodId = neighborhood.getId();
                        companyId = neighborhood.getComapyanyId();
                        requestTerminals();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils reports as too fast are ignored, which keeps double taps from
        // opening two screens or sending two requests.
        if (!ClickUtils.isFastClick(v)) {
            Bundle data;
            switch (v.getId()) {
                case R.id.txt_yes:
                    finish();
                    break;
                case R.id.btn_terminal:
                    data = new Bundle();
                    data.putInt("extra_neighborhood_action", GlobalEnums.NeighborhoodActionType.SELECT_TERMINAL.getVal());
                    openActivityForResultWithBundle(NeighborhoodActivity.class, data, 12295);
                    break;
                case R.id.layout_empty:
                    // Retry from the empty panel: the hint is swapped for a progress indicator and
                    // the rules are fetched again.
                    getView(listLayout, R.id.progress_hint).setVisibility(View.VISIBLE);
                    emptyHintView.setVisibility(View.GONE);
                    requestRules();
                    break;
                case R.id.txt_agreement:
                    data = new Bundle();
                    WebInfo mediaAgreement = new WebInfo();
                    mediaAgreement.setTitle("小蜜媒体发布协议");
                    mediaAgreement.setUrl("http://www.media.example/bjsm/userAgreement_xmmt.html");
                    data.putSerializable("extra_browse_protocol_url", mediaAgreement);
                    openActivityWithBundle(BrowseProtocolActivity.class, data);
                    break;
                case R.id.txt_start_date:
                    showStartPicker();
                    break;
                case R.id.txt_end_date:
                    // The end picker needs a start date, because it falls back to startDate when
                    // no end date exists.
                    if (StringUtils.isNotEmpty(startDateView.getText().toString())) {
                        showEndPicker();
                    } else {
                        showToast("请先选择开始时间");
                    }
                    break;
                case R.id.img_preview:
                    ImageUtils.browserBigImage(this, advertInfo.getImgInfo());
                    break;
                case R.id.btn_submit:
                    submitAdvert();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_media_publish);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    @Override
    protected void onDestroy() {
        // Both pending requests are cancelled, so no reply arrives for views that are being
        // destroyed.
        advertLogic.cancelRequest(terminalRequest);
        advertLogic.cancelRequest(ruleRequest);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the rule list is ignored.
        if (CollectionUtils.containIndex(rules, position)) {
            selectedRule = rules.get(position);
            if (selectedRule != null) {
                // The adapter highlights the chosen row, and the charge is recomputed with the new
                // rule.
                ruleAdapter.setCurrentPosition(position);
                updateChargeSummary(startDate, endDate, selectedRule);
            }
        }
    }

    @Override
    public void onReloadData(View dataLayout) {
        // Reloading from the status view fetches terminals again, and the rules follow if the
        // terminal list is non-empty.
        requestTerminals();
    }
}
