/*
 * Handles the result of an avatar upload for MyProfile_Activity. The JSON reply is parsed into
 * OnLoadImg. A "200" status stores the returned image address on the activity and posts a
 * ProfileImgRunnable to display it. Any other status shows a failure toast.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.ImageUploader;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.bean.OnLoadImg;

class ProfileImgUploadListener implements ImageUploader.UploadCallback {
    final MyProfile_Activity activity;

    ProfileImgUploadListener(MyProfile_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageUploaded(String response) {
        Log.e("img11111",response);
        OnLoadImg img = JsonUtil.fromJson(response, OnLoadImg.class);
        if (img.getStatus().equals("200")) {
            ToastUtil.showShort(activity.context, activity.getResources().getString(R.string.upDataImg));
            activity.imageAddress = img.getData().getImageAddress().getImageAddress();
            Log.e("img", activity.imageAddress);
            // The view change goes through runOnUiThread so it runs on the main thread, whichever
            // thread delivers this callback. imageAddress is set first so the runnable reads the
            // new value.
            activity.runOnUiThread(new ProfileImgRunnable(this));
        } else {
            ToastUtil.showShort(activity.context,activity.getResources().getString( R.string.noOpDataImg));
        }

    }
}
