/*
 * List menu dialog with a title and a close button, built in the constructor from a
 * SimpleMenuAdapter over the given items. A tapped row closes the dialog and is reported to
 * whichever receivers were supplied: the MenuCallback kept in callback2, an OnItemSelectedListener
 * or an OnMenuItemClickListener. Each constructor sets one receiver. The constructors that take a
 * listener pass a null MenuCallback and an empty title, so the fallback title is shown.
 */
package com.evdevex.community.ui.basic.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.adapter.SimpleMenuAdapter;

import java.util.List;

/**
 * 自定义菜单对话框
 */
public class MenuDialog extends CallbackDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private List<MenuItemInfo> items;
    private String title;
    private TextView titleView;
    private SimpleMenuAdapter adapter;
    private int menuType;
    private OnItemSelectedListener selectedListener;
    private OnMenuItemClickListener itemClickListener;

    /** Listeners of the menu's other versions, told after callback2. */
    public interface OnItemSelectedListener {
        void onItemSelected(MenuDialog menuDialog, int position, MenuItemInfo itemInfo);
    }

    public interface OnMenuItemClickListener {
        void onItemClick(MenuItemInfo itemInfo);
    }

    public MenuDialog(Context context, List<MenuItemInfo> items, MenuCallback callback) {
        this(context, "", items, callback);
    }

    public MenuDialog(Context context, List<MenuItemInfo> items, OnItemSelectedListener listener) {
        this(context, "", items, (MenuCallback) null);
        this.selectedListener = listener;
    }

    public MenuDialog(Context context, List<MenuItemInfo> items, OnMenuItemClickListener listener) {
        this(context, "", items, (MenuCallback) null);
        this.itemClickListener = listener;
    }

    public MenuDialog(Context context, String title, List<MenuItemInfo> items, MenuCallback callback) {
        super(context, R.style.DefaultDialog);
        this.items = items;
        this.title = title;
        this.callback2 = callback;
        initViews();
    }

    private void initViews() {
        contentView = View.inflate(context, R.layout.layout_dialog_menu, null);
        titleView = (TextView) contentView.findViewById(R.id.text);
        listView = (ListView) contentView.findViewById(R.id.list);
        // A null or empty title falls back to the fixed default string.
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("请选择");
        }
        adapter = new SimpleMenuAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        contentView.findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseDialog's onClick does nothing, so only the close button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_close:
                dismissIfShowing();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, layoutParams);
        // Set after super.onCreate, which turns outside-tap closing off, so this dialog closes on
        // outside taps.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes first, then notifies in a fixed order: callback2 with menuType, then
        // selectedListener with this dialog, then itemClickListener with the item only.
        dismissIfShowing();
        if (callback2 != null) {
            int type = menuType;
            // The item is whatever the adapter returns for the tapped position.
            callback2.onMenuClick(type, position, adapter.getItem(position));
        }
        if (selectedListener != null) {
            selectedListener.onItemSelected(this, position, adapter.getItem(position));
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(adapter.getItem(position));
        }
    }

    public void setTitle(String title) {
        // Takes a String, so String calls reach this overload and write to the layout's own title
        // view rather than the window title.
        titleView.setText(title);
    }

    /**
     * The type passed back to onMenuClick, so one callback can tell menus apart; 0 unless set.
     */
    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

}
