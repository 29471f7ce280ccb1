/*
 * Shows the newly uploaded avatar. It joins ApiConfig.IMAGE_BASE_URL with the activity's
 * imageAddress and sets the resulting Uri on the avatar view.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.net.Uri;

import com.example.yimin.yiminlodge.common.ApiConfig;

class ProfileImgRunnable implements Runnable {
    final ProfileImgUploadListener callback;

    ProfileImgRunnable(ProfileImgUploadListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Uri uri = Uri.parse(ApiConfig.IMAGE_BASE_URL + callback.activity.imageAddress);
        callback.activity.avatarView.setImageURI(uri);
    }
}
