/*
 * Holds a code and a message for a front-end reply; subclasses set the protected fields.
 */
package com.torbeto.edu.tips;

/**
 * 返回给前台的提示，序列化为 {"code":..., "message":...}
 */
public abstract class Tip {

    protected int code;

    protected String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
