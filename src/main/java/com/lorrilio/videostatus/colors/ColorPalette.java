/*
 * Holds seventeen opaque ARGB color ints, ending with black and white, in a fixed-size list from
 * Arrays.asList whose items can be replaced but not added or removed.
 */
package com.lorrilio.videostatus.colors;

import java.util.Arrays;
import java.util.List;

/**
 * Preset colors.
 */
public class ColorPalette {
    public static final List<Integer> COLORS = Arrays.asList(
            0xFF2E7D32, 0xFF1565C0, 0xFF4E342E, 0xFF9E9D24, 0xFF558B2F, 0xFF37474F,
            0xFF0277BD, 0XFFBF360C, 0XFF4527A0, 0XFF00838F, 0XFF6A1B9A, 0XFFAD1457,
            0XFF283593, 0XFFC62828, 0XFF00695C, 0XFF000000, 0XFFFFFFFF);
}
