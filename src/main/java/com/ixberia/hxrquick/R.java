package com.ixberia.hxrquick;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int file_paths = 0x7f090000;
        public static final int network_security_config = 0x7f090001;
    }


    public static final class string {
        private string() {
        }
        public static final int productCode = 0x7f060005;
    }


    public static final class style {
        private style() {
        }
        public static final int qk_game_style_loading = 0x7f070005;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_glink_splash = 0x7f040000;
        public static final int activity_main = 0x7f040001;
        public static final int qk_game_view_loading = 0x7f040004;
    }

    public static final class id {
        private id() {
        }
        public static final int UnityViewLayout = 0x7f030000;
        public static final int bannerLayout = 0x7f030001;
        public static final int qk_img_loading = 0x7f03000b;
        public static final int splash_view = 0x7f03000c;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher = 0x7f020000;
        public static final int qk_game_load01 = 0x7f020005;
        public static final int qk_game_load02 = 0x7f020006;
        public static final int qk_game_load03 = 0x7f020007;
        public static final int qk_game_load04 = 0x7f020008;
        public static final int qk_game_load05 = 0x7f020009;
        public static final int qk_game_load06 = 0x7f02000a;
        public static final int qk_game_load07 = 0x7f02000b;
        public static final int qk_game_load08 = 0x7f02000c;
        public static final int qk_game_loadbg = 0x7f02000d;
        public static final int qk_game_loading = 0x7f02000e;
    }

}
