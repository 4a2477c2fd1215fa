package com.video.qjdlocalvodeo;

public final class R {
    private R() {}

    public static final class anim {
        public static final int anim_in_default = 0x7f01001a;
        public static final int anim_out_default = 0x7f01001b;

        private anim() {}
    }

    public static final class attr {
        public static final int degree = 0x7f0401a0;

        private attr() {}
    }

    public static final class color {
        public static final int alph_theme = 0x7f06002a;
        public static final int black = 0x7f06004b;
        public static final int ic_launcher_background = 0x7f0600ae;
        public static final int purple_200 = 0x7f0602ed;
        public static final int purple_500 = 0x7f0602ee;
        public static final int purple_700 = 0x7f0602ef;
        public static final int tab_nor_color = 0x7f0602fe;
        public static final int tab_nor_color_al = 0x7f0602ff;
        public static final int tab_sel_color = 0x7f060300;
        public static final int teal_200 = 0x7f060301;
        public static final int teal_700 = 0x7f060302;
        public static final int theme = 0x7f060303;
        public static final int white = 0x7f060306;

        private color() {}
    }

    public static final class dimen {
        public static final int fab_margin = 0x7f0700ce;

        private dimen() {}
    }

    public static final class drawable {
        public static final int _4gf_ellipsisvertical = 0x7f080033;
        public static final int add_resource_bg = 0x7f080083;
        public static final int area_bg = 0x7f08010a;
        public static final int bg_video_episodes_check = 0x7f08010d;
        public static final int bg_video_episodes_uncheck = 0x7f08010e;
        public static final int bg_view = 0x7f08010f;
        public static final int btn_bg = 0x7f080112;
        public static final int cancel_bg = 0x7f08011d;
        public static final int cicle = 0x7f08011e;
        public static final int edit_bg = 0x7f08015e;
        public static final int error_btn = 0x7f08015f;
        public static final int holder_img = 0x7f080162;
        public static final int ic_baseline_arrow_back_24 = 0x7f080164;
        public static final int ic_launcher_background = 0x7f080168;
        public static final int ic_launcher_foreground = 0x7f080169;
        public static final int intro_bg = 0x7f080172;
        public static final int net_edit_bg = 0x7f0801ae;
        public static final int playstore_icon = 0x7f0801bb;
        public static final int progress_dialog_bg = 0x7f0801bc;
        public static final int progress_img = 0x7f0801bd;
        public static final int progress_white = 0x7f0801be;
        public static final int progressbar = 0x7f0801bf;
        public static final int progressbar_white = 0x7f0801c0;
        public static final int shape_search = 0x7f080213;
        public static final int spliish = 0x7f080215;
        public static final int splish = 0x7f080216;
        public static final int tag_bg = 0x7f080217;

        private drawable() {}
    }

