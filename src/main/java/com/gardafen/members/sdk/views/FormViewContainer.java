package com.gardafen.members.sdk.views;

/**
 * The row that holds a field container: it shows the field's error message under the input, as
 * its form status says.
 */
public interface FormViewContainer {

    FormStatus getFormStatus();

    void setFormStatus(FormStatus status);

    void hideErrorMessage();

    /**
     * Idle shows no message; Error shows its message under the field.
     */
    abstract class FormStatus {

        private FormStatus() {
        }

        public static final class Idle extends FormStatus {
            public static final Idle INSTANCE = new Idle();

            private Idle() {
            }
        }

        public static final class Error extends FormStatus {
            private final String message;

            public Error(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
