/*
 * Records 16-bit mono microphone audio at 8000 Hz into the PCM file whose path AudioFileUtils
 * supplies, using one worker thread per take. startRecording creates a fresh AudioRecord and
 * starts the worker. stopRecording releases it, which clears the recording flag and the recorder
 * field under the object's lock. The worker reads under that same lock, so no read runs on a
 * released recorder, and about every 250 ms it posts a loudness level on EventBus. convertToWav
 * and convertToSpeex then turn the PCM file into the other formats.
 */
package com.wm.priberix.pages.mine.assistant.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.wm.priberix.pages.mine.assistant.event.AudioLevelEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音器
 */
public class AudioRecorder {

    private static AudioRecorder instance;

    private AudioRecord recorder;
    private int bufferSize = 0;
    private String pcmPath = "";
    private String wavPath = "";
    private String spxPath = "";

    /**
     * Volatile so the worker thread sees the false set by releaseRecorder.
     */
    private volatile boolean recording = false;

    private AudioRecorder() {
    }

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    private synchronized void releaseRecorder() {
        try {
            if (recorder != null) {
                recording = false;
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
        }
    }

    private void prepareRecorder() {
        pcmPath = AudioFileUtils.getPcmPath();
        wavPath = AudioFileUtils.getWavPath();
        spxPath = AudioFileUtils.getSpxPath();
        //创建AudioRecord对象

        bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // This minimum size also sizes the worker's read buffer and the copy buffer used by
        // pcmToWav.
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }


    private void recordLoop() {
        AudioRecord rec = recorder;
        //录音数据流输出到文件
        FileOutputStream out = null;
        try {
            File file = new File(pcmPath);
            if (file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            return;
        }
        byte[] bytes = new byte[bufferSize];
        long lastTime = System.currentTimeMillis();
        while (recording) {
            int readSize;
            synchronized (this) {
                // Checked under the lock releaseRecorder holds: if the captured recorder was
                // released or replaced by a newer take, this worker stops instead of reading.
                if (rec == null || recorder != rec) {
                    break;
                }
                readSize = rec.read(bytes, 0, bytes.length);
            }
            if (readSize > 0 && out != null) {
                long sum = 0;
                if ((System.currentTimeMillis() - lastTime) > 250) {
                    lastTime = System.currentTimeMillis();
                    for (int i = 0; i + 1 < readSize; i += 2) {
                        // Little-endian 16-bit samples: the low byte is masked to stay unsigned,
                        // and the high byte keeps its sign.
                        int sample = (short) ((bytes[i] & 0xff) | (bytes[i + 1] << 8));
                        sum += (long) sample * sample;//平方和
                    }
                    double amplitude = (double) sum / (readSize / 2);
                    // Mean square in decibels: a block where every sample is 100 gives 10000 and
                    // level 40; an all-silent block gives negative infinity.
                    double level = 10 * Math.log10(amplitude);
                    EventBus.getDefault().post(new AudioLevelEvent(level));
                }
                try {
                    out.write(bytes, 0, readSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 验证AudioRecord是否正在录音
     */
    public boolean isRecordState() {
        return recorder != null && (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
    }

    public boolean isRecording() {
        return recording && isRecordState();
    }

    public void convertToWav() {
        AudioFileUtils.pcmToWav(pcmPath, wavPath, bufferSize);
    }

    public void convertToSpeex() {
        AudioFileUtils.encodeSpeex(pcmPath, spxPath);
    }

    /**
     * Returns 1002 when already recording, 1001 when external storage isn't mounted, and 1000 once
     * started.
     */
    public int startRecording() {
        if (AudioFileUtils.isSdCardMounted()) {
            if (recording) {
                return 1002;
            }
            releaseRecorder();
            prepareRecorder();
            recorder.startRecording();
            // Set before the thread starts, or recordLoop's while loop would exit at once.
            recording = true;
            Thread recordThread = new Thread(new RecordingTask());
            recordThread.start();
            return 1000;
        }

        return 1001;

    }

    /**
     * Returns without waiting; the worker closes the PCM file only after it sees the cleared flag.
     */
    public void stopRecording() {
        releaseRecorder();
    }


    class RecordingTask implements Runnable {
        @Override
        public void run() {
            recordLoop();
        }
    }
}
