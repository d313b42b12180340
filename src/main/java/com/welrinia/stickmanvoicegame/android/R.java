package com.welrinia.stickmanvoicegame.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int balloonad=0x7f020000;
        public static final int closebutton=0x7f020001;
        public static final int dialog_ad=0x7f020002;
        public static final int dinoad=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int stickmanad=0x7f020005;
    }
    public static final class id {
        public static final int image=0x7f050000;
        public static final int imageclose=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
    }
    public static final class style {
        public static final int GdxTheme=0x7f040000;
    }
}
