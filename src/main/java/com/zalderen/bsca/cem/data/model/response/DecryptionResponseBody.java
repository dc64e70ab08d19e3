package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * POJO class for decryption response.
 */


public class DecryptionResponseBody implements Parcelable
{

    /**
     * Holds a class-name tag taken from the named class.
     */
    private static final String TAG = ForgotUsernameResponseBody.class.getSimpleName();

    /**
     * Gson fills this field from the JSON key responseString, not from a key matching the field
     * name.
     */
    @SerializedName("responseString")
    private String decryptedNumber;

    public static final Parcelable.Creator<DecryptionResponseBody> CREATOR = new Parcelable.Creator<DecryptionResponseBody>()
    {
        @Override
        public DecryptionResponseBody createFromParcel(Parcel in)
        {
            return new DecryptionResponseBody(in);
        }

        @Override
        public DecryptionResponseBody[] newArray(int size)
        {
            return new DecryptionResponseBody[size];
        }
    };

    /**
     * Empty constructor lets Gson or a caller build the object before setting the value.
     */
    public DecryptionResponseBody()
    {
    }

    public DecryptionResponseBody(Parcel in)
    {
        // A single string is the whole parcel layout; it must match the single write in
        // writeToParcel.
        decryptedNumber = in.readString();
    }

    public int describeContents()
    {
        return 0;
    }

    public String getDecryptedNumber()
    {
        return decryptedNumber;
    }

    public void setDecryptedNumber(String decryptedNumber)
    {
        this.decryptedNumber = decryptedNumber;
    }

    /**
     * Storing the data to a parcel for later use
     *
     * @param dest The parcel to write on
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(decryptedNumber);
    }

}
