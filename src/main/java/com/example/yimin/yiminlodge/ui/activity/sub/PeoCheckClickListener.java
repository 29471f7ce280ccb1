/*
 * Toggles one guest row's selection in RuZhuPeoListAty. Each click flips the bean's check flag,
 * swaps the row's check icon and adds the bean to or removes it from the activity's selectedPeople
 * list, keeping all three in agreement.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.view.View;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.AddNewPeoBean;

class PeoCheckClickListener implements View.OnClickListener {
    final RuZhuPeoListAty.PeopleAdapter adapter;
    final AddNewPeoBean bean;
    final RuZhuPeoListAty.PeopleAdapter.ViewHolder holder;

    PeoCheckClickListener(RuZhuPeoListAty.PeopleAdapter adapter, AddNewPeoBean bean, RuZhuPeoListAty.PeopleAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The bean's own flag decides which way the toggle goes. The icon and selectedPeople
        // follow from it.
        if (!bean.isCheck()) {
            bean.setCheck(true);
            holder.checkImg.setImageResource(R.mipmap.check);
            adapter.activity.selectedPeople.add(bean);

        } else {
            bean.setCheck(false);
            holder.checkImg.setImageResource(R.mipmap.nocheck);
            adapter.activity.selectedPeople.remove(bean);
        }

    }
}
