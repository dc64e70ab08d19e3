package app.phone;

import com.gardafen.members.sdk.data.FieldOption;

import app.ui.TextChangeListener;

/**
 * A text listener that is also told when the selected country changes, so its formatting can
 * follow that country.
 */
public interface CountryAwareTextWatcher extends TextChangeListener
{
    void onCountrySelected(final FieldOption country);

    /**
     * Forwards the unused callbacks to the TextChangeListener defaults, so implementers need not
     * write them.
     */
    public abstract static class TextWatcherDefaults
    {
        public static void beforeTextChanged(final CountryAwareTextWatcher countryAwareTextWatcher, final CharSequence charSequence, final int n, final int n2, final int n3) {
            TextChangeListener.TextChangeDefaults.beforeTextChanged(countryAwareTextWatcher, charSequence, n, n2, n3);
        }
        
        public static void onTextChanged(final CountryAwareTextWatcher countryAwareTextWatcher, final CharSequence charSequence, final int n, final int n2, final int n3) {
            TextChangeListener.TextChangeDefaults.onTextChanged(countryAwareTextWatcher, charSequence, n, n2, n3);
        }
    }
}
