/*
 * Models one alternative prescription entry read from a JSON payload, with Gson mapping snake_case
 * keys onto fields, and makes it Parcelable so it can be passed between Android components. Most
 * fields are strings; three numeric ones are boxed so a missing value stays null, and the nested
 * pharmacy object and the reject code list travel with it. writeToParcel and the Parcel
 * constructor must keep the same field order and the same presence-byte scheme for the boxed
 * numbers, since Parcel data carries no field names. Two fields, apiCount and errorCode, have no
 * JSON annotation.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RxDataAlternative implements Parcelable
{
	@SerializedName("annual_patient_savings")
	private String annualPatientSavings;
	@SerializedName("annual_total_savings")
	private String annualTotalSavings;
	@SerializedName("display_name")
	private String displayName;
	@SerializedName("ndc")
	private String ndc;
	/**
	 * Boxed so an absent days_supply key leaves null instead of 0; the parcel code writes a
	 * presence byte before it.
	 */
	@SerializedName("days_supply")
	private Integer daysSupply;
	@SerializedName("prescriber_first_name")
	private String prescriberFirstName;
	/**
	 * Boxed for the same reason as daysSupply, so a missing amount stays distinct from a zero
	 * amount, both here and after parcelling.
	 */
	@SerializedName("patient_pay_amount")
	private Double patientPayAmount;
	@SerializedName("prescriber_last_name")
	private String prescriberLastName;
	@SerializedName("prescriber_npi")
	private String prescriberNpi;
	@SerializedName("prescriber_phone_number")
	private String prescriberPhoneNumber;
	@SerializedName("sps_offer")
	private String spsOffer;
	@SerializedName("quantity")
	private Double quantity;
	/**
	 * Primitive, so a missing JSON value leaves it false; its getter and setter use this field
	 * name, not the JSON key.
	 */
	@SerializedName("prior_auth_needed")
	private boolean prideVanNeeded;
	@SerializedName("brand_generic_indicator")
	private String brandGenericIndicator;
	@SerializedName("drug_type")
	private String drugType;
	@SerializedName("medi_span_drug_name")
	private String mediSpanDrugName;
	@SerializedName("order_date")
	private String orderDate;
	/**
	 * Nested Parcelable written with writeParcelable, so a null pharmacy survives the round trip
	 * as null.
	 */
	@SerializedName("pharmacy")
	private RxDataPharmacy pharmacy;
	@SerializedName("pharmacy_type")
	private String pharmacyType;
	@SerializedName("pharmacy_npi")
	private String pharmacyNpi;
	/**
	 * With no SerializedName, Gson uses its naming policy, by default the field name itself; a
	 * missing key leaves 0. It is parcelled like the other fields.
	 */
	private int apiCount;
	/**
	 * Package-private, unlike the other fields, so code in the same package can read or replace it
	 * without going through the accessors.
	 */
	@SerializedName("reject_codes")
	List<String> rejectCodes;
	@SerializedName("strength")
	private String strength;
	@SerializedName("strength_unit_of_measure")
	private String strengthUom;
	@SerializedName("dosage_form_description")
	private String dosageFromDescription;
	@SerializedName("drug_name")
	private String drugName;
	/**
	 * Like apiCount, it carries no SerializedName annotation.
	 */
	private String errorCode;

	/**
	 * Writes every field in declaration order, with a presence byte before each boxed number.
	 * Example: daysSupply 30 writes byte 1 and then int 30, while null writes only byte 0, with no
	 * int after it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.annualPatientSavings);
		dest.writeString(this.annualTotalSavings);
		dest.writeString(this.displayName);
		dest.writeString(this.ndc);
		if (this.daysSupply == null)
		{
			dest.writeByte((byte) 0);
		}
		else
		{
			dest.writeByte((byte) 1);
			dest.writeInt(this.daysSupply);
		}
		dest.writeString(this.prescriberFirstName);
		// Same scheme as daysSupply but with a double: an amount of 12.5 becomes byte 1 followed
		// by the double 12.5.
		if (this.patientPayAmount == null)
		{
			dest.writeByte((byte) 0);
		}
		else
		{
			dest.writeByte((byte) 1);
			dest.writeDouble(this.patientPayAmount);
		}
		dest.writeString(this.prescriberLastName);
		dest.writeString(this.prescriberNpi);
		dest.writeString(this.prescriberPhoneNumber);
		dest.writeString(this.spsOffer);
		if (this.quantity == null)
		{
			dest.writeByte((byte) 0);
		}
		else
		{
			dest.writeByte((byte) 1);
			dest.writeDouble(this.quantity);
		}
		dest.writeByte(this.prideVanNeeded ? (byte) 1 : (byte) 0);
		dest.writeString(this.brandGenericIndicator);
		dest.writeString(this.drugType);
		dest.writeString(this.mediSpanDrugName);
		dest.writeString(this.orderDate);
		// Writes the pharmacy's class name and then its own parcel data, so readParcelable can
		// find the matching creator.
		dest.writeParcelable(this.pharmacy, flags);
		dest.writeString(this.pharmacyType);
		dest.writeString(this.pharmacyNpi);
		dest.writeInt(this.apiCount);
		// A null list is written as a length of -1 and read back as null; an empty list comes back
		// as a new empty list.
		dest.writeStringList(this.rejectCodes);
		dest.writeString(this.strength);
		dest.writeString(this.strengthUom);
		dest.writeString(this.dosageFromDescription);
		dest.writeString(this.drugName);
		dest.writeString(this.errorCode);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Reads back in exactly writeToParcel's order. It is the only constructor shown, so instances
	 * here are built from a Parcel.
	 */
	protected RxDataAlternative(Parcel in)
	{
		this.annualPatientSavings = in.readString();
		this.annualTotalSavings = in.readString();
		this.displayName = in.readString();
		this.ndc = in.readString();
		// A zero byte means no int follows; reading one anyway would consume the next field's
		// bytes and misalign everything after it.
		if (in.readByte() == 0)
		{
			this.daysSupply = null;
		}
		else
		{
			this.daysSupply = in.readInt();
		}
		this.prescriberFirstName = in.readString();
		if (in.readByte() == 0)
		{
			this.patientPayAmount = null;
		}
		else
		{
			this.patientPayAmount = in.readDouble();
		}
		this.prescriberLastName = in.readString();
		this.prescriberNpi = in.readString();
		this.prescriberPhoneNumber = in.readString();
		this.spsOffer = in.readString();
		if (in.readByte() == 0)
		{
			this.quantity = null;
		}
		else
		{
			this.quantity = in.readDouble();
		}
		// Any non-zero byte counts as true, matching the 1 or 0 written by writeToParcel.
		this.prideVanNeeded = in.readByte() != 0;
		this.brandGenericIndicator = in.readString();
		this.drugType = in.readString();
		this.mediSpanDrugName = in.readString();
		this.orderDate = in.readString();
		this.pharmacy = in.readParcelable(RxDataPharmacy.class.getClassLoader());
		this.pharmacyType = in.readString();
		this.pharmacyNpi = in.readString();
		this.apiCount = in.readInt();
		// createStringArrayList builds a new ArrayList, so the restored list is a different
		// instance from the one that was written.
		this.rejectCodes = in.createStringArrayList();
		this.strength = in.readString();
		this.strengthUom = in.readString();
		this.dosageFromDescription = in.readString();
		this.drugName = in.readString();
		this.errorCode = in.readString();
	}

	/**
	 * Android locates this field by name when unparcelling, so it must stay public, static and
	 * called CREATOR.
	 */
	public static final Creator<RxDataAlternative> CREATOR = new Creator<RxDataAlternative>()
	{
		@Override
		public RxDataAlternative createFromParcel(Parcel source)
		{
			return new RxDataAlternative(source);
		}

		@Override
		public RxDataAlternative[] newArray(int size)
		{
			return new RxDataAlternative[size];
		}
	};

	public String getAnnualPatientSavings()
	{
		return annualPatientSavings;
	}

	public String getAnnualTotalSavings()
	{
		return annualTotalSavings;
	}

	public int getApiCount()
	{
		return apiCount;
	}

	public String getBrandGenericIndicator()
	{
		return brandGenericIndicator;
	}

	/**
	 * May return null when days_supply was absent; unboxing it into an int without a check throws
	 * NullPointerException.
	 */
	public Integer getDaysSupply()
	{
		return daysSupply;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getDosageFromDescription()
	{
		return dosageFromDescription;
	}

	public String getDrugName()
	{
		return drugName;
	}

	public String getDrugType()
	{
		return drugType;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public String getMediSpanDrugName()
	{
		return mediSpanDrugName;
	}

	public String getNdc()
	{
		return ndc;
	}

	public String getOrderDate()
	{
		return orderDate;
	}

	/**
	 * Null when no amount was provided, so check it before unboxing.
	 */
	public Double getPatientPayAmount()
	{
		return patientPayAmount;
	}

	public RxDataPharmacy getPharmacy()
	{
		return pharmacy;
	}

	public String getPharmacyNpi()
	{
		return pharmacyNpi;
	}

	public String getPharmacyType()
	{
		return pharmacyType;
	}

	public String getPrescriberFirstName()
	{
		return prescriberFirstName;
	}

	public String getPrescriberLastName()
	{
		return prescriberLastName;
	}

	public String getPrescriberNpi()
	{
		return prescriberNpi;
	}

	public String getPrescriberPhoneNumber()
	{
		return prescriberPhoneNumber;
	}

	public boolean getPrideVanNeeded()
	{
		return prideVanNeeded;
	}

	public Double getQuantity()
	{
		return quantity;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object; it
	 * is null when reject_codes was missing.
	 */
	public List<String> getRejectCodes()
	{
		return rejectCodes;
	}

	public String getSpsOffer()
	{
		return spsOffer;
	}

	public String getStrength()
	{
		return strength;
	}

	public String getStrengthUom()
	{
		return strengthUom;
	}


	public void setAnnualPatientSavings(String annualPatientSavings)
	{
		this.annualPatientSavings = annualPatientSavings;
	}

	public void setAnnualTotalSavings(String annualTotalSavings)
	{
		this.annualTotalSavings = annualTotalSavings;
	}

	public void setApiCount(int apiCount)
	{
		this.apiCount = apiCount;
	}

	public void setBrandGenericIndicator(String brandGenericIndicator)
	{
		this.brandGenericIndicator = brandGenericIndicator;
	}

	/**
	 * Accepts null, which writeToParcel then encodes as the zero presence byte with no int after
	 * it.
	 */
	public void setDaysSupply(Integer daysSupply)
	{
		this.daysSupply = daysSupply;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public void setDosageFromDescription(String dosageFromDescription)
	{
		this.dosageFromDescription = dosageFromDescription;
	}

	public void setDrugName(String drugName)
	{
		this.drugName = drugName;
	}

	public void setDrugType(String drugType)
	{
		this.drugType = drugType;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}

	public void setMediSpanDrugName(String mediSpanDrugName)
	{
		this.mediSpanDrugName = mediSpanDrugName;
	}

	public void setNdc(String ndc)
	{
		this.ndc = ndc;
	}

	public void setOrderDate(String orderDate)
	{
		this.orderDate = orderDate;
	}

	public void setPatientPayAmount(Double patientPayAmount)
	{
		this.patientPayAmount = patientPayAmount;
	}

	public void setPharmacy(RxDataPharmacy pharmacy)
	{
		this.pharmacy = pharmacy;
	}

	public void setPharmacyNpi(String pharmacyNpi)
	{
		this.pharmacyNpi = pharmacyNpi;
	}

	public void setPharmacyType(String pharmacyType)
	{
		this.pharmacyType = pharmacyType;
	}

	public void setPrescriberFirstName(String prescriberFirstName)
	{
		this.prescriberFirstName = prescriberFirstName;
	}

	public void setPrescriberLastName(String prescriberLastName)
	{
		this.prescriberLastName = prescriberLastName;
	}

	public void setPrescriberNpi(String prescriberNpi)
	{
		this.prescriberNpi = prescriberNpi;
	}

	public void setPrescriberPhoneNumber(String prescriberPhoneNumber)
	{
		this.prescriberPhoneNumber = prescriberPhoneNumber;
	}

	public void setPrideVanNeeded(boolean prideVanNeeded)
	{
		this.prideVanNeeded = prideVanNeeded;
	}

	public void setQuantity(Double quantity)
	{
		this.quantity = quantity;
	}

	/**
	 * Stores the caller's list by reference, without copying it.
	 */
	public void setRejectCodes(List<String> rejectCodes)
	{
		this.rejectCodes = rejectCodes;
	}

	public void setSpsOffer(String spsOffer)
	{
		this.spsOffer = spsOffer;
	}

	public void setStrength(String strength)
	{
		this.strength = strength;
	}

	public void setStrengthUom(String strengthUom)
	{
		this.strengthUom = strengthUom;
	}

	/**
	 * Builds a debug string from the fields; a null field prints as the text null through string
	 * concatenation.
	 */
	@Override
	public String toString()
	{
		return "RxDataAlternative{" +
				"annualPatientSavings='" + annualPatientSavings + '\'' +
				", annualTotalSavings='" + annualTotalSavings + '\'' +
				", displayName='" + displayName + '\'' +
				", ndc='" + ndc + '\'' +
				", daysSupply=" + daysSupply +
				", prescriberFirstName='" + prescriberFirstName + '\'' +
				", patientPayAmount=" + patientPayAmount +
				", prescriberLastName='" + prescriberLastName + '\'' +
				", prescriberNpi='" + prescriberNpi + '\'' +
				", prescriberPhoneNumber='" + prescriberPhoneNumber + '\'' +
				", spsOffer='" + spsOffer + '\'' +
				", quantity=" + quantity +
				", prideVanNeeded=" + prideVanNeeded +
				", brandGenericIndicator='" + brandGenericIndicator + '\'' +
				", drugType='" + drugType + '\'' +
				", mediSpanDrugName='" + mediSpanDrugName + '\'' +
				", orderDate='" + orderDate + '\'' +
				", pharmacy=" + pharmacy +
				", pharmacyType=" + pharmacyType +
				", pharmacyNpi='" + pharmacyNpi + '\'' +
				", apiCount=" + apiCount +
				", rejectCodes=" + rejectCodes +
				", strength='" + strength + '\'' +
				", strengthUom='" + strengthUom + '\'' +
				", dosageFromDescription='" + dosageFromDescription + '\'' +
				", drugName='" + drugName + '\'' +
				'}';
	}
}
