/*
 * A text-change listener that is also told which country is selected, so an implementation can
 * adjust its handling of the text to that country. TextWatcherDefaults forwards the before-change
 * and on-change callbacks to TextChangeListener's defaults, so implementers can delegate those two
 * methods instead of writing them.
 */
package app.phone;

import com.gardafen.members.sdk.data.FieldOption;

import app.ui.TextChangeListener;

public interface CountryAwareTextWatcher extends TextChangeListener
{
    void onCountrySelected(final FieldOption country);

    public abstract static class TextWatcherDefaults
    {
        public static void beforeTextChanged(final CountryAwareTextWatcher countryAwareTextWatcher, final CharSequence charSequence, final int start, final int count, final int after) {
            TextChangeListener.TextChangeDefaults.beforeTextChanged(countryAwareTextWatcher, charSequence, start, count, after);
        }
        
        public static void onTextChanged(final CountryAwareTextWatcher countryAwareTextWatcher, final CharSequence charSequence, final int start, final int before, final int count) {
            TextChangeListener.TextChangeDefaults.onTextChanged(countryAwareTextWatcher, charSequence, start, before, count);
        }
    }
}
