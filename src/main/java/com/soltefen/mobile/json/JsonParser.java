package com.soltefen.mobile.json;

/**
 * Walks a JSON document held as bytes and reports its members to a callback, without building
 * objects.
 */
public interface JsonParser {

    int TYPE_STRING = 1;
    int TYPE_NUMBER = 2;
    int TYPE_BOOLEAN = 3;
    int TYPE_NULL = 4;
    int TYPE_OBJECT = 5;
    int TYPE_ARRAY = 6;

    void parse(byte[] buffer, int offset, JsonCallback callback) throws JsonScanException;

    /**
     * A member being reported: whether it belongs to an object, and its value's type.
     */
    class Node {
        public final boolean inObject;
        public final int valueType;

        public Node(boolean inObject, int valueType) {
            this.inObject = inObject;
            this.valueType = valueType;
        }

        public boolean isObject() {
            return inObject;
        }

        /**
         * The value's text as the type it has in the document.
         */
        public Object parseValue(String text) {
            switch (valueType) {
                case TYPE_NUMBER:
                    try {
                        return text.contains(".") || text.contains("e") || text.contains("E") ? (Object) Double.parseDouble(text) : (Object) Long.parseLong(text);
                    } catch (NumberFormatException e) {
                        return text;
                    }
                case TYPE_BOOLEAN:
                    return Boolean.parseBoolean(text);
                case TYPE_NULL:
                    return null;
                default:
                    return text;
            }
        }
    }
}
