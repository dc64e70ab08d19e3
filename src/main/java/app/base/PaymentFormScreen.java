package app.base;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import java.util.List;

import app.helper.FieldHelper;
import app.json.JsonDeserializer2;
import app.json.JsonDeserializerRegistry;
import app.navbar.PaymentShortenMode;
import app.ui.ConfirmListener;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

/**
 * Payment form screen: shows the saved card in the card fields, picks the no-card
 * shorten action when no card is saved and binds the PayPal button.
 */
public final class PaymentFormScreen extends FormController {

    public static final Companion Companion = new Companion(null);

    public static final int $stable = 8;

    private final Lazy fieldHelper = LazyKt.lazy(new ControllerInitializer());

    @Override
    public void onBindScreen(Screen screen) {
        // Card fields are processed before super.onBindScreen, so titles and shorten actions are
        // already set when the base class binds the fields.
        for (FormField f : screen.fields) {
            if (f.name.equals("consultation_payment_details_container")) {
                // Process card fields that are inside the containerFields.
                if (f.fieldLayouts.size() > 0) {
                    // Only the first layout's container fields are looked at; an empty
                    // fieldLayouts list leaves the container untouched.
                    processCardFields(f.fieldLayouts.get(0).containerFields);
                }
            }

            if (f.name.equals("change_to_card")) {
                // Process the field itself.
                processCardFields(CollectionsKt.listOf(f));
            }
        }

        super.onBindScreen(screen);

        // Runs after super.onBindScreen because it reads getScreen(), which is expected to hold
        // the bound screen by then.
        bindPaypalButton();
    }

    private void bindPaypalButton() {
        String maybePrice;
        FormField payPalButton = null;
        for (FormField f : getScreen().fields) {
            if (f != null
                    && f.params != null
                    && f.params.contains("TDFieldOptionPaypalButton")) {
                payPalButton = f;
                break;
            }
        }

        if (payPalButton == null) {
            // No paypal button to bind.
            return;
        }

        // The price may arrive as a JSON object or as a plain string; any other type leaves the
        // price null.
        Object data = SdkHelpers.getFieldData(payPalButton, "price");
        if (data instanceof JSONObject) {
            // Look up the registered String deserializer; a failure is logged and treated as missing.
            JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
            JsonDeserializer2 deserializer;
            try {
                deserializer = (JsonDeserializer2) registry.getJsonDeserializableMap().get(Reflection.getOrCreateKotlinClass(String.class));
                if (deserializer == null) {
                    throw new IllegalStateException("No [" + Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName()
                            + "] found for class " + Reflection.getOrCreateKotlinClass(String.class)
                            + ". It should be added manually to " + Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName()
                            + ".jsonDeserializableMap");
                }
            } catch (Throwable e) {
                SdkLogger.error(registry, e.getMessage());
                deserializer = null;
            }
            // A JSONObject that cannot be turned into a String gives null here; the instanceof
            // String check below is then always false, so the price stays null.
            maybePrice = deserializer != null ? (String) deserializer.fromJsonOrNull((JSONObject) data) : null;
            if (maybePrice == null) {
                maybePrice = (data instanceof String) ? (String) data : null;
            }
        } else {
            maybePrice = (data instanceof String) ? (String) data : null;
        }

        // Copied into a final local so the lambda can capture it; the price is fixed at bind time.
        final String finPrice = maybePrice;
        final PaymentFormScreen self = this;

        payPalButton.setOnActionListener(field -> {
            // With no price the button does nothing when pressed.
            if (finPrice != null) {
                self.submitAmount(field, finPrice);
            }
        });
    }

    /**
     * Puts the last four digits of the saved masked card number at the end of the field title.
     *
     * @param f The card field.
     */
    private void applyMaskedCardTitle(FormField f) {
        // Nothing to do when a PayPal token is present.
        if (hasCardValue("paypal_token")) {
            return;
        }

        // Last four characters of the title, for example "Card ending 1234" gives "1234".
        String formFieldLast4 = StringsKt.takeLast(f.title, 4);
        Object maskedCardData = formValues.values.get("cc_info.masked_card_number");
        String maskedCardValue = maskedCardData instanceof String ? (String) maskedCardData : null;

        String maskedCardLast4 = maskedCardValue != null ? StringsKt.takeLast(maskedCardValue, 4) : null;

        // If the title does not already end in a number, the card digits are appended; if it ends
        // in other digits, they are swapped.
        if (!isAmountParsable(formFieldLast4)) {
            if (maskedCardLast4 != null) {
                f.title += maskedCardLast4;
            }
        } else if (!Intrinsics.areEqual(formFieldLast4, maskedCardLast4) && maskedCardLast4 != null) {
            // The field need to replace the last 4 digits
            f.title = StringsKt.dropLast(f.title, 4) + maskedCardLast4;
        }
    }

    /**
     * Uses the no-card shorten action when no card is saved.
     *
     * @param f The field with the shorten action.
     */
    private void shortenNoCardAction(FormField f) {
        // An empty string counts as no card, just like a missing key.
        if (!hasCardValue("cc_info.masked_card_number")) {
            f.action.value = PaymentShortenMode.PAYMENT_NO_CARD_SHORTEN.getLabel();
        }
    }

    /**
     * Processes the card information required to handle the UI states.
     *
     * @param fields The field list that must be processed.
     */
    private void processCardFields(final List<FormField> fields) {
        for (FormField f : fields) {
            String name = f.name;
            if (Intrinsics.areEqual(name, "credit_card_value")) {
                applyMaskedCardTitle(f);
            } else if (Intrinsics.areEqual(name, "change_to_card")) {
                shortenNoCardAction(f);
            }
        }
    }

    /** Starts the payment of the given price for the field. */
    private void submitAmount(FormField f, String price) {
        // Null when the field view is not a ConfirmListener; the result listener then skips busy
        // state updates.
        ConfirmListener l = (f.view instanceof ConfirmListener)
                ? (ConfirmListener) f.view
                : null;

        // Keep only digits, commas and dots.
        price = new Regex("[^0-9,.]+").replace(price, "");

        // The listener updates the button state, shows messages and runs the field action.
        getHelper().startPayment(price, new PaymentResultListener(l, this, f, this));
    }

    private FieldHelper getHelper() {
        return (FieldHelper) this.fieldHelper.getValue();
    }

    private boolean isAmountParsable(String amount) {
        // Null from the parse means the string is not a number.
        return StringsKt.toDoubleOrNull(amount) != null;
    }

    /**
     * Whether a non-empty string is stored under the key.
     */
    private boolean hasCardValue(String key) {
        Object value = formValues.values.get(key);
        String cardValue = value instanceof String ? (String) value : null;
        return cardValue != null && !cardValue.isEmpty();
    }

    /** Creates the field helper on first use. */
    private final class ControllerInitializer extends Lambda implements Function0 {
        /**
         * Arity zero, as required for a Function0.
         */
        ControllerInitializer() {
            super(0);
        }

        @Override
        public final FieldHelper invoke() {
            return new FieldHelper(PaymentFormScreen.this);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

}
