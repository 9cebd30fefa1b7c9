package cn.norvolin.sdk;

public final class R {
    public static final class color {
        public static final int cl_main_button_n = 2131165187;
        public static final int cl_main_button_p = 2131165188;
        public static final int colorAccent = 2131165189;
        public static final int colorPrimary = 2131165190;
        public static final int colorPrimaryDark = 2131165191;
        public static final int spb_huise = 2131165221;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034116;
        public static final int activity_vertical_margin = 2131034117;
    }

    public static final class drawable {
        public static final int ic_spb = 2130837541;
        public static final int ic_spb_back = 2130837542;
        public static final int ic_spb_back_w = 2130837543;
        public static final int ic_spb_push = 2130837544;
        public static final int spb_barcode_flashlight_selector = 2130837632;
        public static final int spb_barcode_torch_disable = 2130837633;
        public static final int spb_barcode_torch_off = 2130837634;
        public static final int spb_barcode_torch_on = 2130837635;
        public static final int spb_btn_main = 2130837636;
        public static final int spb_delete_photo = 2130837637;
        public static final int spb_friends_pictures_no = 2130837638;
        public static final int spb_friends_sends_pictures_no = 2130837639;
        public static final int spb_photo = 2130837640;
        public static final int spb_qrcode_back_selector = 2130837641;
        public static final int spb_qrcode_scan_frame = 2130837642;
        public static final int spb_qrcode_scan_scaner = 2130837643;
        public static final int spb_shape = 2130837644;
    }

    public static final class id {
        public static final int btn_finish = 2131427794;
        public static final int camera_img = 2131427795;
        public static final int getui_big_bigtext_defaultView = 2131427776;
        public static final int getui_big_bigview_defaultView = 2131427775;
        public static final int getui_big_defaultView = 2131427767;
        public static final int getui_big_default_Content = 2131427766;
        public static final int getui_big_imageView_headsup = 2131427764;
        public static final int getui_big_imageView_headsup2 = 2131427759;
        public static final int getui_big_notification = 2131427771;
        public static final int getui_big_notification_content = 2131427774;
        public static final int getui_big_notification_date = 2131427769;
        public static final int getui_big_notification_icon = 2131427768;
        public static final int getui_big_notification_icon2 = 2131427770;
        public static final int getui_big_notification_title = 2131427772;
        public static final int getui_big_notification_title_center = 2131427773;
        public static final int getui_big_text_headsup = 2131427765;
        public static final int getui_bigview_banner = 2131427756;
        public static final int getui_bigview_expanded = 2131427755;
        public static final int getui_headsup_banner = 2131427758;
        public static final int getui_icon_headsup = 2131427760;
        public static final int getui_message_headsup = 2131427763;
        public static final int getui_notification_L = 2131427785;
        public static final int getui_notification_L_context = 2131427790;
        public static final int getui_notification_L_icon = 2131427778;
        public static final int getui_notification_L_line1 = 2131427782;
        public static final int getui_notification_L_line2 = 2131427786;
        public static final int getui_notification_L_line3 = 2131427789;
        public static final int getui_notification_L_right_icon = 2131427791;
        public static final int getui_notification_L_time = 2131427788;
        public static final int getui_notification__style2_title = 2131427749;
        public static final int getui_notification_bg = 2131427741;
        public static final int getui_notification_date = 2131427743;
        public static final int getui_notification_download_L = 2131427779;
        public static final int getui_notification_download_content = 2131427753;
        public static final int getui_notification_download_content_L = 2131427783;
        public static final int getui_notification_download_info_L = 2131427784;
        public static final int getui_notification_download_progressBar_L = 2131427781;
        public static final int getui_notification_download_progressbar = 2131427754;
        public static final int getui_notification_download_title_L = 2131427780;
        public static final int getui_notification_headsup = 2131427757;
        public static final int getui_notification_icon = 2131427742;
        public static final int getui_notification_icon2 = 2131427744;
        public static final int getui_notification_l_layout = 2131427777;
        public static final int getui_notification_style1 = 2131427745;
        public static final int getui_notification_style1_content = 2131427747;
        public static final int getui_notification_style1_title = 2131427746;
        public static final int getui_notification_style2 = 2131427748;
        public static final int getui_notification_style3 = 2131427750;
        public static final int getui_notification_style3_content = 2131427751;
        public static final int getui_notification_style4 = 2131427752;
        public static final int getui_notification_title_L = 2131427787;
        public static final int getui_root_view = 2131427740;
        public static final int getui_time_headsup = 2131427762;
        public static final int getui_title_headsup = 2131427761;
        public static final int grid_image = 2131427563;
        public static final int grid_img = 2131427564;
        public static final int grid_item_layout = 2131427562;
        public static final int gv_photo = 2131427793;
        public static final int scannerView = 2131427739;
        public static final int tv_head_title = 2131427792;
    }

    public static final class layout {
        public static final int gather_photo_grid_item = 2130903084;
        public static final int spb_activity_capture = 2130903135;
        public static final int spb_getui_notification = 2130903136;
        public static final int spb_sign_photo = 2130903137;
        public static final int spb_take_photo = 2130903138;
    }

    public static final class string {
        public static final int app_image = 2131230729;
        public static final int btn_print = 2131230732;
        public static final int btn_search = 2131230733;
        public static final int capture_back = 2131230735;
        public static final int capture_camera_failed = 2131230736;
        public static final int capture_decode_failed = 2131230737;
        public static final int capture_decode_result_title = 2131230738;
        public static final int capture_title = 2131230740;
        public static final int exit = 2131230747;
        public static final int spb_app_name = 2131230785;
    }

    public static final class style {
        public static final int AppTheme = 2131296257;
        public static final int spb_my_button = 2131296283;
    }
}
