/*
 * Menu callback that starts an image source for a BasicActivity, chosen by the GetPictureType
 * stored in the clicked menu item. Picking from the gallery opens an image chooser with request
 * code 12289. Taking a photo first stores a new temporary Uri on the activity, passes it to the
 * camera as the output target, and uses request code 12290. Cancel and confirm do nothing.
 */
package com.evdevex.community.ui.basic;

import android.content.Intent;
import android.provider.MediaStore;

import cn.albeza.platform.logging.AppLogger;

import com.device.compat.SdkVersionUtils;
import com.evdevex.community.common.GlobalEnums.GetPictureType;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class BasicActivityPictureListener implements MenuCallback {

  final BasicActivity activity;
  
  BasicActivityPictureListener(BasicActivity activity) {
    this.activity = activity;
  }  
  
  @Override
  public void onCancel(int actionType) {}

  @Override
  public void onConfirm(int actionType, Object data) {}

  @Override
  public void onMenuClick(int position, int id, MenuItemInfo menuItemInfo) {
    Intent intent = new Intent();
    // The menu item's object must be a GetPictureType, or the cast throws ClassCastException; null
    // matches neither branch, so nothing is started.
    GetPictureType getPictureType = (GetPictureType) menuItemInfo.getObj();
    if (getPictureType == GetPictureType.GET_BY_GALLERY) {
      if (SdkVersionUtils.isKitKat()) {
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
      } else {
        intent.setAction(Intent.ACTION_GET_CONTENT);
      }
      intent.setType("image/*");
      activity.startActivityForResult(intent, 12289);
    } else if(getPictureType == GetPictureType.GET_BY_TAKEPHOTO){
      // The Uri is kept on the activity, not in a local, so it is still there when the capture
      // result comes back; the camera writes the full image to the EXTRA_OUTPUT Uri.
      activity.tempPhotoUri = activity.createTempPhotoUri();
      AppLogger.info(activity.getClass().getSimpleName(), "Before TakePhoto: Uri = " + activity.tempPhotoUri);
      intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.tempPhotoUri);
      activity.startActivityForResult(intent, 12290);
    }
  }
    
}
