package com.sonyericsson.androidapp.googlemusicextension;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int background = 0x7f020001;
        public static final int ic_app_me_googlesearch = 0x7f020000;
    }

    public static final class id {
        public static final int dialogTitle = 0x7f060001;
        public static final int layout_root = 0x7f060000;
    }

    public static final class layout {
        public static final int alert_dialog = 0x7f030000;
    }

    public static final class string {
        public static final int checkboxmenuitem_album_txt = 0x7f040005;
        public static final int checkboxmenuitem_artist_txt = 0x7f040003;
        public static final int checkboxmenuitem_track_txt = 0x7f040004;
        public static final int checkedlistbox_title_txt = 0x7f040002;
        public static final int google_music_extension_application_name_txt = 0x7f040000;
        public static final int google_music_extension_description_txt = 0x7f040001;
    }

    public static final class style {
        public static final int Theme_Translucent = 0x7f050000;
    }
}
