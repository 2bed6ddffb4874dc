/*
 * Turns little-endian 16-bit PCM bytes into shorts, one per byte pair, which encodeSpeex needs
 * before handing frames to the Speex encoder.
 */
package com.wm.priberix.pages.mine.assistant.audio;

public class PcmConverter {
    public static short bytesToShort(byte[] bytes) {
        return (short) ((((short) (bytes[1] & 255)) << 8) | ((short) (bytes[0] & 255)));
    }

    public static short[] bytesToShorts(byte[] bytes) {
        short[] samples = new short[(bytes.length / 2)];
        byte[] pair = new byte[2];
        int index = 0;
        // The array length must be even; with an odd length the last pair reads past the end.
        for (int i = 0; i < bytes.length; i += 2) {
            pair[0] = bytes[i];
            pair[1] = bytes[i + 1];
            short sample = bytesToShort(pair);
            samples[index] = sample;
            index++;
        }
        return samples;
    }
}
