/*
 * A field that can report whether it is valid and give an error message. DefaultImpls supplies the
 * defaults: always valid, and no message.
 */
package app.ui;

public interface ValidatableField extends ErrorHandler {
    boolean isValid();

    String getFieldErrorMessage();

    public static abstract class DefaultImpls {
        public static boolean isValid(ValidatableField $this) {
            return true;
        }

        public static String getFieldErrorMessage(ValidatableField $this) {
            return null;
        }
    }
}
