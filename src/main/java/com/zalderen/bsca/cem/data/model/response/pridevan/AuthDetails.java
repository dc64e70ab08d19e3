/*
 * Holds the detail block of one authorization (request number, provider address and phone, request
 * type, stay dates and three typed service lists) and carries it across Android Parcels. The
 * Parcel constructor reads the eight values in exactly the order writeToParcel writes them, so the
 * two methods must always change together. toString shows a missing address or list as empty text.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AuthDetails implements Parcelable {

    private String requestNumber;
    private ProviderAddress providerAddress;
    private String providerPhone;

    private String requestType;


    /**
     * Android finds this static CREATOR to rebuild instances. Authorizations reaches it through
     * readParcelable, using this class's loader.
     */
    public static final Creator<AuthDetails> CREATOR = new Creator<AuthDetails>() {
        @Override
        public AuthDetails createFromParcel(Parcel in) {
            return new AuthDetails(in);
        }

        @Override
        public AuthDetails[] newArray(int size) {
            return new AuthDetails[size];
        }
    };

    /**
     * Reads three strings and the address, then the three lists, then stayDates, matching the
     * write order. A list written as null by writeList comes back as null from readArrayList, not
     * as an empty list. Each list is read with its element class's loader so that stored elements
     * of that class can be resolved.
     */
    protected AuthDetails(Parcel in) {
        requestNumber = in.readString();
        // A null address written by writeParcelable is read back as null.
        providerAddress = in.readParcelable(ProviderAddress.class.getClassLoader());
        providerPhone = in.readString();
        requestType = in.readString();
        serviceInfo = in.readArrayList(ServiceInfo.class.getClassLoader());
        serviceInfoInpatient = in.readArrayList(ServiceInfoInpatient.class.getClassLoader());
        serviceInfoRxPa = in.readArrayList(ServiceInfoRxPa.class.getClassLoader());
        stayDates = in.readString();
    }

    @Override

    public String toString() {
        // A null address prints as '' and a null list prints as []. A null list and an empty list
        // therefore look the same in this output.
        return "authDetails {" +
                "requestNumber='" + requestNumber + '\'' +
                ", providerAddress='" + (providerAddress == null ? "" : providerAddress.toString()) + '\'' +
                ", providerPhone='" + providerPhone + '\'' +
                ", requestType='" + requestType + '\'' +
                ", serviceInfo=" + (serviceInfo == null ? "[]" : serviceInfo.toString()) +
                ", serviceInfoInpatient=" + (serviceInfoInpatient == null ? "[]" : serviceInfoInpatient.toString()) +
                ", serviceInfoRxPa=" + (serviceInfoRxPa == null ? "[]" : serviceInfoRxPa.toString()) +
                ", stayDates='" + stayDates + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestNumber);
        // writeParcelable records the address's class name before its content, which is why the
        // constructor must supply a loader that can resolve ProviderAddress.
        dest.writeParcelable(providerAddress, 0);
        dest.writeString(providerPhone);
        dest.writeString(requestType);
        // writeList tags each element with its type, so the lists are read back without the
        // element type being written separately.
        dest.writeList(serviceInfo);
        dest.writeList(serviceInfoInpatient);
        dest.writeList(serviceInfoRxPa);
        dest.writeString(stayDates);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ProviderAddress getProviderAddress() {
        return providerAddress;
    }

    public String getProviderPhone() {
        return providerPhone;
    }

    public String getRequestNumber() {
        return requestNumber;
    }

    public String getRequestType() {
        return requestType;
    }

    public List<ServiceInfo> getServiceInfo() {
        return serviceInfo;
    }

    public List<ServiceInfoInpatient> getServiceInfoInpatient() {
        return serviceInfoInpatient;
    }

    public List<ServiceInfoRxPa> getServiceInfoRxPa() {
        return serviceInfoRxPa;
    }

    public String getStayDates() {
        return stayDates;
    }

    public void setProviderAddress(ProviderAddress providerAddress) {
        this.providerAddress = providerAddress;
    }

    public void setProviderPhone(String providerPhone) {
        this.providerPhone = providerPhone;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setServiceInfo(List<ServiceInfo> serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setServiceInfoInpatient(List<ServiceInfoInpatient> serviceInfoInpatient) {
        this.serviceInfoInpatient = serviceInfoInpatient;
    }

    public void setServiceInfoRxPa(List<ServiceInfoRxPa> serviceInfoRxPa) {
        this.serviceInfoRxPa = serviceInfoRxPa;
    }

    public void setStayDates(String stayDates) {
        this.stayDates = stayDates;
    }

    /**
     * The three service lists are declared here, after the accessors. They are parcelled between
     * requestType and stayDates.
     */
    private List<ServiceInfo> serviceInfo;
    private List<ServiceInfoInpatient> serviceInfoInpatient;
    private List<ServiceInfoRxPa> serviceInfoRxPa;

    private String stayDates;
}
