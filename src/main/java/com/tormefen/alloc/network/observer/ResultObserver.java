package com.tormefen.alloc.network.observer;

import android.util.Log;

import com.tormefen.alloc.bean.network.Result;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * 接口回调：服务器的回复交给 onSuccess（是否成功由调用方看 code），
 * 网络错误和非 2xx 的 HTTP 回复交给 onFailure（HTTP 状态码，连不上时为 -1）。
 * 登录类请求使用本类。
 */
public abstract class ResultObserver<T> extends DisposableObserver<Result<T>> {

    private final String label;

    /**
     * @param label 请求名称，用作日志标签
     */
    public ResultObserver(String label) {
        this.label = label;
    }

    public abstract void onSuccess(Result<T> result);

    public abstract void onFailure(int code, String message);

    @Override
    public void onNext(Result<T> result) {
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        Log.w(label, "request failed", e);
        onFailure(errorCode(e), errorMessage(e));
    }

    @Override
    public void onComplete() {
        // the single reply was already handed over in onNext
    }

    /**
     * HTTP status for non-2xx replies, -1 when the server could not be reached or the reply
     * could not be read.
     */
    static int errorCode(Throwable e) {
        return e instanceof HttpException ? ((HttpException) e).code() : -1;
    }

    static String errorMessage(Throwable e) {
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return e.getMessage();
    }
}
