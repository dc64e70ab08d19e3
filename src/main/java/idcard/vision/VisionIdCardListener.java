/*
 * Relays vision ID card requests and their outcomes between VisionIdCardHandler and the fragment
 * that created it. register starts a token fetch and unregister starts a print request, each
 * passing this object as the callback. The handler answers through the on* methods, and each one
 * calls the matching fragment method.
 */
package idcard.vision;

import com.zalderen.bsca.cem.data.model.response.mesvision.VisionIdCardPrintResponse;

import app.logging.LoggerProvider;

import app.vision2.VisionIdCardHandler;

public class VisionIdCardListener implements LoggerProvider {
    private final String tag = VisionIdCardListener.class.getSimpleName();

    private VisionIdCardFragment fragment;

    public VisionIdCardListener(VisionIdCardFragment frag) {
        fragment = frag;
    }

    public void onPrintResponse(VisionIdCardPrintResponse response) {
        // This is the only callback here that checks for a missing fragment.
        if (fragment != null) {
            fragment.handlePrintResponse(response);
        }
    }

    public void register() {
        VisionIdCardHandler.getInstance().fetchToken(this);
    }

    public void unregister() {
        VisionIdCardHandler.getInstance().printIdCard(this);
    }

    public void onRequestFailed() {
        fragment.showRequestFailed();
    }

    public void onNoCards() {
        fragment.showNoCards(null);
    }

    public void onCardsAvailable() {
        fragment.showCards();
    }
}
