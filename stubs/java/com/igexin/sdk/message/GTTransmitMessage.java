package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's GTTransmitMessage (not served): a pass-through push message
 * with its payload.
 */
public class GTTransmitMessage {
    private final String appid;
    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String appid, String taskId, String messageId, byte[] payload) {
        this.appid = appid;
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
