/*
 * Holds one vision benefit entry that Gson reads from JSON and that Android components pass
 * between them as a Parcelable. It has four plain strings and four nested Parcelable objects for
 * in-network, out-of-network, warehouse and wholesale terms. It also has an array of
 * VisionBenefitsCategories, and each of those can hold more VisionBenefitCategory entries, so
 * parceling recurses through the whole tree. A Parcel carries no field names, so writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same order.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class VisionBenefitCategory implements Parcelable {

    /**
     * These fields have no SerializedName, so Gson matches them to JSON keys by their Java field
     * names.
     */
    private String code, name, rxChangeRequired, nextDate;

    @SerializedName("inNetwork")
    private VisionBenefitsInNetwork inNetwork;

    @SerializedName("outNetwork")
    private VisionBenefitsOutNetwork outNetwork;

    /**
     * The JSON key warehouse maps to a field named differently, and the annotation keeps that
     * mapping if the field is renamed.
     */
    @SerializedName("warehouse")
    private VisionBenefitsWareHouse wareHouse;

    @SerializedName("wholesale")
    private VisionBenefitsWholeSale wholeSale;

    @SerializedName("categories")
    private VisionBenefitsCategories[] categories;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public VisionBenefitCategory(){

    }

    @Override
    public String toString() {
        // Arrays.toString prints each element's toString, or null when categories is null, so
        // nested categories appear in full.
        return "VisionBenefitCategory{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", rxChangeRequired='" + rxChangeRequired + '\'' +
                ", nextDate='" + nextDate + '\'' +
                ", inNetwork=" + inNetwork +
                ", outNetwork=" + outNetwork +
                ", wareHouse=" + wareHouse +
                ", wholeSale=" + wholeSale +
                ", categories=" + Arrays.toString(categories) +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Strings go first, then the four nested objects, then the array. The Parcel constructor
        // reads them back in this same order, so adding or moving a field needs the same change in
        // both places.
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(rxChangeRequired);
        dest.writeString(nextDate);
        // writeParcelable records the class name with each object, so a null field is written as a
        // null marker and reads back as null.
        dest.writeParcelable(inNetwork, flags);
        dest.writeParcelable(outNetwork, flags);
        dest.writeParcelable(wareHouse, flags);
        dest.writeParcelable(wholeSale, flags);
        // Each element is written through its own writeToParcel, which in turn writes its nested
        // VisionBenefitCategory array.
        dest.writeParcelableArray(categories, flags);

    }

    public VisionBenefitCategory (Parcel in){
        code = in.readString();
        name = in.readString();
        rxChangeRequired = in.readString();
        nextDate = in.readString();
        // The class loader passed lets the Parcel find the concrete class named in the stream.
        inNetwork = in.readParcelable(VisionBenefitsInNetwork.class.getClassLoader());
        outNetwork = in.readParcelable(VisionBenefitsOutNetwork.class.getClassLoader());
        wareHouse = in.readParcelable(VisionBenefitsWareHouse.class.getClassLoader());
        wholeSale = in.readParcelable(VisionBenefitsWholeSale.class.getClassLoader());
        // readParcelableArray returns a plain Parcelable[], which cannot be cast to the typed
        // array, so the copy below is needed.
        Parcelable[] parcelableArray = in.readParcelableArray(VisionBenefitsCategories.class.getClassLoader());
        // A null array written by writeParcelableArray reads back as null, and categories then
        // stays null rather than becoming empty.
        if (parcelableArray != null) {
            // Arrays.copyOf with a target array type builds a VisionBenefitsCategories[] of the
            // same length. An empty array gives an empty typed array, and an element of another
            // type would throw ArrayStoreException.
            this.categories = Arrays.copyOf(parcelableArray, parcelableArray.length, VisionBenefitsCategories[].class);
        }
    }

    /**
     * Android looks up this static field by its name to rebuild instances, and it hands the work
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<VisionBenefitCategory> CREATOR = new Parcelable.Creator<VisionBenefitCategory>() {
        @Override
        public VisionBenefitCategory createFromParcel(Parcel source) {
            return new VisionBenefitCategory(source);
        }
        @Override
        public VisionBenefitCategory[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new VisionBenefitCategory[size];
        }
    };

    /**
     * Returns the stored array itself, so changes the caller makes to its elements show up in this
     * object.
     */
    public VisionBenefitsCategories[] getCategories() {
        return categories;
    }

    public String getCode() {
        return code;
    }

    public VisionBenefitsInNetwork getInNetwork() {
        return inNetwork;
    }

    public String getName() {
        return name;
    }

    public String getNextDate() {
        return nextDate;
    }

    public VisionBenefitsOutNetwork getOutNetwork() {
        return outNetwork;
    }

    public String getRxChangeRequired() {
        return rxChangeRequired;
    }

    public VisionBenefitsWareHouse getWareHouse() {
        return wareHouse;
    }

    public VisionBenefitsWholeSale getWholeSale() {
        return wholeSale;
    }

    public void setCategories(VisionBenefitsCategories[] categories) {
        this.categories = categories;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInNetwork(VisionBenefitsInNetwork inNetwork) {
        this.inNetwork = inNetwork;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public void setOutNetwork(VisionBenefitsOutNetwork outNetwork) {
        this.outNetwork = outNetwork;
    }

    public void setRxChangeRequired(String rxChangeRequired) {
        this.rxChangeRequired = rxChangeRequired;
    }

    public void setWareHouse(VisionBenefitsWareHouse wareHouse) {
        this.wareHouse = wareHouse;
    }

    public void setWholeSale(VisionBenefitsWholeSale wholeSale) {
        this.wholeSale = wholeSale;
    }
}
