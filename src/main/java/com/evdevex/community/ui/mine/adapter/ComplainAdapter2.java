/*
 * Binds each complaint record to a row: the first attached image as the logo, the suggestion
 * status text as a tag, a type label, the summary and the creation time. Rows are recycled through
 * convertView and their children are found through ViewHolder, so every field is written on each
 * call, not only when a row is first inflated.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.List;

public class ComplainAdapter2 extends BaseListAdapter<ComplainInfo> {
	public ComplainAdapter2(Context context, List<ComplainInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still holds the views and text of the record it showed before, which is
		// why each branch below writes some value, even an empty one.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_complain_suggest, null);
		}

		ComplainInfo item = getItem(position);
		if (item != null) {
			ImageView imgLogo = ViewHolder.get(convertView, R.id.img_logo);
			// Only the first image is used; with no images the loader is still called, with null,
			// so the logo is updated for this row either way.
			if(CollectionUtils.isNotEmpty(item.getImageInfo()))
				ImageUtils.displayImage(imgLogo, item.getImageInfo().get(0));
			else
				ImageUtils.displayImage(imgLogo, null);
			TextView advTag = ViewHolder.get(convertView, R.id.txt_advTag);
			if(item.getSuggestStatus() != null){
				advTag.setText(item.getSuggestStatus().getText());
			}else{
				// The status is cleared here so that a reused row does not keep the previous
				// record's text.
				advTag.setText("");
			}

			TextView txtType = ViewHolder.get(convertView, R.id.item_type);
			item.getBstype();
			// the type label always shows the suggestion type
			txtType.setText(context.getString(R.string.bs_state_format,context.getString(GlobalEnums.BsServiceStateType.SUGGEST.getText())));

			TextView txtTitle = ViewHolder.get(convertView, R.id.txt_title);
			txtTitle.setText(item.getSummary());
			TextView txtDate = ViewHolder.get(convertView, R.id.item_date);
			txtDate.setText(item.getCreateDatetime());
		}

		return convertView;
	}

	@Override
	public void setCallback(ItemActionCallback callback) {
		super.setCallback(callback);
		this.callback = callback;
	}
}
