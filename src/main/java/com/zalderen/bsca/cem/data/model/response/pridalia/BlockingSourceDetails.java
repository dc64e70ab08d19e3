/*
 * Parcelable type with no fields: the Parcel constructor reads nothing and writeToParcel writes
 * nothing. Inside a typed array, each entry therefore adds only the presence marker that
 * writeTypedArray puts before it, and createTypedArray still builds one instance per entry through
 * CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class BlockingSourceDetails implements Parcelable {


    public BlockingSourceDetails(Parcel source) {

    }

    public static final Creator<BlockingSourceDetails> CREATOR = new Creator<BlockingSourceDetails>() {
        @Override
        public BlockingSourceDetails createFromParcel(Parcel source) {
            return new BlockingSourceDetails(source);
        }

        @Override
        public BlockingSourceDetails[] newArray(int size) {
            return new BlockingSourceDetails[size];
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
