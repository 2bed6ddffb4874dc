/*
 * Chat page for a voice assistant, whose bottom bar switches between a hold-to-talk button and a
 * text field. Typed text is appended to a local message list shown in a ListView. Holding the talk
 * button records through the AudioRecorder singleton, and a release after more than a second
 * converts the recording to Speex, uploads it and shows the reply as JSON in a toast. While the
 * page is shown it listens for EventBus audio-level events, which drive the ring view, and for
 * keyboard changes, which hide the header while typing; both are removed when the page is hidden.
 * onPageInit sets up the views before the listeners.
 */
package com.wm.priberix.pages.mine.assistant;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.google.gson.Gson;
import com.wm.priberix.R;
import com.wm.priberix.business.util.InputMethodHelper;
import com.wm.priberix.business.util.LottieLoader;
import com.wm.priberix.pages.mine.assistant.event.AudioLevelEvent;
import com.wm.priberix.pages.mine.assistant.audio.AudioFileUtils;
import com.wm.priberix.pages.mine.assistant.audio.AudioPlayer;
import com.wm.priberix.pages.mine.assistant.audio.AudioRecorder;
import com.wm.priberix.pages.mine.assistant.audio.AudioTranslateUploader;
import com.wm.priberix.pages.mine.assistant.bean.AssistantMessage;
import com.wm.priberix.pages.mine.assistant.bean.AudioTranslateBean;
import com.wm.priberix.pages.mine.assistant.view.MessageItemView;
import com.wm.priberix.pages.mine.assistant.view.VoiceRingView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DMAssistantPage extends BasePage implements InputMethodHelper.InputMethodListener {

    private static final String TAG = DMAssistantPage.class.getSimpleName();

    /**
     * When true, showDebug reveals the debug bar, whose buttons play the last recording as WAV or
     * upload it.
     */
    private boolean localDebug = true;
    /**
     * 底部模式
     */
    private boolean isSpeakMode = true;

    /**
     * 语音录制
     */
    private long pressTime;

    private LottieAnimationView lottieHeader;
    private View navHolder;
    private ViewGroup rlHeader;
    /**
     * 消息
     */
    private List<AssistantMessage> messageList = new ArrayList<>();
    private ListView lvMsg;

    /**
     * Reads messageList directly, so each change to the list is followed by notifyDataSetChanged.
     */
    MessageAdapter messageAdapter;

    /**
     * 底部
     */
    private RelativeLayout mBottomBar;
    private ImageView ivBottom;
    private EditText etBottom;
    private ImageView ivBottomSpeak;
    private VoiceRingView vBottomSpeakVoice;
    private ImageView ivBottomSend;
    private View mBottomHolder;
    /**
     * 调试工具
     */
    private LinearLayout llDebug;
    private Button btDebugPlay;
    private Button btDebugUpload;

    private View mActionBar;
    private View mActionBarBack;

    public DMAssistantPage(Context context) {
        super(context);
    }

    public static void actionPageIn(GANavigator navigator){
        navigator.forward("app://" + DMAssistantPage.class.getSimpleName());
    }

    private void initListener(){
        mActionBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.backward();
            }
        });

        ivBottomSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_DOWN is what makes the view deliver the later UP or CANCEL of
                // the same press.
                if(event.getAction() == event.ACTION_DOWN){
                    pressTime = System.currentTimeMillis();
                    startRecord();
                    return true;
                }else if(event.getAction() == event.ACTION_UP){
                    // Presses of one second or less are cancelled with a toast and nothing is
                    // uploaded. An 800 ms press is dropped; a 1500 ms press is uploaded.
                    if(System.currentTimeMillis() - pressTime <= 1000){
                        ToastUtils.showError(getContext(),"录制时间太短",0);
                        stopRecord(true);
                    }else{
                        stopRecord(false);
                    }
                    return true;
                }else if(event.getAction() == event.ACTION_CANCEL){
                    // A cancelled gesture, for example one a parent view takes over, stops
                    // recording without uploading.
                    stopRecord(true);
                    return true;
                }
                return false;
            }
        });
    }

    private void initViews(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // 导航栏占位高度设为状态栏高度
            int statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = navHolder.getLayoutParams();
            layoutParams.height = statusBarHeight;
            navHolder.setLayoutParams(layoutParams);
        }

        showDebug();

        // Sets the first bottom-bar state from isSpeakMode before any listener can change it.
        refreshBottomBar();
        ivBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMode();
            }
        });
        etBottom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the send button in step with the text: it appears once text is typed and
                // hides when the field is emptied.
                refreshBottomEditSend();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        playHeaderLottie();

        messageAdapter = new MessageAdapter();
        lvMsg.setAdapter(messageAdapter);

        ivBottomSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etBottom.getText().toString();

                // Sent messages carry TYPE_TXT; the text is added even when empty, though the
                // send button is hidden then.
                AssistantMessage rightMessage = AssistantMessage.initSendMsg(AssistantMessage.TYPE_TXT);
                rightMessage.content = text;
                messageList.add(rightMessage);
                messageAdapter.notifyDataSetChanged();

                // Clearing the field also fires the TextWatcher, which hides the send button
                // again.
                etBottom.setText("");
                scrollListViewToBottom();
            }
        });
    }

    private void playHeaderLottie(){
        LottieResult<LottieComposition> result = LottieLoader.fromAssets(getContext(), "lottie/assistant/assistant_like.zip");
        if(result != null && result.getValue() != null){
            lottieHeader.setComposition(result.getValue());
            // A repeat count of 0 plays the header animation once. Nothing plays if the asset
            // cannot be loaded.
            lottieHeader.setRepeatCount(0);
            lottieHeader.setRepeatMode(LottieDrawable.RESTART);
            lottieHeader.playAnimation();
        }
    }

    private void playWav(){
        // Converts the current recording to WAV before playing it. A failure during playback is
        // caught and shows no message.
        AudioRecorder.getInstance().convertToWav();

        AudioPlayer player = new AudioPlayer();
        try {
            player.play(AudioFileUtils.getWavPath());
            player.setListener(new AudioPlayer.PlaybackListener() {
                @Override
                public void onPrepared() {

                }

                @Override
                public void onPlaybackCompleted() {

                }
            });
        } catch (Exception e) {

        }
    }

    /*****************************底部语音*****************************/
    /**
     * 底部语音刷新
     */
    private void refreshBottomBar(){
        // Speak mode shows the talk button and hides the field and keyboard. Text mode does the
        // reverse and also hides the voice ring. The send button is refreshed after either.
        if(isSpeakMode){
            // 语音
            ivBottom.setImageResource(R.drawable.assistant_wc);
            ivBottomSpeak.setVisibility(View.VISIBLE);
            etBottom.setVisibility(View.GONE);
            InputMethodHelper.setSoftInputShown(etBottom, false);
        }else{
            // 文本
            ivBottom.setImageResource(R.drawable.assistant_wb);
            ivBottomSpeak.setVisibility(View.GONE);
            etBottom.setVisibility(View.VISIBLE);
            vBottomSpeakVoice.setVisibility(View.GONE);
            InputMethodHelper.setSoftInputShown(etBottom, true);
        }

        refreshBottomEditSend();
    }

    /**
     * 底部发送按钮
     */
    private void refreshBottomEditSend(){
        if(isSpeakMode){
            // 语音
            ivBottomSend.setVisibility(View.GONE);
        }else{
            // 文本
            if(StringUtil.isEmpty(etBottom.getText().toString())){
                ivBottomSend.setVisibility(View.GONE);
            }else{
                ivBottomSend.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 消息滚动到底部
     */
    private void scrollListViewToBottom(){
        // Posted so the selection runs after the ListView has handled the data change; with five
        // messages it selects position 4.
        lvMsg.post(new Runnable() {
            @Override
            public void run() {
                lvMsg.setSelection(messageAdapter.getCount() - 1);
            }
        });
    }

    /**
     * 展示调试版播放器
     */
    private void showDebug(){
        // Hidden first, then shown with its listeners only when localDebug is set.
        llDebug.setVisibility(View.GONE);
        if(localDebug){
            llDebug.setVisibility(View.VISIBLE);
            btDebugPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playWav();
                }
            });
            btDebugUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadSpx();
                }
            });
        }
    }

    private void startRecord(){
        AudioRecorder.getInstance().startRecording();
        ivBottomSpeak.setImageResource(R.drawable.assistant_speech_on);
    }

    /**
     * With isNeedCancle true, recording stops without an upload. In both cases the talk icon
     * resets and the ring view hides.
     */
    private void stopRecord(boolean isNeedCancle){
        AudioRecorder.getInstance().stopRecording();
        ivBottomSpeak.setImageResource(R.drawable.assistant_speech_off);
        if(!isNeedCancle){
            uploadSpx();
        }
        vBottomSpeakVoice.hide();
    }

    private void switchMode(){
        // Toggling and then refreshing keeps the icons, visibility and keyboard matched to the new
        // mode.
        isSpeakMode = !isSpeakMode;

        refreshBottomBar();
    }

    private void uploadSpx(){
        // The Speex file is written before its path is read for upload. Errors and the loading
        // state are not shown.
        AudioRecorder.getInstance().convertToSpeex();
        String audio = AudioFileUtils.getSpxPath();

        AudioTranslateUploader.uploadAudio(new File(audio), new RequestListener<AudioTranslateBean>() {

            @Override
            public void onSuccess(AudioTranslateBean o) {
                // The whole response object is turned into JSON with Gson and shown.
                ToastUtils.showInfo(getContext(), new Gson().toJson(o), Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onLoading() {

            }
        });

    }

    /**
     * Renders messageList, using each item's position as its id.
     */
    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports type 0, so getView only takes the MessageItemView branch.
            AssistantMessage message = messageList.get(position);
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AssistantMessage message = messageList.get(position);
            int type = getItemViewType(position);
            // A new MessageItemView is built only when no recycled view is passed in; otherwise
            // the given view is reused and bound to this message.
            if(convertView == null){
                if(type == 0){
                    convertView = new MessageItemView(getContext());
                    ((MessageItemView)convertView).setMessage(message);
                }
            }else{
                if(type == 0){
                    ((MessageItemView)convertView).setMessage(message);
                }
            }
            return convertView;
        }

    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    /**
     * 监听音量变化
     * */
    public void onEventMainThread(AudioLevelEvent event){
        // EventBus calls this on the main thread by its method name, and events change the ring
        // only while recording. A level of 34.2 gives ring 1, 34.8 gives ring 2, and 36 gives ring
        // 3.
        if(AudioRecorder.getInstance().isRecording()){
            if(event.level < 34.5){
                vBottomSpeakVoice.setRingLevel(1);
            }else if(event.level < 35){
                vBottomSpeakVoice.setRingLevel(2);
            }else {
                vBottomSpeakVoice.setRingLevel(3);
            }
        }
    }

    /**
     * 输入法监听
     * @param visible
     * @param height
     */
    @Override
    public void onInputMethodStatusChanged(boolean visible, int height) {
        // While the keyboard is up, the action bar and header hide and a 20 dp spacer is set under
        // the bar. When it closes they return and the spacer drops to 0.
        ViewGroup.LayoutParams layoutParams = mBottomHolder.getLayoutParams();
        int holderHeight = AndroidUtil.dp2px(getContext(), 20);
        if(visible){
            mActionBar.setVisibility(View.GONE);
            rlHeader.setVisibility(View.GONE);
            layoutParams.height = holderHeight;
            mBottomHolder.setLayoutParams(layoutParams);
        }else{
            mActionBar.setVisibility(View.VISIBLE);
            rlHeader.setVisibility(View.VISIBLE);
            layoutParams.height = 0;
            mBottomHolder.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        // 隐藏的时候取消订阅
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // 隐藏的时候取消输入法显示监听
        InputMethodHelper.getInstance().removeListener(baseActivity);
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // 显示的时候订阅
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // 显示的时候开启输入法显示监听
        InputMethodHelper.getInstance().addListener(baseActivity, this);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // initViews attaches the adapter and the bottom-bar listeners; initListener then adds back
        // navigation and the talk-button touch handling.
        initViews();
        initListener();
    }
}
