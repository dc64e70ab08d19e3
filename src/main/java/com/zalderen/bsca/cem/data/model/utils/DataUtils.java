/*
 * Reads a Parcelable of a given class from a Bundle or Parcel, using the typed platform call on
 * TIRAMISU and later and casting the untyped result on older releases.
 */
package com.zalderen.bsca.cem.data.model.utils;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;

public class DataUtils {

    public static <T> T getDataFromParcelable(String key, Class<T> tClass, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getParcelable(key, tClass);
        } else {
            // cast passes null through and throws ClassCastException for any other type.
            return tClass.cast(bundle.getParcelable(key));
        }
    }

    public static <T> T readParcelable(Parcel parcel, Class<T> tClass) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return parcel.readParcelable(tClass.getClassLoader(), tClass);
        } else {
            T t = parcel.readParcelable(tClass.getClassLoader());
            return tClass.cast(t);
        }
    }
}
