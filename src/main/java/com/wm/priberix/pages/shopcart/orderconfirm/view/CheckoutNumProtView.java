/*
 * Shows a toggle row with a description and an optional link, driven by a Covert object. setData
 * copies the Covert's state into the toggle and the link, and a toggle tap reports the requested
 * new value to a listener without changing the Covert here. needCovert therefore changes only when
 * a new Covert is passed to setData.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.checkout.Covert;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.zcw.togglebutton.ToggleButton;

public class CheckoutNumProtView extends RelativeLayout {
    private CovertChangeListener listener;
    @BindView(R.id.iv_jump)
    View jumpUrl;
    @BindView(R.id.tv_desc)
    TextView descTv;
    @BindView(R.id.checkout_num_prot_root)
    View root;
    @BindView(R.id.toggle)
    ToggleButton button;

    public CheckoutNumProtView(Context context) {
        super(context);
        initView(context);
    }

    public CheckoutNumProtView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.checkout_num_prot_view, this);
        ButterKnife.bind(this, this);
    }

    /**
     * covert must not be null. The link only opens a page when a url is given; otherwise a listener
     * from an earlier call is removed.
     */
    public void setData(Covert covert, CovertChangeListener listener) {
        // Kept in a field and read at tap time, so a later setData with another listener redirects
        // taps on listeners already wired.
        this.listener = listener;
        if (!StringUtil.isEmpty(covert.url)) {
            jumpUrl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageGotoManager.getInstance().getNavigator().forward(covert.url);
                }
            });
        } else {
            jumpUrl.setOnClickListener(null);
        }
        descTv.setText(covert.covertDesc);
        if (covert.needCovert) {
            button.setToggleOn();
        } else {
            button.setToggleOff();
        }
        // Each call replaces the previous tap listener. The value sent is the negation of
        // covert.needCovert captured at this call, not the toggle's live state: with needCovert
        // true, every tap reports false until setData supplies a new Covert.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps before a listener is set, or after null is passed, are ignored.
                if (CheckoutNumProtView.this.listener != null) {
                    CheckoutNumProtView.this.listener.onCovertChanged(!covert.needCovert);
                }
            }
        });
    }

    public interface CovertChangeListener {
        void onCovertChanged(boolean needCovert);
    }
}
