package com.obbevel.aiwan;

/**
 * View ids for findViewById and for matching views inflated from layouts. Each value must equal
 * the id of the same entry in the packaged resource table. If one drifts, lookups return a
 * different view or null. The fields are compile-time constants, so Java inlines them into
 * callers. Changing a value here without rebuilding every caller leaves old copies behind.
 */
public final class R$id {
	/**
	 * Worked example: 2131099770 is 0x7F06007A. That is package byte 0x7F, type byte 0x06 (shared
	 * by every constant in this class) and entry index 0x7A, which is 122.
	 */
	public static final int back_title 			= 2131099770;
	
    /**
     * Fields are not listed in value order. Before adding one, check the whole class so no value
     * is used twice. Two names with one value would find the same view.
     */
    public static final int above_pager 		= 2131099699;
    
    public static final int action_bar 			= 2131099658;
    
    public static final int actionbar_back 		= 2131099679;
    
    public static final int actionbar_title 	= 2131099659;
    
    /**
     * Entries 12 (auto_focus) through 24 (disabled) are consecutive. The run is spread across the
     * file, not kept together.
     */
    public static final int auto_focus 			= 2131099660;
    
    public static final int both 				= 2131099675;
    
    public static final int bottom 				= 2131099655;
    
    public static final int btn_add 			= 2131099694;
    
    public static final int btn_del 			= 2131099780;
    
    public static final int btn_do 				= 2131099688;
    
    public static final int btn_open 			= 2131099779;
    
    public static final int custom_botton 		= 2131099756;
    
    public static final int custom_title 		= 2131099765;
    
    public static final int decode 				= 2131099661;
    
    public static final int decode_failed 		= 2131099662;
    
    public static final int decode_succeeded 	= 2131099663;
    
    public static final int dialog_title 		= 2131099715;
    
    public static final int disabled 			= 2131099672;
    
    public static final int edit_msg 			= 2131099693;
    
    public static final int elv_gold 			= 2131099885;
    
    public static final int encode_failed 		= 2131099664;
    
    public static final int encode_succeeded 	= 2131099665;
    
    public static final int fullscreen 			= 2131099651;
    
    public static final int gridview 			= 2131099676;
    
    /**
     * Worked example: the head_ group sits at entries 179 to 183 (0xB3 to 0xB7). It is contiguous
     * in value, though not in listing order.
     */
    public static final int head_arrowImageView 		= 2131099828;
    public static final int head_contentLayout 			= 2131099827;
    public static final int head_lastUpdatedTextView 	= 2131099831;
    public static final int head_progressBar 			= 2131099829;
    public static final int head_tipsTextView 			= 2131099830;
    
    public static final int hsv_banner 			= 2131099747;
    
    public static final int id_cancel 			= 2131099719;
    
    public static final int id_ok 				= 2131099718;
    
    public static final int id_tv_loadingmsg 	= 2131099838;
    
    public static final int ii_bottom 			= 2131099708;
    
    public static final int ii_middle 			= 2131099709;
    
    public static final int ii_title 			= 2131099707;
    
    public static final int imgpager 			= 2131099775;
    
    public static final int img_del 			= 2131099682;
    
    public static final int img_down 			= 2131099863;
    
    public static final int img_down2 			= 2131099866;
    
    public static final int img_game_action 	= 2131099792;
    
    public static final int img_root 			= 2131099938;
    
    public static final int indicator 			= 2131099704;
    
    public static final int item_author 		= 2131099752;
    
    public static final int item_content 		= 2131099790;
    
    public static final int item_description 	= 2131099749;
    
    public static final int item_discuss 		= 2131099776;
    
    public static final int item_downcount 		= 2131099741;
    
    /**
     * Names are used exactly as spelled. Callers compile against the field name and the view tree
     * matches on the value, so renaming a field alone breaks only the Java callers.
     */
    public static final int item_downtiems 		= 2131099798;
    
    public static final int item_game_img 		= 2131099795;
    
    public static final int item_game_logo 		= 2131099738;
    
    public static final int item_game_type 		= 2131099794;
    public static final int item_kucun 			= 2131099809;
    public static final int item_money 			= 2131099808;
    
    public static final int item_name 			= 2131099739;
    
    public static final int item_share 			= 2131099743;
    
    public static final int item_size 			= 2131099742;
    
    public static final int item_time 			= 2131099751;
    
    public static final int item_title 			= 2131099796;
    
    public static final int item_version 		= 2131099750;
    
    public static final int iv_check 			= 2131099890;
    
    public static final int iv_gold_arrow 		= 2131099785;
    public static final int iv_item_logo 		= 2131099754;
    public static final int iv_self_icon 		= 2131099816;
    
    public static final int iv_sideslip 		= 2131099767;
    
