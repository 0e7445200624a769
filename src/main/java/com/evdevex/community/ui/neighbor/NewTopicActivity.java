/*
 * Runs the screen for posting a new neighborhood topic with a type, a title, content, a rules
 * checkbox and pictures. Tapping send validates the form, opens a cancellable loading dialog and
 * uploads the pictures through FileTransfer. A later handler message builds a NewTopicInfo from
 * the uploaded files and the form, then submits it through NeighborService. When the success
 * message arrives, the screen sends two events and closes. The picture list always keeps a
 * trailing empty entry as the add button until nine pictures fill it, and the saved request ids
 * let a cancelled dialog abort the matching request.
 */
package com.evdevex.community.ui.neighbor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.logic.api.neighbor.data.model.NewTopicInfo;
import com.evdevex.community.logic.api.neighbor.data.model.TopicTypeInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighbor.NeighborService;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.transfer.FileTransfer;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.property.adapter.ImageAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid taps come in through onItemClick, and the adapter's per-item delete action comes in through
 * doItemAcion.
 */
public class NewTopicActivity extends BasicActivity implements AdapterView.OnItemClickListener,ItemActionCallback {
	
	private TextView titleView;
	private Dialog confirmDialog;
	private NeighborhoodInfo neighborhood;
	/**
	 * validateInput only checks whether this text is empty to decide whether a topic type was
	 * chosen.
	 */
	TextView topicTypeView;
	private EditText titleEdit;
	private TextView contentView;
	private CheckBox agreeCheckBox;
	/** 图片列表 */
	private List<ImageInfo> images;
	private FullGridView imageGrid;
	private ImageAdapter imageAdapter;
	/** 请求处理类 */
	private NeighborService neighborLogic;
	private FileTransfer transferLogic;
	/**
	 * These request ids are kept so that onCancel can abort whichever request its dialog was
	 * waiting on.
	 */
	private String typeRequestId;
	private String uploadRequestId;
	private String topicRequestId;
	private List<MenuItemInfo> topicTypeItems;
	/**
	 * uploadImages fills this list and dispatchRespError reads it back, so it must stay unchanged
	 * between the upload and the submit.
	 */
	private List<FileInfo> files;
	private NewTopicInfo topicInfo;
	/**
	 * Supplies the topic type code, which onTopicTypesLoaded maps from a TopicTypeInfo id. It must
	 * be set before publishing.
	 */
	MenuItemInfo selectedTopicType;
	
	@Override
	protected void initLogic() {
		neighborLogic = LogicManager.getLogicByClass(NeighborService.class);
		transferLogic=LogicManager.getLogicByClass(FileTransfer.class);
	}
	
	private void initViews(){
		titleView=getView(R.id.id_title_text);
		titleView.setText("我要发帖");
		topicTypeView=getView(R.id.new_topic_type_edit);
		titleEdit=getView(R.id.new_topic_title_edit);
		imageGrid=getView(R.id.new_topic_gridview);
		contentView=getView(R.id.new_topic_content_edit);
		agreeCheckBox=getView(R.id.private_hotline_check_box);
		imageGrid.setOnItemClickListener(this);
		getView(R.id.id_back_btn).setOnClickListener(this);
		getView(R.id.new_topic_send_btn).setOnClickListener(this);
		getView(R.id.private_hotline_check_box).setOnClickListener(this);
		getView(R.id.id_agreement_btn).setOnClickListener(this);
		getView(R.id.new_topic_type_select_btn).setOnClickListener(this);
	}
	
	private void initData(){
		neighborhood=GlobalConfig.getInstance().getCurNeighborhoodInfo();
		
		// The single empty ImageInfo shows as the add button, and later edits keep it as the last
		// entry.
		images=new ArrayList<ImageInfo>();
		images.add(new ImageInfo());
		imageAdapter=new ImageAdapter(this, images);
		imageAdapter.setCallback(this);
		imageGrid.setAdapter(imageAdapter);
	}
	
	private boolean isAddButton(int i){
		// Only the last index can be the add button, and only while it holds no picture, so a full
		// list of nine pictures has none.
		return i==images.size()-1&&images.get(i).getObj()==null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.i(TAG, "onCreate");
		setContentView(R.layout.act_neighbor_new_topic);
		initViews();
		initData();
	}
	
	private boolean hasImages(){
		// The count includes the placeholder, so [picture, add] has size 2 and returns true, while
		// [add] alone returns false.
		return images.size()>1;
	}

