/*
 * Plays one audio source through a single MediaPlayer on the music stream, preparing it
 * asynchronously and starting playback as soon as it is ready. An optional PlaybackListener hears
 * preparation and completion; buffering updates arrive but are ignored.
 */
package com.wm.priberix.pages.mine.assistant.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener {

    public MediaPlayer player = new MediaPlayer();

    public AudioPlayer() {
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnBufferingUpdateListener(this);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(listener != null){
            listener.onPlaybackCompleted();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The listener's onPrepared runs before start, so playback begins only after that callback
        // returns.
        if(listener != null){
            listener.onPrepared();
        }
        mp.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    public void play(String url) {
        // Exceptions from setDataSource or prepareAsync are swallowed, so a failure shows only as
        // a missing onPrepared callback.
        try {
            player.setDataSource(url);
            player.prepareAsync();
        }catch (Exception e){

        }
    }


    private  PlaybackListener listener;

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }




    public interface PlaybackListener{
        void onPlaybackCompleted();
        void onPrepared();
    }
}
