package com.tormefen.alloc.bean.network;

/**
 * 接口返回的外层结构 {"code":200,"message":"...","data":...}
 */
public class Result<T> {

    private int code;
    private String message;
    private T data;

    /**
     * Only code 200 counts as success; 201/202/203 are checked by the callers themselves.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
