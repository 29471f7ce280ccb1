/*
 * Lets the user pick guests for a booking from a list fetched for the current user. initData
 * resolves userId and accessToken, and loadPeoList passes them with PEO_LIST_URL to the b_2 chain
 * along with a PeoListCallback bound to this activity. PeopleAdapter draws each AddNewPeoBean with
 * its check mark and attaches per-row delete, edit and check listeners. Adding a guest starts
 * AddNewPeoAty with request 100, and the list reloads when that screen returns a "bun" bundle.
 * Saving returns selectedPeople to the caller and closes this screen.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.a.a.b_2;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.bean.AddNewPeoBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RuZhuPeoListAty extends BaseActivity implements View.OnClickListener {
    private RelativeLayout addRl;
    ListView listView;
    private Resources resources;
    private TextView saveTv;

    //用户信息
    private UserBean.User user;

    //请求参数
    String accessToken, userId;
    //数据源
    List<AddNewPeoBean> peopleList;
    PeopleAdapter adapter;
    //选中的入住人
    List<AddNewPeoBean> selectedPeople = new ArrayList<>();
    /**
     * Read from the launching intent's "idStr" extra.
     */
    String selectedIds;


    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ru_zhu_peo_list_aty);
        resources = getResources();
        context = this;
        // The second argument gives the title bar its right-hand ok text.
        setTitleBar(resources.getString(R.string.添加入住人), resources.getString(R.string.ok));
        selectedIds = getIntent().getStringExtra("idStr");


    }


    @Override
    protected void initView() {
        addRl = (RelativeLayout) findViewById(R.id.ruzhupeo_list_aty_add_rl);
        listView = (ListView) findViewById(R.id.ruzhupeo_list_aty_lv);
        saveTv = (TextView) findViewById(R.id.txt_save);
        addRl.setOnClickListener(this);
        saveTv.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

        user = UserUtils.getUser(context);
        // With no stored user, both request fields get the same fixed string.
        if (user == null) {
            accessToken = "101010101010";
            userId = "101010101010";
        } else {
            accessToken = user.getAccessToken();
            userId = user.getUserId();
        }
        loadPeoList();
    }

    private void loadPeoList() {
        // The chain receives the list URL, this activity, the userId and accessToken pairs, and
        // finally a new PeoListCallback. handleResult calls this again after a guest is added.
        b_2.g()
                .a(ApiConfig.PEO_LIST_URL)
                .a(this)
                .a("userId", userId)
                .a("accessToken", accessToken)
                .a().b(
                new PeoListCallback(this));


    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        if (data != null) {

            // 100 is the request code used when starting AddNewPeoAty. A null intent or a missing
            // "bun" bundle leaves the list as it is.
            if (requestCode == 100) {
                Bundle bun = data.getBundleExtra("bun");
                Log.i("Xu", "bun" + bun);
                if (bun != null) {
                    loadPeoList();

                }
            }

        }

    }


    //适配器
    class PeopleAdapter extends BaseAdapter {
        final RuZhuPeoListAty activity = RuZhuPeoListAty.this;

        public PeopleAdapter() {
        }

        @Override
        public int getCount() {
            // peopleList stays null until loaded, so the list shows no rows instead of throwing.
            return peopleList != null ? peopleList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return peopleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered. Recycled rows reuse the
                // ViewHolder kept in their tag, so every field is set again below.
                convertView = LayoutInflater.from(context).inflate(R.layout.ruzhupeo_adp_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AddNewPeoBean bean = peopleList.get(position);


            viewHolder.nameTv.setText(bean.getName());
            // The image is set in both branches because a recycled row may still show the previous
            // bean's check state.
            if (!bean.isCheck()) {
                viewHolder.checkImg.setImageResource(R.mipmap.nocheck);
            } else {
                viewHolder.checkImg.setImageResource(R.mipmap.check);

            }


            // Listeners are replaced on every bind, so a recycled row acts on its current bean and
            // position rather than the ones it last showed.
            viewHolder.deleteTv.setOnClickListener(new PeoDeleteClickListener(this, bean, position));
            viewHolder.editTv.setOnClickListener(new PeoEditClickListener(this, bean));
            viewHolder.itemRl.setOnClickListener(new PeoCheckClickListener(this, bean, viewHolder));


            return convertView;
        }

        class ViewHolder {
            private RelativeLayout itemRl;
            private TextView nameTv, editTv, deleteTv;
            ImageView checkImg;

            public ViewHolder(View v) {
                checkImg = (ImageView) v.findViewById(R.id.ruzhupeo_adp_item_checkimg);
                nameTv = (TextView) v.findViewById(R.id.ruzhupeo_adp_item_name);
                editTv = (TextView) v.findViewById(R.id.ruzhupeo_adp_item_edittv);
                deleteTv = (TextView) v.findViewById(R.id.ruzhupeo_adp_item_deletetv);
                itemRl = (RelativeLayout) v.findViewById(R.id.ruzhupeo_adp_item_rl);

            }

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ruzhupeo_list_aty_add_rl:

                // Request 100 ties the returned result to the reload in handleResult.
                startActivityForResult(new Intent(context, AddNewPeoAty.class), 100);
                break;
            case R.id.txt_save:
                //将数据传回订单页面
                if (selectedPeople.size() == 0) {
                    ToastUtil.show(context, "请选择入住人");
                } else {
                    // Each selected guest is stored as a Parcelable under "bun" plus its index, so
                    // two guests become "bun0" and "bun1". The whole Bundle then travels as the
                    // "bun" extra.
                    Intent intent1 = new Intent(context, YuDingAty.class);
                    Bundle bundle1 = new Bundle();
                    for (int i = 0; i < selectedPeople.size(); i++) {
                        bundle1.putParcelable(("bun" + i), selectedPeople.get(i));
                    }
                    intent1.putExtra("bun", bundle1);
                    // Result code 2 with this intent goes back to whichever screen started this
                    // one for a result; the class named in the intent does not decide where it
                    // goes.
                    setResult(2, intent1);
                    finish();
                }


                break;
        }
    }
}
