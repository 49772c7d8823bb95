package com.ixriza.sdk.media;

@SuppressWarnings({"all", "unused"})
public final class R {
    private R() {
    }

    public static final class color {
        public static final int picker_bg = 2131034431;
        public static final int picker_dialog_button_tx = 2131034432;
        public static final int picker_forbid_select_bg;
        public static final int picker_manager_tx = 2131034434;
        public static final int picker_multi_bg = 2131034435;
        public static final int picker_selected_bg;
        public static final int picker_selected_tx = 2131034437;
        public static final int picker_sure = 2131034438;
        public static final int picker_tip_bg = 2131034439;
        public static final int picker_tip_tx = 2131034440;
        public static final int picker_video_time = 2131034441;

        private color() {
        }

        static {
            picker_forbid_select_bg = 2131034433;
            picker_selected_bg = 2131034436;
        }
    }

    public static final class drawable {
        public static final int sure = 2131165575;

        private drawable() {
        }
    }

    public static final class id {
        public static final int chooseIv;
        public static final int descTx = 2131296511;
        public static final int duration;
        public static final int imageView;
        public static final int mask;
        public static final int mediaRv = 2131296746;
        public static final int messageTextView = 2131296752;
        public static final int multiChooseTv = 2131296800;
        public static final int multiCl = 2131296801;
        public static final int multiSureTv = 2131296802;
        public static final int negativeButton;
        public static final int positiveButton;
        public static final int requestBt = 2131296887;
        public static final int tipLl = 2131297049;
        public static final int topBackLl = 2131297061;

        private id() {
        }

        static {
            chooseIv = 2131296443;
            duration = 2131296541;
            imageView = 2131296607;
            mask = 2131296723;
            negativeButton = 2131296815;
            positiveButton = 2131296865;
        }
    }

    public static final class layout {
        public static final int dialog_setting;
        public static final int fragment_picker = 2131492928;
        public static final int item_media;

        private layout() {
        }

        static {
            dialog_setting = 2131492922;
            item_media = 2131492929;
        }
    }

    public static final class mipmap {
        public static final int selected = 2131623983;
        public static final int topback = 2131623984;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int sdk_media_message_multi_choose = 2131820878;
        public static final int sdk_media_message_multi_sure = 2131820879;
        public static final int sdk_media_message_photo_beyondSize = 2131820880;
        public static final int sdk_media_message_video_beyondSize;
        public static final int sdk_media_message_video_beyondTime;
        public static final int sdk_media_message_video_pickFail;
        public static final int sdk_media_permission_allow_partial = 2131820884;
        public static final int sdk_media_permission_cancel = 2131820885;
        public static final int sdk_media_permission_disallow_setting = 2131820886;
        public static final int sdk_media_permission_manager = 2131820887;
        public static final int sdk_media_permission_setting = 2131820888;

        private string() {
        }

        static {
            sdk_media_message_video_beyondSize = 2131820881;
            sdk_media_message_video_beyondTime = 2131820882;
            sdk_media_message_video_pickFail = 2131820883;
        }
    }

    public static final class style {
        public static final int PickerDialog = 2131886371;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132017155;

        private xml() {
        }
    }
}
