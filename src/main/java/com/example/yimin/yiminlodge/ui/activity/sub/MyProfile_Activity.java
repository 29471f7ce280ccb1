/*
 * Profile screen: initData fills the name field and avatar from the stored user and keeps the
 * avatar path in imageAddress. Tapping the avatar opens an image picker; handleResult copies the
 * picked image into a cache file and uploads it with the user's id and token, handing the answer
 * to ProfileImgUploadListener on the UI thread. Tapping the save text with a non-blank name
 * submits the trimmed name and imageAddress through ProfileUpdateCallback.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.ImageUploader;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 个人资料: the user's name and avatar; a picked image is uploaded at once, the right text saves both.
 */
public class MyProfile_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code matched in handleResult, so results of other requests are ignored.
     */
    private static final int PICK_IMAGE = 1;
    SimpleDraweeView avatarView;
    Dialog loadingDialog;
    /** The avatar's path under IMAGE_BASE_URL. */
    String imageAddress;
    private EditText nameEdit;
    private UserBean.User user;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_profile);
        setTitleBar(getResources().getString(R.string.scr_my_profile), getResources().getString(R.string.scr_save));
        loadingDialog = DialogHelper.createLoadingDialog(context, getResources().getString(R.string.zhengzaijiazai));
    }

    @Override
    protected void initView() {
        avatarView = (SimpleDraweeView) findViewById(R.id.scr_profile_avatar);
        nameEdit = (EditText) findViewById(R.id.scr_profile_name);
        avatarView.setOnClickListener(this);
        findViewById(R.id.txt_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // user is read here and used by both onClick and handleResult, so neither may run before
        // initData.
        user = UserUtils.getUser(context);
        nameEdit.setText(user.getUserName());
        imageAddress = user.getHead();
        // A server-side head path wins, shown as IMAGE_BASE_URL plus the path; otherwise a
        // third-party head is used as a full URL; with neither the view keeps its default image.
        if (!TextUtils.isEmpty(imageAddress)) {
            avatarView.setImageURI(Uri.parse(ApiConfig.IMAGE_BASE_URL + imageAddress));
        } else if (!TextUtils.isEmpty(user.getThirdHead())) {
            avatarView.setImageURI(Uri.parse(user.getThirdHead()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.show(context, getResources().getString(R.string.scr_name_empty));
        } else {
            loadingDialog.show();
            // head sends imageAddress as it stands, which starts as the stored head and may be
            // empty.
            com.d.a.a.b_2.g()
                    .a(ApiConfig.UPDATE_USER_URL)
                    .a(this)
                    .a("userId", user.getUserId())
                    .a("accessToken", user.getAccessToken())
                    .a("userName", nameEdit.getText().toString().trim())
                    .a("head", imageAddress)
                    .a()
                    .b(new ProfileUpdateCallback(this));
        }
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        // Results of other requests, or results with no Intent or no Uri, end here without
        // copying.
        if (requestCode != PICK_IMAGE || data == null || data.getData() == null) {
            return;
        }
        // Every pick overwrites the same cache file, avatar.jpg.
        File image = new File(getCacheDir(), "avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(image)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            ToastUtil.show(context, getResources().getString(R.string.noOpDataImg));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("accessToken", user.getAccessToken());
        // the answer comes off the UI thread; the listener's toasts need the UI thread
        final ProfileImgUploadListener listener = new ProfileImgUploadListener(this);
        ImageUploader.upload(ApiConfig.UPLOAD_IMAGE_URL, image, params,
                response -> runOnUiThread(() -> listener.onImageUploaded(response)));
    }
}
