/*
 * Shows a user's cards in a list view, with a header that links to a rule page and an empty-state
 * view. The constructor inflates the layout, adds the header hidden, then installs a holder
 * adapter that draws each row with CardBagViewHolder. Callers pass data through setData, which
 * stores the rule URL and reveals the header, or through showList, which only swaps the rows.
 * Tapping a row opens the card's URL; tapping the header opens the stored rule URL.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.utils.StringUtil;
import com.twotoasters.jazzylistview.JazzyListView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.cardbag.PackCardInfo;
import com.wm.priberix.pages.mine.vip.DMCardWMDetailPage;
import com.wm.priberix.pages.web.IntroduceWebViewPage;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.holder.HolderAdapter;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.ArrayList;
import java.util.List;

//我的卡包（卡包首页）卡列表
public class CardBagTabItemView extends LinearLayout {

    private EmptyView emptyView;
    private JazzyListView listView;

    private HolderAdapter adapter;

    private String ruleUrl;
    private View headerView;

    public CardBagTabItemView(Context context) {
        super(context);
        initViews(context);
        initAdapter();
    }

    private void initViews(Context context) {
        inflate(context, R.layout.w_card_bag_tab_list_item_view, this);
        emptyView = findViewById(R.id.view_empty_view);
        listView = findViewById(R.id.view_card_list);

        // Inflated with a null parent so it can be added as a list header; it stays hidden until
        // setData runs.
        headerView = View.inflate(context, R.layout.w_card_bag_tab_list_item_header, null);
        headerView.findViewById(R.id.tv_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ruleUrl is only assigned in setData, so before that call a tap does nothing, and
                // the statistics event is logged only when navigation also happens.
                if (!StringUtil.isEmpty(ruleUrl)) {
                    ThrdStatisticsAPI.onEvent(getContext(), "add_card_rule");
                    IntroduceWebViewPage.actionToVipIntroduction(ruleUrl);
                }
            }
        });

		// Added before initAdapter sets the adapter; on older Android releases addHeaderView
		// throws if it is called after setAdapter.
		listView.addHeaderView(headerView);
        headerView.setVisibility(GONE);

    }

    private void initAdapter() {
        adapter = new HolderAdapter(getContext());
        adapter.setHolderType(CardBagViewHolder.class);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getAdapter() is the wrapping adapter that includes the header, so
                // position 0 is the header; that row carries no data item and yields null, which
                // the check below returns on.
                PackCardInfo card = (PackCardInfo) parent.getAdapter().getItem(position);
                if (null == card) {
                    return;
                }

                if (!StringUtil.isEmpty(card.cardUrl)) {
                    // Cards whose URL names the detail page also log a statistics event and call
                    // pushFlow on the navigator, before the forward call that every card with a
                    // URL gets.
                    if (card.cardUrl.contains(DMCardWMDetailPage.class.getSimpleName())){
                        ThrdStatisticsAPI.onEvent(getContext(),"wumart_card_view");
                        HomePageGotoManager.getInstance().getNavigator().pushFlow();
                    }
                    HomePageGotoManager.getInstance().getNavigator().forward(card.cardUrl);

                }
            }
        });
    }

    public void setData(List<PackCardInfo> list, String ruleUrl) {
        this.ruleUrl = ruleUrl;
        // The header is revealed only here, so calling showList alone never shows it.
        headerView.setVisibility(View.VISIBLE);
        showList(list);
    }

    public void showList(List<PackCardInfo> list) {
        // For a null or empty list, the empty view is shown and the adapter is cleared.
        if (null == list || list.isEmpty()) {
            adapter.setItems(new ArrayList<PackCardInfo>());
            adapter.notifyDataSetChanged();
            emptyView.setContentVisible(GONE);
            emptyView.setSubContentVisible(VISIBLE);
            emptyView.setImage(R.drawable.image_card_empty_view);
            emptyView.setSubContent(R.string.empty_new_card_bags_hint);
            emptyView.setButtonVisible(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
    }
}
