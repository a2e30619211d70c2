package com.raldatro.ads;

public class StringBuilderFactory {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
