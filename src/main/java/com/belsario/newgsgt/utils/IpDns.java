/*
 * OkHttp resolver that asks the system resolver and reorders the results so IPv4 addresses come
 * first. Order within each group is kept.
 */
package com.belsario.newgsgt.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * Description:域名解析，IPv4 地址优先
 */
public class IpDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = new ArrayList<>(Dns.SYSTEM.lookup(hostname));
        List<InetAddress> sorted = new ArrayList<>();
        for (InetAddress address : addresses) {
            if (address instanceof Inet4Address) {
                sorted.add(address);
            }
        }
        // Example: [v6a, v4a, v6b, v4b] becomes [v4a, v4b, v6a, v6b].
        addresses.removeAll(sorted);
        sorted.addAll(addresses);
        return sorted;
    }
}
