package com.tormefen.alloc.network.observer;

/**
 * 登录后的接口回调（请求带 token），与 ResultObserver 相同的 onSuccess/onFailure。
 */
public abstract class EventResultObserver<T> extends ResultObserver<T> {

    public EventResultObserver(String label) {
        super(label);
    }
}