    /**
     * Spelled as it stands; a corrected spelling would be a different field.
     */
    public static final int iv_slef_currenticon = 2131099895;
    
    public static final int iv_unread 			= 2131099911;
    
    public static final int iv_update_icon 		= 2131099823;
    
    public static final int iv_update_text 		= 2131099824;
    
    public static final int launch_product_query 	= 2131099666;
    
    public static final int layout_below 			= 2131099689;
    
    public static final int layout_down 			= 2131099791;
    
    public static final int layout_downed 			= 2131099865;
    
    public static final int layout_downing 			= 2131099862;
    
    public static final int layout_game 			= 2131099777;
    
    public static final int layout_home 			= 2131099757;
    
    public static final int layout_search 			= 2131099761;
    
    public static final int layout_self 			= 2131099763;
    
    public static final int layout_tv_home 			= 2131099758;
    
    public static final int layout_tv_search 		= 2131099762;
    
    public static final int layout_tv_self 			= 2131099764;
    
    public static final int layout_tv_welfare 		= 2131099760;
    public static final int layout_user 			= 2131099894;
    
    public static final int layout_welfare 			= 2131099759;
    
    /**
     * 2131099648 is 0x7F060000, entry 0, the lowest value in this class. Every other id here lies
     * between this and viewfinder_view.
     */
    public static final int left 					= 2131099648;
    
    public static final int linear_aboutapp 		= 2131099736;
    
    public static final int linear_account 			= 2131099729;
    
    public static final int linear_activity 		= 2131099727;
    
    public static final int linear_checkapp 		= 2131099732;
    
    public static final int linear_dayfen 			= 2131099726;
    
    public static final int linear_downapp 			= 2131099731;
    
    public static final int linear_fankuiapp 		= 2131099735;
    
    public static final int linear_favgame 			= 2131099728;
    
    public static final int linear_settingapp 		= 2131099734;
    
    public static final int ll_banner 				= 2131099748;
    public static final int ll_check 				= 2131099889;
    
    public static final int ll_comment 				= 2131099702;
    
    public static final int ll_download 			= 2131099700;
    
    public static final int ll_gold_title 			= 2131099784;
    
    public static final int ll_nemu 				= 2131099766;
    public static final int ll_self_button 			= 2131099822;
    
    public static final int ll_self_gold 			= 2131099904;
    
    public static final int loadingImageView 		= 2131099837;
    
    public static final int lv_downed 				= 2131099867;
    
    public static final int lv_downing 				= 2131099864;
    
    public static final int lv_pager_gift 			= 2131099841;
    
    public static final int margin 					= 2131099650;
    public static final int menu_user 				= 2131099723;
    public static final int menu_user_name 			= 2131099725;
    public static final int menu_user_pic 			= 2131099724;
    public static final int mwebview 				= 2131099722;
    public static final int net_error 				= 2131099687;
    public static final int none 					= 2131099652;
    public static final int pager 					= 2131099703;
    public static final int pb_gold_progress 		= 2131099782;
    public static final int preview_view 			= 2131099945;
    public static final int ptr_id_header 			= 2131099843;
    public static final int ptr_id_image 			= 2131099844;
    public static final int ptr_id_last_updated 	= 2131099848;
    public static final int ptr_id_spinner 			= 2131099845;
    public static final int ptr_id_text 			= 2131099847;
    public static final int ptr_id_textwrapper 		= 2131099846;
    public static final int pullDownFromTop 		= 2131099673;
    public static final int pullUpFromBottom 		= 2131099674;
    public static final int quit 					= 2131099667;
    
    public static final int restart_preview 		= 2131099668;
    
    public static final int return_scan_result 		= 2131099669;
    
    public static final int right 					= 2131099649;
    /**
     * Worked example: 2131099692 is entry 44 (0x2C). It sits right after view_hostry at 43, though
     * the two are listed far apart.
     */
    public static final int rtb_num 				= 2131099692;    
    public static final int scroll 					= 2131099737;
    public static final int scrollview 				= 2131099678;
    /**
     * Entries 22 and 23, the last of the consecutive run that starts at auto_focus.
     */
    public static final int search_book_contents_failed 	= 2131099670;
    public static final int search_book_contents_succeeded 	= 2131099671;
    public static final int search_edit 					= 2131099681;
    public static final int search_edit_btn 				= 2131099683;
    public static final int search_edit_layout 				= 2131099680;
    
    public static final int search_game_list 				= 2131099685;
    /**
     * viewpager, pager and welfare_viewpager are three separate ids with different values. A
     * lookup with the wrong one returns null, not a similar view.
     */
    public static final int viewpager 						= 2131099686;
    public static final int selected_view 	= 2131099657;
    
    public static final int top 			= 2131099656;
    
    public static final int tv_activation_key 	= 2131099860;
    
