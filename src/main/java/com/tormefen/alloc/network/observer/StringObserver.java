/*
 * Passes a raw string reply to onSuccess. Errors are logged under label and mapped to onFailure
 * with ResultObserver's HTTP status or -1, and its fixed network text for I/O errors.
 */
package com.tormefen.alloc.network.observer;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * 返回原始字符串的接口回调；错误的处理与 ResultObserver 相同。
 */
public abstract class StringObserver extends DisposableObserver<String> {

    private final String label;

    public StringObserver(String label) {
        this.label = label;
    }

    public abstract void onSuccess(String result);

    public abstract void onFailure(int code, String message);

    @Override
    public void onNext(String result) {
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        Log.w(label, "request failed", e);
        onFailure(ResultObserver.errorCode(e), ResultObserver.errorMessage(e));
    }

    @Override
    public void onComplete() {
        // the single reply was already handed over in onNext
    }
}
