/*
 * Starts the push connection on the server host from AllocConfig, one port above the HTTP port,
 * logging in with the saved phone, alias and token.
 */
package app.socket;

import com.tormefen.alloc.MyApplication;
import com.tormefen.alloc.utils.PrefsUtils;

import java.net.URI;

import app.config.AllocConfig;

/**
 * 启动推送长连接：服务器地址同 AllocConfig.getServerUrl()，端口加 1，
 * 用保存的 phone/alias/token 认证。
 */
public class SocketBootstrap {

    public static void start() {
        URI uri = URI.create(AllocConfig.getServerUrl());
        int port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
        SocketManager.getInstance().connect(uri.getHost(), port + 1,
                PrefsUtils.get(MyApplication.getContext(), "phone", ""),
                PrefsUtils.get(MyApplication.getContext(), "alias", ""),
                PrefsUtils.get(MyApplication.getContext(), "token", ""));
    }
}
