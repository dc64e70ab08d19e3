package app.phone;

import com.gardafen.members.sdk.data.FieldOption;

import app.format.FieldFormatterKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Builds display strings from country options: a flag from the name, and a prefix from the value.
 */
public final class CountryPhoneCodeProvider implements CountryNameProvider
{
    /**
     * The name is passed to toFlag. A null name gives an empty string, never null.
     */
    public String getCountryName(final FieldOption fieldOption) {
        Intrinsics.checkNotNullParameter((Object)fieldOption, "countryData");
        final String name = fieldOption.name;
        String s2;
        if (name != null) {
            s2 = CountryCodeUtils.toFlag(name);
        }
        else {
            s2 = null;
        }
        if (s2 == null) {
            s2 = "";
        }
        return s2;
    }
    
    @Override
    public String getPhoneCode(final FieldOption fieldOption) {
        Intrinsics.checkNotNullParameter((Object)fieldOption, "countryData");
        final String digitsOnly = FieldFormatterKt.digitsOnly(fieldOption.value);
        String s;
        if (StringsKt.isBlank((CharSequence)digitsOnly)) {
            s = null;
        }
        else {
            s = digitsOnly;
        }
        String string = null;
        if (s != null) {
            string = ("+" + s);
        }
        String s2;
        if ((s2 = string) == null) {
            s2 = "";
        }
        return s2;
    }
}
