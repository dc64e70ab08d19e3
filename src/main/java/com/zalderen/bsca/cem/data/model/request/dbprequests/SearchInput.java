/*
 * Carries a set of search parameters (ten strings and one EffectiveDate range) between Android
 * components as a Parcel, and to JSON through a Gson annotation. Callers fill it with the
 * no-argument constructor and the setters, and the platform rebuilds it through CREATOR, which
 * calls the Parcel constructor. writeToParcel and the Parcel constructor form one contract: a
 * Parcel stores values by position and not by name, so both must handle the same fields in the
 * same order.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.dbpresposes.EffectiveDate;
import com.google.gson.annotations.SerializedName;

public class SearchInput implements Parcelable {

    private String memberContrivedKey;
    private String subscriberId;
    private String groupPolicy;
    private String sourceCode;
    private String sourceId;

    /**
     * The serialized name is the same as the field name, so the JSON key stays "dateRange" even if
     * the Java field is renamed.
     */
    @SerializedName("dateRange")
    private EffectiveDate dateRange;
    private String requestType;
    private String lapAndHcrInfoNeeded;
    private String dependentCode;
    private String dateOfBirth;
    private String alphaNum;

    /**
     * Leaves every field null until a setter assigns it.
     */
    public SearchInput() {
    }

    /**
     * Lets Android rebuild instances from a Parcel. The platform looks this field up by the exact
     * name CREATOR, so it must stay public, static and named this way.
     */
    public static final Parcelable.Creator<SearchInput> CREATOR = new Parcelable.Creator<SearchInput>() {
        public SearchInput createFromParcel(Parcel in) {
            return new SearchInput(in);
        }

        // Returns an array of the requested size with every slot null.
        public SearchInput[] newArray(int size) {
            return new SearchInput[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the five identifier strings, then the date range, then the other five strings.
        // Any change here must be repeated at the same position in the Parcel constructor.
        out.writeString(memberContrivedKey);
        out.writeString(subscriberId);
        out.writeString(groupPolicy);
        out.writeString(sourceCode);
        out.writeString(sourceId);
        // writeParcelable stores the object's class name before its contents. When dateRange is
        // null it writes a null marker instead, so a missing range comes back as null.
        out.writeParcelable(dateRange, flags);
        out.writeString(requestType);
        out.writeString(lapAndHcrInfoNeeded);
        out.writeString(dependentCode);
        out.writeString(dateOfBirth);
        out.writeString(alphaNum);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. For example, the sixth item read is the
     * date range, so moving only the dateRange write would shift every later string into the wrong
     * field.
     */
    public SearchInput(Parcel in) {
        memberContrivedKey = in.readString();
        subscriberId = in.readString();
        groupPolicy = in.readString();
        sourceCode = in.readString();
        sourceId = in.readString();
        // Passing the EffectiveDate class loader lets Parcel resolve the class name it stored and
        // find that type's CREATOR.
        dateRange = in.readParcelable(EffectiveDate.class.getClassLoader());
        requestType = in.readString();
        lapAndHcrInfoNeeded = in.readString();
        dependentCode = in.readString();
        dateOfBirth = in.readString();
        alphaNum = in.readString();
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlphaNum() {
        return alphaNum;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public EffectiveDate getDateRange() {
        return dateRange;
    }

    public String getDependentCode() {
        return dependentCode;
    }

    public String getGroupPolicy() {
        return groupPolicy;
    }

    public String getLapAndHcrInfoNeeded() {
        return lapAndHcrInfoNeeded;
    }

    public String getMemberContrivedKey() {
        return memberContrivedKey;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setAlphaNum(String alphaNum) {
        this.alphaNum = alphaNum;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateRange(EffectiveDate dateRange) {
        this.dateRange = dateRange;
    }

    public void setDependentCode(String dependentCode) {
        this.dependentCode = dependentCode;
    }

    public void setGroupPolicy(String groupPolicy) {
        this.groupPolicy = groupPolicy;
    }

    public void setLapAndHcrInfoNeeded(String lapAndHcrInfoNeeded) {
        this.lapAndHcrInfoNeeded = lapAndHcrInfoNeeded;
    }

    public void setMemberContrivedKey(String memberContrivedKey) {
        this.memberContrivedKey = memberContrivedKey;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    @Override
    public String toString() {
        // Each string value is wrapped in single quotes, so a null string prints as 'null'. The
        // date range prints through its own toString, or as bare null.
        return "SearchInput{"
                + "memberContrivedKey='" + memberContrivedKey + '\''
                + ", subscriberId='" + subscriberId + '\''
                + ", groupPolicy='" + groupPolicy + '\''
                + ", sourceCode='" + sourceCode + '\''
                + ", sourceId='" + sourceId + '\''
                + ", dateRange=" + dateRange
                + ", requestType='" + requestType + '\''
                + ", lapAndHcrInfoNeeded='" + lapAndHcrInfoNeeded + '\''
                + ", dependentCode='" + dependentCode + '\''
                + ", dateOfBirth='" + dateOfBirth + '\''
                + ", alphaNum='" + alphaNum + '\''
                + '}';
    }

}
