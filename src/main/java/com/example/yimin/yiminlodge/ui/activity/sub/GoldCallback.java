/*
 * Writes the replies to requests from MyGold_Activity into that activity's views. The requestType
 * given at construction decides how a status-200 reply is read: 1 fills the content text and the
 * background image, 2 shows the user's gold count, and any other value changes nothing. A reply
 * with any other status shows its msg field as a toast.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.FrameLayout;

import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

class GoldCallback extends com.d.a.a.b.f
{
    final MyGold_Activity activity;
    final Context context;
    final int requestType;
    
    GoldCallback(MyGold_Activity activity, Context context, int requestType)
    {
        super();
        this.activity = activity;
        this.context = context;
        this.requestType = requestType;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
    	// Shows only a fixed error toast; the exception and the id are not used.
    	ToastUtil.show(context, "错误");
    }

    @Override
    public void a(String response, int id)
    {
        if (JsonUtil.getString(response, "status").equals("200"))
        {
            switch (requestType)
            {
            default:
            	break;
            	
            case 1: 
            	try
            	{
                    // A missing data object or key throws JSONException, which the catch only
                    // logs, so the views keep their old values.
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    String content = data.getString("goid_content");
                    String imageUrl = data.getString("goid_background_image");
                    
                    activity.goldContentText.setText(content);
                    
                    // The cast assumes the image sits in a FrameLayout; under another parent type
                    // it throws ClassCastException.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)activity.backgroundImage.getLayoutParams();
                    layoutParams.width = UserUtils.getScreenWidth(activity.context);
                    // The image fills the parent's height while its width is the screen width.
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    activity.backgroundImage.setLayoutParams(layoutParams);
                    activity.backgroundImage.setImageURI(Uri.parse(imageUrl));
                    
                    Log.e("imgView", imageUrl);
                    return;
            	}
            	catch (JSONException e)
            	{
                    e.printStackTrace();
                    return;
                }
            
            case 2: 
            	UserBean userBean = JsonUtil.parseObject(response, UserBean.class);
                // This reply is read through UserBean rather than JSONObject, and the count gets
                // the 枚 suffix, so a count of 12 is shown as "12枚".
                activity.goldCountText.setText(userBean.getData().getUser().getGoid() + "枚");
            }
        }
        else
        {
            ToastUtil.show(context, JsonUtil.getString(response, "msg"));
        }
    }
}
