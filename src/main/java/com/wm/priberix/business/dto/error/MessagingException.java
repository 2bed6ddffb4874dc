/*
 * Checked exception carrying an int type code, drawn from the constants below and readable through
 * getExceptionType.
 */
package com.wm.priberix.business.dto.error;

public class MessagingException extends Exception {

    public static final int JSON_PARSER_ERROR = 4;

    public static final int NET_IO_ERROR = 1;
    public static final int NO_DATA_ERROR = 3;
    public static final int NO_ERROR = -1;
    public static final int SERVICE_CONNECT_ERROR = 2;
    public static final int SERVICE_MESSAGE = 5;
    public static final int SERVICE_MESSAGE_FAIL = 7;
    public static final int SERVICE_MESSAGE_NO_DATE = 6;
    public static final int UNSPECIFIED_EXCEPTION = 0;
    public static final long serialVersionUID = -1L;
    /**
     * Starts at 0 (UNSPECIFIED_EXCEPTION), so the message-only and message-plus-cause constructors
     * keep that type. NO_ERROR (-1) is never set by default.
     */
    protected int exceptionType = 0;

    public MessagingException(int exceptionType, String descrption) {
        super(descrption);
        this.exceptionType = exceptionType;
    }

    /**
     * Takes a type only, with no message, so getMessage returns null.
     */
    public MessagingException(int type) {
        this.exceptionType = type;
    }

    public MessagingException(String error) {
        super(error);
    }

    public MessagingException(String error, Throwable tr) {
        super(error, tr);
    }

    public int getExceptionType() {
        return this.exceptionType;
    }
}
