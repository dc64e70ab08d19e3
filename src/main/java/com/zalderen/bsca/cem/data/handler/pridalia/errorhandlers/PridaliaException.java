/*
 * Base state shared by the payment error handlers: HTTP and service codes, a category, a user
 * message and a message table that subclasses fill and map. Codes and category start at -1 and the
 * user message starts empty. Parceling carries only the three nested exception fields, in a fixed
 * order, so codes, category, messages and user message are not restored from a Parcel.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class PridaliaException implements Parcelable {

    protected int httpCode = -1;
    protected int errorCode = -1;
    protected String detailMessage = "";
    protected String userMessage = "";
    /**
     * Raw map from category number to text; null until a subclass builds it.
     */
    protected Map messages;
    private int category = -1;
    private PridaliaSessionException sessionException;
    private PridaliaBillingException billingException;
    private PridaliaGetAutoPayException getAutoPayException;

    /**
     * Constructor for re-building PridaliaException from Parcel.
     *
     * @param in   Parcel.
     */
    public PridaliaException(Parcel in){
        // Read in the same order writeToParcel writes them: session, billing, then get-autopay.
        sessionException = in.readParcelable(PridaliaSessionException.class.getClassLoader());
        billingException = in.readParcelable(PridaliaBillingException.class.getClassLoader());
        getAutoPayException = in.readParcelable(PridaliaGetAutoPayException.class.getClassLoader());
    }

    /**************** Parcelable Overrides Start *******************/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sessionException, flags);
        dest.writeParcelable(billingException, flags);
        dest.writeParcelable(getAutoPayException, flags);
    }

    public static final Parcelable.Creator<PridaliaException> CREATOR = new Parcelable.Creator<PridaliaException>() {
        public PridaliaException createFromParcel(Parcel in) {
            return new PridaliaException(in);
        }

        public PridaliaException[] newArray(int size) {
            return new PridaliaException[size];
        }
    };

    /**************** Parcelable Overrides End *******************/

    public PridaliaException(){
        messages = null;
        category = -1;
    }

    /**
     * Sets only the category; messages stays null and the user message empty.
     */
    public PridaliaException(int category){
        this.category = category;
    }

    public String getUserMessage(){
        return userMessage;
    }

    public int getCategory() {
        return category;
    }

    public void setUserMessage(String msg) {userMessage = msg;}

    /**
     * Protected, for use by the subclasses' mapping code.
     */
    protected void setCategory(int cat) {category = cat;}

}
