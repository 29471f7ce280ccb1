/*
 * Holds one stored guest and can pass between components as a Parcelable. writeToParcel and
 * createFromParcel must handle the same fields in the same order: id, name, codeId, iphoneNum,
 * check. If the two orders differ, every later field is read wrongly.
 */
package com.example.yimin.yiminlodge.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A stored guest (入住人) of the user. */
public class AddNewPeoBean implements Parcelable {
    private int id;
    private String name;
    private String codeId;
    private String iphoneNum;
    /**
     * Whether the guest is selected in a list; it travels in the parcel as well.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getIphoneNum() {
        return iphoneNum;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(codeId);
        dest.writeString(iphoneNum);
        // A parcel is given no boolean here, so check is written as 1 or 0 and read back by
        // comparing with 1.
        dest.writeInt(check ? 1 : 0);
    }

    public static final Creator<AddNewPeoBean> CREATOR = new Creator<AddNewPeoBean>() {
        @Override
        public AddNewPeoBean createFromParcel(Parcel in) {
            // Starts from an empty bean and sets the private fields directly, reading them in the
            // written order.
            AddNewPeoBean bean = new AddNewPeoBean();
            bean.id = in.readInt();
            bean.name = in.readString();
            bean.codeId = in.readString();
            bean.iphoneNum = in.readString();
            bean.check = in.readInt() == 1;
            return bean;
        }

        @Override
        public AddNewPeoBean[] newArray(int size) {
            return new AddNewPeoBean[size];
        }
    };
}
