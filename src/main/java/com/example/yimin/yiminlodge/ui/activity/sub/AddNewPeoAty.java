/*
 * Collects a guest's name, ID card number and phone and sends them to the add or the edit
 * endpoint. Whether bean is null decides everything that differs between the two: the title,
 * whether the fields start filled, the URL, the extra "id" value and the callback class. The
 * button is made unclickable on each accepted click, and EditPeoCallback makes it clickable again
 * on either kind of answer.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.AddNewPeoBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;

/**
 * 添加入住人: adds a guest, or edits the one in the "bun" bundle's "bean"; the result's "bun" makes
 * RuZhuPeoListAty reload its list.
 */
public class AddNewPeoAty extends BaseActivity implements View.OnClickListener {
    /** The save button when adding. */
    View saveButton;
    /** The same button when editing. */
    View submitButton;
    private EditText nameEdit, cardEdit, phoneEdit;
    private AddNewPeoBean bean;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_new_peo_aty);
        Bundle bun = getIntent().getBundleExtra("bun");
        // A missing "bun" bundle, or one without "bean", both mean a new guest is being added.
        bean = bun == null ? null : (AddNewPeoBean) bun.getParcelable("bean");
        setTitleBar(getResources().getString(bean == null ? R.string.scr_add_guest : R.string.scr_edit_guest), null);
    }

    @Override
    protected void initView() {
        nameEdit = (EditText) findViewById(R.id.scr_peo_name);
        cardEdit = (EditText) findViewById(R.id.scr_peo_card);
        phoneEdit = (EditText) findViewById(R.id.scr_peo_phone);
        // Both fields point at the one button, so a callback that reads either one re-enables the
        // same view.
        saveButton = submitButton = findViewById(R.id.scr_peo_save);
        saveButton.setOnClickListener(this);
        if (bean != null) {
            nameEdit.setText(bean.getName());
            cardEdit.setText(bean.getCodeId());
            phoneEdit.setText(bean.getIphoneNum());
        }
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        String codeId = cardEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // Values are trimmed first, so a field holding only spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(codeId) || TextUtils.isEmpty(phone)) {
            ToastUtil.show(context, getResources().getString(R.string.scr_fill_all));
            return;
        }
        v.setClickable(false);
        UserBean.User user = UserUtils.getUser(context);
        com.d.a.a.a.g builder = com.d.a.a.b_2.g().a(bean == null ? ApiConfig.ADD_GUEST_URL : ApiConfig.EDIT_GUEST_URL);
        if (bean != null) {
            // Only an edit names the guest by id, turned into a string by concatenation with "".
            builder.a("id", "" + bean.getId());
        }
        // With no stored user, userId and accessToken are both sent as "101010101010".
        builder.a(this)
                .a("userId", user == null ? "101010101010" : user.getUserId())
                .a("accessToken", user == null ? "101010101010" : user.getAccessToken())
                .a("name", name)
                .a("codeId", codeId)
                .a("iphoneNum", phone)
                .a()
                .b(bean == null ? new AddNewPeoCallback(this) : new EditPeoCallback(this));
    }
}
