/*
 * A param value holding a string, tagged STRING. After the base fields it writes its string last,
 * and its Parcel constructor reads the string last, so the two must change together. getString
 * returns the same value as getValue.
 */
package com.zennetec.sdk.rest.models.application.report.params.values;

import android.os.Parcel;
import android.os.Parcelable;

public class StringParamValue extends ParamValue<String> {

    public StringParamValue(String id, String value) {
        super(id, ParamValueType.STRING, value);
    }

    private StringParamValue(Parcel in) {
        super(in);
        value = in.readString();
    }

    public String getString() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<StringParamValue> CREATOR = new Parcelable.Creator<StringParamValue>() {
        @Override
        public StringParamValue createFromParcel(Parcel in) {
            return new StringParamValue(in);
        }

        @Override
        public StringParamValue[] newArray(int size) {
            return new StringParamValue[size];
        }
    };
}
