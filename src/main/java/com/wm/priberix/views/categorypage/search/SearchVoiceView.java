/*
 * Press-and-hold voice search panel. Pressing the mic button starts the shared `AudioRecorder` and
 * a 10-second timer. Sliding the finger more than 50dp marks the press as cancelled, and releasing
 * either discards the audio or converts it to Speex and uploads it. The touch handler, the timer
 * and the upload callback share the `cancelled`, `recordTimedOut`, `pressTime` and
 * `translateResult` fields. All state changes go through `applyState`, which swaps the Lottie
 * animations, shows one of four panels and may schedule a delayed hide. While attached to a
 * window, the view also listens on EventBus for keyboard changes to reserve space at the bottom.
 */
package com.wm.priberix.views.categorypage.search;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieDrawable;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.framework.views.DMLottieAnimationForZipView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.SearchVoiceSwitch;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.event.InputMethodStatusChangedEvent;
import com.wm.priberix.business.util.InputMethodHelper;
import com.wm.priberix.pages.home.storeaddr.util.SearchWordManager;
import com.wm.priberix.pages.mine.assistant.audio.AudioFileUtils;
import com.wm.priberix.pages.mine.assistant.audio.AudioRecorder;
import com.wm.priberix.pages.mine.assistant.audio.AudioTranslateUploader;
import com.wm.priberix.pages.mine.assistant.bean.AudioTranslateBean;
import com.wm.priberix.views.common.guide.GuideVoiceSearchPage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class SearchVoiceView extends FrameLayout {
    @BindView(R.id.rl_content)
    View rlContent;
    @BindView(R.id.tv_drag_tips)
    TextView tvDragTips;
    @BindView(R.id.tv_listening)
    TextView tvListening;
    @BindView(R.id.v_bg)
    DMLottieAnimationForZipView vBg;
    // region 语音转文字
    @BindView(R.id.ll_sending)
    ViewGroup llSending;
    @BindView(R.id.v_sending)
    DMLottieAnimationForZipView vSending;
    // endregion
    @BindView(R.id.v_logo)
    DMLottieAnimationForZipView vLogo;
    @BindView(R.id.rl_success)
    ViewGroup rlSuccess;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.rl_fail)
    ViewGroup rlFail;
    @BindView(R.id.tv_fail_listening)
    TextView tvFailListening;
    @BindView(R.id.tv_fail_msg)
    TextView tvFailMsg;
    // region底部按钮
    @BindView(R.id.v_bottom_holder)
    View vBottomHolder;
    @BindView(R.id.iv_bottom_speak)
    ImageView ivBottomSpeak;
    // endregion
    @BindView(R.id.rl_root)
    View rlRoot;
    @BindView(R.id.rl_listening)
    ViewGroup rlListening;

    /**
     * Plays at most two sounds at once. Detaching does not release it; only `releaseSoundPool`
     * does.
     */
    SoundPool soundPool;
    int listeningSoundId;
    int successSoundId;


    /**
     * Distance in pixels, converted from 50dp in `init`, beyond which a vertical drag counts as
     * cancel.
     */
    int slideThreshold;

    Context context;
    SpeakTouchListener speakListener;
    VoiceTranslateListener translateListener;
    GuideVoiceSearchPage guidePage;

    //region 语音转文字
    RecordCountDownTimer recordTimer;
    /**
     * Set when the 10-second timer finishes and cleared by `restartTimer`. On release it means the
     * timer has already sent the recording.
     */
    boolean recordTimedOut;
    boolean cancelled;
    /**
     * Raw screen Y of the last successful press; -1 until then.
     */
    float downY = -1;
    boolean keyboardShown;
    /**
     * Runs the delayed hide and result-delivery tasks. Its queue is cleared on each successful
     * press and on detach, so an old task cannot hide a newer panel.
     */
    Handler handler = new Handler();

    /**
     * Filled by the upload callback and read one second later by the success runnable.
     */
    AudioTranslateBean translateResult;
    long pressTime;
    // endregion

    public SearchVoiceView(Context context) {
        super(context);
        init(context);
    }

    public SearchVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.search_layout_voice, this);
        ButterKnife.bind(this, this);
        slideThreshold = AndroidUtil.dp2px(context, 50);
        // The panel stays hidden until the first state is shown.
        rlContent.setVisibility(View.GONE);
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        listeningSoundId = soundPool.load(context, R.raw.search_sound_listening, 1);
        successSoundId = soundPool.load(context, R.raw.search_sound_success, 1);
        ivBottomSpeak.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The external listener sees every event, before any permission or recorder check.
                if (speakListener != null) {
                    speakListener.onTouch(v, event);
                }
                // Both recording and storage permission are checked again on every event.
                boolean hasPermission = PermissionUtil.hasPermissions(context, Manifest.permission
                                .RECORD_AUDIO
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without permission the press only requests it and returns false, leaving
                        // the event unconsumed.
                        if (!hasPermission) {
                            requestPermissions();
                            return false;
                        }
                        // LISTENING is shown and recording is started before the check, because
                        // availability is read from whether the recorder actually started. If it
                        // did not, the recording is stopped and the panel is dismissed.
                        showState(VoiceState.LISTENING, null);
                        startRecording();
                        boolean avail = isAssistantAvailable();
                        if (!avail) {
                            stopRecording(true);
                            showState(VoiceState.FAIL, "");
                            return false;
                        }
                        // Press data is reset only after a successful start, and pending hide or
                        // delivery tasks from an earlier result are dropped.
                        pressTime = System.currentTimeMillis();
                        downY = event.getRawY();
                        cancelled = false;
                        handler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!hasPermission) {
                            return false;
                        }
                        // The handler returns early on release or move once the recorder reports
                        // that it is not recording.
                        if (!isAssistantAvailable()) {
                            return false;
                        }
                        // Precedence on release is time-out, then cancel, then short press. A
                        // press released after exactly 1000 ms still counts as too short, and only
                        // presses longer than 1000 ms are uploaded. For example, a release at 800
                        // ms discards the audio and shows the short-press message for 1.6 s.
                        if (recordTimedOut) {
                            stopRecording(true);
                            showState(VoiceState.FAIL, "");
                        } else if (cancelled) {// 撤销
                            stopRecording(true);
                            showState(VoiceState.FAIL, "");
                        } else if (System.currentTimeMillis() - pressTime <= 1000) {
                            // 太短
                            stopRecording(true);
                            applyState(VoiceState.FAIL, "说话时间太短，请长按说话！", true);
                        } else {
                            stopRecording(false);
                            showState(VoiceState.SENDING, null);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!hasPermission) {
                            return false;
                        }
                        if (!isAssistantAvailable()) {
                            return false;
                        }
                        float dy = event.getRawY();
                        // Uses the absolute distance, so dragging down cancels as well. If the
                        // press was at y=900 and the threshold is 150 px, a move to y=740 (160 px
                        // away) sets cancelled and switches the tip text; moving back within range
                        // clears it again.
                        int slide = (int) Math.abs(dy - downY);
                        // 滑动到上一行
                        if (slide > slideThreshold) {
                            cancelled = true;
                            updateDragTips(true);
                        } else {
                            cancelled = false;
                            updateDragTips(false);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // The system cancelled the gesture, so the audio is discarded without any
                        // permission check.
                        stopRecording(true);
                        showState(VoiceState.FAIL, "");
                        break;
                }

                return true;
            }
        });
    }

    private boolean isAssistantAvailable() {
        return AudioRecorder.getInstance().isRecording();
    }

    /**
     * Hides the soft keyboard first. Both callbacks are empty, so after permission is granted the
     * user has to press again to record.
     */
    private void requestPermissions() {
        InputMethodHelper.setSoftInputVisible(ivBottomSpeak, false);
        PermissionUtil.requestPermission(context, new PermissionUtil.IPermission() {
            @Override
            public void onPermissionSuccess(List<String> allGrantedPermissions) {
            }

            @Override
            public void onPermissionFali() {
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Each start replaces the timer, so every press gets a fresh 10-second limit. The recorder's
     * return value is passed back, but the touch handler does not use it.
     */
    private int startRecording() {
        int n = AudioRecorder.getInstance().startRecording();
        ivBottomSpeak.setImageResource(R.drawable.btn_mic_pressed);
        restartTimer();
        return n;
    }

    private void restartTimer() {
        // The old timer is cancelled first so its `onFinish` cannot fire during the new recording.
        // The time-out flag is cleared only after the new timer starts.
        cancelTimer();
        recordTimer = new RecordCountDownTimer();
        recordTimer.start();
        recordTimedOut = false;
    }

    private void cancelTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * `true` discards the audio; `false` converts it to Speex and uploads it. In both cases the
     * recorder stops, the icon resets and the timer is cancelled.
     */
    private void stopRecording(boolean cancelRecording) {
        AudioRecorder.getInstance().stopRecording();
        ivBottomSpeak.setImageResource(R.drawable.btn_mic);
        if (!cancelRecording) {
            AudioRecorder.getInstance().convertToSpeex();
            uploadAudio();
        }
        cancelTimer();
    }

    private void uploadAudio() {
        // The upload reads the Speex file from the path supplied by `AudioFileUtils`. The
        // callbacks drive the SUCCESS state or a FAIL state that shows the server message for 1.6
        // s.
        String path = AudioFileUtils.getSpxPath();
        File file = new File(path);
        AudioTranslateUploader.uploadAudio(file, new RequestListener<AudioTranslateBean>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(AudioTranslateBean t) {
                translateResult = t;
                showState(VoiceState.SUCCESS, t.text);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                applyState(VoiceState.FAIL, errorMsg, true);
            }
        });
    }

    /**
     * Uses `failFast=false`, so a FAIL shown this way hides the panel at once and acts as a
     * dismiss.
     */
    private void showState(VoiceState state, String msg) {
        applyState(state, msg, false);
    }

    /**
     * Restarts both animations, makes the container visible and hides all four panels, then shows
     * the single panel for the state. SUCCESS hides the container after 1 s and then hands
     * `translateResult` to the listener. FAIL either stays for 1.6 s or hides immediately,
     * depending on `failFast`.
     */
    private void applyState(VoiceState state, String msg, boolean failFast) {
        updateBackground(state);
        updateLogo(state);
        rlContent.setVisibility(View.VISIBLE);
        rlListening.setVisibility(View.GONE);
        llSending.setVisibility(View.GONE);
        rlSuccess.setVisibility(View.GONE);
        rlFail.setVisibility(View.GONE);
        switch (state) {
            case LISTENING:
                rlListening.setVisibility(View.VISIBLE);
                updateDragTips(false);
                // The prompt text comes from the search configuration only when both the bean and
                // its voice switch are present; otherwise the layout's text stays.
                if (SearchWordManager.getInstance().searchBean != null &&
                        SearchWordManager.getInstance().searchBean.voiceSearchSwitch != null) {
                    SearchVoiceSwitch voiceSearchSwitch = SearchWordManager.getInstance().searchBean.voiceSearchSwitch;
                    tvListening.setText(voiceSearchSwitch.voiceSearchText);
                }
                // A sound id of zero or less is skipped.
                if (soundPool != null && listeningSoundId > 0) {
                    soundPool.play(listeningSoundId, 1, 1, 0, 0, 1);
                }
                break;
            case SENDING:
                llSending.setVisibility(View.VISIBLE);
                // The sending dots loop until the next state replaces the panel.
                vSending.setupAssertZipPath("lottie/voicesearch/dot_sending.zip");
                vSending.setRepeatCount(LottieDrawable.INFINITE);
                vSending.playAnimation();
                break;
            case SUCCESS:
                rlSuccess.setVisibility(View.VISIBLE);
                tvSuccess.setText(msg);
                if (soundPool != null && successSoundId > 0) {
                    soundPool.play(successSoundId, 1, 1, 0, 0, 1);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlContent.setVisibility(View.GONE);
                        if (translateListener != null) {
                            translateListener.onTranslated(translateResult);
                        }
                    }
                }, 1000);
                break;
            case FAIL:
                rlFail.setVisibility(View.VISIBLE);
                if (SearchWordManager.getInstance().searchBean != null) {
                    SearchVoiceSwitch voiceSearchSwitch = SearchWordManager.getInstance().searchBean.voiceSearchSwitch;
                    if (voiceSearchSwitch != null) {
                        tvFailListening.setText(voiceSearchSwitch.voiceSearchText);
                    }
                }
                tvFailMsg.setText(msg);
                if (failFast) {
                    // 显示1.6s后自动消失
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlContent.setVisibility(View.GONE);
                        }
                    }, 1600);
                } else {
                    rlContent.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void updateLogo(VoiceState state) {
        // SENDING has no branch of its own, so it keeps the listening logo. The LISTENING branch
        // sets the same path as the default.
        String path = "lottie/voicesearch/logo_listening.zip";
        if (state == VoiceState.SUCCESS) {
            path = "lottie/voicesearch/logo_success.zip";
        } else if (state == VoiceState.FAIL) {
            path = "lottie/voicesearch/logo_fail.zip";
        } else if (state == VoiceState.LISTENING) {
            path = "lottie/voicesearch/logo_listening.zip";
        }
        vLogo.setupAssertZipPath(path);
        vLogo.setRepeatCount(LottieDrawable.INFINITE);
        vLogo.playAnimation();
    }

    private void updateBackground(VoiceState state) {
        // SUCCESS and FAIL share the result background; only LISTENING and SENDING have their own.
        String path = "lottie/voicesearch/bg_result.zip";
        if (state == VoiceState.LISTENING) {
            path = "lottie/voicesearch/bg_listening.zip";
        } else if (state == VoiceState.SENDING) {
            path = "lottie/voicesearch/bg_sending.zip";
        }
        vBg.setupAssertZipPath(path);
        vBg.setRepeatCount(LottieDrawable.INFINITE);
        vBg.playAnimation();
    }

    private void updateDragTips(boolean over) {
        if (over) {
            tvDragTips.setText("手指松开，取消搜索");
        } else {
            tvDragTips.setText("手指上滑，取消搜索");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered for as long as the view is attached. EventBus delivers `onEventMainThread` on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending tasks are dropped before the recording stops, so neither a delayed hide nor a
        // result delivery runs after detach. The following FAIL call then hides the panel.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // 离开此页面：停止录音
        stopRecording(true);
        showState(VoiceState.FAIL, "");
    }

    public void onEventMainThread(InputMethodStatusChangedEvent event) {
        keyboardShown = event.isShow;
        // When the keyboard is up, the bottom holder takes the keyboard's height so the controls
        // sit above it; otherwise it collapses to zero.
        ViewGroup.LayoutParams lp = vBottomHolder.getLayoutParams();
        int height = event.keyboardHeight;
        if (keyboardShown) {
            lp.height = height;
        } else {
            lp.height = 0;
        }
        vBottomHolder.setLayoutParams(lp);
    }

    /**
     * Must be called by the owner, since detaching leaves the pool alive.
     */
    public void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * Limits a recording to 10 seconds. Ticks arrive every 500 ms and are ignored.
     */
    private class RecordCountDownTimer extends CountDownTimer {
        public RecordCountDownTimer() {
            super(10000, 500);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // When the limit is reached, the audio recorded so far is sent and SENDING is shown.
            // The flag is then set, so the following release is handled as timed out and does not
            // send again.
            stopRecording(false);
            showState(VoiceState.SENDING, null);
            recordTimedOut = true;
        }
    }

    public interface SpeakTouchListener {
        void onTouch(View view, MotionEvent event);
    }

    public void setSpeakTouchListener(SpeakTouchListener l) {
        speakListener = l;
    }

    enum VoiceState {
        LISTENING, SENDING, SUCCESS, FAIL
    }

    public interface VoiceTranslateListener {
        void onTranslated(AudioTranslateBean data);
    }

    public void setVoiceTranslateListener(VoiceTranslateListener l) {
        translateListener = l;
    }

    /**
     * Returns whether a guide page was removed, so the caller can tell whether anything was
     * dismissed.
     */
    public boolean dismissGuide() {
        if (guidePage != null && guidePage.isShowing()) {
            guidePage.remove();
            return true;
        } else {
            return false;
        }
    }

    public boolean showGuideIfNeeded() {
        // Requires the preference flag. Since `guidePage` is never cleared, a given view instance
        // shows the guide at most once.
        if (!AppPreferences.isKeyGuideVoiceSearch() || guidePage != null) {
            return false;
        }
        guidePage = new GuideVoiceSearchPage(getContext());
        guidePage.show();
        return true;
    }
}
