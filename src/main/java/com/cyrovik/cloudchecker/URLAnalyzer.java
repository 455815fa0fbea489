/*
 * Classifies URLs before a cloud lookup. analyze unwraps a Google redirect link, rejects what
 * cannot be parsed, and checks each domain suffix of the host against the ListStore white list and
 * then the black list. A host on neither list gives UNKNOWN the first time it is seen and IS_WHITE
 * after that, until whiteList is cleared. parseUrl, getHost and getDomainSuffixes are the shared
 * helpers, and isLocal counts any address that will not parse as local.
 */
package com.cyrovik.cloudchecker;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.ListStore;

public class URLAnalyzer {

    public enum BlockList {
        WHITE_LIST,
        BLACK_LIST
    }

    /**
     * Verdict of the local lists: UNKNOWN sends the host on to the cloud check.
     */
    public enum RES {
        IS_WHITE,
        IS_BLACK,
        ERROR,
        UNKNOWN
    }

    /**
     * Hosts already sent to the cloud since the last result came back; they pass as white until
     * clearWhiteList, so one page's repeated events make one check.
     */
    public final Set<String> whiteList = new HashSet<>();

    public void clearWhiteList() {
        whiteList.clear();
    }

    public boolean isExcluded(String url) {
        return isLocal(url);
    }

    /**
     * A search that SafeSearch would rewrite breaks the rule that searches run strict.
     */
    public boolean isBlockedByRule(String url) {
        return !SafeSearch.rewriteSearchUrl(url).equals(url);
    }

    public RES analyze(String url) {
        url = unwrapRedirect(url);
        if (parseUrl(url) == null)
            return RES.ERROR;
        if (isInList(url, BlockList.WHITE_LIST))
            return RES.IS_WHITE;
        if (isInList(url, BlockList.BLACK_LIST))
            return RES.IS_BLACK;
        return whiteList.add(getHost(url)) ? RES.UNKNOWN : RES.IS_WHITE;
    }

    public String unwrapRedirect(String address) {
        URL url = parseUrl(address);
        if (url == null)
            return address;

        if (!TextUtils.isEmpty(url.getHost()) &&
                !TextUtils.isEmpty(url.getQuery()) &&
                (url.getHost().startsWith("google.") ||
                url.getHost().startsWith("www.google.")) &&
                (Objects.equals(url.getPath(), "/url" ) ||
                Objects.equals(url.getPath(), "/url/"))) {
            // extract redirect url
            String query = url.getQuery().toLowerCase();
            int urlParamBeginPos = query.indexOf("url=");
            if (urlParamBeginPos == -1)
                return address;
            urlParamBeginPos += "url=".length();
            int urlParamEndPos = query.indexOf("&", urlParamBeginPos);
            if (urlParamEndPos == -1)
                urlParamEndPos = query.length();

            address = query.substring(urlParamBeginPos, urlParamEndPos);
            try {
                address = URLDecoder.decode(address, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // If decoding fails, the still-encoded value is returned.
                e.printStackTrace();
            }
        }

        return address;
    }

    public URL parseUrl(String url) {
        try {
            // Control characters and U+200E marks are removed before parsing, so they do not end
            // up in the URL.
            url = url.replaceAll("\\p{Cntrl}", "");
            url = url.replaceAll("[\u200E]", "");
            return new URL(url);
        } catch (MalformedURLException e) {
            if (TextUtils.isEmpty(url) || url.contains("://")) {
                return null;
            }
            url = "http://" + url;
            try {
                return new URL(url);
            } catch (MalformedURLException e2) {
                return null;
            }
        }
    }

    public String getHost(String url) {
        URL uri = parseUrl(url);
        if (uri == null) {
            return url;
        }
        String host = uri.getHost();
        if (host == null) {
            return url;
        }
        if (host.startsWith("www.") && host.length() - host.replace(".", "").length() > 1) {
            return host.substring(4);
        }
        return host;
    }

    public List<String> getDomainSuffixes(String url) {
        List<String> domains = new LinkedList<>();
        url = getHost(url);
        // Pattern.quote is needed because split takes a regex, where a bare "." matches any
        // character.
        String[] pieces = url.split(Pattern.quote("."));
        if (pieces.length <= 2) {
            domains.add(url);
            return domains;
        }
        String domain = pieces[pieces.length - 2] + "." + pieces[pieces.length - 1];
        domains.add(domain);
        // For "a.b.example.com" this builds "example.com", "b.example.com", "a.b.example.com", and
        // the reverse below puts the longest first.
        for (int i = 3; i < pieces.length + 1; i++) {
            domain = testAdd(domains, domain, pieces[pieces.length - i]);
        }
        Collections.reverse(domains);
        return domains;
    }

    private String testAdd(List<String> domains, String domain, String value) {
        domain = value + "." + domain;
        domains.add(domain);
        return domain;
    }

    public boolean isInList(String url, BlockList blockList) {
        List<String> domains = getDomainSuffixes(url);
        if (domains == null || domains.size() < 1) return false;
        // Stops at the first suffix found, most specific first, so a listed parent domain also
        // matches all of its subdomains.
        for (String domain : domains) {
            if (blockList == BlockList.BLACK_LIST && ListStore.getInstance().isBlacklisted(domain)) {
                return true;
            }
            if (blockList == BlockList.WHITE_LIST && ListStore.getInstance().isWhitelisted(domain)) {
                return true;
            }
        }
        return false;
    }

    public boolean isLocal(String address) {
        URL url = parseUrl(address);
        // An address that cannot be parsed counts as local and so, through isExcluded, is left
        // out.
        return url == null ||
                Objects.equals(url.getProtocol(), "file") ||
                Objects.equals(url.getProtocol(), "content") ||
                Objects.equals(url.getHost(), "localhost") ||
                url.getHost().startsWith("127.0.0.");
    }
}
