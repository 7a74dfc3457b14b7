package com.ixberia.apputils;

public final class R {
    private R() {}

    public static final class attr {
        public static final int AIV_startAngle = 0x7f010000;
        public static final int AIV_startColor = 0x7f010001;
        public static final int AIV_strokeWidth = 0x7f010002;

        private attr() {}
    }

    public static final class drawable {
        public static final int ppb_privacy_bg = 0x7f020001;
        public static final int ppb_privacy_btnbg = 0x7f020002;
        public static final int ppb_privacy_icon = 0x7f020003;
        public static final int ppb_webviewback = 0x7f020004;

        private drawable() {}
    }

    public static final class id {
        public static final int button = 0x7f030002;
        public static final int dialog_button = 0x7f030003;
        public static final int dialog_header = 0x7f030004;
        public static final int dialog_icon = 0x7f030005;
        public static final int dialog_message = 0x7f030006;
        public static final int dialog_title = 0x7f030007;
        public static final int webView = 0x7f03000d;

        private id() {}
    }

    public static final class layout {
        public static final int ppb_privacy_alertdialog = 0x7f040002;
        public static final int ppb_privacy_webview = 0x7f040003;

        private layout() {}
    }

    public static final class style {
        public static final int PPB_CustomDialog = 0x7f070001;

        private style() {}
    }

    public static final class styleable {
        public static final int[] UIActivityIndicatorView = { R.attr.AIV_startAngle, R.attr.AIV_startColor, R.attr.AIV_strokeWidth };
        public static final int UIActivityIndicatorView_AIV_startAngle = 0;
        public static final int UIActivityIndicatorView_AIV_startColor = 1;
        public static final int UIActivityIndicatorView_AIV_strokeWidth = 2;

        private styleable() {}
    }
}
