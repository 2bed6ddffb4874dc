/*
 * Uploads a recorded Speex file to the voice search endpoint through the shared RequestManager. It
 * adds headers that mark the audio as Speex at 8000 Hz, matching the recorder, to the manager's
 * usual headers. The parsed AudioTranslateBean or the failure goes to the given listener.
 */
package com.wm.priberix.pages.mine.assistant.audio;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.pages.mine.assistant.bean.AudioTranslateBean;

import java.io.File;
import java.util.HashMap;

public class AudioTranslateUploader {

    /**
     * 上传录音文件
     *
     * @param spxFile
     */
    public static void uploadAudio(File spxFile, RequestListener<AudioTranslateBean> listener) {
        HashMap<String, String> headers = RequestManager.getInstance().getHeaders(null, null);
        headers.put("speexSize", "20");
        headers.put("aue", "speex");
        headers.put("sampleRate", "8000");
        RequestManager.getInstance().uploadFile(BusinessApi.VoiceSearch.url, headers, "", spxFile, AudioTranslateBean.class, listener);
    }
}
