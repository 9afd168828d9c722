/*
 * Holds one guide entry and carries it between components as a Parcelable. The type is fixed at
 * construction, while name, icon and state are filled in later through setters, so a freshly built
 * entry has a null name and a zero icon and state.
 */
package com.test.rommatch.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One permission the guide asks for: its type (1 float window, 2 notification, 3 auto start,
 * 31 system settings, 32 lock screen display, 100 background start), name, icon and state
 * (1 granted, 3 denied, 0 not checked yet).
 */
public class AutoPermission implements Parcelable {
    private final int type;
    private String name;
    private int icon;
    private int state;

    public AutoPermission(int type) {
        this.type = type;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (type, name, icon, state);
     * changing one side without the other shifts every later field.
     */
    protected AutoPermission(Parcel in) {
        type = in.readInt();
        name = in.readString();
        icon = in.readInt();
        state = in.readInt();
    }

    public static final Creator<AutoPermission> CREATOR = new Creator<AutoPermission>() {
        @Override
        public AutoPermission createFromParcel(Parcel in) {
            return new AutoPermission(in);
        }

        @Override
        public AutoPermission[] newArray(int size) {
            return new AutoPermission[size];
        }
    };

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(icon);
        dest.writeInt(state);
    }
}
