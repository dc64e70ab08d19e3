package app.ui;

/**
 * Enum class representing different variants of buttons.
 */
public enum ButtonVariant { PRIMARY, SECONDARY, OTHER }
