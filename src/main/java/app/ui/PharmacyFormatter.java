/*
 * Builds multi-line display text for a pharmacy: the name, the address lines, "city, state zip",
 * then a localized "Phone" label and the number. Empty or null address parts are skipped together
 * with their delimiters. For name "X", street1 "1 Y St", city "Z", state "CA", zip "123456789" and
 * phone "555" the result is "X\n1 Y St\nZ, CA 12345\nPhone 555".
 */
package app.ui;

import app.format.FieldFormatterKt;

public abstract class PharmacyFormatter {

    public static final String formatPharmacyText(String name, String streetAddress1, String streetAddress2, String city, String stateCode, String zipCode, String phone) {
        StringBuilder pharmacyViewText = new StringBuilder();

        final String PHARMACY_ADDRESS_DELIMITER = "\n";
        final String PHARMACY_FIELD_DELIMITER = " ";

        boolean isEmpty = (streetAddress1 == null || streetAddress1.length() == 0);
        if (!isEmpty) {
            pharmacyViewText.append(streetAddress1);
            pharmacyViewText.append(PHARMACY_ADDRESS_DELIMITER);
        }

        boolean isStreet2Empty = (streetAddress2 == null || streetAddress2.length() == 0);
        if (!isStreet2Empty) {
            pharmacyViewText.append(streetAddress2);
            pharmacyViewText.append(PHARMACY_ADDRESS_DELIMITER);
        }

        boolean isCityEmpty = (city == null || city.length() == 0);
        if (!isCityEmpty) {
            pharmacyViewText.append(city);
            pharmacyViewText.append(",");
        }

        boolean isStateEmpty = (stateCode == null || stateCode.length() == 0);
        if (!isStateEmpty) {
            pharmacyViewText.append(PHARMACY_FIELD_DELIMITER);
            pharmacyViewText.append(stateCode);
        }

        boolean isZipEmpty = (zipCode == null || zipCode.length() == 0);
        if (!isZipEmpty) {
            // A nine-character zip is cut to its first five characters; any other length is kept
            // as it is.
            if (zipCode.length() == 9) {
                zipCode = zipCode.substring(0, 5);
            }

            pharmacyViewText.append(PHARMACY_FIELD_DELIMITER);
            pharmacyViewText.append(zipCode);
        }
        // Name and phone are added without checks, so a null one shows as "null".
        return name + PHARMACY_ADDRESS_DELIMITER + pharmacyViewText + PHARMACY_ADDRESS_DELIMITER + FieldFormatterKt.localize("Phone") + PHARMACY_FIELD_DELIMITER + phone;
    }
}
