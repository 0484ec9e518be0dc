package com.torbeto.edu.exception;

/**
 * 封装项目中的异常
 * 
 */
public interface ServiceExceptionEnum {

    /**
     * 获取异常状态码
     */
    public Integer getCode();

    /**
     * 获取异常提示信息
     */
    public String getMessage();
}
