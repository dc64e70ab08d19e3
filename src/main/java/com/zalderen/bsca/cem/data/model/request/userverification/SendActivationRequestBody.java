/*
 * Holds the four values of an activation request body and moves them through a Parcel as four
 * strings. None of the fields has @SerializedName, so Gson uses the field names as JSON keys, and
 * renaming a field changes the JSON sent. Values get in only through the setters or the Parcel
 * constructor, and only writeToParcel and toString read them back.
 */
package com.zalderen.bsca.cem.data.model.request.userverification;

import android.os.Parcel;
import android.os.Parcelable;

public class SendActivationRequestBody implements Parcelable {

    private String consumerPersonKey;
    private String emailAddressText;
    private String memberId;
    private String digitalProfileActivationFlow;

    /**
     * Takes no argument and always stores the same fixed value. Until it is called, the flow field
     * stays null and is parcelled as null.
     */
    public void setDigitalProfileActivationFlow() {
        this.digitalProfileActivationFlow = "reg_SID";
    }


    /**
     * Reads consumerPersonKey, emailAddressText, memberId and then the flow value, the order
     * writeToParcel writes them. A new field must go at the same place in both methods.
     */
    protected SendActivationRequestBody(Parcel in) {
        this.consumerPersonKey = in.readString();
        this.emailAddressText = in.readString();
        this.memberId = in.readString();
        this.digitalProfileActivationFlow = in.readString();

    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.consumerPersonKey);
        dest.writeString(this.emailAddressText);
        dest.writeString(this.memberId);
        dest.writeString(this.digitalProfileActivationFlow);
    }

    public SendActivationRequestBody() {

    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<SendActivationRequestBody> CREATOR = new Creator<SendActivationRequestBody>() {

        @Override
        public SendActivationRequestBody createFromParcel(Parcel source) {
            return new SendActivationRequestBody(source);
        }

        @Override
        public SendActivationRequestBody[] newArray(int size) {
            return new SendActivationRequestBody[size];
        }
    };


    public void setConsumerPersonKey(String consumerPersonKey) {
        this.consumerPersonKey = consumerPersonKey;
    }

    /**
     * The method name differs from the field: this sets emailAddressText, which is the key Gson
     * emits.
     */
    public void setMemberEmailId(String emailAddressText) {
        this.emailAddressText = emailAddressText;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public String toString() {
        return "SendActivationRequestBody{" +
                "consumerPersonKey='" + consumerPersonKey + '\'' +
                ", emailAddressText='" + emailAddressText + '\'' +
                ", memberId='" + memberId + '\'' +
                ", digitalProfileActivationFlow='" + digitalProfileActivationFlow + '\'' +
                '}';
    }
}
