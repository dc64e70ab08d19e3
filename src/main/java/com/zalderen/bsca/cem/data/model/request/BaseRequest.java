package com.zalderen.bsca.cem.data.model.request;

/**
 * The Class BaseRequest.
 *
 */
public class BaseRequest
{
}
