package com.torbeto.edu.exception;

/**
 * A business error that carries the code and message of its ServiceExceptionEnum.
 */
public class GunsException extends RuntimeException {

    private final Integer code;

    public GunsException(ServiceExceptionEnum serviceExceptionEnum) {
        // The enum's message becomes the exception message; its code is kept beside it.
        super(serviceExceptionEnum.getMessage());
        this.code = serviceExceptionEnum.getCode();
    }

    public Integer getCode() {
        return code;
    }
}
