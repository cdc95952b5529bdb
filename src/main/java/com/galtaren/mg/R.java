package com.galtaren.mg;

public final class R {

    public static final class attr {
    }

    public static final class style {
        // AppBaseTheme Definition
        public static final int AppBaseTheme = 2131230720;
        // AppTheme Definition
        public static final int AppTheme = 2131230721;
        public static final int pay_tab_style = 2131230722;
        public static final int recharge_card_pay_cardtype_style = 2131230723;
        public static final int customDialog = 2131230724;
        public static final int DialogActivityTheme = 2131230725;
        public static final int dialogAnim = 2131230726;
        public static final int PayDialogLinearContainer = 2131230727;
        public static final int PayDialogTextViewStyle = 2131230728;
        public static final int DialogActivity = 2131230729;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int action_settings = 2131165185;
        public static final int hello_world = 2131165186;
        public static final int version_code = 2131165187;
        public static final int close_to_select_other_account = 2131165188;
        public static final int open_to_login_recent_account = 2131165189;
        public static final int your_account_is = 2131165190;
        public static final int you_has_bind_phone = 2131165191;
        public static final int if_changed_phone_to_account_center = 2131165192;
        public static final int phone_number = 2131165194;
        public static final int account = 2131165193;
        public static final int net_failure_tip = 2131165195;
        public static final int account_page_tip_qmqj = 2131165196;
        public static final int account_page_tip_cqws = 2131165197;
        public static final int bind_success = 2131165198;
        public static final int pay_failure = 2131165199;
        public static final int anti_addiction_verify_failed_tip = 2131165200;
        public static final int recharge_center = 2131165201;
        public static final int select_pay_type = 2131165202;
        public static final int alipay = 2131165203;
        public static final int wechat = 2131165204;
        public static final int qqPay = 2131165205;
    }

    public static final class id {

        public static final int login_top_layout = 2131296308;
        public static final int toast_message = 2131296307;
        public static final int xy_dialog_select_layout = 2131296309;
        public static final int float_id = 2131296310;
        public static final int title_layout = 2131296311;
        public static final int mImageTitleBack = 2131296312;
        public static final int fragment_icon_layout = 2131296313;
        public static final int fragment_account_nickname_edit = 2131296314;
        public static final int fragment_account_edit_img = 2131296315;
        public static final int fragment_account_account_tv = 2131296316;
        public static final int fragment_account_change_pwd_layout = 2131296317;
        public static final int fragment_account_account_security_layout = 2131296319;
        public static final int xy_fragment_account_sercuity_tv = 2131296318;
        public static final int fragment_account_security_tip_tv = 2131296321;
        public static final int xy_fragment_account_sercuity_way_tv = 2131296320;
        public static final int fragment_account_recharge_record_layout = 2131296322;
        public static final int fragment_account_real_name_layout = 2131296323;
        public static final int fragment_account_auto_login_cb = 2131296324;
        public static final int fragment_account_autologin_tip_tv = 2131296325;
        public static final int fragment_account_recharge_login = 2131296326;
        public static final int fragment_account_tip_tv = 2131296327;
        public static final int fragment_account_version_tv = 2131296328;
        public static final int fragment_accountsecurity_account_tv = 2131296329;
        public static final int fragment_accountsecurity_phone_tv = 2131296330;
        public static final int fragment_bindphone_phone_ts = 2131296331;
        public static final int fragment_bindphone_phone_ed = 2131296332;
        public static final int fragment_bindphone_security_code_ed = 2131296333;
        public static final int fragment_bindphone_get_security_code_tv = 2131296334;
        public static final int fragment_bindphone_bind_btn = 2131296335;
        public static final int fragment_changepwd_account_tip_tv = 2131296336;
        public static final int fragment_changepwd_current_pwd_ed = 2131296337;
        public static final int fragment_changepwd_new_pwd_ed = 2131296338;
        public static final int fragment_changepwd_confirm_new_pwd_ed = 2131296339;
        public static final int fragment_changepwd_submit_btn = 2131296340;
        public static final int fragment_forum_webview = 2131296341;
        public static final int fragment_forum_back_btn = 2131296342;
        public static final int fragment_gift_webview = 2131296343;
        public static final int fragment_payhistory_webview = 2131296344;
        public static final int mScrollView = 2131296345;
        public static final int mEditRealName = 2131296346;
        public static final int mEditCardNum = 2131296347;
        public static final int mLayoutConfirm = 2131296348;
        public static final int mTextSuccess = 2131296349;
        public static final int mImageClosed = 2131296350;
        public static final int mTextBindPhone = 2131296351;
        public static final int mTextRealName = 2131296352;
        public static final int findpwd_holder_title_img = 2131296353;
        public static final int findpwd_holder_phone_edit = 2131296354;
        public static final int findpwd_holder_icon = 2131296355;
        public static final int textView1 = 2131296361;
        public static final int findpwd_holder_verify_id_btn = 2131296356;
        public static final int findpwd_holder_other_way_find_tip_tv = 2131296358;
        public static final int findpwd_holder_other_way_find_tip_tv_b = 2131296357;
        public static final int findpwd_holder_return_login_tv = 2131296359;
        public static final int findpwd_reset_holder_icon = 2131296360;
        public static final int findpwdreset_holder_account_icon = 2131296362;
        public static final int findpwdreset_holder_newpwd_edit = 2131296365;
        public static final int finpwdreset_holder_code_edit = 2131296363;
        public static final int finpwdreset_holder_resetpwd_getthegame_btn = 2131296364;
        public static final int finpwdreset_holder_backlogin_btn = 2131296366;
        public static final int findpwdreset_holder_reget_btn = 2131296367;

