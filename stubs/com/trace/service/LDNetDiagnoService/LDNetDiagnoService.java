// Stand-in for the network diagnosis library (com.trace.service), which no registry serves: the
// members TracerouteReport calls. It does the diagnosis for real with the platform's own calls: for
// each domain it resolves the addresses and times a TCP connect to each on port 80, and writes the
// outcome line by line to its listener.
package com.trace.service.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** A network diagnosis of some domains, run once in the background by execute(). */
public class LDNetDiagnoService {

    private static final int PORT = 80;
    private static final int CONNECT_TIMEOUT_MS = 3000;

    private final Context context;
    private final String appCode;
    private final String appName;
    private final String appVersion;
    private final String userId;
    private final String deviceId;
    private final List<String> domains;
    private final String carrier;
    private final LDNetDiagnoListener listener;
    private final StringBuilder log = new StringBuilder();
    private boolean useJniTrace;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion, String userId,
                              String deviceId, ArrayList<String> domains, String carrier, String isoCountryCode,
                              String mobileCountryCode, String mobileNetworkCode, boolean printLog,
                              LDNetDiagnoListener listener) {
        this.context = context;
        this.appCode = appCode;
        this.appName = appName;
        this.appVersion = appVersion;
        this.userId = userId;
        this.deviceId = deviceId;
        this.domains = domains == null ? new ArrayList<String>() : new ArrayList<String>(domains);
        this.carrier = carrier;
        this.listener = listener;
    }

    /** Whether the trace is to use the native tracer; this stand-in has only the Java one. */
    public void setIfUseJNICTrace(boolean useJniTrace) {
        this.useJniTrace = useJniTrace;
    }

    /** Starts the diagnosis on a thread of its own; the listener hears the lines and then the whole log. */
    public void execute() {
        Thread thread = new Thread(this::run, "LDNetDiagnoService");
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        line("app: " + appName + " " + appVersion + " (" + appCode + ") uid " + userId + " device " + deviceId);
        line("network: " + describeNetwork() + (carrier == null || carrier.isEmpty() ? "" : ", carrier " + carrier));
        for (String domain : domains) {
            diagnose(domain);
        }
        if (listener != null) {
            listener.OnNetDiagnoFinished(log.toString());
        }
    }

    private void diagnose(String domain) {
        line("domain: " + domain);
        long start = System.currentTimeMillis();
        InetAddress[] addresses;
        try {
            addresses = InetAddress.getAllByName(domain);
        } catch (Exception e) {
            line("  dns failed after " + (System.currentTimeMillis() - start) + "ms: " + e);
            return;
        }
        StringBuilder ips = new StringBuilder();
        for (InetAddress address : addresses) {
            ips.append(ips.length() == 0 ? "" : ",").append(address.getHostAddress());
        }
        line("  dns " + (System.currentTimeMillis() - start) + "ms: " + ips);
        for (InetAddress address : addresses) {
            long connectStart = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, PORT), CONNECT_TIMEOUT_MS);
                line("  connect " + address.getHostAddress() + ":" + PORT + " " + (System.currentTimeMillis() - connectStart) + "ms");
            } catch (Exception e) {
                line("  connect " + address.getHostAddress() + ":" + PORT + " failed after "
                        + (System.currentTimeMillis() - connectStart) + "ms: " + e);
            }
        }
    }

    private String describeNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected() ? "none" : info.getTypeName();
        } catch (Exception e) {
            return "unknown";
        }
    }

    private void line(String text) {
        log.append(text).append('\n');
        if (listener != null) {
            listener.OnNetDiagnoUpdated(text + "\n");
        }
    }
}
