/*
 * Business errors as an HTTP-like code with a message; GunsException takes both when thrown with
 * one of these.
 */
package com.torbeto.edu.exception;

/**
 * The errors that the services answer with.
 */
public enum BizExceptionEnum implements ServiceExceptionEnum {

    /**
     * The code and text that the controller test expects in the JSON body of a failed request.
     */
    SERVER_ERROR(500, "服务器异常");

    private final Integer code;

    private final String message;

    BizExceptionEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
