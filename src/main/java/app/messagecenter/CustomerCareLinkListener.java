package app.messagecenter;

/**
 * Callback for screens whose text links are handled by TextLinkMovementMethod: told when the
 * member taps a customer care phone link.
 */
public interface CustomerCareLinkListener {
    void onCustomerCarePhoneLinkClicked();
}