    public static final int tv_back 		= 2131099771;
    
    public static final int tv_back_show 	= 2131099772;
    
    public static final int tv_check 		= 2131099891;
    public static final int tv_current_username 	= 2131099896;
    
    public static final int tv_custom_show 			= 2131099768;
    
    public static final int tv_gold_content 		= 2131099781;
    public static final int tv_gold_jinbi 			= 2131099788;
    
    public static final int tv_gold_progress 		= 2131099783;
    
    public static final int tv_gold_title 			= 2131099786;
    
    public static final int tv_gold_value 			= 2131099787;
    public static final int tv_hint 				= 2131099840;
    
    public static final int tv_item_name 			= 2131099755;
    public static final int tv_new_size 			= 2131099821;
    public static final int tv_new_version 			= 2131099820;
    
    public static final int tv_null_rocord 			= 2131099835;
    public static final int tv_old_size 			= 2131099819;
    public static final int tv_old_version 			= 2131099818;
    
    public static final int tv_protocol 			= 2131099892;
    public static final int tv_record_date 			= 2131099825;
    public static final int tv_record_value 		= 2131099826;
    
    public static final int tv_self_badge 			= 2131099908;
    
    public static final int tv_self_money 			= 2131099902;
    public static final int tv_title 				= 2131099706;
    public static final int tv_title_type 			= 2131099773;
    public static final int underline 				= 2131099654;
    /**
     * The umeng_ ids are not contiguous. They range from entry 66 (umeng_update_wifi_indicator) to
     * entry 211 (umeng_update_id_cancel), interleaved with unrelated ids, so no code may assume a
     * block.
     */
    public static final int umeng_common_notification 			= 2131099854;
    public static final int umeng_common_notification_controller= 2131099851;
    public static final int umeng_common_progress_bar 			= 2131099856;
    public static final int umeng_common_progress_text 			= 2131099850;
    public static final int umeng_common_rich_notification_cancel 	= 2131099853;
    public static final int umeng_common_rich_notification_continue = 2131099852;
    public static final int umeng_common_title 						= 2131099855;
    public static final int umeng_update_content 					= 2131099857;
    public static final int umeng_update_id_cancel 					= 2131099859;
    /**
     * Worked example: 2131099716 is entry 68 (0x44), far below the other umeng_update_id_ values
     * at 210 and 211.
     */
    public static final int umeng_update_id_close 					= 2131099716;
    public static final int umeng_update_id_ignore 					= 2131099720;
    public static final int umeng_update_id_ok			    = 2131099858;
    public static final int umeng_update_wifi_indicator	    = 2131099714;
    public static final int vf_header 			  		    = 2131099774;
    /**
     * 2131099946 is 0x7F06012A, entry 298, the highest value in this class.
     */
    public static final int viewfinder_view 	            = 2131099946;
    
    public static final int view_decuss 	                = 2131099698;
    public static final int view_detail 	                = 2131099696;
    public static final int view_down 						= 2131099701;
    public static final int view_hostry 					= 2131099691;
    public static final int view_loading 					= 2131099832;
    /**
     * Same name as R$layout.view_login but a different value and type byte: 0x06 here, 0x03 there.
     * Passing one where the other is expected fails the lookup.
     */
    public static final int view_login 						= 2131099711;
    public static final int view_register 					= 2131099713;
    public static final int view_tag 						= 2131099690;
    
    
    /**
     * Java names are case-sensitive, so the capital G is part of the name; gv_tuijian would not
     * resolve.
     */
    public static final int Gv_tuijian 				= 2131099753;
    public static final int activity_login 			= 2131099874;
    public static final int btn_QQ 					= 2131099883;    
    public static final int btn_login 				= 2131099880;    
    public static final int btn_register 			= 2131099893;    
    public static final int btn_renren 				= 2131099884;    
    public static final int btn_sina 				= 2131099882;    
    public static final int edit_login_password 	= 2131099878;
    
    public static final int edit_login_username	 	= 2131099876;    
    public static final int edit_register_password 	= 2131099888;
    public static final int edit_register_username	= 2131099887;    
    public static final int linearlogin 			= 2131099881;    
    public static final int linearpwd 				= 2131099877;    
    public static final int txt_backpwd				= 2131099879;    
    public static final int txt_login 				= 2131099710;    
    public static final int txt_nodata 				= 2131099684;    
    public static final int txt_register			= 2131099712;    
    public static final int txtuser 				= 2131099875;    
    public static final int wv_protocol 			= 2131099886;
    public static final int bt_activation 			= 2131099861;    
    public static final int gv_self 				= 2131099842;    
    public static final int ib_self_adddate			= 2131099930;
    public static final int ib_self_login 			= 2131099897;    
    public static final int ib_self_reducedate 		= 2131099927;    
    public static final int ib_self_regist 			= 2131099898;    
    public static final int ll_self_medal 			= 2131099907;    
    public static final int ll_self_yuanbao 		= 2131099901;    
    public static final int lv_self_progress 		= 2131099899;    
    public static final int tv_self_dengji 			= 2131099900;    
    public static final int tv_self_gold 			= 2131099905;
    public static final int tv_self_name 			= 2131099817;
    public static final int bt_gold_task 			= 2131099789;
    
