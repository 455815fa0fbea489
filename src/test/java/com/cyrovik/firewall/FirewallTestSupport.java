package com.cyrovik.firewall;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.cyrovik.firewall.model.FwUidLog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.FilterManager;
import unnamed.FirewallModule;

/**
 * The machine under the firewall in the tests: the VPN interface is a file that the engine reads
 * packets from, and connections belong to the uid in owner.
 */
public class FirewallTestSupport {
    public static File tun;
    public static int owner = -1;
    public static final List<String> routed = new ArrayList<>();
    /** keeps the files handed to the engine from being closed by the garbage collector */
    public static final List<ParcelFileDescriptor> open = new ArrayList<>();

    /** The VPN builder of a machine: it takes every setting, and its interface is a new file. */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        @RealObject
        VpnService.Builder builder;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder allowFamily(int family) {
            return builder;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            tun = File.createTempFile("tun", null, RuntimeEnvironment.getApplication().getCacheDir());
            ParcelFileDescriptor file = ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
            open.add(file);
            return new TunDescriptor(file);
        }

        @Implementation
        protected VpnService.Builder addAllowedApplication(String packageName) {
            routed.add(packageName);
            return builder;
        }
    }

    /** Hands its descriptor to the engine as a tunnel does (the JVM cannot detach one). */
    public static class TunDescriptor extends ParcelFileDescriptor {
        public final ParcelFileDescriptor file;

        public TunDescriptor(ParcelFileDescriptor file) {
            super(file);
            this.file = file;
        }

        @Override
        public int getFd() {
            return file.getFd();
        }

        @Override
        public int detachFd() {
            return file.getFd();
        }
    }

    @Implements(ConnectivityManager.class)
    public static class ShadowOwner extends ShadowConnectivityManager {
        @Implementation
        protected int getConnectionOwnerUid(int protocol, InetSocketAddress local, InetSocketAddress remote) {
            return owner;
        }
    }

    /** A fresh firewall for each test (its objects live as long as the process). */
    public static void reset() {
        ReflectionHelpers.setStaticField(FirewallModule.class, "instance", null);
        FWService.instanceRef = null;
        routed.clear();
        owner = -1;
    }

    /** Writes a UDP packet from the device to address:port into the VPN interface. */
    public static void send(byte[] address, int port, byte[] payload) throws IOException {
        ByteBuffer p = ByteBuffer.allocate(28 + payload.length);
        p.put((byte) 0x45).put((byte) 0).putShort((short) p.capacity()).putInt(0).put((byte) 64).put((byte) 17).putShort((short) 0)
                .put(new byte[]{10, 2, 3, 5}).put(address)
                .putShort((short) 40000).putShort((short) port).putShort((short) (8 + payload.length)).putShort((short) 0).put(payload);
        try (FileOutputStream out = new FileOutputStream(tun, true)) {
            out.write(p.array());
        }
    }

    /** A DNS query for name, as an app sends it to the VPN's DNS server. */
    public static void queryDns(String name) throws IOException {
        ByteBuffer q = ByteBuffer.allocate(18 + name.length());
        q.putShort((short) 1).putShort((short) 0x100).putShort((short) 1).putShort((short) 0).putInt(0);
        for (String label : name.split("\\.")) {
            q.put((byte) label.length()).put(label.getBytes());
        }
        q.put((byte) 0).putShort((short) 1).putShort((short) 1);
        send(new byte[]{10, 2, 3, 10}, 53, q.array());
    }

    /** The live connections, once the engine has read count of them from the VPN interface. */
    public static FwUidLog[] awaitFlows(int count) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            FwUidLog[] flows = FilterManager.getFirewallModule().getFirewall().getCurTrafficList();
            if (flows != null && flows.length >= count) {
                return flows;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the engine did not report " + count + " connections");
    }

    /** Starts FWService (by the intent the firewall component sent, if given) and waits until its engine runs. */
    public static FWService startService(Intent start) throws Exception {
        if (start == null) {
            start = new Intent(RuntimeEnvironment.getApplication(), FWService.class).putExtra("st_us", true);
        }
        FWService service = Robolectric.buildService(FWService.class, start).create().startCommand(0, 1).get();
        FWService.workExecutor.submit(() -> { }).get();
        return service;
    }

    /** Makes an installed app that may use the internet known to the firewall. */
    public static void installApp(String packageName, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        FilterManager.getInstance().getAppSettings().loadApps();
    }
}
