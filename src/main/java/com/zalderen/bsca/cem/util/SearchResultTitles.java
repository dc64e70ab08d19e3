/*
 * Maps a provider-type key to display text: getProviderTitle returns a results heading, and
 * getProviderLabel returns a singular or plural name.
 */
package com.zalderen.bsca.cem.util;

public abstract class SearchResultTitles  {

    public static String getProviderTitle(String providerType) {
        // A null or blank key gives 'Doctors', the same as an unknown key. Matching is
        // case-sensitive because a String switch compares with equals.
        if (AppUtil.isNullOrBlank(providerType)) return "Doctors";
        switch (providerType) {
            case "MentalHealth":
                return "Mental Health results";
            case "Facility":
                return "Facilities";
            case "PrimaryCarePhysician":
                return "Primary Care Physicians";
            case "Dentist":
                return "Dentists";
            case "Pharmacies":
                return "Pharmacies";
            case "UrgentCare":
                return "Urgent Care results";
            case "AlternateMedicine":
                return "Alternative Medicine results";
            case "Vision":
                // The returned text starts with a space.
                return " Vision Care results";
            case "EquipmentAndSupplies":
                return "Equipment & Supplies";
            default:
                return "Doctors";
        }
    }

    public static String getProviderLabel(String providerType, boolean plural) {
        // A null or blank key returns plural 'Doctors' whatever plural says, while an unknown key
        // honours plural.
        if (AppUtil.isNullOrBlank(providerType)) return "Doctors";
        switch (providerType) {
            case "MentalHealth":
                // Both branches return the same text, so plural has no effect for this key.
                return (plural) ? "Mental Health" : "Mental Health";
            case "Facility":
                return (plural) ? "Facilities" : "Facility";
            case "PrimaryCarePhysician":
                return (plural) ? "Primary Care Physicians" : "Primary Care Physician";
            case "Dentist":
                return (plural) ? "Dentists" : "Dentist";
            case "Pharmacies":
                return (plural) ? "Pharmacies" : "Pharmacy";
            case "UrgentCare":
                return (plural) ? "Urgent Care Centers" : "Urgent Care Center";
            case "AlternateMedicine":
                // AlternateMedicine, Vision and EquipmentAndSupplies ignore plural and return one
                // fixed text each.
                return "Alternative Medicines";
            case "Vision":
                return "Vision Care";
            case "EquipmentAndSupplies":
                return "Equipment and Supplies";
            default:
                return (plural) ? "Doctors" : "Doctor";
        }
    }
}
