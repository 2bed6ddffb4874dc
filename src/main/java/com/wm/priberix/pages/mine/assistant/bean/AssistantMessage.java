/*
 * Holds one chat message for the assistant screen: who sent it, its text or file path, timestamps,
 * a status and a type. The two annotation types restrict status and type to the listed constants
 * at compile time only. Instances come only from the two factories, which set the sender flag and,
 * for sent messages, the type.
 */
package com.wm.priberix.pages.mine.assistant.bean;

import androidx.annotation.IntDef;

import com.priberix.framework.other.INoConfuse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AssistantMessage implements INoConfuse {


    @IntDef({STATUS_INIT, STATUS_SENDING, STATUS_SENDED, STATUS_SEND_FAIL, STATUS_DOWNLOADING, STATUS_DOWNLOADED, STATUS_DOWNLOAD_FAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgStatus {
    }

    public static final int STATUS_INIT = -1;
    public static final int STATUS_SENDING = 1001;
    public static final int STATUS_SENDED = 1002;
    public static final int STATUS_SEND_FAIL = 1003;
    public static final int STATUS_DOWNLOADING = 1004;
    public static final int STATUS_DOWNLOADED = 1005;
    public static final int STATUS_DOWNLOAD_FAIL = 1006;
    public static final int TYPE_TXT = 2001;
    public static final int TYPE_VOICE = 2002;


    @IntDef({TYPE_TXT, TYPE_VOICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgType {
    }

    public boolean  mine;


    public String content;

    public String path;

    public long sendTimestamp;
    public long receiveTimestamp;

    @MsgStatus
    public int status = -1;
    public int type;


    public Object extra;


    private AssistantMessage() {
    }

    /**
     * type stays 0, which is neither TYPE_TXT nor TYPE_VOICE, so callers must set it.
     */
    public static AssistantMessage initReceiveMsg() {
        AssistantMessage assistantMessage = new AssistantMessage();
        assistantMessage.mine = false;
        return assistantMessage;
    }

    public static AssistantMessage initSendMsg(@MsgType int type) {
        AssistantMessage assistantMessage = new AssistantMessage();
        assistantMessage.mine = true;
        assistantMessage.type = type;
        return assistantMessage;
    }
}
