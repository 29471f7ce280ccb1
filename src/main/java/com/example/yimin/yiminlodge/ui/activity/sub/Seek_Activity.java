/*
 * Search screen with a back label, a text field and a result list. initView attaches a SeekAdapter
 * built with this activity and null data. The only click handled is the back label, which closes
 * the screen.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.ui.adapter.SeekAdapter;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;

public class Seek_Activity extends BaseActivity implements View.OnClickListener {


    private TextView backTv;
    private EditText searchEt;
    private ListView listView;
    private SeekAdapter adapter;


    @Override
    protected void init(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_seek);
    }

    @Override
    protected void initView() {
        backTv = (TextView) findViewById(R.id.txt_seek_aty_back);
        backTv.setOnClickListener(this);
        searchEt = (EditText) findViewById(R.id.txt_seek_search_et);
        listView = (ListView) findViewById(R.id.seek_aty_lv);
        // The adapter starts with null as its data, so the rows shown depend on how SeekAdapter
        // treats null.
        adapter = new SeekAdapter(this, null);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        // Any other id falls through, so clicks from other views registered here do nothing.
        switch (v.getId()) {
            case R.id.txt_seek_aty_back:
                finish();
                break;
        }
    }
}
