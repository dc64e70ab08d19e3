package app.claims.vision;

import java.util.List;

/**
 * View for the MiriVex vision-claims screen.
 */
interface MiriVexVisionClaimsView {

    /**
     * Delivers the claims to show.
     */
    void showClaims(List claims);

    /**
     * Called when the claims response is missing or unsuccessful.
     */
    void showEmpty();

    /**
     * Called when the token or member lookup fails, or a request errors.
     */
    void showError();
}
