package com.ixberia.hotelofmask.app;

public final class R {
    public static final class attr {
        public static final int AIV_startAngle = 2130771968;
        public static final int AIV_startColor = 2130771969;
        public static final int AIV_strokeWidth = 2130771970;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837504;
        public static final int ppb_privacy_bg = 2130837505;
        public static final int ppb_privacy_btnbg = 2130837506;
        public static final int ppb_privacy_icon = 2130837507;
        public static final int ppb_webviewback = 2130837508;
        public static final int qk_game_load01 = 2130837509;
        public static final int qk_game_load02 = 2130837510;
        public static final int qk_game_load03 = 2130837511;
        public static final int qk_game_load04 = 2130837512;
        public static final int qk_game_load05 = 2130837513;
        public static final int qk_game_load06 = 2130837514;
        public static final int qk_game_load07 = 2130837515;
        public static final int qk_game_load08 = 2130837516;
        public static final int qk_game_loadbg = 2130837517;
        public static final int qk_game_loading = 2130837518;
        public static final int unity_white_logo = 2130837519;
    }

    public static final class id {
        public static final int UnityViewLayout = 2130903040;
        public static final int bannerLayout = 2130903041;
        public static final int button = 2130903042;
        public static final int dialog_button = 2130903043;
        public static final int dialog_header = 2130903044;
        public static final int dialog_icon = 2130903045;
        public static final int dialog_message = 2130903046;
        public static final int dialog_title = 2130903047;
        public static final int emailText = 2130903048;
        public static final int loginButton = 2130903049;
        public static final int passwordText = 2130903050;
        public static final int qk_img_loading = 2130903051;
        public static final int splash_view = 2130903052;
        public static final int webView = 2130903053;
    }

    public static final class layout {
        public static final int activity_glink_splash = 2130968576;
        public static final int activity_main = 2130968577;
        public static final int ppb_privacy_alertdialog = 2130968578;
        public static final int ppb_privacy_webview = 2130968579;
        public static final int qk_game_view_loading = 2130968580;
        public static final int udp_login_activity = 2130968581;
    }

    public static final class mipmap {
        public static final int app_icon = 2131034112;
        public static final int app_icon_round = 2131034113;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int email = 2131099649;
        public static final int game_view_content_description = 2131099650;
        public static final int login = 2131099651;
        public static final int password = 2131099652;
        public static final int productCode = 2131099653;
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131165184;
        public static final int PPB_CustomDialog = 2131165185;
        public static final int UnityThemeSelector = 2131165186;
        public static final int UnityThemeSelector_Translucent = 2131165187;
        public static final int VrActivityTheme = 2131165188;
        public static final int qk_game_style_loading = 2131165189;
    }

    public static final class styleable {
        public static final int[] UIActivityIndicatorView = {2130771968, 2130771969, 2130771970};
        public static final int UIActivityIndicatorView_AIV_startAngle = 0;
        public static final int UIActivityIndicatorView_AIV_startColor = 1;
        public static final int UIActivityIndicatorView_AIV_strokeWidth = 2;
    }

    public static final class xml {
        public static final int file_paths = 2131296256;
        public static final int network_security_config = 2131296257;
    }
}
