/*
 * Forces strict filtering onto search-result URLs: detectEngine picks the engine from the URL's
 * scheme, host and query key, and applySafeSearch uses that choice to either overwrite the
 * engine's filter parameter or append it.
 */
package com.cyrovik.cloudchecker.safesearch;

public class SafeSearch {
    public enum SearchEngine {
        GOOGLE,
        YANDEX,
        BING,
        YAHOO,
        RAMBLER,
        RAMBLER_VIDEO,
        NONE
    }

    /**
     * Patterns are tried in order and the first full match wins; a URL without the engine's query
     * key, such as a bare home page, falls through to NONE, and a null url throws
     * NullPointerException.
     */
    public static SearchEngine detectEngine(String url) {
        if (url.matches("(http(s)?:)(\\/)(\\/)(www.)?(google)(\\.).*(\\/).*(&q=|\\?q=).*")) {
            return SearchEngine.GOOGLE;
        } else if (url.matches("(http(s)?:)(\\/)(\\/).*(yandex)(\\.).*(\\/).*(&text=|\\?text=).*")) {
            return SearchEngine.YANDEX;
        } else if (url.matches("(http(s)?:)(\\/)(\\/).*(bing)(\\.).*(\\/).*(&q=|\\?q=).*")) {
            return SearchEngine.BING;
        } else if (url.matches("(http(s)?:)(\\/)(\\/).*(search)(\\.)(yahoo)(\\.).*(\\/).*" +
                "(&p=|\\?p=).*")) {
            return SearchEngine.YAHOO;
        } else if (url.matches("(http(s)?:)(\\/)(\\/).*(rambler)(\\.).*(\\/search|" +
                "\\/srch).*(&query=|\\?query=).*")) {
            // RAMBLER needs a /search or /srch path and RAMBLER_VIDEO a /video path; a URL that
            // fits both is reported as RAMBLER because that pattern is tested first.
            return SearchEngine.RAMBLER;
        } else if (url.matches("(http(s)?:)(\\/)(\\/).*(rambler)(\\.).*(\\/video)" +
                ".*(&query=|\\?query=).*")) {
            return SearchEngine.RAMBLER_VIDEO;
        } else {
            return SearchEngine.NONE;
        }
    }

    public static String applySafeSearch(String url) {
        String replace;
        String replacement;
        String appendage;
        switch (detectEngine(url)) {
            case GOOGLE:
                replace = "(.*)(safe=\\w+)(.*)";
                replacement = "$1safe=strict$3";
                appendage = "&safe=strict";
                break;

            case YANDEX:
                replace = "(.*)(family=\\w+)(.*)";
                replacement = "$1family=yes$3";
                appendage = "&family=yes";
                break;

            case BING:
                replace = "(.*)(adlt=\\w+)(.*)";
                replacement = "$1adlt=strict$3";
                appendage = "&adlt=strict";
                break;

            case YAHOO:
                replace = "(.*)(vm=\\w+)(.*)";
                replacement = "$1vm=r$3";
                appendage = "&vm=r";
                break;

            case RAMBLER:
                replace = "(.*)(adult=\\w+)(.*)";
                replacement = "$1adult=on$3";
                appendage = "&adult=on";
                break;

            case RAMBLER_VIDEO:
                replace = "(.*)(filter=\\w+)(.*)";
                replacement = "$1filter=on$3";
                appendage = "&filter=on";
                break;

            default:
                return url;
        }

        return (url.matches(replace) ? url.replaceAll(replace, replacement)
                : url+appendage);
    }
}
