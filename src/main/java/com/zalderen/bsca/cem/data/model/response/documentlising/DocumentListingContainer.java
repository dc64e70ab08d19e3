/*
 * Wraps one DocumentListingResponse so it can travel through an Android Parcel, for example in an
 * Intent extra or saved state. writeToParcel writes the wrapped response as a single Parcelable,
 * and the Parcel constructor, reached through CREATOR, reads it back using that class's loader. A
 * null response is written and read back as null.
 */
package com.zalderen.bsca.cem.data.model.response.documentlising;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentListingContainer implements Parcelable {

	private DocumentListingResponse documentListingResponse;

	public DocumentListingContainer(Parcel in) {
		this.documentListingResponse = in.readParcelable(DocumentListingResponse.class.getClassLoader());

	}

	/**
	 * Leaves the response null until setDocumentListingResponse is called.
	 */
	public DocumentListingContainer() {

	}


	public static final Creator<DocumentListingContainer> CREATOR
			= new Creator<DocumentListingContainer>() {
		@Override
		public DocumentListingContainer createFromParcel(Parcel in) {
			return new DocumentListingContainer(in);
		}

		@Override
		public DocumentListingContainer[] newArray(int size) {
			return new DocumentListingContainer[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.documentListingResponse, flags);
	}


	public DocumentListingResponse getDocumentListingResponse() {
		return documentListingResponse;
	}

	public void setDocumentListingResponse(DocumentListingResponse documentListingResponse) {
		this.documentListingResponse = documentListingResponse;
	}

	@Override
	public String toString() {
		return "DocumentListingContainer{" +
				"documentListingResponse=" + documentListingResponse +
				'}';
	}
}
