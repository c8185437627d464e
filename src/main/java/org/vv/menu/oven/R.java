package org.vv.menu.oven;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrowleft=0x7f020000;
        public static final int arrowright=0x7f020001;
        public static final int back=0x7f020002;
        public static final int btn_button=0x7f020003;
        public static final int btn_left=0x7f020004;
        public static final int btn_right=0x7f020005;
        public static final int button=0x7f020006;
        public static final int empty=0x7f020007;
        public static final int find=0x7f020008;
        public static final int ic_button_disabled=0x7f020009;
        public static final int ic_button_normal=0x7f02000a;
        public static final int ic_button_press=0x7f02000b;
        public static final int ic_left_disabled=0x7f02000c;
        public static final int ic_left_normal=0x7f02000d;
        public static final int ic_left_press=0x7f02000e;
        public static final int ic_right_disabled=0x7f02000f;
        public static final int ic_right_normal=0x7f020010;
        public static final int ic_right_press=0x7f020011;
        public static final int icon=0x7f020012;
        public static final int item_bg=0x7f020013;
        public static final int toolbar=0x7f020014;
        public static final int welcome=0x7f020015;
    }
    public static final class id {
        public static final int adView=0x7f060000;
        public static final int btn_back=0x7f060004;
        public static final int btn_left=0x7f06000b;
        public static final int btn_right=0x7f06000c;
        public static final int btn_step=0x7f060009;
        public static final int iv_logo=0x7f060002;
        public static final int linearLayout1=0x7f060001;
        public static final int linearLayout2=0x7f060007;
        public static final int ll_ad=0x7f06000a;
        public static final int lv_catelog=0x7f06000d;
        public static final int lv_step=0x7f06000e;
        public static final int scrollView1=0x7f060006;
        public static final int tv_app_title=0x7f060005;
        public static final int tv_menu=0x7f060008;
        public static final int tv_title=0x7f060003;
    }
    public static final class layout {
        public static final int ad=0x7f030000;
        public static final int catelog_list_item=0x7f030001;
        public static final int dish_info=0x7f030002;
        public static final int main=0x7f030003;
        public static final int step=0x7f030004;
        public static final int step_list_item=0x7f030005;
        public static final int welcome=0x7f030006;
    }
    public static final class anim {
        public static final int scale_big=0x7f040000;
        public static final int view_move_left_hide=0x7f040001;
        public static final int view_move_left_show=0x7f040002;
        public static final int view_move_right_hide=0x7f040003;
        public static final int view_move_right_show=0x7f040004;
        public static final int vv_alpha_in=0x7f040005;
        public static final int vv_cycle=0x7f040006;
        public static final int vv_shake=0x7f040007;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