        public static final int loginloading_holder_tip_tv = 2131296380;
        public static final int loginloading_holder_loading_iv = 2131296381;
        public static final int loginloading_holder_change_account_btn = 2131296382;

        public static final int onekeyregin_holder_mg_icon = 2131296383;
        public static final int onekeyregin_holder_account_edit = 2131296385;
        public static final int onekeyregin_holder_accountreg_tv = 2131296384;
        public static final int onekeyregin_holder_pwd_edit = 2131296387;
        public static final int imageView2 = 2131296386;
        public static final int imageView1 = 2131296388;
        public static final int onekeyregin_holder_finish_regin_btn = 2131296389;
        public static final int onekeyregin_holder_return_login_tv = 2131296391;
        public static final int onekeyregin_holder_xieyi_tv = 2131296390;
        public static final int onekeyregin_holder_check_xieyi_tv = 2131296392;
        public static final int onekeyregin_holder_check_xieyi_iv = 2131296393;
        public static final int onekeyregin_holder_tip_tv = 2131296417;

        public static final int phoneregin_holder_mg_icon = 2131296394;
        public static final int phoneregin_holder_phone_edit = 2131296395;
        public static final int phoneregin_holder_get_the_game_btn = 2131296399;
        public static final int phoneregin_holder_otherway_tv = 2131296400;
        public static final int phoneregin_holder_otherway_login_btn = 2131296401;
        public static final int phoneregin_holder_one_key_regin_tv = 2131296402;

        public static final int phoneregin_security_code_holder_mg_icon = 2131296403;
        public static final int phoneregin_security_code_holder_tip_tv = 2131296404;
        public static final int phoneregin_securitycode_holder_security_code_edit = 2131296405;
        public static final int phoneregin_security_code_holder_code_btn = 2131296398;
        public static final int phoneregin_security_code_holder_get_the_game_btn = 2131296406;
        public static final int phoneregin_security_code_holder_reget_btn = 2131296407;
        public static final int phoneregin_security_code_holder_otherway_tv = 2131296409;
        public static final int phoneregin_security_code_holder_otherway_login_btn = 2131296408;
        public static final int phoneregin_security_code_holder_one_key_regin_tv = 2131296410;

