/*
 * A self-loading section that inflates its own layout, binds its child views, and requests a list
 * of cooperating vendors as soon as it is constructed. On a non-empty response it shows the title
 * and feeds the vendor images to a grid through an inner adapter. If the list is empty or the
 * request fails, the whole section hides itself. The see-more and pack-up controls switch the grid
 * between a single row and the full list. Only one of the two controls is visible at a time, and
 * each switch makes the adapter redraw the grid.
 */
package com.wm.priberix.views.my;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obvotec.intl.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.CooperateVenderBean;
import com.wm.priberix.business.dto.CooperateVenderInfo;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.SelfGridView;

import java.util.List;

public class CooperateVenderView extends RelativeLayout {

    /**
     * Set during init and used later by the adapter to inflate grid cells.
     */
    private Context context;

    @BindView(R.id.my_vender_title)
    TextView mCooperateVenderTitle;
    @BindView(R.id.my_vender_gv)
    SelfGridView selfGridview;
    @BindView(R.id.ll_see_more)
    View llSeeMore;
    @BindView(R.id.tv_pack_up)
    TextView tvPackUp;
    /**
     * Stays null until a successful load, which is why the click handler checks it before
     * refreshing.
     */
    private VenderImageAdapter adapter;

    public CooperateVenderView(Context context) {
        this(context, null);
    }

    public CooperateVenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CooperateVenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout's children directly to this view, so
        // ButterKnife can then find them by id.
        View view = RelativeLayout.inflate(context, R.layout.view_cooperate_vender, this);
        ButterKnife.bind(this, view);
        this.context = context;
        AndroidUtil.dp2px(context, 35);
        // Each new instance sends its own request, because loading starts inside the constructor.
        loadVenders();
    }

    private void loadVenders() {
        // The request is posted with no body.
        RequestManager.getInstance().post(BusinessApi.CooperateVender.url, (String) null, CooperateVenderBean.class, new RequestListener<CooperateVenderBean>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(CooperateVenderBean _os) {
                // A null response, a null list or an empty list all hide the section, just as an
                // error does.
                if (_os != null && _os.venderImg != null && _os.venderImg.size() != 0) {
                    showVenders(_os);
                } else {
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String code, String message) {
                setVisibility(View.GONE);
            }
        });
    }

    private void showVenders(CooperateVenderBean venderBean) {
        mCooperateVenderTitle.setText(venderBean.venderTitle);
        // With 8 or more vendors the see-more control appears; with 7 or fewer it stays hidden.
        // The grid always starts collapsed to one row.
        if (venderBean.venderImg.size() > 7) {
            llSeeMore.setVisibility(View.VISIBLE);
        } else {
            llSeeMore.setVisibility(View.GONE);
        }
        selfGridview.setShowOneLine(true);
        this.adapter = new VenderImageAdapter(venderBean.venderImg);
        selfGridview.setAdapter(adapter);
    }

    /**
     * Caches a cell's image view in the cell's tag, so recycled cells skip findViewById.
     */
    class ViewHolder {
        SimpleDraweeView imageView;
    }

    class VenderImageAdapter extends BaseAdapter {

        private List<CooperateVenderInfo> venderImages;

        public VenderImageAdapter(List<CooperateVenderInfo> venderImages) {
            this.venderImages = venderImages;
        }

        @Override
        public int getCount() {
            return venderImages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when the grid supplies one, and otherwise inflates a new cell and
         * stores its holder in the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_cooperate_vender, null);
                holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.my_lottery_itemimg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CooperateVenderInfo info = venderImages.get(position);
            // When imgUrl is empty the image is cleared, so a recycled cell does not keep the
            // image it last showed.
            if (!TextUtils.isEmpty(info.imgUrl)) {
                holder.imageView.setImageURI(Uri.parse(info.imgUrl));
            } else {
                holder.imageView.setImageURI((Uri) null);
            }
            // The url is captured for this binding, and a new listener replaces the old one each
            // time, so a recycled cell opens its current item. When the url is empty, a tap does
            // nothing.
            String url = info.url;
            holder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(url)) {
                        //jump  URL
                        Main.getInstance().getGANavigator().forward(url);
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Both controls share this handler. Each one swaps which control is visible and sets the
     * grid's row mode, then notifyDataSetChanged makes the grid lay itself out again in the new
     * mode.
     */
    @OnClick({R.id.ll_see_more, R.id.tv_pack_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_see_more:
                llSeeMore.setVisibility(View.GONE);
                tvPackUp.setVisibility(View.VISIBLE);
                //展开
                selfGridview.setShowOneLine(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_pack_up:
                llSeeMore.setVisibility(View.VISIBLE);
                tvPackUp.setVisibility(View.GONE);
                //收起
                selfGridview.setShowOneLine(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
