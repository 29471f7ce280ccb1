package com.example.yimin.yiminlodge.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.VersionBean;
import com.google.gson.JsonObject;

/** The app's dialogs: log in, register, loading, update, apply, consult and call. */
public class DialogHelper {
    static final String SERVICE_PHONE = "400-555-0100";

    public static AuthDialog createLoginDialog(Context context) {
        return AuthDialog.create(context, false);
    }

    public static AuthDialog createRegisterDialog(Context context) {
        return AuthDialog.create(context, true);
    }

    public static Dialog createLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Asks before dialling the number. */
    public static void callPhone(final String number, final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.core_call_phone, number))
                .setNegativeButton(R.string.core_cancel, null)
                .setPositiveButton(R.string.core_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                    }
                }).show();
    }

    /** kind 1: group-buy partner, 2: homestay owner; both are taken by the service line. */
    public static void showApplyDialog(Context context, int kind) {
        contact(context, context.getString(kind == 1 ? R.string.core_apply_group : R.string.core_apply_homestay));
    }

    /** kind 2: a consult from a homestay page. */
    public static void show(Context context, int kind) {
        contact(context, context.getString(R.string.core_consult));
    }

    private static void contact(final Context context, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context.getString(R.string.core_service_line, SERVICE_PHONE))
                .setNegativeButton(R.string.core_cancel, null)
                .setPositiveButton(R.string.core_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
                    }
                }).show();
    }

    /**
     * Offers the download when the server's data.versionCode is above this app's version code.
     */
    public static void showUpdateDialog(final Context context, VersionBean versionBean) {
        JsonObject data = JsonUtil.data(JsonUtil.toJson(versionBean));
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        if (!data.has("versionCode") || data.get("versionCode").getAsInt() <= installed) {
            return;
        }
        final String url = data.has("android_download_url") ? data.get("android_download_url").getAsString() : "";
        String content = data.has("content") ? data.get("content").getAsString() : "";
        String name = data.has("versionName") ? data.get("versionName").getAsString() : "";
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.core_update_title, name))
                .setMessage(content)
                .setNegativeButton(R.string.core_later, null)
                .setPositiveButton(R.string.core_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }).show();
    }
}