        public static final int login_holder_mg_icon = 2131296368;
        public static final int login_holer_account_edit = 2131296369;
        public static final int login_holder_pwd_edit = 2131296370;
        public static final int login_holder_forget_pwd_tv = 2131296371;
        public static final int login_holder_line_gray_view = 2131296372;
        public static final int login_holder_layout = 2131296373;
        public static final int login_holder_one_key_lregin_btn = 2131296374;
        public static final int login_holder_login_btn = 2131296375;
        public static final int login_holder_phonereg_tv = 2131296376;
        public static final int login_holder_phone_regin_btn = 2131296377;
        public static final int login_holer_account_pwd = 2131296396;
        public static final int login_holer_account_code = 2131296397;
        public static final int login_holder_wx = 2131296379;
        public static final int login_holder_drop_iv = 2131296378;

        public static final int reginsuccess_holer_mg_icon = 2131296411;
        public static final int reginsuccess_holer_account_edit = 2131296412;
        public static final int reginsuccess_holder_pwd_edit = 2131296413;
        public static final int reginsuccess_holder_pwd_tv = 2131296416;
        public static final int reginsuccess_holder_copy_tv = 2131296418;
        public static final int reginsuccess_holder_account_tv = 2131296415;
        public static final int reginsuccess_holder_get_the_game_btn = 2131296414;

        public static final int login_fragment_main_layout = 2131296419;

        public static final int xy_account_list_item_account_tv = 2131296256;
        public static final int xy_account_list_item_dell_btn = 2131296257;

        public static final int xy_user_center_main_layout = 2131296302;
        public static final int user_center_layout_parent = 2131296280;
        public static final int user_center_tablayout = 2131296281;
        public static final int user_center_account_layout = 2131296282;

        public static final int xy_activity_account_detail_back_btn = 2131296260;
        public static final int xy_activity_account_detail_main_layout = 2131296261;
        public static final int xy_activity_account_detail_title_layout = 2131296258;
        public static final int xy_activity_account_detail_title_tv = 2131296259;

        public static final int user_center_gift_img = 2131296287;
        public static final int user_center_gift_tv = 2131296288;
        public static final int user_center_gift_layout = 2131296286;
        public static final int user_center_game_layout = 2131296289;
        public static final int user_center_game_img = 2131296290;
        public static final int user_center_game_tv = 2131296291;
        public static final int user_center_forum_layout = 2131296292;
        public static final int user_center_forum_img = 2131296293;
        public static final int user_center_forum_tv = 2131296295;
        public static final int mViewForumRedPoint = 2131296294;
        public static final int user_center_account_tv = 2131296285;
        public static final int user_center_account_img = 2131296283;
        public static final int mViewRealNameRedPoint = 2131296284;
        public static final int user_center_shiming_layout = 2131296296;
        public static final int user_center_shiming_img = 2131296297;
        public static final int user_center_shiming_tv = 2131296298;
        public static final int user_center_kefu_layout = 2131296299;
        public static final int user_center_kefu_img = 2131296300;
        public static final int user_center_kefu_tv = 2131296301;

        // 充值中心
        public static final int wechatContainer = 2131296272;
        public static final int wechatCheck = 2131296273;
        public static final int alipayContainer = 2131296274;
        public static final int alipayCheck = 2131296275;
        public static final int qqPay = 2131296276;
        public static final int qqCheck = 2131296277;
        public static final int payButton = 2131296278;
        public static final int web_layout = 2131296279;
        public static final int closeButton = 2131296270;
        public static final int ll_pay_center = 2131296268;
        public static final int title = 2131296269;
        public static final int recharge_money = 2131296271;
        public static final int xy_title_layout = 2131296264;
        public static final int mImageLoading = 2131296263;
        public static final int xy_activity_game_webview = 2131296262;
        public static final int xy_activity_help_back_btn = 2131296265;
        public static final int xy_activity_help_webview = 2131296266;
        public static final int xy_main = 2131296267;
        public static final int txt = 2131296425;
        public static final int ed_amount = 2131296426;
        public static final int bindphone = 2131296424;
        public static final int payBtn = 2131296422;
        public static final int changAccount = 2131296421;
        public static final int button = 2131296420;
        public static final int userinfo = 2131296423;
        public static final int anti_addiction_name_edit = 2131296303;
        public static final int anti_addiction_id_edit = 2131296304;
        public static final int anti_addiction_cancel_btn = 2131296305;
        public static final int anti_addiction_ok_btn = 2131296306;

    }

