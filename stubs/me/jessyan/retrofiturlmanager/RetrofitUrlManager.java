// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager): named base URLs; a request carrying the header
// "Domain-Name: <name>" is sent to that name's scheme, host, port and path prefix instead of its own.
package me.jessyan.retrofiturlmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
  public static final String DOMAIN_NAME = "Domain-Name";
  private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
  private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
  private final Interceptor interceptor = chain -> chain.proceed(processRequest(chain.request()));

  public static RetrofitUrlManager getInstance() {
    return INSTANCE;
  }

  /** Adds the interceptor that switches domains. */
  public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
    return builder.addInterceptor(interceptor);
  }

  /** Throws IllegalArgumentException when url is not an http(s) URL. */
  public void putDomain(String domainName, String url) {
    domains.put(domainName, HttpUrl.get(url));
  }

  public HttpUrl fetchDomain(String domainName) {
    return domains.get(domainName);
  }

  private Request processRequest(Request request) {
    String name = request.header(DOMAIN_NAME);
    HttpUrl domain = name == null ? null : domains.get(name);
    if (domain == null) return request;
    String prefix = domain.encodedPath();
    if (prefix.endsWith("/")) prefix = prefix.substring(0, prefix.length() - 1);
    HttpUrl url = request.url().newBuilder()
        .scheme(domain.scheme())
        .host(domain.host())
        .port(domain.port())
        .encodedPath(prefix + request.url().encodedPath())
        .build();
    return request.newBuilder().removeHeader(DOMAIN_NAME).url(url).build();
  }
}