    public static final int bt_self_getbadge 		= 2131099909;    
    public static final int bt_self_lookspec 		= 2131099913;    
    public static final int bt_self_makegold 		= 2131099906;    
    public static final int bt_self_recharge 		= 2131099903;    
    public static final int gv_type 				= 2131099849;
    
    public static final int iv_img 					= 2131099839;
    public static final int pagertab 				= 2131099915;
    
    public static final int bt_gift_buy 			= 2131099872;
    public static final int bt_yuabao_recharge 		= 2131099926;
    public static final int btnaddgame 				= 2131099800;
    public static final int dialog_content 			= 2131099717;
    public static final int gv_medle 				= 2131099922;
    public static final int img_delapk 				= 2131099939;
    public static final int item_funame 			= 2131099797;
    public static final int item_futime 			= 2131099799;
    public static final int item_user_money 		= 2131099936;
    public static final int item_user_pic 			= 2131099935;
    public static final int item_vs 				= 2131099778;
    public static final int iv_giftspec_icon 		= 2131099868;
    public static final int iv_mess_icon 			= 2131099810;
    public static final int iv_neterror 			= 2131099833;
    public static final int iv_null_rocord 			= 2131099834;
    public static final int iv_phone 				= 2131099769;
    public static final int iv_record_icon 			= 2131099801;
    public static final int iv_retry 				= 2131099836;
    public static final int ll_medal_all 			= 2131099919;
    public static final int ll_medal_my 			= 2131099916;
    public static final int ll_self_message 		= 2131099910;
    public static final int ll_user_pic 			= 2131099934;
    public static final int lv_message 				= 2131099923;
    public static final int lv_yuanbao_history 		= 2131099933;
    public static final int rtb_score 				= 2131099740;
    public static final int settting_clearcache 	= 2131099943;
    public static final int settting_share 			= 2131099942;
    public static final int settting_soft_exit 		= 2131099944;
    public static final int triangle 				= 2131099653;
    public static final int tv_giftspec_gold 		= 2131099870;
    public static final int tv_giftspec_names 		= 2131099869;
    public static final int tv_giftspec_stock 		= 2131099871;
    public static final int tv_medal_all 			= 2131099920;
    public static final int tv_medal_my 			= 2131099917;
    public static final int tv_mess_content 		= 2131099813;
    public static final int tv_mess_date 			= 2131099812;
    public static final int tv_mess_titel 			= 2131099811;
    public static final int tv_record_gamename 		= 2131099802;
    public static final int tv_record_gift 			= 2131099805;
    public static final int tv_record_giftname 		= 2131099803;
    public static final int tv_record_num 			= 2131099806;
    public static final int tv_record_order 		= 2131099804;
    public static final int tv_record_time 			= 2131099807;
    public static final int tv_self_mesengnum 		= 2131099912;
    public static final int tv_yuabao 				= 2131099924;
    public static final int tv_yuanbao_month 		= 2131099929;
    public static final int tv_yuanbao_totalin 		= 2131099932;
    public static final int tv_yuanbao_totalout 	= 2131099931;
    public static final int tv_yuanbao_value 		= 2131099925;
    public static final int tv_yuanbao_year 		= 2131099928;
    /**
     * The double underscore is part of the field name, as is the one in txt__title_apkpath.
     */
    public static final int txt__root_install 		= 2131099937;
    public static final int txt__title_apkpath 		= 2131099940;
    public static final int txt_content_apkpath 	= 2131099941;
    public static final int txt_daoju 				= 2131099745;
    public static final int txt_decuss 				= 2131099697;
    public static final int txt_detail 				= 2131099695;
    public static final int txt_down 				= 2131099793;
    public static final int txt_msg 				= 2131099814;
    public static final int txt_noad 				= 2131099746;
    public static final int txt_safe 				= 2131099744;
    public static final int txt_tag 				= 2131099815;
    public static final int txt_update_num 			= 2131099730;
    public static final int txt_version 			= 2131099733;
    public static final int v_medal_all 			= 2131099921;
    public static final int v_medal_my 				= 2131099918;
    public static final int vp_images 				= 2131099705;
    public static final int wb_gift_content 		= 2131099873;
    public static final int webViewContainer 		= 2131099721;
    public static final int webview 				= 2131099677;
    public static final int welfare_viewpager 		= 2131099914;
}
