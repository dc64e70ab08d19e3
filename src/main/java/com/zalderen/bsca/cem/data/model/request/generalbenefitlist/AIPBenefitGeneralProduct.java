/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.zalderen.bsca.cem.data.model.request.generalbenefitlist;

public class AIPBenefitGeneralProduct {
}
