/*
 * Reformats a phone field as the user types, for the country last passed to onCountrySelected.
 * Selecting a country sets up an AsYouTypeFormatter and a digit limit. afterTextChanged then
 * rebuilds the whole text: it prefixes the country's dialling code if missing, keeps the digits up
 * to the limit, and feeds them through the formatter. Until a country with a known digit count is
 * selected, text is left as typed. The isFormatting flag stops the replace inside reformatText
 * from triggering formatting again.
 */
package app.phone;

import android.text.Editable;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.gardafen.members.sdk.data.FieldOption;

import app.format.FieldFormatterKt;
import app.format.MiscUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class PhoneNumberTextWatcher implements CountryAwareTextWatcher
{
    /**
     * The last selected country; null until onCountrySelected receives a non-null option.
     */
    private FieldOption country;
    /**
     * Limit on digits kept, counted over the whole digit string including the dialling code.
     * Integer.MAX_VALUE means no known limit and disables formatting.
     */
    private int maxDigits;
    private final PhoneCodeProvider phoneCodeProvider;
    private final PhoneNumberUtil phoneNumberUtil;
    private AsYouTypeFormatter phoneFormatter;
    /**
     * Re-entrancy guard that is true while reformatText is editing the Editable.
     */
    private boolean isFormatting;
    
    public PhoneNumberTextWatcher(final PhoneCodeProvider phoneCodeProvider, final PhoneNumberUtil phoneNumberUtil) {
        Intrinsics.checkNotNullParameter((Object)phoneCodeProvider, "phoneCodeProvider");
        Intrinsics.checkNotNullParameter((Object)phoneNumberUtil, "phoneNumberUtil");
        this.phoneCodeProvider = phoneCodeProvider;
        this.phoneNumberUtil = phoneNumberUtil;
        this.maxDigits = Integer.MAX_VALUE;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
        if (editable != null && !this.isFormatting && this.canFormat()) {
            this.isFormatting = true;
            this.reformatText(editable);
            this.isFormatting = false;
        }
    }
    
    /**
     * All three must hold. Only updateFormatter moves maxDigits away from MAX_VALUE, and only when
     * the digit-count lookup returns a value.
     */
    public final boolean canFormat() {
        return this.getCountry() != null && this.phoneFormatter != null && this.maxDigits != Integer.MAX_VALUE;
    }
    
    /**
     * Clears the formatter, feeds the characters one at a time, and returns the output after the
     * last one; empty input returns an empty string. Without a formatter the input is returned
     * unchanged.
     */
    public final String formatDigits(final String unformattedNormalizedPhone) {
        Intrinsics.checkNotNullParameter((Object)unformattedNormalizedPhone, "unformattedNormalizedPhone");
        final AsYouTypeFormatter phoneFormatter = this.phoneFormatter;
        if (phoneFormatter == null) {
            return unformattedNormalizedPhone;
        }
        phoneFormatter.clear();
        final int length = unformattedNormalizedPhone.length();
        String formatted = "";
        for (int i = 0; i < length; ++i) {
            formatted = phoneFormatter.inputDigit(unformattedNormalizedPhone.charAt(i));
            Intrinsics.checkNotNullExpressionValue((Object)formatted, "phoneFormatter.inputDigit(digit)");
        }
        return formatted;
    }
    
    public FieldOption getCountry() {
        return this.country;
    }
    
    public final String normalizePhone(final String inputText) {
        Intrinsics.checkNotNullParameter((Object)inputText, "inputText");
        final String digitsOnly = FieldFormatterKt.digitsOnly(this.prependCode(inputText));
        final StringBuilder sb = new StringBuilder();
        sb.append('+');
        // coerceAtMost keeps the end index within the string. With maxDigits 12, a 14-digit string
        // keeps its first 12 digits, and a shorter one is kept whole.
        final String substring = digitsOnly.substring(0, RangesKt.coerceAtMost(digitsOnly.length(), this.maxDigits));
        Intrinsics.checkNotNullExpressionValue((Object)substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        sb.append(substring);
        return sb.toString();
    }
    
    @Override
    public final void onCountrySelected(final FieldOption country) {
        this.country = country;
        this.updateFormatter(country);
    }
    
    /**
     * Adds the country's dialling code when the text does not already start with it; with no
     * country the text is returned as is. Example: with code "+1", text "555" gives "+1555", while
     * "+1555" stays unchanged.
     */
    public final String prependCode(final String inputText) {
        Intrinsics.checkNotNullParameter((Object)inputText, "inputText");
        String result;
        final String unchanged = result = inputText;
        if (this.getCountry() != null) {
            final String phoneCode = this.phoneCodeProvider.getPhoneCode(this.getCountry());
            result = unchanged;
            if (!StringsKt.startsWith(inputText, phoneCode, false)) {
                result = phoneCode + inputText;
            }
        }
        return result;
    }
    
    /**
     * Normalises and then formats the current text, writing the result back over the full Editable
     * in one replace call.
     */
    public final void reformatText(final Editable editable) {
        Intrinsics.checkNotNullParameter((Object)editable, "inputText");
        final String substring = this.normalizePhone(editable.toString());
        final String formattedPhone = this.formatDigits(substring);
        editable.replace(0, editable.length(), (CharSequence)formattedPhone);
    }
    
    /**
     * Both remaining watcher callbacks delegate to the shared defaults.
     */
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
        CountryAwareTextWatcher.TextWatcherDefaults.beforeTextChanged(this, charSequence, start, count, after);
    }
    
    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        CountryAwareTextWatcher.TextWatcherDefaults.onTextChanged(this, charSequence, start, before, count);
    }
    
    private final void updateFormatter(final FieldOption fieldOption) {
        // The option's phone code string is passed to getAsYouTypeFormatter. A null option, or a
        // null code, leaves the formatter null, which alone makes canFormat false.
        final String phoneCode = (fieldOption != null) ? this.phoneCodeProvider.getPhoneCode(fieldOption) : null;
        AsYouTypeFormatter asYouTypeFormatter;
        if (phoneCode != null) {
            asYouTypeFormatter = this.phoneNumberUtil.getAsYouTypeFormatter(phoneCode);
        }
        else {
            asYouTypeFormatter = null;
        }
        this.phoneFormatter = asYouTypeFormatter;
        final PhoneNumberUtil phoneNumberUtil = this.phoneNumberUtil;
        final String s = (fieldOption != null) ? fieldOption.name : null;
        String countryCode;
        if (s == null) {
            countryCode = "";
        }
        else {
            countryCode = s;
        }
        // The digit limit is looked up by the option's name; a missing name is looked up as an
        // empty string.
        final Integer countryCodeDigits = MiscUtilsKt.getCountryCodeDigits(phoneNumberUtil, countryCode);
        int intValue;
        if (countryCodeDigits != null) {
            intValue = countryCodeDigits;
        }
        else {
            // With no known digit count, maxDigits goes back to MAX_VALUE, which disables
            // formatting through canFormat.
            intValue = Integer.MAX_VALUE;
        }
        this.maxDigits = intValue;
    }
}
