/*
 * Wraps one non-blocking SocketChannel with a reusable 8192-byte read buffer and a line-based HTTP
 * request parser. onReadable reads one chunk and splits it into lines through readLine and
 * hasLine. A state machine takes the request line in state 1, collects headers until a blank line
 * in state 2, and in state 3 hands raw bytes over unparsed. Each step is reported to the
 * ChannelListener, which decides where bytes go. reset starts a new request, jumping straight to
 * state 3 when the target is ready. Most methods first let the SwordProxy hook replace their body.
 */
package app.model5;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.webviewproxy.proxy.server.handler.ChannelListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import proxy.HttpRequestParser;
import app.proxy.relay.RelayBase;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Map;

public class ProxyChannel {
    /**
     * Set by the owner after registration; ProxyConnection.handle compares ready keys against it
     * to tell client traffic from upstream traffic.
     */
    private SelectionKey selectionKey;
    private SocketChannel channel;
    /**
     * Created lazily by getBuffer and reused for every read; onReadable clears and refills it, so
     * its contents last only until the next read.
     */
    private ByteBuffer buffer;

    private boolean proxyMode;//代理请求/普通请求
    private String requestLine;//正常请求的请求行
    private Map<String, String> headers;//正常请求的headers
    private ChannelListener listener;

    private TrackInfo target;//代理请求的目标
    private RelayBase connector;//和上游的连接器（代理连接/直接连接）

    /**
     * Parser state: 1 expects the request line, 2 expects headers, and 3 passes bytes through;
     * onReadable and reset move between these, and setState can force one.
     */
    private int state;
    /**
     * readLine sets this when a newline arrives, and hasLine reads and clears it, so each
     * completed line is seen once.
     */
    private boolean lineComplete = false;
    /**
     * Holds the current line across reads, so a line split between two chunks is joined;
     * lineLength keeps counting across those reads.
     */
    private char[] lineChars = new char[1024];
    private int lineLength;

    //state:1-req_line 2-req_headers
    //state:3-req_b   response_状态行/respons/body/

    public ProxyChannel(boolean proxyMode) {
        // headers must exist before reset clears it. target is still null here, so reset starts
        // the parser in state 1.
        headers = new HashMap<String, String>();
        this.proxyMode = proxyMode;
        lineLength = 0;
        reset();
    }

