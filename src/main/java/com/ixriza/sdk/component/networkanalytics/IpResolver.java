/*
 * Resolves host names through the system resolver and keeps only IPv4 results. resolveAllAddresses
 * filters with the isIpv4Address regex, resolveFirstAddress takes the first survivor, and
 * resolveHostAddress returns its dotted text. An empty result is raised as UnknownHostException
 * rather than returned as null.
 */
package com.ixriza.sdk.component.networkanalytics;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析域名
 */
public class IpResolver {
    public static boolean isIpv4Address(String str) {
        if (TextUtils.isEmpty(str)) return false;
        Pattern pattern = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static InetAddress resolveFirstAddress(String host) throws UnknownHostException {
        List<InetAddress> addresses = resolveAllAddresses(host);
        if (addresses != null && addresses.size() > 0) {
            return addresses.get(0);
        } else {
            throw new UnknownHostException(host);
        }
    }

    public static String resolveHostAddress(String host) throws UnknownHostException {
        InetAddress add = resolveFirstAddress(host);
        if (add == null) {
            throw new UnknownHostException(host);
        } else {
            return add.getHostAddress();
        }
    }

    public static List<InetAddress> resolveAllAddresses(String host) throws UnknownHostException {
        // Blocks on a DNS lookup and throws UnknownHostException when the host cannot be resolved.
        InetAddress[] addresses = InetAddress.getAllByName(host);

        List<InetAddress> inetAddressList = new ArrayList<>();
        for (InetAddress address : addresses) {
            if (isIpv4Address(address.getHostAddress())) {
                inetAddressList.add(address);
            }
        }

        return inetAddressList;
    }
}
