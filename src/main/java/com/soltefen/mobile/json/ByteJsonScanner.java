package com.soltefen.mobile.json;

import java.util.ArrayDeque;

/**
 * Scans JSON bytes with the recursive walk of JsonParserImpl and reports keys and values.
 */
public class ByteJsonScanner implements JsonScanner {

    @Override
    public void scan(final byte[] data, int offset, final JsonScanListener listener) throws JsonScanException {
        new JsonParserImpl().parse(data, offset, new JsonCallback() {
            int index = 0;
            final ArrayDeque<Integer> indexes = new ArrayDeque<>();
            int keyOffset;
            int keyLength;

            @Override
            public void onTokenStart(byte[] buffer, int keyOffset, int keyLength) {
                this.keyOffset = keyOffset;
                this.keyLength = keyLength;
            }

            @Override
            public void onBeginValue(JsonParser.Node node, byte[] buffer, int valueOffset, int length, int valueType) {
                if (node.isObject()) {
                    listener.onKey(buffer, keyOffset, keyLength);
                }
                if (valueType == JsonParser.TYPE_ARRAY) {
                    indexes.push(index);
                    index = 0;
                }
            }

            @Override
            public void onEndValue(JsonParser.Node node, byte[] buffer, int keyOffset, int keyLength, int valueOffset, int valueLength) {
                if (node.valueType == JsonParser.TYPE_ARRAY && !indexes.isEmpty()) {
                    index = indexes.pop();
                }
                Token token = tokenOf(node.valueType, buffer, valueOffset);
                if (node.isObject()) {
                    listener.onKeyValue(token, buffer, keyOffset, keyLength, valueOffset, valueLength);
                } else {
                    listener.onValue(token, buffer, valueOffset, valueLength, index++);
                }
            }
        });
    }

    public static Token tokenOf(int valueType, byte[] buffer, int offset) {
        switch (valueType) {
            case JsonParser.TYPE_STRING:
                return Token.STRING;
            case JsonParser.TYPE_OBJECT:
                return Token.OBJECT;
            case JsonParser.TYPE_ARRAY:
                return Token.ARRAY;
            case JsonParser.TYPE_NULL:
                return Token.NULL;
            case JsonParser.TYPE_BOOLEAN:
                return buffer[offset] == 't' ? Token.TRUE : Token.FALSE;
            default:
                return Token.NUMBER;
        }
    }
}
