/*
 * Bottom action sheet built around an android.app.Dialog. builder inflates the layout and creates
 * the dialog, addSheetItem queues rows, and show turns the queued rows into tappable text views
 * before showing. builder must run before setTitle, setCancelable, setCanceledOnTouchOutside and
 * show, since they use the views and the dialog it creates. Each row click goes through
 * SheetItemClickListener, which calls the row's callback and then dismisses, while the cancel view
 * only dismisses.
 */
package com.evdevex.community.ui.basic.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevex.community.R;

import java.util.ArrayList;
import java.util.List;

public class ActionCamaraDialog {
    private boolean hasTitle = false;
    private Context context;
    /**
     * Package-private so DismissClickListener and SheetItemClickListener can dismiss it.
     */
    Dialog dialog;
    private Display display;
    private LinearLayout sheetContainer;
    private TextView titleView;
    private ScrollView scrollView;
    private TextView cancelView;
    private List<SheetItem> sheetItems;

    public ActionCamaraDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Kept for the screen size used by builder's minimum width and by the height cap for long
        // lists.
        display = windowManager.getDefaultDisplay();
    }

    private void buildSheetItems() {
        // Nothing is added when no rows were queued.
        if (sheetItems == null || sheetItems.size() <= 0) {
            return;
        }
        // 条目个数
        int sheetItemSize = sheetItems.size();
        // 条目过多时限制高度为屏幕一半
        if (sheetItemSize >= 7) {
            // For example, seven or more rows on a 1920-pixel-high display cap the scroll view at
            // 960 pixels; fewer rows keep the layout's own height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                    .getLayoutParams();
            params.height = display.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }
        // i is 1-based and is also the position reported to the row's callback, so the first row
        // reports 1.
        for (int i = 1; i <= sheetItemSize; i++) {//添加的次数
            SheetItem sheetItem = sheetItems.get(i - 1);
            final String strItem = sheetItem.text;
            SheetItemColor color = sheetItem.color;
            final SheetItemCallback callback = sheetItem.callback;

            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);

            // 背景图片
            if (sheetItemSize == 1) {
                if (hasTitle) {
                    textView.setBackgroundResource(R.drawable.dialog_single_top_button);
                } else {
                    textView.setBackgroundResource(R.drawable.dialog_single_button);
                }
            } else {
                if (hasTitle) {// 有标题
                    if (i >= 1 && i < sheetItemSize) {
                        textView.setBackgroundResource(R.drawable.dialog_center_button);
                    } else {
                        textView.setBackgroundResource(R.drawable.dialog_single_top_button);
                    }

                } else {// 无标题
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.dialog_top_button);
                    } else if (i < sheetItemSize) {
                        textView.setBackgroundResource(R.drawable.dialog_center_button);
                    } else {
                        textView.setBackgroundResource(R.drawable.dialog_single_top_button);
                    }
                }
            }

            // 字体颜色
            if (color == null) {
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue
                        .getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            // 高度
            float scale = context.getResources().getDisplayMetrics().density;
            // 45 dp converted to pixels and rounded: at density 3.0, 45*3+0.5 = 135.5, giving 135.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, height));

            // 点击事件
            textView.setOnClickListener(new SheetItemClickListener(this, callback, i));
            sheetContainer.addView(textView);
        }
    }

    /**
     * Rows may be added before or after builder, since they become views only in show; returns
     * this for chaining.
     */
    public ActionCamaraDialog addSheetItem(String strItem, SheetItemColor color, SheetItemCallback callback) {
        if (sheetItems == null) {
            sheetItems = new ArrayList<SheetItem>();
        }
        sheetItems.add(new SheetItem(this, strItem, color, callback));
        return this;
    }

    public ActionCamaraDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.actionsheet_layout, null);
        // Stretches the sheet to the display width; the window is then pinned to the bottom-left
        // corner with zero offsets.
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        sheetContainer = (LinearLayout) view.findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.title);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new DismissClickListener(this));

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public ActionCamaraDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionCamaraDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionCamaraDialog setTitle(String strTitle) {
        hasTitle = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(strTitle);
        return this;
    }

    public void show() {
        buildSheetItems();//按钮设置完成
        dialog.show();
    }

    /**
     * Row text colors as hex strings fed to Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private String hexValue;

        private SheetItemColor(String hexValue) {
            this.hexValue = hexValue;
        }

        public String getName() {
            return hexValue;
        }

        /**
         * Changes the enum constant itself, so the new value applies to every later use of that
         * color.
         */
        public void setName(String hexValue) {
            this.hexValue = hexValue;
        }
    }
}
