package com.obbevel.aiwan;

/**
 * Layout ids for setContentView and for inflation. Each must equal the table entry of the same
 * name; a mismatch inflates the wrong layout or fails.
 */
public final class R$layout {
	
	/**
	 * Worked example: 2130903040 is 0x7F030000, type byte 0x03, entry 0. zx_code_scan at
	 * 2130903104 is entry 64, the highest here.
	 */
	public static final int above_title 	= 2130903040;
    
    public static final int behind_slidingmenu = 2130903051;
    
    public static final int il_bottom 			= 2130903055;
    
    public static final int listview_botton 	= 2130903074;
    public static final int listview_head 		= 2130903075;
    public static final int load_failed_layout 	= 2130903076;
    public static final int loading_layout 		= 2130903078;
    
    public static final int net_layout 			= 2130903079;
    public static final int null_layout 		= 2130903081;
    public static final int type_list 			= 2130903088;
    public static final int umeng_common_download_notification = 2130903089;
    public static final int umeng_update_dialog = 2130903090;
    
    public static final int pager_grid 		= 2130903086;
    
    public static final int item_discuss_list = 2130903058;
    
    public static final int item_gamelist = 2130903062;
    public static final int item_search_hostry = 2130903070;
    
    public static final int pager_gift 			= 2130903084;
    
    public static final int item_list_welfare 	= 2130903067;
    public static final int item_list_record 	= 2130903066;
    public static final int item_list_kaifu 	= 2130903065;
    public static final int item_ad				= 2130903057;
    public static final int item_home_type 	= 2130903064;
    public static final int activity_guide 	= 2130903044;
    public static final int activity_main 	= 2130903046;
    public static final int aiwan_dialog 	= 2130903048;
    public static final int activity_images = 2130903045;
    /**
     * Spelled as it stands; callers must use this exact name.
     */
    public static final int activitiy_search = 2130903041;
    public static final int ptr_header = 2130903087;
    public static final int net_self_layout = 2130903080;
    public static final int null_self_layout = 2130903083;

    public static final int item_tag = 2130903071;
    public static final int activity_gamedetail = 2130903043;
    public static final int activity_discuss = 2130903042;
    public static final int fragment_gamedetail = 2130903052;

    public static final int app_webview = 2130903050;
    public static final int il_title = 2130903056;
    public static final int item_head_descuss = 2130903063;
    public static final int item_message = 2130903068;
    
    public static final int activity_usercenter = 2130903047;
    
    
    /**
     * Spelled as it stands. It is distinct from R$id.view_register, which has type byte 0x06 and
     * can't be passed to inflation.
     */
    public static final int view_regiseter 		= 2130903097;
    /**
     * Shares its name with R$id.view_login, but the values differ in type byte (0x03 here), so the
     * two are not interchangeable.
     */
    public static final int view_login 			= 2130903094;
    
    public static final int item_profile_game 		= 2130903069;
    public static final int item_down_gamelist 		= 2130903059;
    
    public static final int app_msg 				= 2130903049;
    public static final int grid_medal_item 		= 2130903053;
    public static final int grid_self_item 			= 2130903054;
    public static final int item_elv_child 			= 2130903060;
    public static final int item_elv_gold 			= 2130903061;
    public static final int item_update_self 		= 2130903072;
    public static final int item_yanbao_record 		= 2130903073;
    public static final int load_failed_layout_self = 2130903077;
    public static final int null_record_layout 		= 2130903082;
    public static final int pager_gift_self 		= 2130903085;
    public static final int view_activationkey 		= 2130903091;
    public static final int view_download 			= 2130903092;
    public static final int view_gift_spec 			= 2130903093;
    public static final int view_make_gold 			= 2130903095;
    public static final int view_protocol 			= 2130903096;
    public static final int view_self 				= 2130903098;
    public static final int view_self_medal 		= 2130903099;
    public static final int view_self_messages 		= 2130903100;
    public static final int view_self_yuanbao 		= 2130903101;
    public static final int view_setting 			= 2130903102;
    public static final int view_welfare 			= 2130903103;
    public static final int zx_code_scan 			= 2130903104;
    
}
