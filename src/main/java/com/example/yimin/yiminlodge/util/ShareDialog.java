/*
 * A full-screen popup share sheet that appears as soon as it is constructed. Every row and the
 * backdrop route to onClick, which first closes the sheet. The four platform rows then pass the
 * stored link, image, title and text to ShareAction and show a toast.
 */
package com.example.yimin.yiminlodge.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.yimin.yiminlodge.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.c.f;

/** The share sheet: shows itself over the anchor; each platform row shares the link, cancel closes it. */
public class ShareDialog implements View.OnClickListener {
    private final Context context;
    private final String url, imageUrl, title, text;
    private final PopupWindow popup;

    public ShareDialog(Context context, View anchor, String url, String imageUrl, String title, String text) {
        this.context = context;
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.text = text;
        View sheet = View.inflate(context, R.layout.actionsheetshar, null);
        // Cancel and the backdrop Relative_pop are wired too, so tapping either only closes the
        // sheet.
        for (int id : new int[]{R.id.linear_qq, R.id.linear_weiXin, R.id.linear_pengYou, R.id.linear_sina, R.id.txt_cancel, R.id.Relative_pop}) {
            sheet.findViewById(id).setOnClickListener(this);
        }
        popup = new PopupWindow(sheet, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with outside touch, so touches outside the content
        // can dismiss the popup.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOutsideTouchable(true);
        // Constructing a ShareDialog is what shows it. The anchor only supplies the window, and
        // the sheet sits at the bottom.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // Ids other than the four platform rows map to null, so cancel and backdrop taps stop
        // after the dismiss above.
        f platform = v.getId() == R.id.linear_qq ? f.QQ : v.getId() == R.id.linear_weiXin ? f.WEIXIN
                : v.getId() == R.id.linear_pengYou ? f.WEIXIN_CIRCLE : v.getId() == R.id.linear_sina ? f.SINA : null;
        if (platform != null) {
            new ShareAction(context).share(platform, url, imageUrl, title, text);
            ToastUtil.show(context, context.getString(R.string.core_link_copied));
        }
    }
}
