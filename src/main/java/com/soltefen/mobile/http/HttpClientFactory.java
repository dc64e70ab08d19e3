/*
 * Contract for building an HttpService from a timeout and certificate name.
 */
package com.soltefen.mobile.http;

public interface HttpClientFactory {
    HttpService create(int connectionTimeout,String certificateFileName);
}
