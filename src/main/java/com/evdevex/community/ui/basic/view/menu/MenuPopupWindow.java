/*
 * Shows a full-screen, focusable popup that lists MenuItemInfo entries through EdgeMenuAdapter and
 * reports back to a MenuCallback. Tapping a row reports its position and then dismisses the popup,
 * and tapping the pop_menu_whole_layout view dismisses it without a selection. Every dismissal
 * goes through onDismiss, which forwards it, so an item tap produces onMenuItemClick followed by
 * onDismiss. A null callback is allowed, and events are then dropped.
 */
package com.evdevex.community.ui.basic.view.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.adapter.EdgeMenuAdapter;

import java.util.List;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    private Context context;
    private BaseAdapter adapter;

    private ListView listView;
    private MenuCallback listener;

    public MenuPopupWindow(Context context, List<MenuItemInfo> list, MenuCallback listener) {
        super(context);
        this.context = context;
        adapter = new EdgeMenuAdapter(context, list);
        this.listener = listener;
        initView();
        // Must follow initView, which assigns the listView that initList uses.
        initList();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.popup_menu, null);
        listView = (ListView) view.findViewById(R.id.pop_menu_listview);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.menu_pop_whole_bg));
        setAnimationStyle(R.style.MenuPopAnimationStyle);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // With outside touches off, dismissal by tapping comes from the pop_menu_whole_layout
        // click handler.
        setOutsideTouchable(false);
        setOnDismissListener(this);
        view.findViewById(R.id.pop_menu_whole_layout).setOnClickListener(this);
    }

    private void initList() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the pop_menu_whole_layout id is handled; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.pop_menu_whole_layout:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The callback fires before dismiss, so the selection is delivered before the dismiss
            // notification.
            listener.onMenuItemClick(position);
        }
        dismiss();
    }
}