    public static final class drawable {
        public static final int selection_checked = 2130837615;
        public static final int selection_non_checked = 2130837616;
        public static final int shape_dialog_transparent = 2130837619;
        public static final int alipay = 2130837505;
        public static final int wechat = 2130837639;
        public static final int qq = 2130837613;
        public static final int bbs_selector = 2130837509;
        public static final int verify_identity_btn_selector = 2130837638;

        public static final int drawable_exit_account_button = 2130837595;
        public static final int submit_selector = 2130837621;
        public static final int get_the_game_selector = 2130837600;
        public static final int hide_selector = 2130837603;
        public static final int back_btn_selector = 2130837507;
        public static final int gift_selector = 2130837601;
        public static final int account_selector = 2130837504;
        public static final int enter_forum_btn_selector = 2130837596;
        public static final int auto_login_cb_selector = 2130837506;
        public static final int login_onkeytologin_btn_selector = 2130837607;
        public static final int login_phonetologin_btn_selector = 2130837608;
        public static final int finish_regin_btn_selector = 2130837599;
        public static final int binding_btn_selector = 2130837511;
        public static final int login_login_butn_selector = 2130837606;
        public static final int help_selector = 2130837602;
        public static final int back_game_btn_selector = 2130837508;
        public static final int exit_btn_selector = 2130837598;
        public static final int reset_pwd_get_the_game_selector = 2130837614;

        public static final int protocol_checked = 2130837611;
        public static final int protocol_unchecked = 2130837612;

        public static final int icon = 2130837605;
        public static final int ic_launcher = 2130837604;
        public static final int bg_btn_yellow = 2130837510;
        public static final int mg_ic_toolbar_back = 2130837609;
        public static final int com_xy_xyloginling_background = 2130837582;
        public static final int com_xy_xylogin_loding_title = 2130837563;
        public static final int com_xy_xylogin_background = 2130837540;
        public static final int com_xy_xylogin_changaccount = 2130837541;
        public static final int com_xy_xylogin_changaccount_pressed = 2130837542;
        public static final int com_xy_xylogin_line = 2130837562;
        public static final int com_xy_xylogin_dellhistory = 2130837545;
        public static final int com_xy_xylogin_history_imag = 2130837559;
        public static final int com_xy_xylogin_usericon = 2130837579;
        public static final int com_xy_xylogin_dropdown = 2130837546;
        public static final int com_xy_xylogin_dropup = 2130837548;
        public static final int com_xy_xylogin_login_butn = 2130837564;
        public static final int com_xy_xylogin_login_butn_pressed = 2130837565;
        public static final int com_xy_xylogin_onkeytologin_butn = 2130837567;
        public static final int com_xy_xylogin_onkeytologin_butn_pressed = 2130837568;
        public static final int com_xy_xylogin_phonetologin_butn = 2130837570;
        public static final int com_xy_xylogin_phonetologin_butn_pressed = 2130837571;
        public static final int com_xy_xylogin_phoneicon = 2130837569;
        public static final int com_xy_xylogin_xyloginicon = 2130837580;
        public static final int com_xy_phonesettext = 2130837520;
        public static final int com_xy_login_checkback = 2130837519;
        public static final int com_xy_xylogin_next_imag = 2130837566;
        public static final int com_xy_xylogin_getpass_phoneicon = 2130837556;
        public static final int com_xy_xylogin_code = 2130837544;
        public static final int com_xy_xylogin_sendmmsbutn = 2130837574;
        public static final int com_xy_xylogin_sendmmsbutn_pressed = 2130837575;
        public static final int com_xy_xylogin_resetpass_butn = 2130837572;
        public static final int com_xy_xylogin_resetpass_butn_pressed = 2130837573;
        public static final int com_xy_xylogin_yanzhengma = 2130837581;
        public static final int com_xy_login_changename = 2130837518;
        public static final int com_xy_xylogin_account_editname = 2130837528;
        public static final int com_xy_xylogin_backbutn = 2130837538;
        public static final int com_xy_xylogin_backbutn_pressed = 2130837539;
        public static final int com_xy_xylogin_accounticon = 2130837531;
        public static final int com_xy_xylogin_changepass_imag = 2130837543;
        public static final int com_xy_xylogin_accountsafe_imag = 2130837532;
        public static final int com_xy_xylogin_auto_login_image = 2130837535;
        public static final int com_xy_xylogin_autologin_checked = 2130837536;
        public static final int com_xy_xylogin_autologin_normal = 2130837537;
        public static final int com_xy_xylogin_toplayoutback = 2130837578;
        public static final int com_xy_xylogin_getthegame = 2130837557;
        public static final int com_xy_xylogin_getthegame_pressed = 2130837558;
        public static final int com_xy_xylogin_forum_butn_normal = 2130837551;
        public static final int com_xy_xylogin_forum_butn_pressed = 2130837552;
        public static final int com_xy_xylogin_kefu_butn_normal = 2130837560;
        public static final int com_xy_xylogin_kefu_butn_pressed = 2130837561;
        public static final int com_xy_xylogin_account_setnewpassbutn = 2130837529;
        public static final int com_xy_xylogin_account_setnewpassbutn_pressed = 2130837530;
        public static final int com_xy_xylogin_account_butn_normal = 2130837526;
        public static final int com_xy_xylogin_account_butn_pressed = 2130837527;
        public static final int com_xy_xylogin_account_bind = 2130837524;

