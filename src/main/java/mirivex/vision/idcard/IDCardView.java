/*
 * Callbacks a presenter uses to show either the card image data or an error.
 */
package mirivex.vision.idcard;

interface IDCardView {

    void showError(boolean hasNetworkError);

    void showIdCard(String idCardBlob);
}
