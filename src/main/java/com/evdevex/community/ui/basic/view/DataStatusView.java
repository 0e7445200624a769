/*
 * Shows a loading, empty or error panel in place of a separate data view, and switches visibility
 * between the two as the status changes. The caller binds the data view with setDataView and then
 * drives the display through setDataStatus. Clicks on the empty or error panel ask the registered
 * DataStatusCallback to reload. For the error state it also passes the response to the hosting
 * activity's global error handler. It then picks an error message from network connectivity and
 * the response's error code.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.NetworkUtils;

public class DataStatusView extends LinearLayout implements View.OnClickListener {

	private View dataView;

	private View container;
	private View loadingView;
	private View emptyView;
	private View errorView;

	private TextView loadingText;
	private TextView emptyText;
	private TextView errorText;

	private ImageView statusLogo;
	private ImageView placeholderImage;

	private DataStatusCallback callback;

	/**
	 * Starts as LOADING, but the panels' visibility follows it only after the first setDataStatus
	 * call.
	 */
	private GlobalEnums.DataStatusType dataStatus = GlobalEnums.DataStatusType.LOADING;
	/**
	 * With false, setDataStatus works without a data view and only toggles this view's own panels.
	 */
	private boolean needToBindDataView = true;
	private boolean showStatusLogo = true;
	/**
	 * Kept from the constructor because handleError casts it to the app's activity types and
	 * NetworkUtils needs it for the connectivity check.
	 */
	private Context context;

	public DataStatusView(Context context) {
		this(context, null);
	}

	public DataStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		initExtras();
	}

	private void initViews() {
		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_data_status_view_content, null);
		// The inflated content fills this layout, so the status panels cover the whole area this
		// view is given.
		this.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		// Lookups search from this view itself, which now contains the inflated content.
		container = this;

		loadingView = AppUtils.getView(container, R.id.view_loading);
		emptyView = AppUtils.getView(container, R.id.view_empty);
		errorView = AppUtils.getView(container, R.id.view_error);

		loadingText = (TextView) AppUtils.getView(container, R.id.loading_text);
		emptyText = (TextView) AppUtils.getView(container, R.id.empty_text);
		errorText = (TextView) AppUtils.getView(container, R.id.error_text);

		statusLogo = (ImageView) AppUtils.getView(container, R.id.status_logo);
		placeholderImage = (ImageView) AppUtils.getView(container,
				R.id.placeholder_image);

		// Only the error and empty panels are clickable; the loading panel has no reload action.
		errorView.setOnClickListener(this);
		emptyView.setOnClickListener(this);
	}

	/**
	 * Nothing happens when the response is missing or the context is neither of the two activity
	 * types.
	 */
	private void handleError(RespInfo respInfo) {
		if (respInfo == null || context == null)
			return;

		if (context instanceof BasicActivity) {
			((BasicActivity) context).handleGlobalError(respInfo);
		} else if (context instanceof BasicFragmentActivity) {
			((BasicFragmentActivity) context).handleGlobalError(respInfo);
		}
	}

	private void initExtras() {

	}

	/**
	 * get data status value.
	 */
	public GlobalEnums.DataStatusType getDataStatus() {
		return dataStatus;
	}

	/**
	 * is error status.
	 */
	public boolean isErrorMode() {
		return dataStatus == GlobalEnums.DataStatusType.ERROR;
	}

	/**
	 * if needToBindDataView is true, setDataView() must be called before
	 * setDataStatus().
	 */
	public boolean isNeedToBindDataView() {
		return needToBindDataView;
	}

	/**
	 * whether the status image is shown.
	 */
	public boolean isShowStatusLogo() {
		return showStatusLogo;
	}

	@Override
	public void onClick(View v) {
		// Both panels route to the same reload callback, which receives the bound data view, or
		// null if none was set.
		switch (v.getId()) {
		case R.id.view_error:
		case R.id.view_empty:
			if (callback != null) {
				callback.onReloadData(dataView);
			}
			break;
		}
	}

	/**
	 * set status callback.
	 * 
	 * @param callback
	 */
	public void setCallback(DataStatusCallback callback) {
		this.callback = callback;
	}

	/**
	 * set data status.
	 * 
	 * @param dataStatus
	 */
	public void setDataStatus(GlobalEnums.DataStatusType dataStatus) {
		setDataStatus(dataStatus, null);
	}

	/**
	 * set data status
	 *
	 * @param dataStatus
	 * @param status
	 */
	public void setDataStatus(GlobalEnums.DataStatusType dataStatus,
			RespInfo status) {
		// Checked before any state changes, so a call that throws leaves dataStatus as it was.
		if (isNeedToBindDataView() && dataView == null) {
			throw new IllegalArgumentException(
					"You must to call setDataView() before updateDataStatus()!");
		}

		this.dataStatus = dataStatus;

		// NORMAL hides this whole view and reveals the data. Every other status does the reverse
		// and then shows only the panel matching the status.
		if (dataStatus == GlobalEnums.DataStatusType.NORMAL) {
			setVisibility(View.GONE);
			if (dataView != null) {
				dataView.setVisibility(View.VISIBLE);
			}
		} else {
			setVisibility(View.VISIBLE);
			if (dataView != null) {
				dataView.setVisibility(View.GONE);
			}
			loadingView.setVisibility(dataStatus == GlobalEnums.DataStatusType.LOADING ? View.VISIBLE
					: View.GONE);
			emptyView.setVisibility(dataStatus == GlobalEnums.DataStatusType.EMPTY ? View.VISIBLE
					: View.GONE);
			errorView.setVisibility(dataStatus == GlobalEnums.DataStatusType.ERROR ? View.VISIBLE
					: View.GONE);

			// The message chosen here overwrites any text set earlier through setErrorMessage, so
			// custom error text must be set after this call.
			if (dataStatus == GlobalEnums.DataStatusType.ERROR) {
				handleError(status);

				// Lost connectivity takes precedence over any response code. Otherwise code -1001
				// selects the maintenance message, and any other code or a null response falls
				// back to the invalid-data message.
				if (!NetworkUtils.isNetworkConnected(context)) {
					errorText.setText(R.string.network_no_connection);
				} else if (status != null) {
					if ("-1001".equalsIgnoreCase(status
							.getErrorCode())) {
						errorText
								.setText(R.string.network_server_maintanance);
					} else if ("-1002".equalsIgnoreCase(status
							.getErrorCode())) {
						errorText.setText(R.string.network_data_invalid);
					} else {
						errorText.setText(R.string.network_data_invalid);
					}
				} else {
					errorText.setText(R.string.network_data_invalid);
				}
			}
		}
	}

	/**
	 * set data view.
	 * 
	 * @param dataView
	 */
	public void setDataView(View dataView) {
		this.dataView = dataView;
	}

	/**
	 * set empty message.
	 * 
	 * @param text
	 */
	public void setEmptyMessage(String text) {
		// setDataStatus never touches the empty text, so this can be called before or after
		// switching status.
		emptyText.setText(text);
	}

	/**
	 * set error message.
	 *
	 * @param text
	 */
	public void setErrorMessage(String text) {
		errorText.setText(text);
	}

	/**
	 * set loading message.
	 * 
	 * @param text
	 */
	public void setLoadingMessage(String text) {
		loadingText.setText(text);
	}

	/**
	 * set needToBindDataView value.
	 * 
	 * @param needToBindDataView
	 */
	public void setNeedToBindDataView(boolean needToBindDataView) {
		this.needToBindDataView = needToBindDataView;
	}

	/**
	 * show or hide status image.
	 * 
	 * @param showStatusLogo
	 */
	public void setShowStatusLogo(boolean showStatusLogo) {
		// The logo and the placeholder image are shown or hidden together, both following the
		// flag.
		this.showStatusLogo = showStatusLogo;
		statusLogo.setVisibility(showStatusLogo ? View.VISIBLE : View.GONE);
		placeholderImage.setVisibility(!showStatusLogo ? View.GONE
				: View.VISIBLE);
	}
}