	@Override
	protected void onPictureSelected(Bitmap picture, String path) {
		// Nine slots cap the grid. At size 9 the placeholder itself receives the picture, which
		// removes the add button. Otherwise the picture goes in just before the placeholder, for
		// example [a, add] becomes [a, b, add].
		if(images.size()==9){
			ImageInfo info=images.get(images.size()-1);
			info.setLocalFile(new File(path));
			info.setObj(picture);
		}else{
			int pos=images.size()-1;
			ImageInfo info=new ImageInfo();
			info.setLocalFile(new File(path));
			info.setObj(picture);
			images.add(pos, info);
		}
		
		imageAdapter.setList(images, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap on the add button opens the picture menu. Any other tap opens the viewer with a copy
		// that carries only that image's local file.
		if(isAddButton(position)){
			showPictureMenu();
		}else{
			ArrayList<ImageInfo> browsingPictures=new ArrayList<ImageInfo>();
			ImageInfo info=new ImageInfo();
			info.setLocalFile(images.get(position).getLocalFile());
			browsingPictures.add(info);
			Bundle arguments=new Bundle();
			arguments.putSerializable("extra_browse_picture_info", browsingPictures);
			AppUtils.openActivity(this, BrowseImageActivity.class, arguments);
		}
	}
	
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo info=parseRespInfo(msg);
		switch (msg.what) {
		/** 请求错误 */
		case 805306382:
			onRequestError(info);
			break;
			/** 获取话题类型*/
		case 805306381:
			onTopicTypesLoaded(info);
			break;
		case 268435465:
			dispatchRespError(info);
			break;
		case 268435467:
			dismissLoadingDialog();
			showReqErrorMsg(info);
			break;
			/** 发布成功 */
		case 805306377:
			dismissLoadingDialog();
			// Two empty events go out through EventManager before the toast, and the screen then
			// finishes.
			EventManager.getInstance().sendEmptyMesage(805306383);
			EventManager.getInstance().sendEmptyMesage(536870932);
			showToast("恭喜你!发表成功");
			finish();
			break;
		case 805306378:
			dismissLoadingDialog();
			showReqErrorMsg(info);
			break;
		}
	}
	
	/**
	 * This runs after message 268435465 arrives and builds the topic. Each uploaded file
	 * contributes only its cloud id (written back by the upload), in grid order. neighborhood and
	 * selectedTopicType must be non-null here, or this throws.
	 */
	private void dispatchRespError(RespInfo info){
		topicInfo = new NewTopicInfo();
		// Image ids are attached only when this check passes. Otherwise the topic is sent with no
		// image list set.
		if(CollectionUtils.isNotEmpty(info)){
			List<FileInfo> list = files;
			List<ImageInfo> imageList = new ArrayList<ImageInfo>();
			if(CollectionUtils.isNotEmpty(list)){
				for(FileInfo fileInfo : list){
					ImageInfo imageInfo = new ImageInfo();
					imageInfo.setCloudId(fileInfo.getCloudId());
					imageList.add(imageInfo);
				}
			}
			topicInfo.setImageInfo(imageList);
		}
		topicInfo.setBiotopeId(neighborhood.getId());
		topicInfo.setPropertyId(neighborhood.getComapyanyId());
		// Title and content are trimmed here, while validateInput measured the untrimmed text.
		topicInfo.setTitle(titleEdit.getText().toString().trim());
		topicInfo.setType(selectedTopicType.getMenuCode());
		topicInfo.setContent(contentView.getText().toString().trim());
		topicInfo.setMemberid(getMemberId());
		topicInfo.setStatus("3");
		topicInfo.setActivitytype("1");
		// Keeping this id lets onCancel abort the submit if the loading dialog is dismissed.
		topicRequestId=neighborLogic.newTopic(topicInfo);
	}
	
	private void onRequestError(RespInfo info) {
		dismissLoadingDialog();
		showReqErrorMsg(info);
	}
	
	private void uploadImages(){
		// The list is rebuilt on each publish from the current grid and skips the add-button slot,
		// so [a, b, add] yields two FileInfo entries.
		files=new ArrayList<FileInfo>();
		for(int n=0;n<images.size();n++){
			if(!isAddButton(n)){
				FileInfo fileInfo=new FileInfo();
				fileInfo.setFile(images.get(n).getLocalFile());
				fileInfo.setBusinessType(FileType.ACTIVITY.name());
				files.add(fileInfo);
			}
		}
		uploadRequestId=transferLogic.uploadFile(createTimeStamp, files);
	}
	
