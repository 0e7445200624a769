/*
 * Holds one queued action-sheet row; buildSheetItems reads its text, color (null means blue) and
 * callback when show runs.
 */
package com.evdevex.community.ui.basic.view.dialog;

public class SheetItem {

    final ActionCamaraDialog dialog;
    String text;
    SheetItemCallback callback;
    ActionCamaraDialog.SheetItemColor color;

    public SheetItem(ActionCamaraDialog dialog, String text, ActionCamaraDialog.SheetItemColor color, SheetItemCallback callback) {
        super();
        this.dialog = dialog;
        this.text = text;
        this.color = color;
        this.callback = callback;
    }
}
