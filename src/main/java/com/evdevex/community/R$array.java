/*
 * Maps each array resource name to its integer ID; the seven IDs run in declaration order from
 * 0x7f0a0000 to 0x7f0a0006.
 */
package com.evdevex.community;

public final class R$array {
    public static final int cube_photo_pick_options = 0x7f0a0000;
    public static final int phone_bill_item = 0x7f0a0001;
    public static final int province_code = 0x7f0a0002;
    public static final int city_code = 0x7f0a0003;
    public static final int month_code = 0x7f0a0004;
    public static final int hour_code = 0x7f0a0005;
    public static final int xq_letter_list = 0x7f0a0006;
}
