/*
 * Stand-in for the Alipay mobile RPC factory (obfuscated h_2 in the Alipay SDK, which is kept out of
 * the build; Alipay's report servers are not reachable): its service proxies POST each call as JSON
 * {"appKey":k,"args":[...]} to <serverUrl>report/<ServiceSimpleName>/<method>, where serverUrl is
 * the host app's server setting (prefs file "com.tormefen.alloc.ALLocGlobal", key "serverUrl",
 * default "http://127.0.0.1:8080/"), read at each call. The reply body is returned as is for a
 * String method, else parsed as JSON into the return type; a failed call throws.
 */
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

public class h_2 implements w_2 {
    private static final Gson GSON = new Gson();
    private final Context context;

    public h_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public <T> T a(final Class<T> service, final aa_2 config) {
        Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object self, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        JsonObject body = new JsonObject();
                        body.addProperty("appKey", config.a());
                        body.add("args", GSON.toJsonTree(args != null ? args : new Object[0]));
                        String reply = post("report/" + service.getSimpleName() + "/" + method.getName(), GSON.toJson(body));
                        return method.getReturnType() == String.class ? reply : GSON.fromJson(reply, method.getGenericReturnType());
                    }
                });
        return service.cast(proxy);
    }

    private String post(String path, String json) throws IOException {
        String base = context.getSharedPreferences("com.tormefen.alloc.ALLocGlobal", Context.MODE_PRIVATE)
                .getString("serverUrl", "http://127.0.0.1:8080/");
        HttpURLConnection connection = (HttpURLConnection) new URL(base.endsWith("/") ? base + path : base + "/" + path).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("report RPC " + path + ": HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
