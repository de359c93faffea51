/*
 * Test helper around the stand-in for the app's backend server (stubs/server, stub.server.StubServer),
 * which stands in for the real server that cannot be had: one server per JVM on a free loopback port.
 */
package com.tormefen.alloc;

import android.content.Context;
import android.os.Looper;

import com.tormefen.alloc.utils.PreferenceUtils;
import com.tormefen.alloc.utils.PrefsUtils;
import com.tormefen.alloc.utils.RandomUtil;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import app.config.AllocConfig;
import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        return server;
    }

    /** Points the app's server setting (global prefs "serverUrl") at the stub server. */
    public static void point() {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "serverUrl", server().url());
    }

    /**
     * Logs the phone in as an SMS-verified user and stores what LoginPresenter stores on success;
     * returns the token.
     */
    public static String loginAs(String phone) {
        point();
        Context context = RuntimeEnvironment.getApplication();
        String alias = RandomUtil.createAlias(context, phone);
        String token = server().createSession(phone, alias);
        String portraitUrl = server().url() + "avatar/";
        AllocConfig.setPortraitPrefix(portraitUrl);
        PrefsUtils.put(context, "phone", phone);
        PrefsUtils.put(context, "alias", alias);
        PrefsUtils.put(context, "portraitPrefix", portraitUrl);
        PrefsUtils.put(context, "token", token);
        AllocConfig.setPhone(phone);
        return token;
    }

    /** Runs the main looper's due tasks until the condition holds; fails after about 30 s. */
    public static void await(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 3000; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Assert.fail("condition not met within 30 s");
    }

    /**
     * Another user's device on the push socket (alias "alias_" + phone): collects each line that
     * reaches it. Close the returned socket when the test ends.
     */
    public static Socket device(String phone, String token, List<String> lines) throws Exception {
        Socket socket = new Socket(new java.net.URL(server().url()).getHost(), server().port() + 1);
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        out.write(new JSONObject().put("op", "auth").put("token", token).put("phone", phone)
                .put("alias", "alias_" + phone) + "\n");
        out.flush();
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception closed) {
                // the test has ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        await(() -> server().online(phone));
        return socket;
    }

    /** A call on the stub server with a user's token, as that user's app makes it; answers the reply text. */
    public static String call(String token, String method, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().url() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
