package com.ixriza.sdk.cmp.ixriza.theme.common;

public final class R {

    private R() {
    }

    public static final class drawable {

        public static final int cancel_bg = 2131165345;
        public static final int close = 2131165346;
        public static final int confirm_bg = 2131165391;
        public static final int consent_bg = 2131165392;
        public static final int consent_checkbox = 2131165393;
        public static final int consent_checked = 2131165394;
        public static final int consent_uncheck = 2131165395;
        public static final int main_bg = 2131165432;

        private drawable() {
        }
    }

    public static final class color {
        public static final int clickSpanBg = 2131034186;
        public static final int clickSpanColor = 2131034187;
        public static final int scrollerBg = 2131034453;

        private color() {
        }
    }
}
