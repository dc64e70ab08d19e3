package com.soltefen.mobile.json;

/**
 * Receives the members of a JSON document as the parser walks it. For every member (an object
 * key with its value, or an array element) the parser calls onTokenStart with the key's position
 * (an element has length 0), onBeginValue when the value starts and onEndValue when it ends,
 * with the value's position (string values without their quotes). The node tells whether the
 * member is in an object and the value's type.
 */
public interface JsonCallback {

    void onTokenStart(byte[] buffer, int offset, int length);

    void onBeginValue(JsonParser.Node node, byte[] buffer, int offset, int length, int valueType);

    void onEndValue(JsonParser.Node node, byte[] buffer, int keyOffset, int keyLength, int valueOffset, int valueLength);
}
