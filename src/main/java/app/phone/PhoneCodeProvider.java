/*
 * Contract for deriving a dialling-code string from a country option.
 */
package app.phone;

import com.gardafen.members.sdk.data.FieldOption;

public interface PhoneCodeProvider
{
    String getPhoneCode(final FieldOption fieldOption);
}
