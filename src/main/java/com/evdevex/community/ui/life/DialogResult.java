/*
 * Three dialog outcomes: default, canceled or failed.
 */
package com.evdevex.community.ui.life;

enum DialogResult {
    DEFAULT,
    CANCELED,
    FAILED
}
