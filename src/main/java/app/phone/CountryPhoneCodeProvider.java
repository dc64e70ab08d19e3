/*
 * Supplies display text for a country option. getCountryName shows the flag built from the
 * option's name, treated as a country code. getPhoneCode turns the option's value into a "+digits"
 * dialling code. Both return an empty string instead of null.
 */
package app.phone;

import com.gardafen.members.sdk.data.FieldOption;

import app.format.FieldFormatterKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CountryPhoneCodeProvider implements CountryNameProvider
{
    /**
     * A name that is not two letters is shown as is; a null name gives an empty string.
     */
    public String getCountryName(final FieldOption fieldOption) {
        Intrinsics.checkNotNullParameter((Object)fieldOption, "countryData");
        final String name = fieldOption.name;
        String flag;
        if (name != null) {
            flag = CountryCodeUtils.toFlag(name);
        }
        else {
            flag = null;
        }
        if (flag == null) {
            flag = "";
        }
        return flag;
    }
    
    @Override
    public String getPhoneCode(final FieldOption fieldOption) {
        Intrinsics.checkNotNullParameter((Object)fieldOption, "countryData");
        final String digitsOnly = FieldFormatterKt.digitsOnly(fieldOption.value);
        String code;
        // A blank result from digitsOnly yields an empty string rather than a lone "+".
        if (StringsKt.isBlank((CharSequence)digitsOnly)) {
            code = null;
        }
        else {
            code = digitsOnly;
        }
        String string = null;
        if (code != null) {
            string = ("+" + code);
        }
        String phoneCode;
        if ((phoneCode = string) == null) {
            phoneCode = "";
        }
        return phoneCode;
    }
}