        public static final int com_xy_xylogin_account_bind_pressed = 2130837525;
        public static final int com_xy_xylogin_account_1 = 2130837521;
        public static final int com_xy_xylogin_action_butn_normal = 2130837533;
        public static final int com_xy_xylogin_action_butn_pressed = 2130837534;
        public static final int com_xy_xylogin_game_butn_normal = 2130837553;
        public static final int com_xy_xylogin_game_butn_pressed = 2130837554;

        public static final int com_xy_xylogin_finishregin_butn = 2130837549;
        public static final int com_xy_xylogin_finishregin_butn_pressed = 2130837550;
        public static final int exit_ad_img = 2130837597;
        public static final int com_xy_xylogin_account_2 = 2130837522;
        public static final int com_xy_xylogin_account_3 = 2130837523;
        public static final int com_xy_xylogin_shiming_butn_normal = 2130837576;
        public static final int com_xy_xylogin_shiming_butn_pressed = 2130837577;
        public static final int com_xy_xysdk_iv_bg = 2130837594;

        public static final int pay_tab_bg_selector = 2130837610;
        public static final int white_round_bg = 2130837640;
        public static final int xypay_xypay_shuruk = 2130837644;
        public static final int com_xy_xypay_back_btn_bg = 2130837583;
        public static final int com_xy_xypay_back_btn_pressed = 2130837584;
        public static final int com_xy_xypay_pay_btn_bg = 2130837590;
        public static final int com_xy_xypay_pay_btn_pressed = 2130837591;
        public static final int com_xy_xypay_dialog_item_bg = 2130837587;
        public static final int black_round_line = 2130837512;
        public static final int shape_corner_stroke_white = 2130837618;
        public static final int shape_circle_red = 2130837617;
        public static final int tfloat = 2130837622;
        public static final int tfloat1 = 2130837623;
        public static final int tfloat_account = 2130837624;
        public static final int tfloat_account_pressed = 2130837625;
        public static final int tfloat_bbs = 2130837626;
        public static final int tfloat_bbs_pressed = 2130837627;
        public static final int tfloat_front_bbs = 2130837628;
        public static final int tfloat_front_gift = 2130837629;
        public static final int tfloat_gift = 2130837630;
        public static final int tfloat_gift_pressed = 2130837631;
        public static final int tfloat_help = 2130837632;
        public static final int tfloat_help_pressed = 2130837633;
        public static final int tfloat_hide = 2130837634;
        public static final int tfloat_hide_pressed = 2130837635;
        public static final int tfloat_left = 2130837636;
        public static final int tfloat_right = 2130837637;
        public static final int com_xy_collapse = 2130837516;
        public static final int com_xy_expand = 2130837517;
        public static final int com_xy_xypay_close_imag = 2130837586;
        public static final int com_xy_xypay_side_on_bg = 2130837592;
        public static final int com_xy_xypay_side_on_default = 2130837593;
        public static final int com_xy_xypay_line = 2130837589;
        public static final int com_xy_xypay_exit_btn = 2130837588;
        public static final int com_xy_xypay_btn_securityicon = 2130837585;
        public static final int xypay_shuk1 = 2130837642;
        public static final int xypay_shuk1_exapnd = 2130837643;
        public static final int cancel_pay_btn_selector = 2130837513;
        public static final int com_xy_xylogin_dropdownback = 2130837547;
        public static final int shuk2 = 2130837620;
        public static final int com_xy_xylogin_getcode = 2130837555;
        public static final int center = 2130837514;
        public static final int change_account_btn_selector = 2130837515;

