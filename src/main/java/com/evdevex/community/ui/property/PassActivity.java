/*
 * Builds a visitor pass from a form. The form is pre-filled from the current neighborhood and user
 * held in GlobalConfig, the building can be picked from a list fetched through PropertyApi, and
 * the expiry date comes from a date picker. On generate, the inputs are checked in a fixed order,
 * the on-screen text is drawn as a QR image with a logo, and the values are copied into result
 * views while the share button appears. Sharing writes that QR bitmap to the image cache and sends
 * it with a link whose query is the URL-encoded form text. A building request is matched to this
 * screen by a timestamp token and is cancelled when its loading dialog is cancelled or the
 * activity is destroyed.
 */
package com.evdevex.community.ui.property;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.BitmapUtils;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.FeatureType;
import com.evdevex.community.common.GlobalEnums.NeighborhoodActionType;
import com.evdevex.community.common.GlobalEnums.ShareBusinessType;
import com.evdevex.community.common.StoragePaths;
import com.evdevex.community.logic.api.property.data.model.BuildingInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.model.ShareInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.mine.NeighborhoodActivity;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DateUtils;
import com.evdevex.community.utils.QRCodeUtils;
import com.evdevex.community.utils.ShareUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PassActivity extends BasicActivity {

    private View qrContainer;
    private View infoContainer;
    private TextView communityText;
    TextView buildingText;
    private TextView roomText;
    private EditText inviterEdit;
    private EditText phoneEdit;
    private TextView validityText;
    TextView validityHintText;
    private Button shareButton;
    private TextView resultCommunityText;
    private TextView resultInviterText;
    private TextView resultPhoneText;
    private TextView resultExpiryText;
    private TextView resultValidityText;

    private ImageView qrImageView;
    /**
     * Set only by the generate branch of onClick and read by the share branch, so sharing relies
     * on generate having run first; the share button stays GONE until then.
     */
    private Bitmap qrBitmap;

    private PropertyApi propertyLogic;
    /**
     * Handle returned by getXqBuildingList, used to cancel that request from onCancel and
     * onDestroy.
     */
    private String requestId;
    private NeighborhoodInfo neighborhoodInfo;
    /**
     * Cached building list for the current neighborhood; null or empty makes the next building
     * click fetch it again.
     */
    private List<BuildingInfo> buildings;
    /**
     * Date text in the yyyy年MM月dd日 pattern, seeded with today when empty and parsed for the
     * picker's starting year, month and day.
     */
    String selectedDate;

    /**
     * Binds every view used later and registers this activity as their click listener; it must run
     * after setContentView and before showTokenExpiredDialog, which writes into these views. The
     * QR area, info area, share container and share button all start hidden until a pass is
     * generated.
     */
    private void createTempPhotoUri() {
        qrImageView = (ImageView) getView(R.id.iv_qr_code);
        getView(R.id.ibtn_header_left).setOnClickListener(this);
        getView(R.id.btn_generate).setOnClickListener(this);
        getView(R.id.btn_share).setOnClickListener(this);
        ((TextView) getView(R.id.tv_header_center_text)).setText("访客通行证");
        getView(R.id.txt_neighborhood).setOnClickListener(this);
        getView(R.id.btn_choose_building).setOnClickListener(this);
        getView(R.id.rl_validity).setOnClickListener(this);
        validityHintText = (TextView) getView(R.id.txt_validity_hint);
        shareButton = (Button) getView(R.id.btn_share);
        shareButton.setVisibility(View.GONE);

        communityText = (TextView) getView(R.id.txt_community);
        buildingText = (TextView) getView(R.id.txt_building);
        roomText = (TextView) getView(R.id.et_room);
        inviterEdit = (EditText) getView(R.id.et_inviter);
        phoneEdit = (EditText) getView(R.id.et_phone);
        // This is the same view as validityHintText, so the date picker, the QR text, the share
        // text and the result expiry all read one value.
        validityText = (TextView) getView(R.id.txt_validity_hint);
        qrContainer = getView(R.id.fl_qr_container);
        infoContainer = getView(R.id.rl_info_container);
        qrContainer.setVisibility(View.GONE);
        infoContainer.setVisibility(View.GONE);

        getView(R.id.fl_share_container).setVisibility(View.GONE);
        resultCommunityText = (TextView) getView(R.id.txt_result_community);
        resultInviterText = (TextView) getView(R.id.txt_result_inviter);
        resultPhoneText = (TextView) getView(R.id.txt_result_phone);
        resultExpiryText = (TextView) getView(R.id.txt_result_expiry);
        resultValidityText = (TextView) getView(R.id.txt_result_validity);
    }

    /**
     * Fills the form from GlobalConfig's current neighborhood. The building label is the floor
     * name followed by the unit name when a unit exists, else the floor name alone, so floor 3栋
     * and unit 2单元 give 3栋2单元. With no neighborhood, the three location fields show the default
     * empty string and inviter and phone stay blank.
     */
    private void showTokenExpiredDialog() {
        neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        UserInfo userInfo = GlobalConfig.getInstance().getUserInfo();
        if (neighborhoodInfo != null) {

            communityText.setText(neighborhoodInfo.getCommunityName());
            roomText.setText(neighborhoodInfo.getRoomNumber());
            if (!StringUtils.isEmpty(neighborhoodInfo.getUnitName())) {
                buildingText.setText(neighborhoodInfo.getFloorName() + neighborhoodInfo.getUnitName());
            } else {
                buildingText.setText(neighborhoodInfo.getFloorName());
            }
            // The name is filled in only when present, and the cursor is moved to the end so
            // typing continues after the pre-filled text.
            if (!StringUtils.isNEmpty(userInfo.getUserName())) {
                inviterEdit.setText(userInfo.getUserName());
                moveCursorToEnd(inviterEdit);
            }
            phoneEdit.setText(getUserPhone2());
            moveCursorToEnd(phoneEdit);
        } else {
            communityText.setText(R.string.default_empty);
            roomText.setText(R.string.default_empty);
            buildingText.setText(R.string.default_empty);
        }
    }

    /**
     * 构建统一格式的分享地址参数
     */
    private String buildShareUrlParams() {
        // Joins the form values as label:value pairs separated by &, after the pass title. The
        // share branch URL-encodes the whole string, so these & and : characters are encoded too
        // rather than acting as query separators.
        String txtCommunity = communityText.getText().toString();
        String txtBuilding = buildingText.getText().toString();
        String txtRoom = roomText.getText().toString();
        String inviter = inviterEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String validity = validityText.getText().toString();

        StringBuffer params = new StringBuffer();
        params.append("访客通行证&").append("小区名:" + txtCommunity + "&")
                .append("楼栋号:" + txtBuilding + "&").append("房间号:" + txtRoom + "&")
                .append("邀请人:" + inviter + "&").append("手机号:" + phone + "&").append("有效日期:" + validity);
        return params.toString();
    }

    /**
     * 构建统一格式的二维码内容
     */
    private String buildQrContent() {
        // Holds the same fields as the share parameters, one per line with \n\r separators. It
        // reads the views directly, so it uses the untrimmed on-screen text rather than the
        // trimmed values that generate validated.
        String txtCommunity = communityText.getText().toString();
        String txtBuilding = buildingText.getText().toString();
        String txtRoom = roomText.getText().toString();
        String inviter = inviterEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String validity = validityText.getText().toString();

        StringBuffer qrContent = new StringBuffer();
        qrContent.append("访客通行证").append("\n\r小区名:" + txtCommunity).append("\n\r楼栋号:" + txtBuilding)
                .append("\n\r房间号:" + txtRoom).append("\n\r邀请人:" + inviter).append("\n\r手机号:" + phone)
                .append("\n\r有效日期:" + validity);
        return qrContent.toString();
    }

    /**
     * 显示楼栋/单元号选择框
     */
    private void showBuildingPicker() {
        // Does nothing when the list is null or empty. Menu rows follow list order, so the
        // selected position indexes straight back into buildings; only the house name is written
        // to the building field.
        if (CollectionUtils.isNotEmpty(buildings)) {
            List<MenuItemInfo> menuItemInfos = new ArrayList<MenuItemInfo>();
            for (int i = 0; i < buildings.size(); i++) {
                BuildingInfo buildingInfo = buildings.get(i);
                menuItemInfos.add(new MenuItemInfo(buildingInfo.getHouseName(), buildingInfo.getId()));
            }
            MenuDialog propertyTypeDialog = new MenuDialog(this, menuItemInfos, new MenuDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MenuDialog menuDialog, int position, MenuItemInfo menuItemInfo) {
                    menuDialog.dismiss();
                    // Depends on buildings not being replaced while the dialog is open, since
                    // position indexes the current list.
                    BuildingInfo building = buildings.get(position);
                    buildingText.setText(building.getHouseName());
                }
            });
            propertyTypeDialog.show();
        }
    }

    /**
     * 显示日期选择框
     */
    private void showDatePicker() {
        // Opens the picker on selectedDate, using today when nothing is stored yet. The chosen
        // date goes only to the validity view; selectedDate itself is not updated, so the picker
        // reopens on the seeded date.
        if (StringUtils.isNEmpty(selectedDate)) {
            selectedDate = DateUtils.convertDate2String("yyyy年MM月dd日", System.currentTimeMillis());
        }
        int year = DateUtils.getYearFromStrDate("yyyy年MM月dd日", selectedDate);
        int month = DateUtils.getMonthFromStrDate("yyyy年MM月dd日", selectedDate);
        int day = DateUtils.getDayFromStrDate("yyyy年MM月dd日", selectedDate);

        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            String expireDate;
            public void onDateSet(DatePicker datePicker, int myyear, int monthOfYear, int dayOfMonth) {
                // The Android picker reports monthOfYear starting at 0, so it passes through
                // convertEN2CnMonth before formatting, while the starting month went through
                // convertCNMonth2EN. The day is appended unpadded, so day 5 becomes 5日.
                expireDate = new StringBuilder().append(myyear).append("年").append(
                        DateUtils.convertEN2CnMonth(String.valueOf(monthOfYear))).append("月").append(dayOfMonth).append("日").toString();
                validityText.setText(expireDate);
            }
        }, year,DateUtils.convertCNMonth2EN(month), day);
        mDatePicker.show();
    }

    @Override
    protected void initLogic() {
        // Obtains the PropertyApi instance used for building-list requests and their cancellation.
        propertyLogic = LogicManager.getLogicByClass(PropertyApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Parses the message into a RespInfo once, then branches on msg.what.
        super.handleMessage(msg);
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
            // 获取楼栋列表成功
            case 1342177307:
                // Only a reply with business type "1" whose invoker equals the latest
                // createTimeStamp is consumed. The building-click branch sets both, so replies to
                // older or unrelated requests are ignored.
                if (respInfo != null) {
                    String invoker = String.valueOf(respInfo.getInvoker());
                    if ("1".equalsIgnoreCase(respInfo.getBusinessType()) && createTimeStamp.equals(invoker)) {
                        dispatchRespError(respInfo);
                    }
                }
                break;
            // 获取楼栋列表失败
            case 1342177308:
                onBuildingsFailed(respInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Reached from the first message case. It closes the loading dialog, keeps the returned data
     * as the building cache and opens the picker, or shows a toast when the response or its list
     * is null or empty.
     */
    private void dispatchRespError(RespInfo respInfo) {
        dismissLoadingDialog();
        if (respInfo != null) {
            buildings = (ArrayList) respInfo.getData();
            if (CollectionUtils.isNotEmpty(buildings)) {
                showBuildingPicker();
            } else {
                showToast("楼栋列表为空!");
            }
        } else {
            showToast("楼栋列表为空!");
        }
    }

    /**
     * Closes the loading dialog and lets the base class show the error carried in respInfo.
     */
    private void onBuildingsFailed(RespInfo respInfo) {
        dismissLoadingDialog();
        showReqErrorMsg(respInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first, then the views are bound, then they are filled from
        // GlobalConfig; the later steps need the earlier ones.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Receives the neighborhood chooser opened with code 12295. A new choice clears the cached
        // buildings so the next building click refetches for it, then refills the location fields
        // with the same floor and unit rule as showTokenExpiredDialog.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12295:
                if (resultCode == RESULT_OK && data != null) {
                    neighborhoodInfo = (NeighborhoodInfo) data.getSerializableExtra("extra_neighborhood_info");
                    buildings = null;
                    communityText.setText(neighborhoodInfo.getCommunityName());
                    roomText.setText(neighborhoodInfo.getRoomNumber());
                    if (!StringUtils.isEmpty(neighborhoodInfo.getUnitName())) {
                        buildingText.setText(neighborhoodInfo.getFloorName() + neighborhoodInfo.getUnitName());
                    } else {
                        buildingText.setText(neighborhoodInfo.getFloorName());
                    }
                }
                break;
        }
    }

    @Override
    public void onCancel(int reqID, DialogInterface dialogInterface) {
        // Code 20483 is the loading dialog shown while buildings are fetched; cancelling it
        // cancels that request by requestId.
        super.onCancel(reqID, dialogInterface);
        switch (reqID) {
            case 20483:
                propertyLogic.cancelRequest(requestId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks on a view are dropped before any branch runs.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ibtn_header_left:
                finish();
                break;
            case R.id.txt_neighborhood:
                Bundle bundle1 = new Bundle();
                // Opens the neighborhood list in select mode for the pass feature; the chosen item
                // comes back through onActivityResult.
                bundle1.putInt("extra_neighborhood_action", NeighborhoodActionType.SELECT.getVal());
                bundle1.putInt("extra_key_feature_type_data", FeatureType.PASS.getValue());
                openActivityForResultWithBundle(NeighborhoodActivity.class, bundle1, 12295);
                break;
            case R.id.btn_choose_building:
                // Reuses the cached list when present; otherwise it shows a loading dialog and
                // requests the list for the current neighborhood id.
                if (CollectionUtils.isNotEmpty(buildings)) {
                    showBuildingPicker();
                } else {
                    showTypedDialog(20483, "获取楼栋列表中...");
                    // 根据小区ID获取楼栋列表
                    if (neighborhoodInfo != null && StringUtils.isNotEmpty(neighborhoodInfo.getId())) {
                        // The new timestamp is the token that handleMessage compares with the
                        // response invoker, so only the newest request can open the picker.
                        createTimeStamp = String.valueOf(System.currentTimeMillis());
                        requestId = propertyLogic.getXqBuildingList("click", createTimeStamp, neighborhoodInfo.getId(), "1", "");
                    } else {
                        showToast("小区ID错误!");
                    }
                }
                break;
            case R.id.rl_validity:
                showDatePicker();
                break;
            case R.id.btn_generate:
                // Fields are checked in order, and the first failing one shows a toast and stops.
                // Room, inviter and phone are trimmed before checking, and the phone must also
                // pass StringUtils.isPhoneNumber.
                String txtNeighborhood = communityText.getText().toString();
                String txtBuilding = buildingText.getText().toString();
                String txtRoom = roomText.getText().toString().trim();
                String inviter = inviterEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String validity = validityText.getText().toString();
                if (StringUtils.isNEmpty(txtNeighborhood)) {
                    showToast("请选择小区");
                    return;
                } else if (StringUtils.isNEmpty(txtBuilding)) {
                    showToast("请选择楼栋");
                    return;
                } else if (StringUtils.isNEmpty(txtRoom)) {
                    showToast("请输入房间号");
                    return;
                } else if (StringUtils.isNEmpty(inviter)) {
                    showToast("别忘记您为邀请人哦~");
                    return;
                } else if (StringUtils.isNEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    showToast("手机号格式不正确哦");
                    return;
                } else if (StringUtils.isNEmpty(validity)) {
                    showToast("请选择有效截止日期");
                    return;
                }
                // Shows the share container, then encodes buildQrContent as a QR image sized by
                // the home_qrcode dimensions with the pass logo inside. The image is kept in
                // qrBitmap for sharing.
                getView(R.id.fl_share_container).setVisibility(View.VISIBLE);
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo_pass);
                int widthPixels = getResources().getDimensionPixelSize(R.dimen.home_qrcode_width);
                int heightPixels = getResources().getDimensionPixelSize(R.dimen.home_qrcode_height);
                qrBitmap = QRCodeUtils.createQRImageWithLogo(buildQrContent(), widthPixels, heightPixels, logo);
                qrImageView.setImageBitmap(qrBitmap);

                // The result line joins community, building and room with no separator, so
                // community A, building 3栋 and room 101 show as A3栋101.
                resultCommunityText.setText(txtNeighborhood + txtBuilding + roomText.getText().toString());
                resultInviterText.setText(inviterEdit.getText().toString());
                resultPhoneText.setText(phoneEdit.getText().toString());
                resultExpiryText.setText(validityHintText.getText().toString());

                shareButton.setVisibility(View.VISIBLE);
                qrContainer.setVisibility(View.VISIBLE);
                infoContainer.setVisibility(View.VISIBLE);
                resultValidityText.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_share:
                // The encoded parameter string is appended to the share page address. The QR
                // bitmap is written under the fixed name qr_code.png in the image cache, creating
                // the folder when missing, and ShareUtils sends the title, text and image with the
                // PASS business type.
                String shareUrlParam = buildShareUrlParams();
                String shareUrl = "http://share.community.example/ewm/pass.html?" + URLEncoder.encode(shareUrlParam);
                String qrImgPath = StoragePaths.imageCacheDir + "qr_code.png";
                File qrImgFile = new File(qrImgPath);
                if (!qrImgFile.exists()) {
                    if (!qrImgFile.getParentFile().exists()) {
                        qrImgFile.getParentFile().mkdirs();
                    }
                }
                BitmapUtils.saveBitmap(qrBitmap, qrImgPath);
                ShareInfo shareInfo = ShareUtils.getDefaultShareInfo(this, "二维码通行证", shareUrl, qrImgPath);
                shareInfo.setTitle("二维码通行证");
                shareInfo.setText(getString(R.string.pass_share_desc, communityText.getText().toString(), validityText.getText().toString()));
                shareInfo.setBusinessType(ShareBusinessType.PASS);
                ShareUtils.sendShareInfo(this, shareInfo);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending building request before the activity goes away.
        propertyLogic.cancelRequest(requestId);
        super.onDestroy();
    }

}
