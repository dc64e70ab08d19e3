/*
 * Presenter side of the vision ID card screen: attaching a view, loading the card, reading the
 * cached member lookup.
 */
package mirivex.vision.idcard;

import com.zalderen.bsca.cem.data.model.response.eyemedvision.MiriVexVisionMemberLookupResponse;

interface IDCardPresenter {

    void attachView(IDCardView view);

    void detach();

    void load();

    MiriVexVisionMemberLookupResponse getMemberLookup();

}
