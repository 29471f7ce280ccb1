/*
 * Shows the personal tab. bindViews reads the stored user into the static currentUser and wires
 * every row and the share sheet to onClick. It shows the user's name and avatar when logged in,
 * then starts an update check. onClick routes each row to a screen or dialog, most of them only
 * after checking currentUser. The views and currentUser are static so the static refreshUser can
 * redraw the login state from elsewhere, which needs bindViews to have run first. The update check
 * passes an UpdateCheckListener whose branch may build a version request answered by
 * VersionCallback.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.ShareDialog;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.sub.MyCollect_Activity;
import com.example.yimin.yiminlodge.ui.activity.sub.MyGold_Activity;
import com.example.yimin.yiminlodge.ui.activity.sub.MyOrder_Activity;
import com.example.yimin.yiminlodge.ui.activity.sub.MyProfile_Activity;
import com.example.yimin.yiminlodge.ui.activity.sub.MySetting_Activity;
import com.example.yimin.yiminlodge.ui.auth.base.BaseFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;

import java.util.HashMap;

public class MineFragment extends BaseFragment implements View.OnClickListener{




    // 当前用户登录状态的数据显示
    private static TextView titleText;
    /**
     * Static so refreshUser can reach them without an instance; each bindViews overwrites them, so
     * they point at the most recently bound views.
     */
    private static TextView registerText;
    private static TextView loginText;
    private static SimpleDraweeView avatarView;



    private LinearLayout myLayout, footprintLayout, collectLayout,
            feedbackLayout, orderLayout, callLayout;
    private ImageView settingImage;

    /**
     * Rows that open the apply dialog, with type 2 for mingSu and type 1 for groupBuy.
     */
    private LinearLayout mingSuLayout, groupBuyLayout;


    public MineFragment() {
    }

    public MineFragment(Context context, int layoutResID) {
        super(context, layoutResID);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // appContext is read statically by refreshUser and by VersionCallback's toasts.
        this.appContext = activity;
    }

    @Override
    protected void bindViews(View view, Bundle savedInstanceState) {

        // Cached in the static field; most click branches test this value rather than reading
        // UserUtils again.
        currentUser = UserUtils.getUser(appContext);

        // shareView 初始化
        shareSheetView = View.inflate(appContext, R.layout.actionsheetshar, null);
        qqLayout = (LinearLayout) shareSheetView.findViewById(R.id.linear_qq);
        weixinLayout = (LinearLayout) shareSheetView.findViewById(R.id.linear_weiXin);

        pengyouLayout = (LinearLayout) shareSheetView.findViewById(R.id.linear_pengYou);
        sinaLayout = (LinearLayout) shareSheetView.findViewById(R.id.linear_sina);

        cancelText = (TextView) shareSheetView.findViewById(R.id.txt_cancel);
        popLayout = (RelativeLayout) shareSheetView.findViewById(R.id.Relative_pop);
        popLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        pengyouLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);


        myLayout = (LinearLayout) view.findViewById(R.id.linear_my);
        myLayout.setOnClickListener(this);

        callLayout = (LinearLayout) view.findViewById(R.id.linear_callPhone);
        callLayout.setOnClickListener(this);

        settingImage = (ImageView) view.findViewById(R.id.img_setting);
        settingImage.setOnClickListener(this);

        feedbackLayout = (LinearLayout) view.findViewById(R.id.linear_yiJian);
        feedbackLayout.setOnClickListener(this);

        orderLayout = (LinearLayout) view.findViewById(R.id.linear_myOrder);
        orderLayout.setOnClickListener(this);

        footprintLayout = (LinearLayout) view.findViewById(R.id.linear_zuJi);
        footprintLayout.setOnClickListener(this);

        collectLayout = (LinearLayout) view.findViewById(R.id.linear_shouCang);
        collectLayout.setOnClickListener(this);

        avatarView = (SimpleDraweeView) view.findViewById(R.id.simple_photo);
        avatarView.setOnClickListener(this);

        registerText = (TextView) view.findViewById(R.id.txt_register);
        registerText.setOnClickListener(this);

        loginText = (TextView) view.findViewById(R.id.txt_load);
        loginText.setOnClickListener(this);

        // 判断有无登录，显示登录和未登录
        if (currentUser != null) {
            registerText.setVisibility(View.GONE);
            loginText.setText(currentUser.getUserName());

            // An empty head falls back to the third-party head URL; otherwise the relative head
            // path is appended to IMAGE_BASE_URL, e.g. head "a.jpg" gives IMAGE_BASE_URL +
            // "a.jpg".
            if (TextUtils.isEmpty(currentUser.getHead())) {
                avatarView.setImageURI(Uri.parse(currentUser.getThirdHead()));
            } else {
                avatarView.setImageURI(Uri.parse(ApiConfig.IMAGE_BASE_URL + currentUser.getHead()));
            }
        }

        mingSuLayout = (LinearLayout) view.findViewById(R.id.linear_mingSu);
        mingSuLayout.setOnClickListener(this);

        groupBuyLayout = (LinearLayout) view.findViewById(R.id.linear_tuanGou);
        groupBuyLayout.setOnClickListener(this);

        // Runs on every bindViews, so each new view of this fragment starts another update check.
        checkUpdate();
    }

    private void checkUpdate() {
        // Each call gets a fresh listener that holds this fragment as owner, which VersionCallback
        // later checks with isAdded.
        com.baidu.autoupdatesdk.c_2.a(getActivity(), new UpdateCheckListener());

    }

    /**
     * Left empty because every listener is set in bindViews.
     */
    @Override
    protected void setupListeners() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResultData(int requestCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every share-sheet entry, the background included, only dismisses the popup.
            // sharePopup exists by then because these views are visible only inside it.
            case R.id.Relative_pop:
                sharePopup.dismiss();
                break;

            case R.id.linear_qq:
                sharePopup.dismiss();
                break;

            case R.id.linear_weiXin:
                sharePopup.dismiss();
                break;

            case R.id.linear_pengYou:
                sharePopup.dismiss();
                break;

            case R.id.linear_sina:
                sharePopup.dismiss();
                break;

            case R.id.txt_cancel:
                sharePopup.dismiss();
                break;

            // Orders, collections and the zuJi row share one rule: a null currentUser shows the
            // login-first toast, otherwise the screen opens.
            case R.id.linear_myOrder:
                if (currentUser == null) {
                    ToastUtil.show(appContext, getResources().getString(R.string.qingdengluhouchakan));
                } else {
                    launchActivity(MyOrder_Activity.class, null);
                }
                break;

            case R.id.linear_callPhone:
                DialogHelper.callPhone(DialogHelper.SERVICE_PHONE, appContext);
                break;

            // The register and login texts act only when logged out; once logged in, loginText
            // shows the user name and taps on it do nothing.
            case R.id.txt_register:
                if (currentUser == null) {
                    DialogHelper.createRegisterDialog(appContext).show();
                }
                break;

            case R.id.txt_load:
                if (currentUser == null) {
                    DialogHelper.createLoginDialog(appContext).show();
                }
                break;

            case R.id.img_setting:
                launchActivity(MySetting_Activity.class, null);
                break;

            // The profile row ignores taps when logged out, while the avatar below offers the
            // login dialog instead.
            case R.id.linear_my:
                if (currentUser != null) {
                    launchActivity(MyProfile_Activity.class, null);
                }
                break;

            case R.id.simple_photo:
                if (currentUser != null) {
                    launchActivity(MyProfile_Activity.class, null);
                } else {
                    DialogHelper.createLoginDialog(appContext).show();
                }
                break;
            case R.id.linear_shouCang:
                if (currentUser == null) {
                    ToastUtil.show(appContext, getResources().getString(R.string.qingdengluhouchakan));
                } else {
                    launchActivity(MyCollect_Activity.class, null);
                }
                break;

            case R.id.linear_zuJi:
                if (currentUser == null) {
                    ToastUtil.show(appContext,  getResources().getString(R.string.qingdengluhouchakan));
                } else {
                    launchActivity(MyGold_Activity.class, null);
                }
                break;

            case R.id.linear_yiJian:
                // Re-reads the stored user before checking, so a login made after bindViews is
                // seen here, and the cached static value is updated too.
                currentUser = UserUtils.getUser(appContext);
                if (currentUser == null) {
                    DialogHelper.createLoginDialog(appContext).show();
                } else {
                    // Anchored on feedbackLayout; the link ends with the user id right after the
                    // question mark, with no parameter name.
                    new ShareDialog(appContext, feedbackLayout,
                       "http://lodge.example/wechatpublic/weixin/zhucu/index.html?" + currentUser.getUserId(),
                              null,
                            getResources().getString(R.string.zhuceshuruyao),
                            getResources().getString(R.string.yimisuwomen));

                }

                break;

            case R.id.linear_mingSu:
                DialogHelper.showApplyDialog(appContext, 2);
                break;

            case R.id.linear_tuanGou:
                DialogHelper.showApplyDialog(appContext, 1);
                break;
        }
    }

    /**
     * Redraws the login state from UserUtils. It dereferences the static views, so it needs
     * bindViews to have run at least once.
     */
    public static void refreshUser() {

        currentUser = UserUtils.getUser(appContext);

        if (currentUser == null) {
            // The two texts read together as "登录  /  注册", and the default avatar replaces any
            // previous user's picture.
            loginText.setText("登录  ");
            registerText.setText("/  注册");
            registerText.setVisibility(View.VISIBLE);
            avatarView.setImageResource(R.mipmap.touxiangdefault);
        } else {
            registerText.setVisibility(View.GONE);
            //设置用户名ID显示
            loginText.setText(currentUser.getUserName());

            if (TextUtils.isEmpty(currentUser.getHead())) {
                avatarView.setImageURI(Uri.parse(currentUser.getThirdHead()));
            } else {
                avatarView.setImageURI(Uri.parse(ApiConfig.IMAGE_BASE_URL + currentUser.getHead()));
            }
        }
    }


    private RelativeLayout popLayout;
    private LinearLayout qqLayout, weixinLayout, pengyouLayout, sinaLayout;
    private View shareSheetView;
    private TextView cancelText;
    /**
     * Created lazily by showSharePopup and reused; the share-sheet cases in onClick dismiss it.
     */
    private PopupWindow sharePopup;
    private ShareAction shareAction;
    /**
     * Static so the static refreshUser and every instance's onClick share one cached user.
     */
    private static UserBean.User currentUser;
    /**
     * The second startAnimation call replaces the first, so push_bottom_in is the animation that
     * plays.
     */
    public void showSharePopup() {
        // 退场动画
        shareSheetView.startAnimation(AnimationUtils.loadAnimation(appContext.getApplicationContext(),
                R.anim.push_bottom_out));
        // 入场动画
        shareSheetView.startAnimation(AnimationUtils.loadAnimation(appContext.getApplicationContext(),
                R.anim.push_bottom_in));

        // Built once as a full-screen, non-focusable popup; a background drawable must be set for
        // outside touches to dismiss it on older platform versions.
        if (sharePopup == null) {
            sharePopup = new PopupWindow(appContext);
            sharePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            sharePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setFocusable(false);
            sharePopup.setOutsideTouchable(true);
        }
        // The content is set on every show, and the popup is placed at the bottom of
        // feedbackLayout's window.
        sharePopup.setContentView(shareSheetView);
        sharePopup.showAtLocation(feedbackLayout, Gravity.BOTTOM, 0, 0);
        sharePopup.update();
    }

    // 检查更新：有已下载的安装包则直接安装，否则向服务器请求版本信息
    class UpdateCheckListener implements com.baidu.autoupdatesdk.d_2 {
        /**
         * Lets VersionCallback reach the fragment to test isAdded and to get the activity for the
         * update dialog.
         */
        final MineFragment owner = MineFragment.this;

        /**
         * Three outcomes. Install info with a non-empty d() is passed back to c_2.a with the
         * activity. Otherwise, non-null update info starts a version request. With neither, only a
         * log line is written.
         */
        @Override
        public void a(AppUpdateInfo updateInfo, com.baidu.autoupdatesdk.b_2 installInfo) {
            if (installInfo != null && !TextUtils.isEmpty(installInfo.d())) {
                com.baidu.autoupdatesdk.c_2.a(getActivity(), installInfo.d());
                Log.i("II","000");
            }else if(updateInfo != null){
                Log.i("II","1111");
                HashMap<String,String> map = new HashMap<>();
                map.put("accessToken", "101010101010");
                // The version request always sends the fixed token string, whatever the login
                // state, and answers through a VersionCallback holding this listener.
                com.d.a.a.b_2.g()
                        .a(ApiConfig.VERSION_URL)
                        .a(map)
                        .a(appContext)
                        .a()
                        .b(new VersionCallback(UpdateCheckListener.this));

            }else {
                Log.i("II","无更新---");
            }
        }


    }
}
