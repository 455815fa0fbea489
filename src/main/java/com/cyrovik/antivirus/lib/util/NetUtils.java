/*
 * Network helpers in two groups. The connectivity checks read the active network from
 * ConnectivityManager and map it to one of three states. The validators and converters handle
 * ports, hosts, and IPv4/IPv6 addresses, ranges and prefixes. Every connectivity method goes
 * through getInternetConnectionState, and the update and notify checks combine it with the
 * Wi-Fi-only setting. The IPv6 helpers expect bracketed eight-group addresses, and
 * parseIpv6ToLongs and formatIpv6Address convert between that form and two 64-bit halves.
 */
package com.cyrovik.antivirus.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

import java.util.regex.Pattern;

import unnamed.AppComponent;
import unnamed.DebugLogger;
import unnamed.DialogLayouts;

public class NetUtils {
    public enum InternetConnectionState {
        NO_CONNECTION,
        WIFI_CONNECTION,
        MOBILE_CONNECTION
    }

    @Deprecated
    public static boolean checkConnectionAndNotify() {
        InternetConnectionState connectionState = getInternetConnectionState();
        // No connection is checked first, so the Wi-Fi-only toast appears only when some non-Wi-Fi
        // network is up; each failure shows one toast and returns false.
        if(connectionState == InternetConnectionState.NO_CONNECTION) {
            Toast.makeText(MyContext.getContext(), DialogLayouts.noConnectionMessage, Toast.LENGTH_LONG).show();
            return false;
        }
        if(AppComponent.getInstance().getSettings().isWifiOnly() && connectionState != InternetConnectionState.WIFI_CONNECTION) {
            Toast.makeText(MyContext.getContext(), DialogLayouts.mobileNotAllowedMessage, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Deprecated
    public static boolean isNetworkAvailable() {
        // Same first check as checkConnectionAndNotify, but the Wi-Fi-only setting is ignored.
        if(getInternetConnectionState() == InternetConnectionState.NO_CONNECTION) {
            Toast.makeText(MyContext.getContext(), DialogLayouts.noConnectionMessage, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public static String intToIpAddress(int intIpAddress) {
        return ( ((intIpAddress >> 24)) & 0xFF) + "." +
                ( ((intIpAddress >> 16)) & 0xFF) + "." +
                ( ((intIpAddress >> 8 )) & 0xFF) + "." +
                ( (intIpAddress       ) & 0xFF);
    }

    public static int ipv4ToInt(String ipv4Addr) {
        int result = 0;
        String[] splits = ipv4Addr.split("\\.");
        for (String string : splits) {
            result = result * 256 + Integer.parseInt(string);
        }
        return result;
    }

    public static boolean isConnectionAllowedForUpdate() {
        InternetConnectionState connectionState = getInternetConnectionState();
        // With Wi-Fi-only set, only WIFI_CONNECTION passes; otherwise any connected state does.
        // Unlike checkConnectionAndNotify, nothing is shown to the user.
        if (AppComponent.getInstance().
                getSettings().
                isWifiOnly()) return connectionState == InternetConnectionState.WIFI_CONNECTION;
        return connectionState != InternetConnectionState.NO_CONNECTION;
    }

    public static InternetConnectionState getInternetConnectionState() {
        // Stays NO_CONNECTION when the service is missing, no network is active, or the active one
        // is neither connected nor connecting.
        InternetConnectionState result = InternetConnectionState.NO_CONNECTION;
        ConnectivityManager connMgr = (ConnectivityManager) MyContext.getContext().
                                            getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connMgr) {
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            if(null != activeInfo && activeInfo.isConnectedOrConnecting()) {
                switch (activeInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                        result = InternetConnectionState.MOBILE_CONNECTION;
                        break;
                    default:
                        // any non-mobile network counts as Wi-Fi
                        result = InternetConnectionState.WIFI_CONNECTION;
                        break;
                }
            }
        }
        DebugLogger.logCode("CyroVik_106 " + result);
        return result;
    }

    public static boolean isConnected() {
        return (NetUtils.getInternetConnectionState() != InternetConnectionState.NO_CONNECTION);
    }

    public static boolean isValidPort(String port) {
        // Non-numeric input, including null, falls back to 0 and fails. Accepted values are 1 to
        // 65535, so "8080" passes while "0" and "65536" do not.
        int value = 0;
        try{
            value = Integer.valueOf(port);
        }catch (NumberFormatException e){
            value = 0;
        }
        return value > 0 && value < 65536;
    }

    public static boolean isValidHost(String host) {
        if (isValidIpv6Spec(host))
            return true;
        if (isValidIpv4Spec(host))
            return true;
        return Patterns.DOMAIN_NAME.matcher(host).matches();
    }

    public static boolean isValidIpv4Spec(String ipSpec) {
        // A "-" marks a start-end range. If it splits into exactly two valid addresses the method
        // returns directly; otherwise control falls through to the final whole-string match, which
        // a string containing "-" fails.
        if(ipSpec.contains("-")) {
            String[] addrs = ipSpec.split("-");
            if (addrs.length == 2)
                if (Patterns.IP_ADDRESS.matcher(addrs[0]).matches() &&
                        Patterns.IP_ADDRESS.matcher(addrs[1]).matches())
                    // compare as unsigned 32-bit values
                    if ((ipv4ToInt(addrs[0]) & 0xFFFFFFFFL) > (ipv4ToInt(addrs[1]) & 0xFFFFFFFFL))
                        return false;
                    else
                        return true;
        } else if(ipSpec.contains("/")) {
            String[] addrs = ipSpec.split("/");
            if (addrs.length == 2)
                if (Patterns.IP_ADDRESS.matcher(addrs[0]).matches()) {
                    int value = 32;
                    try {
                        value = Integer.valueOf(addrs[1]);
                    } catch (NumberFormatException e) {
                        value = 32;
                    }
                    return (0 < value) && (value < 32);
                }
        }
        return Patterns.IP_ADDRESS.matcher(ipSpec).matches();
    }

    public static boolean isValidIpv6Spec(String ipSpec) {
        // Only the full bracketed form with eight groups of one to four hex digits matches;
        // compressed forms such as "[::1]" do not.
        Pattern pattern = Pattern.compile("\\[(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}\\]");
        if(ipSpec.contains("-")) {
            String[] addrs = ipSpec.split("-");
            if (addrs.length == 2)
                if (pattern.matcher(addrs[0]).matches() &&
                    pattern.matcher(addrs[1]).matches()) {
                    // Each end becomes high and low 64-bit halves. XOR with Long.MIN_VALUE flips
                    // the sign bit so that signed comparison follows unsigned order. The high
                    // halves decide unless they are equal, in which case the low halves decide.
                    // The start must be strictly below the end, so equal ends fail.
                    long[] val0 = parseIpv6ToLongs(addrs[0]);
                    long[] val1 = parseIpv6ToLongs(addrs[1]);
                    // halves are compared as unsigned 64-bit values
                    if(val0[0] == val1[0]) {
                        if((val0[1] ^ Long.MIN_VALUE) >= (val1[1] ^ Long.MIN_VALUE))
                            return false;
                        else
                            return true;
                    }
                    if((val0[0] ^ Long.MIN_VALUE) >= (val1[0] ^ Long.MIN_VALUE))
                        return false;
                    else
                        return true;
                }
        } else if(ipSpec.contains("/")) {
            String[] addrs = ipSpec.split("/");
            if (addrs.length == 2)
                if (pattern.matcher(addrs[0]).matches()) {
                    // The prefix length must be 1 to 127; a non-numeric length defaults to 128 and
                    // fails.
                    int value = 128;
                    try {
                        value = Integer.parseInt(addrs[1]);
                    } catch (NumberFormatException e) {
                        value = 128;
                    }
                    return (0 < value) && (value < 128);
                }
        }
        return pattern.matcher(ipSpec).matches();
    }

    public static long[] parseIpv6ToLongs(String ip) {
        // Drops the first and last characters, which are the brackets the callers' pattern
        // requires.
        ip = ip.substring(1, ip.length() - 1);
        String parts[] = ip.split(":");
        // Any count other than eight groups yields {0,0} instead of throwing.
        if(parts.length != 8)
            return new long[]{0,0};
        long[] numbers = new long[parts.length];
        for(int i = 0; i < 8; ++i) {
            numbers[i] = Long.parseLong(parts[i], 16);
        }
        // Groups 0-3 are packed into the high half and groups 4-7 into the low half, 16 bits at a
        // time: "[0:0:0:0:0:0:1:2]" gives hi 0 and lo 0x10002.
        long[] hiLoNumbers = new long[]{numbers[0], numbers[4]};
        for(int i = 1; i < 8/2; ++i) {
            hiLoNumbers[0] = (hiLoNumbers[0] << 16) + numbers[i];
            hiLoNumbers[1] = (hiLoNumbers[1] << 16) + numbers[i + 8/2];
        }
        return hiLoNumbers;
    }

    public static String formatIpv6Address(long hi, long lo) {
        // Inverse of parseIpv6ToLongs. Each half is split into four 16-bit groups, high bits
        // first, printed in lowercase hex without leading zeros, so hi 0 and lo 0x10002 give
        // "[0:0:0:0:0:0:1:2]".
        return  "[" + Integer.toHexString((int)((hi >> 48) & 0xFFFFL)) + ":" +
                Integer.toHexString((int)((hi >> 32) & 0xFFFFL)) + ":" +
                Integer.toHexString((int)((hi >> 16) & 0xFFFFL)) + ":" +
                Integer.toHexString((int)((hi) & 0xFFFFL))       + ":" +
                Integer.toHexString((int)((lo >> 48) & 0xFFFFL)) + ":" +
                Integer.toHexString((int)((lo >> 32) & 0xFFFFL)) + ":" +
                Integer.toHexString((int)((lo >> 16) & 0xFFFFL)) + ":" +
                Integer.toHexString((int)((lo) & 0xFFFFL))       + "]";
    }

    public static String toHttpsUrl(String url) {
        if(url.startsWith("http:"))
            url = "https:" + url.substring(5);
        return url;
    }
}
