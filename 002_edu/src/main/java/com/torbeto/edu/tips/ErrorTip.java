/*
 * Error reply for the front end, setting the code and message fields that Tip supplies.
 */
package com.torbeto.edu.tips;

/**
 * 返回给前台的错误提示
 */
public class ErrorTip extends Tip {

    public ErrorTip(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
