package com.welrilio.banmachannel;

public final class R {

    public static final class color {
        public static int jz_color_00C0FF = 0x7f090035;
        public static int jz_color_333333 = 0x7f090036;
        public static int jz_color_666666 = 0x7f090037;
        public static int jz_color_DDDDDD = 0x7f090038;
        public static int jz_color_FDBD00 = 0x7f090039;
        public static int jz_color_FF8500 = 0x7f09003a;
        public static int jz_color_FF8B01 = 0x7f09003b;
        public static int jz_color_transparent = 0x7f09003c;
        public static int jz_color_white = 0x7f09003d;
        public static int jz_common_black = 0x7f09003e;
        public static int jz_title_color = 0x7f09003f;

        private color() {
        }
    }


    public static final class dimen {
        public static int jz_common_item_height = 0x7f0a0061;
        public static int jz_common_large = 0x7f0a0062;
        public static int jz_common_larger = 0x7f0a0063;
        public static int jz_common_little = 0x7f0a0064;
        public static int jz_common_medium = 0x7f0a0065;
        public static int jz_common_small = 0x7f0a0066;

        private dimen() {
        }
    }


    public static final class drawable {
        public static int jz_dialog_bg = 0x7f0b005d;
        public static int jz_dialog_title_default_bg = 0x7f0b005e;
        public static int jz_et_input = 0x7f0b005f;
        public static int jz_ic_alipay_logo = 0x7f0b0060;
        public static int jz_ic_back = 0x7f0b0061;
        public static int jz_ic_wechat_logo = 0x7f0b0062;
        public static int jz_layer_progress = 0x7f0b0063;
        public static int jz_selector_dialog_button = 0x7f0b0064;

        private drawable() {
        }
    }


    public static final class id {
        public static int jz_btn_pay = 0x7f0c0061;
        public static int jz_common_dialog_bottom_bar = 0x7f0c0062;
        public static int jz_common_dialog_btn_cancel = 0x7f0c0063;
        public static int jz_common_dialog_btn_divider = 0x7f0c0064;
        public static int jz_common_dialog_btn_ok = 0x7f0c0065;
        public static int jz_common_dialog_content = 0x7f0c0066;
        public static int jz_common_dialog_title_bar = 0x7f0c0067;
        public static int jz_common_dialog_title_text = 0x7f0c0068;
        public static int jz_common_title_bar = 0x7f0c0069;
        public static int jz_et_password = 0x7f0c006a;
        public static int jz_et_username = 0x7f0c006b;
        public static int jz_fragment_container = 0x7f0c006c;
        public static int jz_layer_back_image = 0x7f0c006d;
        public static int jz_layer_title_text = 0x7f0c006e;
        public static int jz_progress = 0x7f0c006f;
        public static int jz_tv_alipay = 0x7f0c0070;
        public static int jz_tv_dialog_message = 0x7f0c0071;
        public static int jz_tv_goto_login = 0x7f0c0072;
        public static int jz_tv_goto_register = 0x7f0c0073;
        public static int jz_tv_pay_intro = 0x7f0c0074;
        public static int jz_tv_pay_money = 0x7f0c0075;
        public static int jz_tv_use_test_account = 0x7f0c0076;
        public static int jz_tv_wechat = 0x7f0c0077;
        public static int jz_v_status_bar = 0x7f0c0078;
        public static int jz_webView = 0x7f0c0079;

        private id() {
        }
    }


    public static final class layout {
        public static int jz_activity_debug_pay = 0x7f0f001f;
        public static int jz_common_dialog = 0x7f0f0020;
        public static int jz_common_dialog_text = 0x7f0f0021;
        public static int jz_common_title_bar = 0x7f0f0022;
        public static int jz_dialog_debug_login = 0x7f0f0023;
        public static int jz_dialog_debug_register = 0x7f0f0024;
        public static int jz_dialog_pay_select = 0x7f0f0025;
        public static int jz_fragment_container_base = 0x7f0f0026;
        public static int jz_fragment_web = 0x7f0f0027;

        private layout() {
        }
    }


    public static final class raw {
        public static int jz_union_version = 0x7f100000;

        private raw() {
        }
    }


    public static final class string {
        public static int jz_dialog_cancel = 0x7f02002e;
        public static int jz_dialog_ensure = 0x7f02002f;
        public static int jz_dialog_title = 0x7f020030;
        public static int jz_goto_login = 0x7f020031;
        public static int jz_goto_register = 0x7f020032;
        public static int jz_input_password = 0x7f020033;
        public static int jz_input_username = 0x7f020034;
        public static int jz_password = 0x7f020035;
        public static int jz_pay_alipay = 0x7f020036;
        public static int jz_pay_select = 0x7f020037;
        public static int jz_pay_wechat = 0x7f020038;
        public static int jz_use_test_account = 0x7f020039;
        public static int jz_username = 0x7f02003a;

        private string() {
        }
    }


    public static final class style {
        public static int JzSDKUnion = 0x7f0300a4;
        public static int JzSDKUnionDialog = 0x7f0300aa;
        public static int JzSDKUnion_Divider = 0x7f0300a5;
        public static int JzSDKUnion_Divider_Horizontal = 0x7f0300a6;
        public static int JzSDKUnion_Divider_Vertical = 0x7f0300a7;
        public static int JzSDKUnion_Permission = 0x7f0300a8;
        public static int JzSDKUnion_TranslucentStatus = 0x7f0300a9;

        private style() {
        }
    }

    private R() {
    }

}
