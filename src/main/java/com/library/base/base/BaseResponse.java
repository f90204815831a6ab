/*
 * Holds a server answer's code, message and typed data behind getters; with no setters, the fields
 * are filled reflectively, as by Gson.
 */
package com.library.base.base;

/**
 * Server answer: {"code":200,"message":"ok","data":{...}}.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
