/*
 * Groups a pharmacy deductible with a general and a mail-order out-of-pocket record, each a trio
 * of strings, and makes the whole tree Parcelable. The outer writeToParcel nests each child
 * through writeParcelable. The Parcel constructor reads them back in the same order, using each
 * child class's loader. The constructors let callers supply one, two or all three parts. Any part
 * not given stays null, and writeParcelable and readParcelable carry that null through a round
 * trip, so callers must null-check the getters.
 */
package com.zalderen.bsca.cem.data.model.mapping;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains pharmacy deductible and out of pocket values.
 */
public class PharmacyAccumulationItems implements Parcelable {

    private Deductible deductible;
    private OutOfPocket outOfPocket;
    private OutOfPocket mailOrderOutOfPocket;

    /**
     * Leaves both out-of-pocket parts null.
     */
    public PharmacyAccumulationItems(Deductible deductible) {
        this.deductible = deductible;
    }

    /**
     * Leaves the mail-order part null.
     */
    public PharmacyAccumulationItems(Deductible deductible, OutOfPocket outOfPocket) {
        this.deductible = deductible;
        this.outOfPocket = outOfPocket;
    }

    public PharmacyAccumulationItems(Deductible deductible, OutOfPocket outOfPocket, OutOfPocket mailOrderOutOfPocket) {
        this.deductible = deductible;
        this.outOfPocket = outOfPocket;
        this.mailOrderOutOfPocket = mailOrderOutOfPocket;
    }

    protected PharmacyAccumulationItems(Parcel in) {
        // The order must match writeToParcel: deductible, outOfPocket, then mailOrderOutOfPocket.
        // The class loader lets readParcelable find each nested CREATOR.
        deductible = in.readParcelable(Deductible.class.getClassLoader());
        outOfPocket = in.readParcelable(OutOfPocket.class.getClassLoader());
        // Uses OutOfPocket's loader as well, because both out-of-pocket fields share that type.
        mailOrderOutOfPocket = in.readParcelable(OutOfPocket.class.getClassLoader());
    }

    public static final Creator<PharmacyAccumulationItems> CREATOR = new Creator<PharmacyAccumulationItems>() {
        @Override
        public PharmacyAccumulationItems createFromParcel(Parcel in) {
            return new PharmacyAccumulationItems(in);
        }

        @Override
        public PharmacyAccumulationItems[] newArray(int size) {
            return new PharmacyAccumulationItems[size];
        }
    };

    public Deductible getDeductible() {
        return deductible;
    }

    public OutOfPocket getMailOrderOutOfPocket() {
        return mailOrderOutOfPocket;
    }

    public OutOfPocket getOutOfPocket() {
        return outOfPocket;
    }

    public void setDeductible(Deductible deductible) {
        this.deductible = deductible;
    }

    public void setMailOrderOutOfPocket(OutOfPocket mailOrderOutOfPocket) {
        this.mailOrderOutOfPocket = mailOrderOutOfPocket;
    }

    public void setOutOfPocket(OutOfPocket outOfPocket) {
        this.outOfPocket = outOfPocket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed through unchanged, so each child is written under the same conditions as
        // the parent.
        dest.writeParcelable(deductible, flags);
        dest.writeParcelable(outOfPocket, flags);
        dest.writeParcelable(mailOrderOutOfPocket, flags);
    }

    /**
     * Deductible contains details about deductible used up for pharmacy.
     */
    public static class Deductible implements Parcelable {

        /**
         * The amounts are kept as strings; nothing here parses them or does arithmetic, and
         * flagDollarInd is stored and parcelled unchanged, so any formatting or interpretation is
         * up to callers.
         */
        private String spendAmount;
        private String maximumAmount;
        private String flagDollarInd;

        public Deductible(String spendAmount, String maximumAmount, String flagDollarInd) {
            this.spendAmount = spendAmount;
            this.maximumAmount = maximumAmount;
            this.flagDollarInd = flagDollarInd;
        }

        /**
         * Reads spend, then maximum, then flag, the order writeToParcel writes. This layout
         * matches OutOfPocket's, but the two are separate types with separate CREATORs, so one
         * cannot be read as the other.
         */
        protected Deductible(Parcel in) {
            spendAmount = in.readString();
            maximumAmount = in.readString();
            flagDollarInd = in.readString();
        }

        /**
         * Found through Deductible's class loader when the outer object is rebuilt from a parcel.
         */
        public static final Creator<Deductible> CREATOR = new Creator<Deductible>() {
            @Override
            public Deductible createFromParcel(Parcel in) {
                return new Deductible(in);
            }

            @Override
            public Deductible[] newArray(int size) {
                return new Deductible[size];
            }
        };

        public String getFlagDollarInd() {
            return flagDollarInd;
        }

        public String getMaximumAmount() {
            return maximumAmount;
        }

        public String getSpendAmount() {
            return spendAmount;
        }

        public void setFlagDollarInd(String flagDollarInd) {
            this.flagDollarInd = flagDollarInd;
        }

        public void setMaximumAmount(String maximumAmount) {
            this.maximumAmount = maximumAmount;
        }

        public void setSpendAmount(String spendAmount) {
            this.spendAmount = spendAmount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(spendAmount);
            dest.writeString(maximumAmount);
            dest.writeString(flagDollarInd);
        }
    }

    /**
     * OutOfPocket contains details about out of pocket amount used up for pharmacy.
     */
    public static class OutOfPocket implements Parcelable {

        /**
         * These are the same three fields as in Deductible; one instance fills each of the outer
         * object's two out-of-pocket slots.
         */
        private String spendAmount;
        private String maximumAmount;
        private String flagDollarInd;

        public OutOfPocket(String spendAmount, String maximumAmount, String flagDollarInd) {
            this.spendAmount = spendAmount;
            this.maximumAmount = maximumAmount;
            this.flagDollarInd = flagDollarInd;
        }

        /**
         * Must read in the same order as writeToParcel below: spend, maximum, then flag.
         */
        protected OutOfPocket(Parcel in) {
            spendAmount = in.readString();
            maximumAmount = in.readString();
            flagDollarInd = in.readString();
        }

        public static final Creator<OutOfPocket> CREATOR = new Creator<OutOfPocket>() {
            @Override
            public OutOfPocket createFromParcel(Parcel in) {
                return new OutOfPocket(in);
            }

            @Override
            public OutOfPocket[] newArray(int size) {
                return new OutOfPocket[size];
            }
        };

        public String getFlagDollarInd() {
            return flagDollarInd;
        }

        public String getMaximumAmount() {
            return maximumAmount;
        }

        public String getSpendAmount() {
            return spendAmount;
        }

        public void setFlagDollarInd(String flagDollarInd) {
            this.flagDollarInd = flagDollarInd;
        }

        public void setMaximumAmount(String maximumAmount) {
            this.maximumAmount = maximumAmount;
        }

        public void setSpendAmount(String spendAmount) {
            this.spendAmount = spendAmount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor above; reordering only one side would
            // shift the values between fields.
            dest.writeString(spendAmount);
            dest.writeString(maximumAmount);
            dest.writeString(flagDollarInd);
        }
    }
}
