/*
 * Holds a document listing reply, made of a header plus the array that Gson fills from the
 * documentListings JSON key. getLatestDocumentsByDocumentType sorts that array newest first with
 * the inner comparator, then keeps the first entry seen for each document type, giving one latest
 * document per type. Parcel support writes the header before the array, and the Parcel constructor
 * reads them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response.documentlising;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DocumentListingResponse implements Parcelable {

	/**
	 * Gson maps the JSON key documentListings onto this field, so renaming the field does not
	 * change the wire name.
	 */
	@SerializedName("documentListings")
	private DocumentListingsResponseBody[] responseBody;

	private AIPResponseHeader responseHeader;

	public DocumentListingsResponseBody[] getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(DocumentListingsResponseBody[] responseBody) {
		this.responseBody = responseBody;
	}

	public AIPResponseHeader getResponseHeader() {
		return responseHeader;
	}

	public void setResponseHeader(AIPResponseHeader responseHeader) {
		this.responseHeader = responseHeader;
	}

	public DocumentListingResponse() {

	}

	/**
	 * Returns a new map from document type to its newest entry, or an empty map, not null, when
	 * the array is null or empty. Example: an older SBC, a newer SBC and one EOC give SBC mapped
	 * to the newer entry and EOC to its only entry.
	 */
	public HashMap<String, DocumentListingsResponseBody> getLatestDocumentsByDocumentType() {
		if ((responseBody != null) && (responseBody.length > 0)) {
			// Arrays.asList is backed by responseBody, so the sort below reorders the field
			// itself; the loop then walks the sorted array, and callers see the new order
			// afterwards.
			List<DocumentListingsResponseBody> list = Arrays.asList(responseBody);

			Collections.sort(list, new DocumentsComparator());

			HashMap<String, DocumentListingsResponseBody> results = new HashMap();

			for (DocumentListingsResponseBody documentListingsResponseBody : responseBody) {
				String tempDocumentType = documentListingsResponseBody.getDocumentType();

				// Entries with a null or empty type are dropped; for a repeated type the first,
				// newest entry wins because later ones fail containsKey.
				if (!TextUtils.isEmpty(tempDocumentType) && !results.containsKey(tempDocumentType)) {
					results.put(tempDocumentType, documentListingsResponseBody);
				}
			}

			return results;
		} else {
			return new HashMap<>();
		}
	}

	public DocumentListingResponse(Parcel in) {
		this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
		Parcelable[] parcelables = in.readParcelableArray(DocumentListingsResponseBody.class.getClassLoader());
		if (parcelables != null) {
			// readParcelableArray returns an array typed Parcelable[], so copyOf builds a
			// correctly typed array; a null array leaves responseBody null.
			this.responseBody = Arrays.copyOf(parcelables, parcelables.length, DocumentListingsResponseBody[].class);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.responseHeader, flags);
		dest.writeParcelableArray(this.responseBody, flags);
	}


	public static final Creator<DocumentListingResponse> CREATOR
			= new Creator<DocumentListingResponse>() {
		@Override
		public DocumentListingResponse createFromParcel(Parcel in) {
			return new DocumentListingResponse(in);
		}

		@Override
		public DocumentListingResponse[] newArray(int size) {
			return new DocumentListingResponse[size];
		}
	};

	@Override
	public String toString() {
		return "DocumentListingResponse{" +
				"responseHeader=" + responseHeader +
				", responseBody=" + Arrays.toString(responseBody) +
				'}';
	}

	/**
	 * Orders documents newest first by last-modified date. Entries whose date does not parse
	 * sort after all entries with a parsed date.
	 */
	private class DocumentsComparator implements Comparator<DocumentListingsResponseBody> {


		public int compare(DocumentListingsResponseBody doc1, DocumentListingsResponseBody doc2) {
			Date doc1LastModified = AppUtil.parseCompactDateSlashed(doc1.getLastModifiedDate());
			Date doc2LastModified = AppUtil.parseCompactDateSlashed(doc2.getLastModifiedDate());

			// When both dates are unparsed the result is a tie; when only doc1 is unparsed the
			// result is positive, so doc1 sorts after doc2.
			if (doc1LastModified == null) {
				return (doc2LastModified == null) ? 0 : 1;
			}
			if (doc2LastModified == null) {
				return -1;
			}
			// Equal dates return 0, so two documents with the same date are treated as ties.
			return doc2LastModified.compareTo(doc1LastModified);
		}

	}

}
