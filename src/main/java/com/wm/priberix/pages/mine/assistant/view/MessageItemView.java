/*
 * Shows one chat bubble by inflating view_message_item into itself and binding its views.
 * setMessage shows the row for the sender's side and hides the other. Each row has a text view and
 * a loading animation, but only the text is set here.
 */
package com.wm.priberix.pages.mine.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.wm.priberix.R;
import com.wm.priberix.pages.mine.assistant.bean.AssistantMessage;

public class MessageItemView extends FrameLayout {

    LayoutInflater inflater;
    @BindView(R.id.ll_mine)
    ViewGroup llMine;
    @BindView(R.id.ll_his)
    ViewGroup llHis;
    @BindView(R.id.tv_mine_txt)
    TextView tvMineTxt;
    @BindView(R.id.tv_his_txt)
    TextView tvHisTxt;
    @BindView(R.id.v_mine_loading)
    LottieAnimationView vMineLoading;
    @BindView(R.id.v_his_loading)
    LottieAnimationView vHisLoading;

    /**
     * Every constructor ends in initView, so the layout and bindings exist whichever one the
     * inflater uses.
     */
    public MessageItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_message_item, this);
        // Binding after inflating fills the @BindView fields; setMessage relies on them being
        // non-null.
        ButterKnife.bind(this, this);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Whichever side is shown gets the message text here.
     */
    public void setMessage(AssistantMessage message) {
        // Only visibility and text change here, so a reused view keeps whatever state its loading
        // animations already had.
        if (message.mine) {
            llMine.setVisibility(VISIBLE);
            llHis.setVisibility(GONE);

            tvMineTxt.setVisibility(VISIBLE);
            tvMineTxt.setText(message.content);
        } else {
            llMine.setVisibility(GONE);
            llHis.setVisibility(VISIBLE);

            tvHisTxt.setVisibility(VISIBLE);
            tvHisTxt.setText(message.content);
        }
    }
}
