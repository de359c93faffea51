/*
 * Single shared ValueCallback that drops whatever value it receives; PageLoadClient passes it to
 * evaluateJavascript.
 */
package com.tormefen.alloc.activity;

import android.webkit.ValueCallback;

final class NoOpValueCallback implements ValueCallback<Object> {
    static final ValueCallback INSTANCE = new NoOpValueCallback();

    private NoOpValueCallback() {
    }

    @Override
    public void onReceiveValue(Object value) {
        // 脚本只把网页源码交给 js 接口，执行结果不用处理
    }
}
