package com.cyrovik.helper;

/**
 * Object used to test whether JavaScript can invoke methods in a WebView.
 */
public class WebViewDetect$JSInvokeTest {

    /**
     * Protected so instances come only from this package or subclasses.
     */
    protected WebViewDetect$JSInvokeTest() {
    }

    /**
     * Empty method to be invoked from JavaScript.
     */
    public void test() {

    }
}