	@Override
	public void onCancel(int type, DialogInterface dialog) {
		super.onCancel(type, dialog);
		
		switch (type) {
		// 12290 is the dialog type that startPublish shows, so cancelling it aborts the upload
		// when there are pictures, and then the topic request.
		case 12290:
			if(hasImages()){
				transferLogic.cancelFileUpload(uploadRequestId);
			}
			neighborLogic.cancelRequest(topicRequestId);
			break;
			/** 获取话题中*/
		case 12289:
			// 12289 is the dialog type shown while topic types load in onClick.
			neighborLogic.cancelRequest(typeRequestId);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_back_btn:
			finish();
			break;
		case R.id.new_topic_send_btn:
			MobclickAgent.onEvent(this,"e_submit_new_topic");
			AppUtils.hideKeyboard(this);
			validateInput();
			break;
			/** 选择话题类型*/
		case R.id.new_topic_type_select_btn:
			if(checkNetworkConnected()){
				// The typed loading dialog goes up before the request, so cancelling it reaches
				// the 12289 branch of onCancel.
				showTypedDialog(12289, getString(R.string.ico_loading));
				typeRequestId=neighborLogic.getTopicType(neighborhood.getComapyanyId());
			}
			break;
		}
	}
	
	private boolean validateInput(){
		// The checks run in order, and only the first failure shows a toast. The method returns
		// true in every case, so the result carries no outcome. The send button and the rest of
		// this form must still be present for the checks to run.
		if(StringUtils.isEmpty(topicTypeView.getText().toString())){
			ToastUtils.showDefaultToast(this, "请选择话题类型");
		}else if(StringUtils.isEmpty(titleEdit.getText().toString())){
			ToastUtils.showDefaultToast(this, "请输入标题");
		}else if(titleEdit.getText().toString().length()<3){
			ToastUtils.showDefaultToast(this, "输入的标题不能小于3字");
		}else if(StringUtils.isEmpty(contentView.getText().toString())){
			ToastUtils.showDefaultToast(this, "请输入内容");
		}else if(contentView.getText().toString().length()>500){
			ToastUtils.showDefaultToast(this, "输入的内容不能超过200字");
		}else if(!agreeCheckBox.isChecked()){
			ToastUtils.showDefaultToast(this, "请勾选我已经阅读并同意移公社发帖规则");
		}else if(!hasImages()){
			ToastUtils.showDefaultToast(this, "至少选择一张图片");
		}else{
			startPublish();
		}
		return true;
	}
	
	private void startPublish(){
		if(checkNetworkConnected()){
			// Only a connected device gets the 12290 dialog and starts the upload. The topic
			// itself is submitted later from the upload's message.
			showTypedDialog(12290,getString(R.string.ico_loading));
			uploadImages();
		}
	}
	
	private void showTopicTypeDialog(){
		new MenuDialog(this, topicTypeItems, new NewTopicMenuListener(this)).show();
	}
	
	private void onTopicTypesLoaded(RespInfo info){
		// The loading dialog is dismissed only when info is non-null. Each type maps id to menu
		// code and value to menu text before the menu opens.
		if(info!=null){
			dismissLoadingDialog();
			ArrayList<TopicTypeInfo> types=(ArrayList<TopicTypeInfo>)info.getData();
			if(types!=null&&types.size()>0){
				topicTypeItems=new ArrayList<MenuItemInfo>();
				for(TopicTypeInfo type:types){
					MenuItemInfo item=new MenuItemInfo();
					item.setMenuCode(type.getId());
					item.setMenuText(type.getValue());
					topicTypeItems.add(item);
				}
				showTopicTypeDialog();
			}else{
				ToastUtils.showDefaultToast(this, "该物业暂无话题类型");
			}
		}
	}
	
	// Lets NewTopicDialogCallback remove an image after the delete confirmation
	static void deleteImage(NewTopicActivity activity, int index) {
		activity.handleDownloadStatus(index);
	}
	
	private void handleDownloadStatus(int index) {
		// This flag must be read before the removal. If nine pictures filled the grid, deleting
		// one adds the placeholder back, so nine pictures become eight plus an add button.
		boolean addButton=isLastImageLoaded();
		images.remove(index);
		if(addButton){
			images.add(new ImageInfo());
		}
		imageAdapter.setList(images, true);
	}
	
	@Override
	public void doItemAcion(View v, int actionId, int index, Object obj) {
		switch (actionId) {
		case 16386:
			// The add button can't be deleted. Any earlier confirm dialog is dismissed first so
			// that only one stays open, and the callback keeps the index of the picture to remove.
			if(!isAddButton(index)){
				DialogUtils.dimssDialog(confirmDialog);
				confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.delete),
						getString(R.string.delete_picture), new NewTopicDialogCallback(this, index));
			}
			break;
		}
	}
	
	private boolean isLastImageLoaded(){
		// Returns true exactly when the last slot holds a picture, which happens only once the
		// list is full and has no add button.
		return (images.get(images.size()-1).getObj())==null?false:true;
	}
	
}
