/*
 * Resolves fixed paths for a single recording under the app's external cache and converts the raw
 * 8 kHz 16-bit mono PCM file there into two other forms. pcmToWav copies the PCM bytes behind a
 * 44-byte header sized from the file length, and encodeSpeex feeds the PCM in fixed frames to the
 * shared Speex encoder. The path getters return an empty string when external storage isn't
 * mounted. AudioRecorder stores their results and passes them back to the converters.
 */
package com.wm.priberix.pages.mine.assistant.audio;

import android.os.Environment;

import com.wm.priberix.PriberixApplication;
import com.wm.priberix.pages.mine.assistant.speex.Speex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class AudioFileUtils {
    /**
     * Any exception from mkdirs is ignored and its result isn't checked, so the path comes back
     * even if the directory couldn't be made.
     */
    public static String getRecordDir() {
        String recordDir = PriberixApplication.getContext().getExternalCacheDir().getPath() + File.separator + "recordFile";
        File file = new File(recordDir);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception ignored) {
            }
        }
        return recordDir;
    }

    public static String getPcmPath() {
        if (!isSdCardMounted()) {
            return "";
        }
        return getRecordDir() + "/PcmAudio.pcm";
    }

    public static String getSpxPath() {
        if (!isSdCardMounted()) {
            return "";
        }
        return getRecordDir() + "/SpxAudio.spx";
    }

    public static String getWavPath() {
        if (!isSdCardMounted()) {
            return "";
        }
        return getRecordDir() + "/WavAudio.wav";
    }

    public static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            return true;
        }
        return false;
    }

    public static void pcmToWav(String pcmPath, String wavPath, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        // byteRate is sampleRate × 2 bytes × 1 channel = 16000, and both values must match how the
        // PCM was recorded.
        long sampleRate = 8000, byteRate = 16000;
        try (FileInputStream fileInputStream = new FileInputStream(pcmPath);
             FileOutputStream fileOutputStream = new FileOutputStream(wavPath)) {
            // The header needs the data length before the data is written, so it comes from the
            // file size: a 32000-byte file gives 32000 here and 32036 for the second length.
            long totalAudioLen = fileInputStream.getChannel().size();
            writeWavHeader(fileOutputStream, totalAudioLen, totalAudioLen + 36, sampleRate, 1, byteRate);
            int read;
            while ((read = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }
            fileInputStream.close();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes 44 bytes: the fixed bytes as given, and each length or rate little-endian at offsets
     * 4, 24, 28 and 40, keeping only the low 32 bits; e.g. sampleRate 8000 (0x1F40) becomes 0x40,
     * 0x1F, 0, 0.
     */
    private static void writeWavHeader(FileOutputStream fileOutputStream, long totalAudioLen, long totalDataLen, long sampleRate, int channels, long byteRate) throws IOException {
        byte[] header = new byte[44];
        header[0] = 82;
        header[1] = 73;
        header[2] = 70;
        header[3] = 70;
        header[4] = (byte) ((int) (totalDataLen & 255));
        header[5] = (byte) ((int) ((totalDataLen >> 8) & 255));
        header[6] = (byte) ((int) ((totalDataLen >> 16) & 255));
        header[7] = (byte) ((int) ((totalDataLen >> 24) & 255));
        header[8] = 87;
        header[9] = 65;
        header[10] = 86;
        header[11] = 69;
        header[12] = 102;
        header[13] = 109;
        header[14] = 116;
        header[15] = 32;
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;
        header[21] = 0;
        header[22] = (byte) channels;
        header[23] = 0;
        header[24] = (byte) ((int) (sampleRate & 255));
        header[25] = (byte) ((int) ((sampleRate >> 8) & 255));
        header[26] = (byte) ((int) ((sampleRate >> 16) & 255));
        header[27] = (byte) ((int) ((sampleRate >> 24) & 255));
        header[28] = (byte) ((int) (byteRate & 255));
        header[29] = (byte) ((int) ((byteRate >> 8) & 255));
        header[30] = (byte) ((int) ((byteRate >> 16) & 255));
        header[31] = (byte) ((int) ((byteRate >> 24) & 255));
        // Two bytes per sample per channel, matching the byteRate the caller computed.
        header[32] = (byte) (channels * 2);
        header[33] = 0;
        header[34] = 16;
        header[35] = 0;
        header[36] = 100;
        header[37] = 97;
        header[38] = 116;
        header[39] = 97;
        header[40] = (byte) ((int) (totalAudioLen & 255));
        header[41] = (byte) ((int) ((totalAudioLen >> 8) & 255));
        header[42] = (byte) ((int) ((totalAudioLen >> 16) & 255));
        header[43] = (byte) ((int) ((totalAudioLen >> 24) & 255));
        fileOutputStream.write(header, 0, 44);
    }

    /**
     * Reads 320-byte frames of 160 samples each and writes however many bytes the encoder reports
     * for each frame; any exception is swallowed, leaving missing or partial output.
     */
    public static void encodeSpeex(String pcmPath, String spxPath) {
        try (FileInputStream fileInputStream = new FileInputStream(pcmPath);
             FileOutputStream fileOutputStream = new FileOutputStream(spxPath)) {
            int frameSize = 320;
            byte[] pcmBuffer = new byte[frameSize];
            byte[] encodedBuffer = new byte[(frameSize / 2)];
            int read;
            while ((read = fileInputStream.read(pcmBuffer, 0, frameSize)) != -1) {
                // A short read is zero-padded so every frame stays 160 samples; 100 bytes read
                // leaves bytes 100 to 319 zeroed instead of holding the previous frame.
                if (read < frameSize) {
                    Arrays.fill(pcmBuffer, read, frameSize, (byte) 0);
                }
                short[] samples = PcmConverter.bytesToShorts(pcmBuffer);
                fileOutputStream.write(encodedBuffer, 0, Speex.getInstance().encode(samples, 0, encodedBuffer, samples.length));
            }
            fileOutputStream.close();
            fileInputStream.close();
        } catch (Exception ignored) {
        }
    }
}
