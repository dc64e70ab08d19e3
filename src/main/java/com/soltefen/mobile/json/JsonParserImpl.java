package com.soltefen.mobile.json;

/**
 * Recursive-descent walk over JSON bytes.
 */
public class JsonParserImpl implements JsonParser {

    public byte[] buffer;
    public int pos;
    public JsonCallback callback;

    @Override
    public void parse(byte[] buffer, int offset, JsonCallback callback) throws JsonScanException {
        this.buffer = buffer;
        this.pos = offset;
        this.callback = callback;
        skipWhitespace();
        value();
    }

    public final void value() throws JsonScanException {
        skipWhitespace();
        if (pos >= buffer.length) {
            throw new JsonScanException("unexpected end", pos);
        }
        byte b = buffer[pos];
        if (b == '{') {
            object();
        } else if (b == '[') {
            array();
        } else if (b == '"') {
            string();
        } else {
            literal();
        }
    }

    public final void object() throws JsonScanException {
        pos++;
        skipWhitespace();
        if (peek() == '}') {
            pos++;
            return;
        }
        while (true) {
            skipWhitespace();
            if (peek() != '"') {
                throw new JsonScanException("expected key", pos);
            }
            int keyStart = pos + 1;
            string();
            int keyLength = pos - 1 - keyStart;
            skipWhitespace();
            if (peek() != ':') {
                throw new JsonScanException("expected ':'", pos);
            }
            pos++;
            member(true, keyStart, keyLength);
            skipWhitespace();
            byte b = peek();
            pos++;
            if (b == '}') {
                return;
            }
            if (b != ',') {
                throw new JsonScanException("expected ',' or '}'", pos - 1);
            }
        }
    }

    public final void array() throws JsonScanException {
        pos++;
        skipWhitespace();
        if (peek() == ']') {
            pos++;
            return;
        }
        while (true) {
            skipWhitespace();
            member(false, pos, 0);
            skipWhitespace();
            byte b = peek();
            pos++;
            if (b == ']') {
                return;
            }
            if (b != ',') {
                throw new JsonScanException("expected ',' or ']'", pos - 1);
            }
        }
    }

    public final void member(boolean inObject, int keyOffset, int keyLength) throws JsonScanException {
        skipWhitespace();
        callback.onTokenStart(buffer, keyOffset, keyLength);
        int start = pos;
        Node node = new Node(inObject, typeAt(start));
        boolean quoted = node.valueType == TYPE_STRING;
        callback.onBeginValue(node, buffer, quoted ? start + 1 : start, 0, node.valueType);
        value();
        int valueOffset = quoted ? start + 1 : start;
        int valueLength = quoted ? pos - 1 - valueOffset : pos - start;
        callback.onEndValue(node, buffer, keyOffset, keyLength, valueOffset, valueLength);
    }

    public final int typeAt(int index) throws JsonScanException {
        if (index >= buffer.length) {
            throw new JsonScanException("unexpected end", index);
        }
        switch (buffer[index]) {
            case '{':
                return TYPE_OBJECT;
            case '[':
                return TYPE_ARRAY;
            case '"':
                return TYPE_STRING;
            case 't':
            case 'f':
                return TYPE_BOOLEAN;
            case 'n':
                return TYPE_NULL;
            default:
                return TYPE_NUMBER;
        }
    }

    public final void string() throws JsonScanException {
        pos++;
        while (pos < buffer.length) {
            byte b = buffer[pos++];
            if (b == '\\') {
                pos++;
            } else if (b == '"') {
                return;
            }
        }
        throw new JsonScanException("unterminated string", pos);
    }

    public final void literal() throws JsonScanException {
        int start = pos;
        while (pos < buffer.length) {
            byte b = buffer[pos];
            if (b == ',' || b == '}' || b == ']' || b == ' ' || b == '\n' || b == '\r' || b == '\t') {
                break;
            }
            pos++;
        }
        if (pos == start) {
            throw new JsonScanException("expected value", pos);
        }
    }

    public final byte peek() throws JsonScanException {
        if (pos >= buffer.length) {
            throw new JsonScanException("unexpected end", pos);
        }
        return buffer[pos];
    }

    public final void skipWhitespace() {
        while (pos < buffer.length && (buffer[pos] == ' ' || buffer[pos] == '\n' || buffer[pos] == '\r' || buffer[pos] == '\t')) {
            pos++;
        }
    }
}
