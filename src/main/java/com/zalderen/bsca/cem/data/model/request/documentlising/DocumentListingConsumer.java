/*
 * Holds ten descriptive strings for a document-listing request and makes them parcelable: name,
 * id, business unit, type, request date-time, transaction type, three context ids and a host name.
 * It can be built empty and filled through setters, or built in one step with the ten-argument
 * constructor. Parceling writes the ten strings by position, and the Parcel constructor reads them
 * back from the same positions, so the two lists must stay aligned.
 */
package com.zalderen.bsca.cem.data.model.request.documentlising;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class DocumentListingConsumer implements LoggerProvider, Parcelable {

    private String name;
    private String id;
    private String businessUnit;
    private String type;
    private String requestDateTime;
    private String businessTransactionType;
    private String contextId;
    private String secondContextId;
    private String thirdContextId;
    private String hostName;


    /**
     * Leaves all ten fields null until setters assign them.
     */
    public DocumentListingConsumer() {

    }

    /**
     * The platform finds this factory through the public static field named CREATOR, and the
     * factory calls the Parcel constructor.
     */
    public static final Creator<DocumentListingConsumer> CREATOR = new Creator<DocumentListingConsumer>() {
        public DocumentListingConsumer createFromParcel(Parcel in) {
            return new DocumentListingConsumer(in);
        }

        public DocumentListingConsumer[] newArray(int size) {
            return new DocumentListingConsumer[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The fixed order is name, id, businessUnit, type, requestDateTime,
        // businessTransactionType, contextId, secondContextId, thirdContextId, hostName. Adding a
        // field means writing it here and reading it at the same position in the Parcel
        // constructor.
        out.writeString(name);
        out.writeString(id);
        out.writeString(businessUnit);
        out.writeString(type);
        out.writeString(requestDateTime);
        out.writeString(businessTransactionType);
        out.writeString(contextId);
        out.writeString(secondContextId);
        out.writeString(thirdContextId);
        out.writeString(hostName);


    }

    /**
     * Reads by position. For example, if requestDateTime were read before type, the fourth written
     * string would land in requestDateTime and the fifth in type.
     */
    public DocumentListingConsumer(Parcel in) {
        name = in.readString();
        id = in.readString();
        businessUnit = in.readString();
        type = in.readString();
        requestDateTime = in.readString();
        businessTransactionType = in.readString();
        contextId = in.readString();
        secondContextId = in.readString();
        thirdContextId = in.readString();
        hostName = in.readString();

    }

    /**
     * Assigns the arguments in the same order the fields are parceled. No argument is checked, so
     * any of them may be null.
     */
    public DocumentListingConsumer(String name, String id, String businessUnit, String type, String requestDateTime, String businessTransactionType, String contextId, String secondContextId, String thirdContextId, String hostName) {
        this.name = name;
        this.id = id;
        this.businessUnit = businessUnit;
        this.type = type;
        this.requestDateTime = requestDateTime;
        this.businessTransactionType = businessTransactionType;
        this.contextId = contextId;
        this.secondContextId = secondContextId;
        this.thirdContextId = thirdContextId;
        this.hostName = hostName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBusinessTransactionType() {
        return businessTransactionType;
    }

    public String getBusinessUnit() {
        return businessUnit;
    }

    public String getContextId() {
        return contextId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRequestDateTime() {
        return requestDateTime;
    }

    public String getSecondContextId() {
        return secondContextId;
    }

    public String getThirdContextId() {
        return thirdContextId;
    }

    public String getType() {
        return type;
    }

    public void setBusinessTransactionType(String businessTransactionType) {
        this.businessTransactionType = businessTransactionType;
    }

    public void setBusinessUnit(String businessUnit) {
        this.businessUnit = businessUnit;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequestDateTime(String requestDateTime) {
        this.requestDateTime = requestDateTime;
    }

    public void setSecondContextId(String secondContextId) {
        this.secondContextId = secondContextId;
    }

    public void setThirdContextId(String thirdContextId) {
        this.thirdContextId = thirdContextId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unlike the other request classes, this text opens with a bare brace and no class name. Each
     * value is quoted, so a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "{"
                + "name='" + name + '\''
                + ", id='" + id + '\''
                + ", businessUnit='" + businessUnit + '\''
                + ", type='" + type + '\''
                + ", requestDateTime='" + requestDateTime + '\''
                + ", businessTransactionType='" + businessTransactionType + '\''
                + ", contextId='" + contextId + '\''
                + ", secondContextId='" + secondContextId + '\''
                + ", thirdContextId='" + thirdContextId + '\''
                + ", hostName='" + hostName + '\''
                + '}';
    }
}
