package app.phone;

import com.gardafen.members.sdk.data.FieldOption;

/**
 * Supplies, for a country option of a phone number field, what the country picker shows (its
 * flag) besides the dialling prefix.
 */
public interface CountryNameProvider extends PhoneCodeProvider
{
    String getCountryName(final FieldOption fieldOption);
}
