/*
 * Declares abstract hooks over OkHttp types: building header lists, applying a connection spec to
 * an SSL socket, reading a response builder's code, pooling and looking up connections by address
 * and route, reading a pool's route database, and attaching a timeout cause to an IOException.
 * Every method is abstract, so all behavior comes from a subclass.
 */
package app.net4;

import java.io.IOException;
import java.net.Socket;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.Route;
import app.network3.AccountListAdapter;
import app.network3.RouteDatabase;

public abstract class HttpInternal {
    /**
     * Callers reach the implementation through this static field, so it must be assigned before
     * any hook is used.
     */
    public static HttpInternal instance;

    public abstract void addLine(Headers.Builder builder, String line);

    public abstract void addHeader(Headers.Builder builder, String name, String value);

    public abstract void applyConnectionSpec(ConnectionSpec connectionSpec, SSLSocket sslSocket, boolean isFallback);


    public abstract int getResponseCode(Response.Builder responseBuilder);

    public abstract Socket takeReusableSocket(ConnectionPool connectionPool, Address address, app.network3.JobGroup streamAllocation);

    public abstract boolean isSameAddress(Address a, Address b);

    public abstract void putConnection(ConnectionPool connectionPool, AccountListAdapter connection);

    public abstract AccountListAdapter getConnection(ConnectionPool connectionPool, Address address, app.network3.JobGroup streamAllocation, Route route);

    public abstract RouteDatabase getRouteDatabase(ConnectionPool connectionPool);

    public abstract boolean isConnectionEvictable(ConnectionPool connectionPool, AccountListAdapter connection);

    /**
     * Both the passed exception and the returned one may be null.
     */
    @Nullable public abstract IOException withTimeoutCause(Call call, @Nullable IOException e);

}
