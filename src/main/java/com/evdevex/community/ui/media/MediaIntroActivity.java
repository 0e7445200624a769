/*
 * Shows a web page described by a WebInfo passed in the launch intent, under a title bar with a
 * back button and an edit button that opens MediaEditorActivity2. onCreate sets the layout, then
 * createTempPhotoUri binds the views and configures the WebView, then showTokenExpiredDialog reads
 * the extras and loads the URL. That order is required because the loader writes into titleView
 * and webView. The hardware back key first steps back through the WebView's history and only
 * leaves the screen when there is none.
 */
package com.evdevex.community.ui.media;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;
import com.evdevex.community.R;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.ClickUtils;

public class MediaIntroActivity extends BasicActivity
{

	private TextView titleView;

	private WebView webView;

	private Button editButton;

	ProgressBar progressBar;

	/**
	 * Binds the views and sets up the WebView with JavaScript and DOM storage on; it must run
	 * before showTokenExpiredDialog, which dereferences titleView and webView.
	 */
	private void createTempPhotoUri()
	{
		titleView = (TextView) getView(R.id.txtTitle);
		webView = (WebView) getView(R.id.webView);
		progressBar = (ProgressBar) getView(R.id.progressBar);
		editButton = (Button) getView(R.id.btnEdit);
		editButton.setOnClickListener(this);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// LOAD_NO_CACHE makes every page load go to the network instead of a cached copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setBuiltInZoomControls(false);

		webView.setWebChromeClient(new MediaIntroChromeClient(this));
		webView.setWebViewClient(new MediaIntroWebViewClient(this));
		getView(R.id.btn_back_left).setOnClickListener(this);
	}

	/**
	 * Clears the image cache, then reads the WebInfo stored under "extra_browse_web_info". With no
	 * extras at all nothing is loaded and the screen stays open; with extras but no WebInfo it
	 * shows a toast and finishes.
	 */
	private void showTokenExpiredDialog()
	{
		ImageManager.getInstance().clearCache();
		Bundle bundle = getIntent().getExtras();
		if (null != bundle)
		{
			WebInfo info = (WebInfo) bundle.getSerializable("extra_browse_web_info");
			if (null != info)
			{
				AppLogger.debug(TAG, "Url = " + info.getUrl());
				titleView.setText(info.getTitle());
				webView.loadUrl(info.getUrl());
			}
			else
			{
				showToast("数据异常!");
				finish();
			}
		}
	}

	@Override
	protected boolean shouldAutoLogin()
	{
		return false;
	}

	@Override
	public void onClick(View v)
	{
		// Repeated taps that ClickUtils reports as too fast are dropped, so the editor is not
		// opened twice.
		if (ClickUtils.isFastClick(v))
			return;

		switch (v.getId())
		{
		default:
			break;

		case R.id.btnEdit:
			ImageManager.getInstance().clearCache();
			openActivity(MediaEditorActivity2.class);
			break;

		case R.id.btn_back_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_intro);
		createTempPhotoUri();
		showTokenExpiredDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back navigates the WebView history while it can go back, and is consumed; otherwise the
		// base class handles it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
