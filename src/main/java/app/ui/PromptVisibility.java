package app.ui;

public enum PromptVisibility {
    DISPLAY("display"),
    DISMISS("dismiss");
    
    private final String value;

    PromptVisibility(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