        public static final int xypay_icbc = 2130837641;
    }

    public static final class anim {
        public static final int dialog_push_in = 2130968576;
        public static final int dialog_push_out = 2130968577;
    }

    public static final class layout {
        public static final int xy_float_layout = 2130903053;
        public static final int xy_custom_toast = 2130903049;
        public static final int xy_float_acitivity = 2130903052;
        public static final int xy_dialog_select_autonym = 2130903051;
        public static final int xy_fragment_customer = 2130903058;
        public static final int xy_fragment_forum = 2130903059;
        public static final int xy_fragment_gift = 2130903060;
        public static final int xy_fragment_account = 2130903054;
        public static final int xy_fragment_account_security = 2130903055;
        public static final int xy_fragment_select_autonym = 2130903063;
        public static final int xy_fragment_pay_history = 2130903061;
        public static final int xy_fragment_bind_phone = 2130903056;
        public static final int xy_fragment_change_pwd = 2130903057;
        public static final int xy_fragment_real_name = 2130903062;
        public static final int xy_holder_find_pwd_get_code = 2130903064;
        public static final int xy_holder_login_loading = 2130903067;
        public static final int xy_holder_one_key_regin = 2130903068;
        public static final int xy_holder_phone_regin = 2130903069;
        public static final int xy_holder_phone_regin_security_code = 2130903070;
        public static final int xy_holder_regin_success = 2130903071;
        public static final int xy_holder_find_pwd_reset = 2130903065;
        public static final int xy_holder_login = 2130903066;
        public static final int xy_account_list_item = 2130903040;
        public static final int xy_activity_detail = 2130903041;
        public static final int xy_activity_help = 2130903043;
        public static final int xy_activity_protocol = 2130903046;
        public static final int xy_activity_game = 2130903042;
        public static final int xy_activity_login = 2130903044;

        public static final int xy_login_fragment = 2130903072;
        // 支付相关
        public static final int xy_main = 2130903073;
        public static final int xy_activity_user_center = 2130903047;
        public static final int xy_activity_pay_center = 2130903045;
        public static final int xy_dialog = 2130903050;
        public static final int xy_anti_addiction = 2130903048;

    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static final int txt_size = 2131099650;
    }

    public static final class color {
        public static final int red = 2131034112;
        public static final int red2 = 2131034113;
        public static final int red3 = 2131034114;
        public static final int gray = 2131034115;
        public static final int gray2 = 2131034116;
        public static final int gray3 = 2131034117;
        public static final int gray4 = 2131034118;
        public static final int drak_gray = 2131034119;
        public static final int yellow = 2131034120;
        public static final int yellow2 = 2131034121;
        public static final int yellow3 = 2131034122;
        public static final int white = 2131034123;
        public static final int white2 = 2131034124;
        public static final int dark_purple = 2131034125;
        public static final int light_black = 2131034126;
        public static final int light_black2 = 2131034127;
        public static final int light_black3 = 2131034128;
        public static final int pay_tab_text_color = 2131034129;
        public static final int user_product_color = 2131034130;
        public static final int black = 2131034131;
        public static final int black2 = 2131034132;
        public static final int xieyi = 2131034133;
        public static final int text_333 = 2131034134;
        public static final int text_666 = 2131034135;
        public static final int text_999 = 2131034136;
        public static final int text_4c = 2131034137;
        public static final int mg_line = 2131034138;
        public static final int background = 2131034139;
    }

}
