package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The calling application as the AIP request header names it ("consumer"); the Parcel read order
 * must match the write order of the fields below.
 */
public class Consumer implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String id;
    @SerializedName("businessUnit")
    private String businessUnit;
    @SerializedName("type")
    private String type;
    @SerializedName("clientVersion")
    private String clientVersion;
    @SerializedName("requestDateTime")
    private String requestDateTime;
    @SerializedName("hostName")
    private String hostName;
    @SerializedName("businessTransactionType")
    private String businessTransactionType;
    @SerializedName("contextId")
    private String contextId;
    @SerializedName("secondContextId")
    private String secondContextId;
    @SerializedName("thirdContextId")
    private String thirdContextId;

    public Consumer() {
    }

    protected Consumer(Parcel in) {
        name = in.readString();
        id = in.readString();
        businessUnit = in.readString();
        type = in.readString();
        clientVersion = in.readString();
        requestDateTime = in.readString();
        hostName = in.readString();
        businessTransactionType = in.readString();
        contextId = in.readString();
        secondContextId = in.readString();
        thirdContextId = in.readString();
    }

    public static final Creator<Consumer> CREATOR = new Creator<Consumer>() {
        @Override
        public Consumer createFromParcel(Parcel in) {
            return new Consumer(in);
        }

        @Override
        public Consumer[] newArray(int size) {
            return new Consumer[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(String businessUnit) {
        this.businessUnit = businessUnit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getRequestDateTime() {
        return requestDateTime;
    }

    public void setRequestDateTime(String requestDateTime) {
        this.requestDateTime = requestDateTime;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getBusinessTransactionType() {
        return businessTransactionType;
    }

    public void setBusinessTransactionType(String businessTransactionType) {
        this.businessTransactionType = businessTransactionType;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getSecondContextId() {
        return secondContextId;
    }

    public void setSecondContextId(String secondContextId) {
        this.secondContextId = secondContextId;
    }

    public String getThirdContextId() {
        return thirdContextId;
    }

    public void setThirdContextId(String thirdContextId) {
        this.thirdContextId = thirdContextId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(businessUnit);
        dest.writeString(type);
        dest.writeString(clientVersion);
        dest.writeString(requestDateTime);
        dest.writeString(hostName);
        dest.writeString(businessTransactionType);
        dest.writeString(contextId);
        dest.writeString(secondContextId);
        dest.writeString(thirdContextId);
    }

    @Override
    public String toString() {
        return "Consumer{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", businessUnit='" + businessUnit + '\'' +
                ", type='" + type + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                ", requestDateTime='" + requestDateTime + '\'' +
                ", hostName='" + hostName + '\'' +
                ", businessTransactionType='" + businessTransactionType + '\'' +
                ", contextId='" + contextId + '\'' +
                ", secondContextId='" + secondContextId + '\'' +
                ", thirdContextId='" + thirdContextId + '\'' +
                '}';
    }
}
