package com.example.yimin.yiminlodge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    static {
        TestServer.start();
    }

    /** Each layout with the ids the code looks up in it, as id:class code. */
    private static final String[] LAYOUTS = {
            "fragment_home", "sift_msg:I viewPager_sift_lunBo:P listView_story:l fm_sift_who_ll:L fm_sift_who_wv:W linear_group:L txt_seek:T linear_titleBar:L myScrollView:M linear_message:R layout_load:L simple_load:S",
            "item_fm_sift_viewpager", "simple_img:S txt_price:T txt_title:T txt_place:T txt_biao:T txt_xiangQu:T",
            "imglayout", "sim_img:S",
            "fragment_story_list", "linear_zonghe:L img_jiantou:I listView_story_fm:l txt_moRen:T txt_zongHe:T pullToRefreshView:U layout_load:L simple_load:S",
            "item_popupwindoews_select", "listView_item:l gridView_item:G",
            "fragment_find", "txt_souSuo:T listView_find:l layout_load:L simple_load:S linear_wenNuan:L linear_tianYuan:L linear_qingShe:L linear_wenYi:L fm_find_sc:O fm_find_title_ll:L",
            "fragment_mine", "linear_my:L linear_callPhone:L linear_yiJian:L linear_myOrder:L linear_zuJi:L linear_shouCang:L img_setting:I simple_photo:S txt_register:T txt_load:T linear_mingSu:L linear_tuanGou:L",
            "actionsheetshar", "linear_qq:L linear_weiXin:L linear_pengYou:L linear_sina:L txt_cancel:T Relative_pop:R",
            "login_frg", "new_login_area_ll:L new_login_phnNum:E new_login_pwd:E new_login_login_btn:T login_frg_forgetpwd:T new_login_qqlogin:I new_login_sinalogin:I new_login_weixinlogin:I",
            "register_frg", "new_register_area_ll:L new_register_phnNum:E new_register_phnNum_pre:T new_register_yanzhengcode:E new_register_sendcode:T new_register_password:E new_register_password_two:E new_register_xieyi:T new_register_regis_btn:T new_register_check:C",
            "activity_date_choice_aty", "date_choice_aty_ru_tv:T date_choice_aty_li_tv:T date_choice_aty_hownight:T date_choice_one_datetv:T date_choice_two_datetv:T date_choice_one_dategv:G date_choice_two_dategv:G date_choice_aty_ok:T",
            "celender_day_item", "day_day:T day_botoom_tv:T celender_day_item_ll:L calender_day_item_festival:T",
            "activity_go_pay", "txt_price:T linear_zhi:L linear_wei:L",
            "activity_listdetails", "linear_zong:L linear_biao:L img_jiantou2:I img_jiantou:I listView_listDe:l txt_list_mu:T txt_list_biao:T txt_list_zong:T list_details_kongview:v kongview_tv:T list_details_plv:U siftweek_aty_load_ll:L siftweek_aty_load_faile:T siftweek_aty_load:S",
            "activity_look_list", "listView_look:l text_goPay:T listView_user:l txt_time:T txt_payCon:T linear_pay:L",
            "activity_min_su_detail_aty", "detail_tianqi:R tianqi:T qiwen:T minsu_detail_aty_share:I minsu_detail_aty_shou:I minsu_detail_aty_webview:W",
            "activity_pay_success", "simpl_img:S txt_price:T txt_title:T txt_hotelTitle:T txt_time:T txt_dayNight:T txt_priceTwo:T listView_user:l linear_luXian:L txt_address:T txt_phone:T linear_callPhone:L linear_message:L",
            "activity_ru_zhu_peo_list_aty", "ruzhupeo_list_aty_add_rl:R ruzhupeo_list_aty_lv:l",
            "ruzhupeo_adp_item", "ruzhupeo_adp_item_checkimg:I ruzhupeo_adp_item_name:T ruzhupeo_adp_item_edittv:T ruzhupeo_adp_item_deletetv:T ruzhupeo_adp_item_rl:R",
            "activity_seek", "txt_seek_aty_back:T txt_seek_search_et:E seek_aty_lv:l",
            "activity_siftseek", "txt_seek_back:I txt_seek_searchtv:T siftweek_aty_chioceimg:I siftweek_aty_search_et:E txt_seek_lv:l siftweek_aty_load_ll:L siftweek_aty_load:S",
            "kongview", "kongview_tv:T",
            "shouye_search_pop", "shou_search_pop_mudi:T shou_search_pop_tag:T shou_search_pop_tag_wenyi:T shou_search_pop_wennuan:T shou_search_pop_qingshe:T shou_search_pop_tag_tian:T shou_search_pop_tag_ll:L",
            "activity_story_comment_aty", "story_comment_aty_img:S story_comment_aty_title:T story_comment_aty_submit:T story_comment_aty_et:E",
            "activity_xi_tong_msg", "pull_msg:U listView_msg:l",
            "activity_yu_ding_aty", "yuding_aty_jingtitle:T yuding_aty_typetv:T yuding_aty_price:T yuding_aty_danjitv:T yuding_aty_price_week:T yuding_aty_price_jieri:T yuding_aty_yudingnum:T yuding_aty_ruzhudate:T yuding_aty_leavedate:T yuding_aty_alldate:T yuding_aty_orderprice:T yuding_aty_submitorder:T yuding_aty_img:I yuding_aty_addnum:T yuding_aty_numjian:T yuding_aty_addruzhupeo:L yuding_aty_choicetime_ll:L yuding_aty_load_ll:L yuding_aty_load_faileTv:T yuding_aty_load_img:S yuding_aty_zhupeolv:Y yuding_aty_title:v",
            "yu_addpeo_adp_item", "yu_addpeo_adp_deleteImg:I yu_addpeo_adp_name:T yu_addpeo_adp_card:T yu_addpeo_adp_phone:T",
            "yuding_choice_date", "yu_chioce_date_cancle:T yu_chioce_date_ok:T yu_chioce_date_datetv:T yu_chioce_date_leftimg:I yu_chioce_date_rightimg:I yu_chioce_date_dategv:G",
    };

    private static final String CODES = "TLRIEGClWPSUMOY";
    private static final String[] CLASSES = {"TextView", "LinearLayout", "RelativeLayout", "ImageView", "EditText", "GridView",
            "CheckBox", "ListView", "android.webkit.WebView", "android.support.v4.view.ViewPager",
            "com.facebook.drawee.view.SimpleDraweeView", "PullToRefreshView", "MyScrollView", "ObservableScrollView", "MyListView"};

    private static Class<?> cls(char code) throws ClassNotFoundException {
        int i = CODES.indexOf(code);
        if (i < 0) return View.class;
        String name = CLASSES[i];
        return Class.forName(name.contains(".") ? name : (i < 11 ? "android.widget." : "com.example.yimin.yiminlodge.view.") + name);
    }

    @Test
    public void everyLayoutHasTheViewsTheCodeLooksUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] sections = {"", "_two", "_three", "_four", "_five", "_six", "_seven"};
        StringBuilder home = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            String s = sections[i];
            home.append(" viewPager_sift").append(s).append(":P txt_sumNum").append(s).append(":T txt_num").append(s)
                    .append(":T txt_title").append(i + 1).append(":T txt_mingsu").append(i + 1).append(":T linear").append(i + 1).append(":L");
        }
        List<String> wrong = new ArrayList<>();
        for (int i = 0; i < LAYOUTS.length; i += 2) {
            String ids = LAYOUTS[i + 1] + (i == 0 ? home : "");
            if (LAYOUTS[i].startsWith("activity_")) ids += " layoutButton_back:L txt_bar_title:T txt_save:T";
            int layout = context.getResources().getIdentifier(LAYOUTS[i], "layout", context.getPackageName());
            View root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
            for (String entry : ids.trim().split(" +")) {
                String name = entry.substring(0, entry.length() - 2);
                View view = root.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
                Class<?> cast = cls(entry.charAt(entry.length() - 1));
                if (!cast.isInstance(view)) wrong.add(LAYOUTS[i] + "/" + name + " is " + view);
            }
        }
        assertEquals("", String.join("\n", wrong));
    }

    @Test
    public void loadingImageKeepsTheNumberTheCodeLoads() {
        assertEquals(2130837635, R.drawable.loading);
        assertNotNull(RuntimeEnvironment.getApplication().getDrawable(2130837635));
    }
}
