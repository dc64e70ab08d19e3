package app.ui;

public interface FieldErrorHolder2 extends ErrorHandler {
    boolean isValid();

    String getFieldErrorMessage();

    /**
     * Default bodies: always valid, no error message.
     */
    public static abstract class DefaultImpls {
        public static boolean isValid(FieldErrorHolder2 $this) {
            return true;
        }

        public static String getFieldErrorMessage(FieldErrorHolder2 $this) {
            return null;
        }
    }
}
