/*
 * Pairs a URL check verdict with an integer category; each verdict maps to a fixed int, 0 for
 * reject, 1 for accept and -1 for error, and toString prints the verdict by its enum name.
 */
package com.cyrovik.cloudchecker.model;

public class CheckUrlResult {

    public enum CheckResultCode {
        URL_CHECK_REJECT(0),
        URL_CHECK_ACCEPT(1),
        URL_CHECK_ERROR(-1);

        public final int value;

        CheckResultCode(int value) {
            this.value = value;
        }
    }

    public final CheckResultCode code;
    public final int category;

    public CheckUrlResult(CheckResultCode code, int category) {
        this.code = code;
        this.category = category;
    }

    @Override
    public String toString() {
        return "ChR{" + "code="+code + ", cat="+category + "}";
    }
}
