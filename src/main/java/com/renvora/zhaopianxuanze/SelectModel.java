package com.renvora.zhaopianxuanze;

/**
 * Single or multiple choice in the photo picker; toString is the number the picker reads from
 * "select_count_mode".
 */
public enum SelectModel {
    SINGLE {
        @Override
        public String toString() {
            return "0";
        }
    },
    MULTI {
        @Override
        public String toString() {
            return "1";
        }
    }
}
