/*
 * Holds one ID card entry from a search result as eleven plain strings, matching the sample JSON
 * above, and lets it cross Android component boundaries as a Parcelable. writeToParcel flattens
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two lists must stay in step. Getters and setters only read and
 * replace fields. No value is parsed, checked or converted, so dates, counts and page numbers stay
 * text exactly as received.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

// {
//  "documentId": "ID Card: 225432",
//  "firstName": "JANE DOE",
//  "groupNumber": "1122",
//  "memberId": "1234586",
//  "cardEffectiveDate": "06302010",
//  "cardType": "v4 (10pt)",
//  "runDate": "07022007",
//  "pageCount": "02",
//  "resultPage": "0",
//  "memberSequenceNumberOrDivision": "1",
//  "cardCut": "Net Cut"
// }

public class IdCard implements Parcelable {
    // Response params
    private String documentId;
    private String firstName;
    private String groupNumber;
    private String memberId;
    /**
     * cardEffectiveDate and runDate are kept as received text. Nothing here parses them into
     * dates, so any comparison or formatting needs an explicit parse.
     */
    private String cardEffectiveDate;
    private String cardType;
    private String runDate;
    /**
     * pageCount and resultPage are strings too, so a value such as "02" keeps its leading zero,
     * and any arithmetic needs an explicit parse first.
     */
    private String pageCount;
    private String resultPage;
    private String memberSequenceNumberOrDivision;
    private String cardCut;

    public IdCard() {
    }


    /////////////
    // Parcels
    /////////////
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in a fixed order, and the Parcel constructor must read them in exactly
        // this order. A Parcel stores values without names, so a swap would silently move a value
        // into the wrong field. Null strings are written as null and read back as null.
        dest.writeString(documentId);
        dest.writeString(firstName);
        dest.writeString(groupNumber);
        dest.writeString(memberId);
        dest.writeString(cardEffectiveDate);
        dest.writeString(cardType);
        dest.writeString(runDate);
        dest.writeString(pageCount);
        dest.writeString(resultPage);
        dest.writeString(memberSequenceNumberOrDivision);
        dest.writeString(cardCut);
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each readString consumes the
     * next value, so adding a field means adding it at the same position in both methods.
     */
    public IdCard(Parcel in) {
        documentId = in.readString();
        firstName = in.readString();
        groupNumber = in.readString();
        memberId = in.readString();
        cardEffectiveDate = in.readString();
        cardType = in.readString();
        runDate = in.readString();
        pageCount = in.readString();
        resultPage = in.readString();
        memberSequenceNumberOrDivision = in.readString();
        cardCut = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the flattened contents hold no file descriptors that need special handling.
        return 0;
    }

    /**
     * Android finds this public static final field by its name CREATOR when unparcelling an
     * IdCard, including as an element of a Parcelable array. newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<IdCard> CREATOR = new Parcelable.Creator<IdCard>() {
        @Override
        public IdCard createFromParcel(Parcel in) {
            return new IdCard(in);
        }

        @Override
        public IdCard[] newArray(int size) {
            return new IdCard[size];
        }
    };

    /////////////
    // Getters / Setters
    /////////////


    public String getCardCut() {
        return cardCut;
    }

    public String getCardEffectiveDate() {
        return cardEffectiveDate;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberSequenceNumberOrDivision() {
        return memberSequenceNumberOrDivision;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getResultPage() {
        return resultPage;
    }

    public String getRunDate() {
        return runDate;
    }

    public void setCardCut(String cardCut) {
        this.cardCut = cardCut;
    }

    public void setCardEffectiveDate(String cardEffectiveDate) {
        this.cardEffectiveDate = cardEffectiveDate;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberSequenceNumberOrDivision(String memberSequenceNumberOrDivision) {
        this.memberSequenceNumberOrDivision = memberSequenceNumberOrDivision;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setResultPage(String resultPage) {
        this.resultPage = resultPage;
    }

    public void setRunDate(String runDate) {
        this.runDate = runDate;
    }

    @Override
    public String toString() {
        // Builds a debug string of every field in the same order as the Parcel layout. Null fields
        // appear as null inside the quotes.
        return "IdCard{" +
                "documentId='" + documentId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", memberId='" + memberId + '\'' +
                ", cardEffectiveDate='" + cardEffectiveDate + '\'' +
                ", cardType='" + cardType + '\'' +
                ", runDate='" + runDate + '\'' +
                ", pageCount='" + pageCount + '\'' +
                ", resultPage='" + resultPage + '\'' +
                ", memberSequenceNumberOrDivision='" + memberSequenceNumberOrDivision + '\'' +
                ", cardCut='" + cardCut + '\'' +
                '}';
    }
}
