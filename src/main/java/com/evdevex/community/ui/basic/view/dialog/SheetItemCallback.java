/*
 * Receives the tapped row's 1-based position in the action sheet.
 */
package com.evdevex.community.ui.basic.view.dialog;

public interface SheetItemCallback {
    void onClick(int position);
}
