/*
 * Two prompt states, display and dismiss, each with the lower-case string that getValue returns.
 */
package app.ui;

public enum PromptVisibility {
    DISPLAY("display"),
    DISMISS("dismiss");
    
    private final String value;

    PromptVisibility(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
