/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

public class ServicingProvider {

}
