/*
 * Builds the app's dialogs. Log-in and register return an AuthDialog that the caller must show.
 * The loading dialog is returned unshown. The apply, consult and call prompts all go through dial,
 * which opens the dialer only after the user confirms. The update prompt compares the server's
 * version code with the installed one.
 */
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

/** The app's dialogs: log in, register, loading, update, apply, consult and call. */
public class DialogHelper {
    public static final String SERVICE_PHONE = "400-555-0100";

    /**
     * Returns the dialog unshown. The caller calls show() on it.
     */
    public static AuthDialog createLoginDialog(Context context) {
        return AuthDialog.create(context, false);
    }

    public static AuthDialog createRegisterDialog(Context context) {
        return AuthDialog.create(context, true);
    }

    /**
     * The dialog cannot be cancelled, so the back key does not close it. The caller must show it
     * and dismiss it when the request ends.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Asks before dialling the number. */
    public static void callPhone(String number, Context context) {
        dial(context, null, context.getString(R.string.core_call_phone, number), number);
    }

    /** kind 1: group-buy partner, 2: homestay owner; both are taken by the service line. */
    public static void showApplyDialog(Context context, int kind) {
        // Kind 1 picks the group text, and any other value picks the homestay text.
        contact(context, context.getString(kind == 1 ? R.string.core_apply_group : R.string.core_apply_homestay));
    }

    /** kind 2: a consult from a homestay page. */
    public static void show(Context context, int kind) {
        // The kind argument does not change the title or the number.
        contact(context, context.getString(R.string.core_consult));
    }

    private static void contact(Context context, String title) {
        dial(context, title, context.getString(R.string.core_service_line, SERVICE_PHONE), SERVICE_PHONE);
    }

    /**
     * A null title shows no title line. The cancel button has no listener, so it only closes the
     * prompt.
     */
    private static void dial(final Context context, String title, String message, final String number) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.core_cancel, null)
                .setPositiveButton(R.string.core_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call, so no call permission is involved.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                    }
                }).show();
    }

    /**
     * Offers the download when the server's data.versionCode is above this app's version code.
     */
    public static void showUpdateDialog(final Context context, VersionBean versionBean) {
        final VersionBean.Data data = versionBean.getData();
        int installed;
        try {
            // This reads the installed app's own version code for the comparison below.
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, any server version of 1 or more counts as newer.
            installed = 0;
        }
        // For example, server 12 against installed 11 shows the prompt, while equal or lower codes
        // return silently.
        if (data.getVersionCode() <= installed) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.core_update_title, data.getVersionName()))
                .setMessage(data.getContent())
                .setNegativeButton(R.string.core_later, null)
                .setPositiveButton(R.string.core_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download URL is handed to whatever app handles ACTION_VIEW for it,
                        // usually a browser.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getAndroid_download_url())));
                    }
                }).show();
    }
}
