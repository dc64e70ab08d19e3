/*
 * Holds the paging counters of a drug search response and parcels them as four ints in a fixed
 * order. Gson fills them from the page_number, page_size, total_entries and total_pages keys.
 */
package com.zalderen.bsca.cem.data.model.response.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Pagination implements Parcelable {
    @SerializedName("page_number")
    private final int pageNumber;

    @SerializedName("page_size")
    private final int pageSize;

    @SerializedName("total_entries")
    private final int totalEntries;

    @SerializedName("total_pages")
    private final int totalPages;

    /**
     * Reads the ints in the order writeToParcel writes them; swapping two reads would swap their
     * values, e.g. page number and page size.
     */
    protected Pagination(Parcel in) {
        pageNumber = in.readInt();
        pageSize = in.readInt();
        totalEntries = in.readInt();
        totalPages = in.readInt();
    }

    public static final Creator<Pagination> CREATOR = new Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Pagination(in);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order pageNumber, pageSize, totalEntries, totalPages must match the constructor's
     * reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(pageNumber);
        parcel.writeInt(pageSize);
        parcel.writeInt(totalEntries);
        parcel.writeInt(totalPages);
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public int getTotalPages() {
        return totalPages;
    }

    @Override
    public String toString() {
        // For page 2 of size 20, with 45 entries over 3 pages, this prints
        // Pagination{pageNumber=2, pageSize=20, totalEntries=45, totalPages=3}.
        return "Pagination{" +
                "pageNumber=" + pageNumber +
                ", pageSize=" + pageSize +
                ", totalEntries=" + totalEntries +
                ", totalPages=" + totalPages +
                '}';
    }

}
