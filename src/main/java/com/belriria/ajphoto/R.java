package com.belriria.ajphoto;

public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int layout_grid_fade=0x7f040001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int arrow_view=0x7f020000;
        public static final int back_list=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int btn_delete_photo=0x7f020003;
        public static final int del=0x7f020004;
        public static final int delete_photo=0x7f020005;
        public static final int delete_photo_press=0x7f020006;
        public static final int end=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int ic_photo=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int list_arrow=0x7f02000b;
        public static final int main1=0x7f02000c;
        public static final int main2=0x7f02000d;
        public static final int main3=0x7f02000e;
        public static final int min=0x7f02000f;
        public static final int photo=0x7f020010;
        public static final int plu=0x7f020011;
        public static final int review_photo_select=0x7f020012;
        public static final int sel_all=0x7f020013;
        public static final int sel_del=0x7f020014;
        public static final int wifi=0x7f020015;
    }
    public static final class id {
        public static final int ImageView01=0x7f09000b;
        public static final int ImageView02=0x7f09000e;
        public static final int LinearLayout1=0x7f090000;
        public static final int PhoneImageGrid=0x7f090021;
        public static final int RelativeLayout1=0x7f09002e;
        public static final int TextView01=0x7f09000d;
        public static final int TextView02=0x7f09000c;
        public static final int action_settings=0x7f09003b;
        public static final int addr=0x7f090003;
        public static final int all=0x7f090013;
        public static final int all_count=0x7f090012;
        public static final int att_photo1=0x7f090038;
        public static final int back=0x7f09000f;
        public static final int btn_select=0x7f090010;
        public static final int call=0x7f09002d;
        public static final int cancel=0x7f090020;
        public static final int checkBox1=0x7f090019;
        public static final int chkImage=0x7f090030;
        public static final int count=0x7f090032;
        public static final int customer=0x7f09000a;
        public static final int del=0x7f090031;
        public static final int delete_btn1=0x7f09003a;
        public static final int editText1=0x7f090025;
        public static final int editText2=0x7f090026;
        public static final int editText3=0x7f090028;
        public static final int folder=0x7f090036;
        public static final int gridview=0x7f090015;
        public static final int horizontalScrollView1=0x7f09001a;
        public static final int image=0x7f090035;
        public static final int imageView1=0x7f090001;
        public static final int imageView2=0x7f090006;
        public static final int imageView3=0x7f090009;
        public static final int img_photo1=0x7f090039;
        public static final int ivImage=0x7f09002f;
        public static final int list=0x7f090017;
        public static final int listView1=0x7f090014;
        public static final int minus=0x7f090033;
        public static final int name=0x7f090002;
        public static final int photo=0x7f090005;
        public static final int photo_layout=0x7f090037;
        public static final int photo_view_layout=0x7f09001b;
        public static final int photogrid=0x7f090018;
        public static final int photolist=0x7f090016;
        public static final int plus=0x7f090034;
        public static final int pro=0x7f09001f;
        public static final int progressBar1=0x7f09001e;
        public static final int scrollView1=0x7f09002a;
        public static final int scrollView2=0x7f09002c;
        public static final int selectBtn=0x7f090022;
        public static final int tel=0x7f090004;
        public static final int textView1=0x7f09001c;
        public static final int textView2=0x7f09001d;
        public static final int textView3=0x7f090024;
        public static final int textView4=0x7f090007;
        public static final int textView5=0x7f090027;
        public static final int textView6=0x7f090008;
        public static final int textView7=0x7f090029;
        public static final int textView8=0x7f09002b;
        public static final int title=0x7f090011;
        public static final int view1=0x7f090023;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_order=0x7f030001;
        public static final int activity_photo_grid=0x7f030002;
        public static final int activity_photo_list=0x7f030003;
        public static final int activity_send_end=0x7f030004;
        public static final int activity_sending=0x7f030005;
        public static final int activity_test=0x7f030006;
        public static final int activity_user_info=0x7f030007;
        public static final int call=0x7f030008;
        public static final int gallery_cell=0x7f030009;
        public static final int order_list=0x7f03000a;
        public static final int photo_list=0x7f03000b;
        public static final int photo_list_item=0x7f03000c;
        public static final int select_photo=0x7f03000d;
    }
    public static final class menu {
        public static final int main=0x7f080000;
        public static final int test=0x7f080001;
    }
    public static final class string {
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int free_version_label=0x7f060007;
        public static final int hello_world=0x7f060001;
        public static final int info=0x7f06000a;
        public static final int send=0x7f060008;
        public static final int store=0x7f060009;
        public static final int title_activity_order=0x7f060003;
        public static final int title_activity_send_end=0x7f060006;
        public static final int title_activity_sending=0x7f060005;
        public static final int title_activity_test=0x7f06000b;
        public static final int title_activity_user_info=0x7f060004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