    public static final class id {
        public static final int FirstFragment = 0x7f0a000c;
        public static final int SecondFragment = 0x7f0a001d;
        public static final int action_FirstFragment_to_SecondFragment = 0x7f0a004a;
        public static final int action_SecondFragment_to_FirstFragment = 0x7f0a004b;
        public static final int actor_txt = 0x7f0a0060;
        public static final int ad_loadding = 0x7f0a0063;
        public static final int add = 0x7f0a0066;
        public static final int auto_btn = 0x7f0a00bc;
        public static final int back = 0x7f0a00be;
        public static final int bottom_container = 0x7f0a00cf;
        public static final int bottom_progress = 0x7f0a00d2;
        public static final int bottomline = 0x7f0a00d3;
        public static final int button_first = 0x7f0a00f0;
        public static final int button_second = 0x7f0a00f1;
        public static final int cacheSize = 0x7f0a00f2;
        public static final int cancel = 0x7f0a00f5;
        public static final int choose = 0x7f0a0107;
        public static final int choose_from = 0x7f0a0108;
        public static final int choose_layout = 0x7f0a0109;
        public static final int choose_rel = 0x7f0a010a;
        public static final int choose_series_btn = 0x7f0a010b;
        public static final int chose_recyclerview = 0x7f0a010c;
        public static final int chose_recyclerview_from = 0x7f0a010d;
        public static final int clear = 0x7f0a0110;
        public static final int clear_cache = 0x7f0a0111;
        public static final int close_choose = 0x7f0a0116;
        public static final int close_choose_from = 0x7f0a0117;
        public static final int come_form = 0x7f0a011a;
        public static final int confirm = 0x7f0a011d;
        public static final int content = 0x7f0a0121;
        public static final int contentrecyclerview = 0x7f0a0123;
        public static final int context_tv = 0x7f0a0124;
        public static final int curr_time = 0x7f0a012d;
        public static final int desc = 0x7f0a013a;
        public static final int drama_recycler = 0x7f0a0152;
        public static final int edit = 0x7f0a015a;
        public static final int edit_query = 0x7f0a015b;
        public static final int empty_layout = 0x7f0a015f;
        public static final int error_btn = 0x7f0a0165;
        public static final int error_layout = 0x7f0a0166;
        public static final int exit_post_parent = 0x7f0a0169;
        public static final int find = 0x7f0a0178;
        public static final int frame_layout = 0x7f0a0189;
        public static final int fullscreen = 0x7f0a018c;
        public static final int gantanhao = 0x7f0a018e;
        public static final int go_feed = 0x7f0a0192;
        public static final int go_setting = 0x7f0a0193;
        public static final int help = 0x7f0a019c;
        public static final int history = 0x7f0a019e;
        public static final int holder = 0x7f0a019f;
        public static final int home_bottomBar = 0x7f0a01a2;
        public static final int home_fragment = 0x7f0a01a3;
        public static final int hot_txt = 0x7f0a01a7;
        public static final int image_view = 0x7f0a01b0;
        public static final int index = 0x7f0a01b9;
        public static final int intro = 0x7f0a01bd;
        public static final int intro_txt = 0x7f0a01be;
        public static final int item_episodeNum = 0x7f0a01c2;
        public static final int iv_play = 0x7f0a01cb;
        public static final int langs = 0x7f0a01d5;
        public static final int line = 0x7f0a01dc;
        public static final int liner = 0x7f0a01e0;
        public static final int loading = 0x7f0a01eb;
        public static final int lock = 0x7f0a01f0;
        public static final int my_progress_dialog_pb = 0x7f0a023a;
        public static final int name = 0x7f0a023b;
        public static final int nav_graph = 0x7f0a0240;
        public static final int nav_host_fragment_content_main = 0x7f0a0242;
        public static final int net_error = 0x7f0a024a;
        public static final int neterror = 0x7f0a024c;
        public static final int nobooks = 0x7f0a0252;
        public static final int permission_error = 0x7f0a026e;
        public static final int play = 0x7f0a0274;
        public static final int player = 0x7f0a0275;
        public static final int point = 0x7f0a0276;
        public static final int pop_speed_1 = 0x7f0a0277;
        public static final int pop_speed_1_25 = 0x7f0a0278;
        public static final int pop_speed_1_5 = 0x7f0a0279;
        public static final int pop_speed_1_75 = 0x7f0a027a;
        public static final int pop_speed_2 = 0x7f0a027b;
        public static final int progress = 0x7f0a0284;
        public static final int qingxidu = 0x7f0a0297;
        public static final int recommend_recycler = 0x7f0a029a;
        public static final int recommend_txt = 0x7f0a029b;
        public static final int recyclerView = 0x7f0a029e;
        public static final int recycler_view = 0x7f0a029f;
        public static final int recyclerview = 0x7f0a02a0;
        public static final int refresh = 0x7f0a02a1;
        public static final int refreshLayout = 0x7f0a02a2;
        public static final int scroll_top = 0x7f0a02c0;
        public static final int search = 0x7f0a02c3;
        public static final int search_btn = 0x7f0a02c7;
        public static final int search_content = 0x7f0a02ca;
        public static final int search_layout = 0x7f0a02cd;
        public static final int search_txt = 0x7f0a02d1;
        public static final int seekBar = 0x7f0a02e0;
        public static final int series_choose = 0x7f0a02e5;
        public static final int series_name = 0x7f0a02e6;
        public static final int shaixuan = 0x7f0a02e7;
        public static final int share = 0x7f0a02e8;
        public static final int showdialog = 0x7f0a02f1;
        public static final int simpleDraweeView = 0x7f0a02f2;
        public static final int speed = 0x7f0a0303;
        public static final int tabLayout = 0x7f0a0328;
        public static final int tab_layout = 0x7f0a032a;
        public static final int tag_name = 0x7f0a032f;
        public static final int tag_txt = 0x7f0a0336;
        public static final int text = 0x7f0a033a;
        public static final int textview_first = 0x7f0a034b;
        public static final int textview_second = 0x7f0a034c;
        public static final int third = 0x7f0a034d;
        public static final int title = 0x7f0a0350;
        public static final int title_txt = 0x7f0a0357;
        public static final int toolbar = 0x7f0a0359;
        public static final int top = 0x7f0a035a;
        public static final int total_time = 0x7f0a035e;
        public static final int tuijian = 0x7f0a0368;
        public static final int tuijian_tv = 0x7f0a0369;
        public static final int value = 0x7f0a0398;
        public static final int video_episode = 0x7f0a039c;
        public static final int video_main = 0x7f0a039e;
        public static final int video_player = 0x7f0a039f;
        public static final int view_pager = 0x7f0a03a2;
        public static final int viewgroup = 0x7f0a03a8;
        public static final int xianlu = 0x7f0a03b8;
        public static final int yuan = 0x7f0a03bc;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 0x7f0d002d;
        public static final int ad_dialog = 0x7f0d002e;
        public static final int add_resource_layout = 0x7f0d002f;
        public static final int back_dialog_fragment = 0x7f0d0043;
        public static final int banner_item = 0x7f0d0044;
        public static final int choose_resource_layout = 0x7f0d0048;
        public static final int choose_series_dialog_bottom_sheet = 0x7f0d0049;
        public static final int choose_speed_layout = 0x7f0d004a;
        public static final int common_video_layout = 0x7f0d004b;
        public static final int content_main = 0x7f0d004c;
        public static final int detail_activity = 0x7f0d005e;
        public static final int detail_choose = 0x7f0d005f;
        public static final int detail_content = 0x7f0d0060;
        public static final int detail_form_choose = 0x7f0d0061;
        public static final int dialog_loading = 0x7f0d0062;
        public static final int dkplayer_layout_standard_controller_custom = 0x7f0d0069;
        public static final int dkplayer_layout_vod_control_view_custom = 0x7f0d006c;
        public static final int empty = 0x7f0d006d;
        public static final int enter_url_layout = 0x7f0d006e;
        public static final int error = 0x7f0d006f;
        public static final int fragment_first = 0x7f0d0070;
        public static final int fragment_second = 0x7f0d0071;
        public static final int genre_item = 0x7f0d0072;
        public static final int genresfragment = 0x7f0d0073;
        public static final int history_activity = 0x7f0d0074;
        public static final int home_fragment = 0x7f0d0075;
        public static final int home_item_adapter = 0x7f0d0076;
        public static final int home_item_fragment = 0x7f0d0077;
        public static final int intro_dialog_bottom_sheet = 0x7f0d0078;
        public static final int item_video_episode = 0x7f0d007c;
        public static final int local_video_custom = 0x7f0d0092;
        public static final int local_video_item = 0x7f0d0093;
        public static final int main_content = 0x7f0d0099;
        public static final int main_toolbar_layout = 0x7f0d009a;
        public static final int mianze_dialog_fragment = 0x7f0d00bb;
        public static final int mianze_layout = 0x7f0d00bc;
        public static final int mine_item_fragment = 0x7f0d00bd;
        public static final int my_progressdialog = 0x7f0d00de;
        public static final int nb_main = 0x7f0d00df;
        public static final int play_source_item = 0x7f0d00ef;
        public static final int player_item = 0x7f0d00f0;
        public static final int popup_video_episode = 0x7f0d00f1;
        public static final int popup_video_speed = 0x7f0d00f2;
        public static final int resource_dialog_fragment = 0x7f0d0109;
        public static final int row_ho_item = 0x7f0d010a;
        public static final int row_item = 0x7f0d010b;
        public static final int search_activity = 0x7f0d010c;
        public static final int search_content = 0x7f0d010d;
        public static final int search_layout = 0x7f0d010e;
        public static final int search_recommon_item_layout = 0x7f0d010f;
        public static final int search_result_activity = 0x7f0d0110;
        public static final int series_item = 0x7f0d0114;
        public static final int source_item = 0x7f0d0115;
        public static final int video_item = 0x7f0d0119;
        public static final int video_list_activity = 0x7f0d011a;
        public static final int video_list_fragment = 0x7f0d011b;
        public static final int video_list_main_activity = 0x7f0d011c;
        public static final int video_player = 0x7f0d011d;
        public static final int video_player_local = 0x7f0d011e;
        public static final int web_source_search_activity = 0x7f0d011f;
        public static final int welcome_layout = 0x7f0d0120;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_main = 0x7f0f0002;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ad_img = 0x7f100000;
        public static final int add = 0x7f100001;
        public static final int arrow_down = 0x7f100002;
        public static final int arrow_right = 0x7f100003;
        public static final int back = 0x7f100004;
        public static final int down_icon = 0x7f100005;
        public static final int empty_list = 0x7f100006;
        public static final int error = 0x7f100007;
        public static final int error_permission = 0x7f100008;
        public static final int gantanhao = 0x7f100009;
        public static final int hot_icon = 0x7f10000a;
        public static final int ic_launcher = 0x7f10000b;
        public static final int ic_launcher_foreground = 0x7f10000c;
        public static final int ic_launcher_round = 0x7f10000d;
        public static final int ic_load_empty = 0x7f10000e;
        public static final int ic_scroll_to_top = 0x7f10000f;
        public static final int img_net_error = 0x7f100018;
        public static final int play = 0x7f100019;
        public static final int qiehuan = 0x7f10001a;
        public static final int search = 0x7f10001b;
        public static final int shaixuana = 0x7f10001c;
        public static final int shengluehao = 0x7f10001d;
        public static final int tab_mine_nor = 0x7f10001e;
        public static final int tab_mine_sel = 0x7f10001f;
        public static final int tab_shaixuan_normal = 0x7f100020;
        public static final int tab_shaixuan_selected = 0x7f100021;
        public static final int tab_video_icon_normal = 0x7f100022;
        public static final int tab_video_icon_selected = 0x7f100023;

