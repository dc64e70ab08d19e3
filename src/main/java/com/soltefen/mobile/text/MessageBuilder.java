package com.soltefen.mobile.text;

/**
 * Builds a message by appending values to a start text.
 */
public class MessageBuilder {

    public final StringBuilder builder;

    public MessageBuilder(String start) {
        builder = new StringBuilder(start != null ? start : "");
    }

    public static MessageBuilder create(String start) {
        return new MessageBuilder(start);
    }

    public static MessageBuilder from(String start) {
        return new MessageBuilder(start);
    }

    public static MessageBuilder start(String start) {
        return new MessageBuilder(start);
    }

    public MessageBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
