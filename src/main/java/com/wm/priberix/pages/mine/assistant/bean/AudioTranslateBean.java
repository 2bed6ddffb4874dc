/*
 * Response for an audio upload, carrying a text and a keyword on top of BasePo.
 */
package com.wm.priberix.pages.mine.assistant.bean;

import com.priberix.framework.network.http.BasePo;

public class AudioTranslateBean extends BasePo {
    /**
     * 音频语音翻译原文
     */
    public String text;
    public String keyword;

}
