/*
 * Callback for a server response; HttpHelper only ever calls the raw-bytes form.
 */
package com.lorvetor.sdk.http;

public interface ResponseListener<T> {
    void onResponse(byte[] data);
    void onResponse(T reply);
}