    private void parseHeader(String string) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy1Arg(string, this, 88751205526543L).isSupported)) {
            return;
        }
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // Splits at the first colon only, so a value may itself hold colons, and index > 0 rejects
        // lines with no name. Example: 'Host: a:80' gives key 'Host' and value 'a:80'. The key is
        // not trimmed, and a repeated name replaces the earlier value.
        int index = string.indexOf(":");
        if (index > 0 && index < string.length()) {
            String key = string.substring(0, index);
            String value = string.substring(index + 1).trim();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                headers.put(key, value);
            }
        }
    }

    private boolean hasLine() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88699665918475L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Reading the flag clears it, so a second call with no new complete line returns false.
        if (lineComplete) {
            lineComplete = false;
            return true;
        }
        return false;
    }

    private String readLine() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88755500494344L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns null when the buffer is drained, or when bytes run out before a newline; in that
        // case the partial line stays in lineChars until a later call finishes it.
        if (buffer.remaining() <= 0) {
            return null;
        } else {
            while (buffer.remaining() > 0) {
                int data = buffer.get();
                // A newline ends the line and carriage returns are dropped, so 'GET /
                // HTTP/1.1\r\n' yields 'GET / HTTP/1.1'.
                if (data == -1 || data == '\n') {
                    lineComplete = true;
                    break;
                } else if (data != '\r') {
                    int len = lineLength;
                    char[] cs = lineChars;
                    // The array doubles when full: on a 1500-char line it grows from 1024 to 2048
                    // when the 1025th char arrives.
                    if (len == cs.length) {
                        lineChars = new char[cs.length * 2];
                        System.arraycopy(cs, 0, lineChars, 0, len);
                    }
                    lineChars[lineLength++] = (char) data;
                }
            }
            if (lineComplete) {
                String string = String.copyValueOf(lineChars, 0, lineLength);
                if (DebugLog.loggingActive) {
                    if (isProxy()) {
                        DebugLog.logInfo("HttpProxyServer-server-ChannelData", "read:" + string);
                    } else {
                        DebugLog.logInfo("HttpProxyServer-server-ChannelData", "read:" + string);
                    }
                }
                // Zeroing the length makes the next line start from an empty accumulator.
                lineLength = 0;
                return string;
            }
            return null;
        }
    }

    private void setRequestLine(String string) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy1Arg(string, this, 88742615591949L).isSupported)) {
            return;
        }
        requestLine = string;
        // Only proxy-mode channels turn the request line into a target; ProxyConnection.connect
        // reads that target to pick the upstream.
        if (proxyMode) {
            target = HttpRequestParser.parse(string);
        }
    }

    public void close() {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy0Arg(this, 88764090428938L).isSupported)) {
            return;
        }
        try {
            if (DebugLog.loggingActive && DebugLog.isDebugEnabled()) {
                if (isProxy()) {
                    DebugLog.logInfo("HttpProxyServer-server-ChannelData", "close \u8bf7\u6c42:" + getRequestLine());
                } else {
                    DebugLog.logInfo("HttpProxyServer-server-ChannelData", "close \u54cd\u5e94");
                }
            }
            // Cancelling the key first stops the selector reporting this channel again; an
            // exception from either step is only logged, so close does not throw it.
            selectionKey.cancel();
            channel.close();
        } catch (Exception e) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfo("HttpProxyServer-server-ChannelData", "close Exception:" + Log.getStackTraceString(e));
            }
        }
    }

    public RelayBase getConnector() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88708255853069L);
            if (result.isSupported) {
                return (RelayBase) result.result;
            }
        }
        return connector;
    }

    public Map<String, String> getHeaders() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88772680363532L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        return headers;
    }

    public TrackInfo getTarget() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88712550820366L);
            if (result.isSupported) {
                return (TrackInfo) result.result;
            }
        }
        return target;
    }

    public SelectionKey getSelectionKey() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88738320624652L);
            if (result.isSupported) {
                return (SelectionKey) result.result;
            }
        }
        return selectionKey;
    }

    public SocketChannel getChannel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88729730690058L);
            if (result.isSupported) {
                return (SocketChannel) result.result;
            }
        }
        return channel;
    }

    public ByteBuffer getBuffer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88781270298126L);
            if (result.isSupported) {
                return (ByteBuffer) result.result;
            }
        }
        // Because the buffer holds 8192 bytes, one onReadable pass sees at most 8192 bytes.
        if (buffer == null) {
            buffer = ByteBuffer.allocate(8192);
        }
        return buffer;
    }

    public String getRequestLine() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88746910559246L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return requestLine;
    }

    public boolean isTargetReady() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88716845787663L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Ready only when a target exists and its isFavorite flag is set; reset uses this to skip
        // parsing.
        return target != null && target.isFavorite();
    }

    public boolean isProxy() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 88776975330829L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return proxyMode;
    }

    public void onReadable() {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy0Arg(this, 88695370951178L).isSupported)) {
            return;
        }
        getBuffer();
        ((Buffer) buffer).clear();
        int len = 0;
        try {
            // An IOException is treated like end of stream, so the listener is told.
            len = channel.read(buffer);
        } catch (IOException e) {
            len = -1;
            if (isProxy()) {
                DebugLog.logInfo("HttpProxyServer-server-ChannelData", "\u8bf7\u6c42 read Exception:" + Log.getStackTraceString(e));
            } else {
                DebugLog.logInfo("HttpProxyServer-server-ChannelData", "\u54cd\u5e94 read Exception:" + Log.getStackTraceString(e));
            }
        }
        ((Buffer) buffer).flip();
        int rem = (buffer.limit() - buffer.position());

        // A length of -1 means end of stream or a mapped read error, and the reset callback makes
        // ProxyConnection close both sides; a read that adds no bytes does nothing.
        if (len == -1) {
            if (listener != null) {
                listener.onRequestReset(this);
            }
            return;
        } else if (rem == 0) {
            return;
        }

        // In pass-through state the whole chunk goes to the listener without parsing.
        if (state == 3) {
            if (listener != null) {
                listener.onRequestEnd(this);
            }
            return;
        }

        // If the chunk ends mid-line, hasLine is false and the method returns, so the partial line
        // waits for the next read.
        String line = readLine();
        if (!hasLine()) {
            return;
        }
        while (line != null) {
            if (state == 1) {
                // The request line moves the parser to headers and is reported through
                // onRequestFailed, which ProxyConnection leaves empty.
                setRequestLine(line);
                state = 2;
                if (listener != null) {
                    listener.onRequestFailed(this);
                }
            } else if (state == 2) {
                // A blank line ends the headers. Example: the chunk 'GET / HTTP/1.1\r\nHost:
                // x\r\n\r\nabc' stores the request line and Host=x, then fires onRequestStart and
                // breaks with the buffer position at 'abc'.
                if (TextUtils.isEmpty(line)) {
                    state = 3;
                    if (listener != null) {
                        listener.onRequestStart(this);
                    }
                    break;
                }
                parseHeader(line);
            }
            line = readLine();
            if (!hasLine()) {
                return;
            }
        }

        // Only the break above leaves the loop without returning, so any bytes after the header
        // block are forwarded in this same pass.
        if (state == 3) {
            if (listener != null) {
                listener.onRequestEnd(this);
            }
        }
    }

    public void reset() {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy0Arg(this, 88721140755464L).isSupported)) {
            return;
        }
        // Headers from the previous request are cleared whichever state is chosen.
        if (isTargetReady()) {
            state = 3;
        } else {
            state = 1;
        }
        headers.clear();
    }

    public void setConnector(RelayBase relay) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy1Arg(relay, this, 88703960885772L).isSupported)) {
            return;
        }
        connector = relay;
    }

    public void setListener(ChannelListener l) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy1Arg(l, this, 88768385396235L).isSupported)) {
            return;
        }
        listener = l;
    }

    public void setSelectionKey(SelectionKey key) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy1Arg(key, this, 88734025657355L).isSupported)) {
            return;
        }
        selectionKey = key;
    }

    public void setChannel(SocketChannel channel) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy1Arg(channel, this, 88725435722761L).isSupported)) {
            return;
        }
        this.channel = channel;
    }

    public void setState(int state) {
        // Takes any int with no SwordProxy check; a value other than 1, 2 or 3 makes onReadable
        // read and drop lines without reporting them.
        this.state = state;
    }

    public int write(ByteBuffer temp) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(temp, this, 88759795461641L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int len = 0;
        try {
            // A non-blocking write may send fewer bytes than remain; unsent bytes stay in temp
            // after its position. An IOException is logged and 0 is returned.
            len = channel.write(temp);
        } catch (IOException e) {
            if (DebugLog.loggingActive) {
                if (isProxy()) {
                    DebugLog.logInfo("HttpProxyServer-server-ChannelData", "\u8bf7\u6c42 write Exception:" + Log.getStackTraceString(e));
                } else {
                    DebugLog.logInfo("HttpProxyServer-server-ChannelData", "\u54cd\u5e94 write Exception:" + Log.getStackTraceString(e));
                }
            }
        }
        return len;
    }
}