        private mipmap() {}
    }

    public static final class navigation {
        public static final int nav_graph = 0x7f110000;

        private navigation() {}
    }

    public static final class string {
        public static final int action_settings = 0x7f14001b;
        public static final int admob_appid = 0x7f14001c;
        public static final int admob_open_ad = 0x7f14001d;
        public static final int admob_reward_ad = 0x7f14001e;
        public static final int app_name = 0x7f140071;
        public static final int auto_txt = 0x7f140094;
        public static final int billboard = 0x7f140096;
        public static final int dkplayer_error_message = 0x7f1400b9;
        public static final int empty_txt = 0x7f1400c0;
        public static final int first_fragment_label = 0x7f1400d2;
        public static final int hello_first_fragment = 0x7f1400d3;
        public static final int hello_second_fragment = 0x7f1400d4;
        public static final int help = 0x7f1400d5;
        public static final int help1 = 0x7f1400d6;
        public static final int mine = 0x7f1400fc;
        public static final int next = 0x7f140140;
        public static final int previous = 0x7f14014d;
        public static final int private_txt = 0x7f14014e;
        public static final int search_txt = 0x7f1401a3;
        public static final int second_fragment_label = 0x7f1401a7;
        public static final int see_movie = 0x7f1401a8;
        public static final int shaixuan = 0x7f1401a9;
        public static final int shengming = 0x7f1401aa;
        public static final int yixie = 0x7f1401c6;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme_DivideLine_MenuLine = 0x7f15002a;
        public static final int AppTheme_PopupOverlay = 0x7f15002b;
        public static final int AppTheme_PopupOverlay_StackOverflow = 0x7f15002c;
        public static final int BottomSheetDialogStyle = 0x7f15013e;
        public static final int Dialog = 0x7f150142;
        public static final int FullScreen = 0x7f150148;
        public static final int Theme_LocalVideo = 0x7f150255;
        public static final int splish = 0x7f1504a1;

        private style() {}
    }

    public static final class styleable {
        public static final int[] RotateTextView = { 0x7f0401a0 };
        public static final int RotateTextView_degree = 0;

        private styleable() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f170000;
        public static final int data_extraction_rules = 0x7f170001;
        public static final int network_security_config = 0x7f170003;

        private xml() {}
    }
}
