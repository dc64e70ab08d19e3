/*
 * Holds card data as seven strings: number, expiration date, security code, ZIP code, first name,
 * last name and name on card. None of the values are validated or parsed here. writeToParcel and
 * the Parcel constructor use the same field order, and because all seven are strings, a mismatch
 * would not fail but would put values in the wrong fields. A no-argument constructor leaves every
 * field null, to be filled through the setters.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class CardDetails implements Parcelable {

    private String cardNumber;
    private String expirationDate;
    private String securityCode;
    private String zipCode;
    private String firstName;
    private String lastName;
    private String nameOnCard;

    /**
     * readString returns null for fields that were null when written, so unset values come back as
     * null after a round trip.
     */
    public CardDetails(Parcel source) {
        cardNumber = source.readString();
        expirationDate = source.readString();
        securityCode = source.readString();
        zipCode = source.readString();
        firstName = source.readString();
        lastName = source.readString();
        nameOnCard = source.readString();
    }

    /**
     * Android finds this field by name during unparceling, so it must stay public, static and
     * called CREATOR.
     */
    public static final Creator<CardDetails> CREATOR = new Creator<CardDetails>() {
        @Override
        public CardDetails createFromParcel(Parcel source) {
            return new CardDetails(source);
        }

        @Override
        public CardDetails[] newArray(int size) {
            return new CardDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * As an example of the order rule, moving zipCode before securityCode here, without changing
     * the reads, would make the constructor put the ZIP code in securityCode and the security code
     * in zipCode.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeString(expirationDate);
        dest.writeString(securityCode);
        dest.writeString(zipCode);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(nameOnCard);
    }

    /**
     * super() only runs Object's constructor, so every field stays null until a setter runs.
     */
    public CardDetails() {
        super();
    }

    /**
     * @return String
     */
    public String getCardNumber() {
        return this.cardNumber;
    }

    /**
     * @return String
     */
    public String getExpirationDate() {
        return this.expirationDate;
    }

    /**
     * @return String
     */
    public String getFirstName() {
        return this.firstName;
    }

    /**
     * @return String
     */
    public String getLastName() {
        return this.lastName;
    }

    /**
     * @return String
     */
    public String getNameOnCard() {
        return this.nameOnCard;
    }

    /**
     * @return String
     */
    public String getSecurityCode() {
        return this.securityCode;
    }

    /**
     * @return String
     */
    public String getZipCode() {
        // The ZIP code is kept as a string, so any leading zeros are preserved.
        return this.zipCode;
    }

    /**
     * @param cardNumber
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * @param expirationDate
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * @param firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @param nameOnCard
     */
    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    /**
     * @param securityCode
     */
    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    /**
     * @param zipCode
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public String toString() {
        // Each field is shown in single quotes, and an unset one appears as 'null'.
        return "CardDetails{" +
                "cardNumber='" + cardNumber + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                ", securityCode='" + securityCode + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", nameOnCard='" + nameOnCard + '\'' +
                '}';
    }
}
