/*
 * Classifies a card number string by its leading digits and checks its length and checksum.
 * detectCardType reads prefixes of the raw string, while hasValidLength counts only its digits
 * through digitsOnly, so separators after the prefix change the count but not the type.
 * isValidCardNumber requires both the SdkHelpers checksum check and the per-type length rule. Four
 * static length values are read from Drawables when the class is initialized and are returned by
 * getters on the single INSTANCE.
 */
package app.ui;

import app.format.FieldFormatterKt;
import kotlin.ranges.IntRange;
import app.support.Drawables;
import kotlin.text.StringsKt;
import kotlin.NoWhenBranchMatchedException;

final public class CardValidator {

  public enum CardType {
    VISA,
    MASTERCARD,
    AMEX,
    DISCOVER,
    UNKNOWN
  }

  static public final CardValidator INSTANCE = new CardValidator();

  /**
   * Fixed at class initialization from Drawables and returned unchanged by the matching getter
   * below.
   */
  private static final int firstLength = Drawables.firstCardDrawable;
  private static final int secondLength = Drawables.secondCardDrawable;
  private static final int thirdLength = Drawables.thirdCardDrawable;
  private static final int fourthLength = Drawables.fourthCardDrawable;

  private CardValidator() {}

  public final int getThirdLength() {
    return thirdLength;
  }

  public final int getFourthLength() {
    return fourthLength;
  }

  public final int getSecondLength() {
    return secondLength;
  }

  public final int getFirstLength() {
    return firstLength;
  }

    /**
     * Determines the card type based on the card number.
     * @param cardNumber The card number.
     * @return CardType.VISA, CardType.MASTERCARD, CardType.AMEX, CardType.DISCOVER or
     *     CardType.UNKNOWN.
     */
    public static final CardType detectCardType(String cardNumber) {
        // Fewer than two characters always gives UNKNOWN, even a lone "4", because every check
        // after the Visa one takes at least a two-character prefix.
        if (cardNumber.length() < 2) {
            return CardType.UNKNOWN;
        }
        String cardNumberFirstDigit = cardNumber.substring(0, 1);
        // toIntOrNull yields null for a non-digit first character, so such input skips the Visa
        // branch instead of throwing.
        Integer firstDigitValue = StringsKt.toIntOrNull(cardNumberFirstDigit);
        if (firstDigitValue != null && firstDigitValue.intValue() == 4) {
            return CardType.VISA;
        }

        // IntRange bounds are inclusive, so prefixes 51 through 55 all match; for example
        // "5500..." gives 55 and returns MASTERCARD.
        IntRange mastercardTypeSequence = new IntRange(51, 55);
        String cardNumberFirstTwoDigits = cardNumber.substring(0, 2);
        Integer firstTwoDigitsValue = StringsKt.toIntOrNull(cardNumberFirstTwoDigits);
        if (firstTwoDigitsValue != null && mastercardTypeSequence.contains(firstTwoDigitsValue.intValue())) {
            return CardType.MASTERCARD;
        }

        // The checks run in a fixed order and the first match wins, so a number starting with 4
        // never reaches this test.
        String cardNumberFirstTwoDigits2 = cardNumber.substring(0, 2);
        Integer firstTwoDigitsValue2 = StringsKt.toIntOrNull(cardNumberFirstTwoDigits2);
        if ((firstTwoDigitsValue2 != null && firstTwoDigitsValue2.intValue() == 34) ||
                (firstTwoDigitsValue2 != null && firstTwoDigitsValue2.intValue() == 37)) {
            return CardType.AMEX;
        }

        String cardNumberFirstTwoDigits3 = cardNumber.substring(0, 2);
        Integer firstTwoDigitsValue3 = StringsKt.toIntOrNull(cardNumberFirstTwoDigits3);
        if (firstTwoDigitsValue3 != null && firstTwoDigitsValue3.intValue() == 65) {
            return CardType.DISCOVER;
        }
        // Each longer prefix is tried only when the string is long enough, so substring never runs
        // past the end. Example: "6011..." gives 60 (not 65), then 601 (outside 644–649), then
        // 6011, which returns DISCOVER.
        if (cardNumber.length() >= 3) {
            IntRange discoverTypeSequence = new IntRange(644, 649);
            String cardNumberFirstThreeDigits = cardNumber.substring(0, 3);
            Integer firstThreeDigitsValue = StringsKt.toIntOrNull(cardNumberFirstThreeDigits);
            if (firstThreeDigitsValue != null && discoverTypeSequence.contains(firstThreeDigitsValue.intValue())) {
                return CardType.DISCOVER;
            }
        }
        if (cardNumber.length() >= 4) {
            String cardNumberFirstFourDigits = cardNumber.substring(0, 4);
            Integer firstFourDigitsValue = StringsKt.toIntOrNull(cardNumberFirstFourDigits);
            if (firstFourDigitsValue != null && firstFourDigitsValue.intValue() == 6011) {
                return CardType.DISCOVER;
            }
        }
        if (cardNumber.length() >= 6) {
            // All six characters must parse as one whole number, so a space inside the prefix, as
            // in "6221 26...", makes this check fail and the result UNKNOWN.
            IntRange discoverTypeSequence = new IntRange(622126, 622925);
            String cardNumberFirstSixDigits = cardNumber.substring(0, 6);

            Integer firstSixDigitsValue = StringsKt.toIntOrNull(cardNumberFirstSixDigits);
            if (firstSixDigitsValue != null && discoverTypeSequence.contains(firstSixDigitsValue.intValue())) {
                return CardType.DISCOVER;
            }
        }
        return CardType.UNKNOWN;
    }

        /**
         * Checks if the card has the correct length according to its type
         * @param cardNumber The card number.
         *     <ul>
         *         <li>Visa: 13 or 16 numbers</li>
         *         <li>Mastercard: 16 numbers</li>
         *         <li>AMEX: 15 numbers</li>
         *         <li>Discover: 16 to 19 numbers</li>
         *         <li>Unknown: 12 to 19 numbers</li>
         *     </ul>
         * @return whether or not the length is correct
         */
        public static final boolean hasValidLength(String cardNumber) {
            // Length is counted over digits only; for example "4111 1111 1111 1111" has 16 digits,
            // is detected as VISA, and passes.
            int onlyDigits = FieldFormatterKt.digitsOnly(cardNumber).length();
            CardType cardType = detectCardType(cardNumber);
            switch (cardType) {
                case VISA:
                    switch (onlyDigits) {
                        case 13: return true;
                        case 16: return true;
                     default: return false;
                    }
                case MASTERCARD:
                    switch (onlyDigits) {
                        case 16: return true;
                     default: return false;
                    }
                case AMEX:
                    switch (onlyDigits) {
                        case 15: return true;
                     default: return false;
                    }
                case DISCOVER:
                    // Discover accepts 16 to 19 digits; the upper bound is exclusive, so 20 digits
                    // fail.
                    return 16 <= onlyDigits && onlyDigits < 20;
                case UNKNOWN:
                    return 12 <= onlyDigits && onlyDigits < 20;
                // Not reached for any of the five CardType constants; it only guards the switch
                // against a value that has no case.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Checks if the card number is valid by the Luhn algorithm and its length.
         * @param cardNumber The card number.
         * @return whether the card number is correct.
         */
        public static final boolean isValidCardNumber (String cardNumber) {
            // && short-circuits, so the length rule runs only after the checksum check passes.
            return SdkHelpers.isValidLuhn(cardNumber) && hasValidLength(cardNumber);
        }
}
