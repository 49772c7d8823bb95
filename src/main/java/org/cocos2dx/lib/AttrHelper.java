package org.cocos2dx.lib;

import android.graphics.Color;

import java.util.HashMap;

/** The label markup's attribute keys that the effect spans read, and its colour values. */
public class AttrHelper {
    public static final String a_font_color = "font_color";
    public static final String a_outline = "outline", a_outline_color = "outline_color", a_outline_size = "outline_size",
            a_outline_inner = "outline_inner", a_outline_outer = "outline_outer";

    private static final HashMap<String, Integer> sColors = new HashMap<>();

    static {
        sColors.put("black", 0xff000000);
        sColors.put("darkGray", 0xff444444);
        sColors.put("lightGray", 0xffcccccc);
        sColors.put("white", 0xffffffff);
        sColors.put("gray", 0xff888888);
        sColors.put("red", 0xffff0000);
        sColors.put("green", 0xff00ff00);
        sColors.put("blue", 0xff0000ff);
        sColors.put("cyan", 0xff00ffff);
        sColors.put("yellow", 0xffffff00);
        sColors.put("magenta", 0xffff00ff);
        sColors.put("orange", 0xffff8000);
    }

    /** A colour name of the markup or "#RRGGBB" as an opaque ARGB int; anything else is black. */
    public static Integer getColorFromString(String color) {
        Integer named = sColors.get(color);
        if (named != null) {
            return named;
        }
        if (color.length() == 7 && color.charAt(0) == '#') {
            return Color.parseColor(color);
        }
        return 0xff000000;
    }
}
