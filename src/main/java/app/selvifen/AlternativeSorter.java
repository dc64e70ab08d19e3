/*
 * Orders drug alternatives by patient pay amount, lowest first. It sorts the given array in place
 * and returns that same array, with null entries placed last.
 */
package app.selvifen;

import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxDataAlternative;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.Arrays;

public class AlternativeSorter {

    private static int compareByPrice(RxDataAlternative a1, RxDataAlternative a2) {
        // A missing amount is written onto the item as 0.0, so 12.5 against an unpriced item sorts
        // the unpriced one first.
        if(a1 != null && AppUtil.isNull(a1.getPatientPayAmount())){
            a1.setPatientPayAmount(0.0);
        }
        if(a2 != null && AppUtil.isNull(a2.getPatientPayAmount())){
            a2.setPatientPayAmount(0.0);
        }
        if(a1 == null) {
            return a2 == null ? 0 : 1;
        }
        if(a2 == null) {
            return -1;
        }
        return Double.compare(a1.getPatientPayAmount(), a2.getPatientPayAmount());
    }

    protected RxDataAlternative[] sortAlternatives(RxDataAlternative[] input) {
        Arrays.sort(input, (a1, a2) -> compareByPrice(a1, a2));

        return input;
    }
}
