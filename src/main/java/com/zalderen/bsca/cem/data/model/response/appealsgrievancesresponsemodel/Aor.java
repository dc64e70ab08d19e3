package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

import android.os.Parcel;
import android.os.Parcelable;

public class Aor implements Parcelable {

    public Aor() {
    }

    protected Aor(Parcel in) {
    }

    public static final Creator<Aor> CREATOR = new Creator<Aor>() {
        @Override
        public Aor createFromParcel(Parcel in) {
            return new Aor(in);
        }

        @Override
        public Aor[] newArray(int size) {
            return new Aor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
