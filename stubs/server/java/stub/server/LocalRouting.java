// Part of the stand-in for the app's servers, written for this project: an OkHttp client that sends every request to
// the LocalServer on 127.0.0.1 over plain http, keeping the original host in header X-Original-Host.
package stub.server;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class LocalRouting {
    private LocalRouting() {}

    public static OkHttpClient client(int port) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request r = chain.request();
            HttpUrl url = r.url();
            return chain.proceed(r.newBuilder()
                    .url(url.newBuilder().scheme("http").host("127.0.0.1").port(port).build())
                    .header("X-Original-Host", url.host())
                    .build());
        }).build();
    }
}
