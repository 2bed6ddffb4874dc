/*
 * Feeds the home page list: configs arrive through updateData or appendItems, addConfigs flattens
 * them into rows (splitting some types into several rows), and getView later draws each row.
 * getItemViewType turns a config's type into a view type through HomePageViewTypeMapper. When no
 * recycled view is given, getView builds the floor view for that view type, then hands the view
 * the shared business info and the row's config. The adapter keeps the last scroll second-kill
 * floor and the last vote floor it built, so that pauseFloors and resumeFloors can reach them from
 * outside the list.
 */
package com.wm.priberix.pages.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.HomePageListItemAlwaysBuyFloor;
import com.wm.priberix.views.homepage.HomePageListItemArticleCategoryFloor;
import com.wm.priberix.views.homepage.HomePageListItemArticleContentFloor;
import com.wm.priberix.views.homepage.HomePageListItemBannerCustomFloor;
import com.wm.priberix.views.homepage.HomePageListItemBannerMoreFloor;
import com.wm.priberix.views.homepage.HomePageListItemBannerSingleFloor;
import com.wm.priberix.views.homepage.HomePageListItemBrandRecommendFloor;
import com.wm.priberix.views.homepage.HomePageListItemCarouselTextFloor;
import com.wm.priberix.views.homepage.HomePageListItemContentDoubleFloor;
import com.wm.priberix.views.homepage.HomePageListItemContentSingleFloor;
import com.wm.priberix.views.homepage.HomePageListItemCountDownFloor;
import com.wm.priberix.views.homepage.HomePageListItemElecPosterFloor;
import com.wm.priberix.views.homepage.HomePageListItemEmptyFloor;
import com.wm.priberix.views.homepage.HomePageListItemFreshTrialFloor;
import com.wm.priberix.views.homepage.HomePageListItemHorizontal2NActivityFloor;
import com.wm.priberix.views.homepage.HomePageListItemHorizontal2NGoodsFloor;
import com.wm.priberix.views.homepage.HomePageListItemHorizontal3ActivityFloor;
import com.wm.priberix.views.homepage.HomePageListItemHorizontal3NGoodsFloor;
import com.wm.priberix.views.homepage.HomePageListItemHorizontal3NNewFloor;
import com.wm.priberix.views.homepage.HomePageListItemHorizontal3NOldFloor;
import com.wm.priberix.views.homepage.HomePageListItemHorizontalScrollFloor;
import com.wm.priberix.views.homepage.HomePageListItemHotLabelFloor;
import com.wm.priberix.views.homepage.HomePageListItemL1R2D2NActivityFloor;
import com.wm.priberix.views.homepage.HomePageListItemL1R3ActivityFloor;
import com.wm.priberix.views.homepage.HomePageListItemL1RU1D2ActivityFloor;
import com.wm.priberix.views.homepage.HomePageListItemL2R1ActivityFloor;
import com.wm.priberix.views.homepage.HomePageListItemL2R2ActivityFloor;
import com.wm.priberix.views.homepage.HomePageListItemNearStoreView;
import com.wm.priberix.views.homepage.HomePageListItemNearbyCouponFloor;
import com.wm.priberix.views.homepage.HomePageListItemOfflineToOnlineFloor;
import com.wm.priberix.views.homepage.HomePageListItemOneNFloor;
import com.wm.priberix.views.homepage.HomePageListItemOneNNewFloor;
import com.wm.priberix.views.homepage.HomePageListItemQuickEntryFloor;
import com.wm.priberix.views.homepage.HomePageListItemRecommendTopicFloor;
import com.wm.priberix.views.homepage.HomePageListItemScrollSecondKillFloor;
import com.wm.priberix.views.homepage.HomePageListItemSearchView;
import com.wm.priberix.views.homepage.HomePageListItemStoreCouponFloor;
import com.wm.priberix.views.homepage.HomePageListItemStorePickFloor;
import com.wm.priberix.views.homepage.HomePageListItemStoreSecondKillFloor;
import com.wm.priberix.views.homepage.HomePageListItemTextFloor;
import com.wm.priberix.views.homepage.HomePageListItemThemeRecommendFloor;
import com.wm.priberix.views.homepage.HomePageListItemU1D3ActivityFloor;
import com.wm.priberix.views.homepage.HomePageListItemU2D8ActivityFloor;
import com.wm.priberix.views.homepage.HomePageListItemU3DNActivityFloor;
import com.wm.priberix.views.homepage.HomePageListItemVideoAdvertFloor;
import com.wm.priberix.views.homepage.HomePageListItemVideoContentFloor;
import com.wm.priberix.views.homepage.HomePageListItemView;
import com.wm.priberix.views.homepage.HomePageListItemVoteFloor;

import java.util.ArrayList;
import java.util.List;

public class HomePageListAdapter extends BaseAdapter {
    /**
     * Set on each updateData and passed to every floor's setData; appendItems and addItem keep the
     * value from the last updateData.
     */
    private BusinessInfo businessInfo;
    /**
     * Flattened rows, one per list position; created in the constructor and only cleared or
     * appended to afterwards, never replaced.
     */
    private List<IndexConfigPo> items;
    private Context context;
    /**
     * Latest scroll second-kill floor built by getView; building a newer one replaces it, so only
     * that instance is paused and resumed.
     */
    private HomePageListItemScrollSecondKillFloor misaligned;
    /**
     * Latest vote floor built by getView, reset in pauseFloors.
     */
    private HomePageListItemVoteFloor voteFloor;//评选投票

    public HomePageListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Replaces all rows: clears them, re-splits datas and refreshes the list, so a null or empty
     * datas leaves the list empty.
     */
    public void updateData(BusinessInfo businessInfo, List<IndexConfigPo> datas) {
        this.businessInfo = businessInfo;
        this.items.clear();
        addConfigs(datas);
        notifyDataSetChanged();
    }

    private void addConfigs(List<IndexConfigPo> datas) {
        if (datas != null && !datas.isEmpty()) {
            for (IndexConfigPo config : datas) {
                // Type 28 configs with more than 6 children become rows of at most 6, e.g. 8
                // children give rows of 6 and 2; with 6 or fewer the config stays as one row.
                if (config.type == 28 && config.subConfigList.size() > 6) {
                    splitConfig(config, 6);
                } else if (config.type == 72) {//拆成单个子项逐一展示
                    // A type 72 config with 3 children becomes 3 rows of one child each, while one
                    // with a single child is added as it is.
                    splitConfig(config, 1);
                } else if (config.type == 66) {//评选投票
                    splitConfig(config, 1);
                } else {
                    // All other types keep their children together in one row.
                    this.items.add(config);
                }
            }
        }
    }

    public List<IndexConfigPo> getItems() {
        return this.items;
    }

    /**
     * The null checks cover the case where getView has not built these floors yet.
     */
    public void pauseFloors() {
        if (this.misaligned != null) {
            this.misaligned.onPause();
        }

        // Only the vote floor's detail is reset; resumeFloors has no matching call for it.
        if (voteFloor != null) voteFloor.resetVoteDetail();
    }

    public void resumeFloors() {
        if (this.misaligned != null) {
            this.misaligned.onResume();
        }
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public void onStart() {
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public void onStop() {
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public int getViewTypeCount() {
        // The list needs every view type to fall in 0 to getViewTypeCount - 1, and
        // HomePageViewTypeMapper returns values from 0 to 52, so 53 covers them all.
        return 53;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gets 0, the same value the mapper gives to unknown types.
        if (this.items == null || this.items.isEmpty()) {
            return 0;
        }
        // Example: a config of type 49 maps to view type 35.
        return HomePageViewTypeMapper.mapViewType(this.items.get(position).type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePageListItemView view = null;
        IndexConfigPo data = this.items.get(position);
        // Every row's subConfigList is read here, so each item needs a non-null list.
        int childCount = data.subConfigList.size();
        data.orderParentNo = data.orderNo;
        // Each child takes its parent's groupFeature and orderNo and is marked as a second-level
        // entry; this runs on every getView call, so children of rows added later are stamped too.
        for (int i = 0; i < childCount; i++) {
            IndexConfigPo po = data.subConfigList.get(i);
            po.groupFeature = data.groupFeature;
            po.orderParentNo = data.orderNo;
            po.isSecondFloor = true;
        }
        int viewType = getItemViewType(position);
        // The list only passes back a recycled view that came from the same view type, so views
        // are built only when none is given.
        if (convertView == null) {
            switch (viewType) {
                // Several view types share a floor class, e.g. 1 and 22 both build the old 3N
                // floor; view types with no case here, such as 16, 41, 46 and 52, fall to the
                // empty floor.
                case 1:
                case 22:
                    convertView = new HomePageListItemHorizontal3NOldFloor(this.context);
                    break;
                case 2:
                    convertView = new HomePageListItemBannerMoreFloor(this.context);
                    break;
                case 3:
                    convertView = new HomePageListItemQuickEntryFloor(this.context);
                    break;
                case 4:
                    convertView = new HomePageListItemL1R2D2NActivityFloor(this.context);
                    break;
                case 5:
                    convertView = new HomePageListItemU3DNActivityFloor(this.context);
                    break;
                case 6:
                    convertView = new HomePageListItemBannerSingleFloor(this.context);
                    break;
                case 7:
                case 9:
                case 35:
                    convertView = new HomePageListItemHorizontal3NGoodsFloor(this.context);
                    break;
                case 8:
                    convertView = new HomePageListItemHorizontal3NNewFloor(this.context);
                    break;
                case 10:
                    convertView = new HomePageListItemHorizontal2NGoodsFloor(this.context);
                    break;
                case 11:
                    convertView = new HomePageListItemHorizontal2NActivityFloor(this.context);
                    break;
                case 12:
                    convertView = new HomePageListItemL2R1ActivityFloor(this.context);
                    break;
                case 13:
                    convertView = new HomePageListItemL2R2ActivityFloor(this.context);
                    break;
                case 14:
                    convertView = new HomePageListItemL1R3ActivityFloor(this.context);
                    break;
                case 15:
                    // View type 15 comes only from config type 35; a non-zero positionLimit picks
                    // the theme recommend floor, and zero picks the U2D8 floor.
                    if (data.positionLimit != 0) {
                        convertView = new HomePageListItemThemeRecommendFloor(this.context);
                        break;
                    } else {
                        convertView = new HomePageListItemU2D8ActivityFloor(this.context);
                        break;
                    }
                case 17:
                    convertView = new HomePageListItemCarouselTextFloor(this.context);
                    break;
                case 18:
                    convertView = new HomePageListItemL1RU1D2ActivityFloor(this.context);
                    break;
                case 19:
                    convertView = new HomePageListItemU1D3ActivityFloor(this.context);
                    break;
                case 20:
                    convertView = new HomePageListItemSearchView(this.context);
                    break;
                case 21:
                    convertView = new HomePageListItemHorizontal3ActivityFloor(this.context);
                    break;
                case 23:
                    convertView = new HomePageListItemHotLabelFloor(this.context);
                    break;
                case 24:
                    convertView = new HomePageListItemBannerCustomFloor(this.context);
                    break;
                case 25:
                    convertView = new HomePageListItemNearStoreView(this.context);
                    break;
                case 26:
                    // Kept in misaligned so that pauseFloors and resumeFloors can reach it.
                    this.misaligned = new HomePageListItemScrollSecondKillFloor(this.context);
                    convertView = this.misaligned;
                    break;
                case 27:
                    convertView = new HomePageListItemOneNFloor(this.context);
                    break;
                case 28:
                    convertView = new HomePageListItemTextFloor(this.context);
                    break;
                case 29:
                    convertView = new HomePageListItemVideoContentFloor(this.context);
                    break;
                case 30:
                    convertView = new HomePageListItemContentDoubleFloor(this.context);
                    break;
                case 31:
                    convertView = new HomePageListItemContentSingleFloor(this.context);
                    break;
                case 32:
                    convertView = new HomePageListItemOneNNewFloor(this.context);
                    break;
                case 33:
                    convertView = new HomePageListItemCountDownFloor(this.context);
                    break;
                case 34:
                    convertView = new HomePageListItemVideoAdvertFloor(this.context);
                    break;
                case 36:
                    convertView = new HomePageListItemStoreCouponFloor(this.context);
                    break;
                case 37:
                    convertView = new HomePageListItemNearbyCouponFloor(this.context);
                    break;
                case 38:
                    convertView = new HomePageListItemElecPosterFloor(this.context);
                    break;
                case 39:
                    convertView = new HomePageListItemAlwaysBuyFloor(this.context);
                    break;
                case 40:
                    convertView = new HomePageListItemStoreSecondKillFloor(this.context);
                    break;
                case 42:
                    convertView = new HomePageListItemOfflineToOnlineFloor(context);
                    break;
                case 43:
                    convertView = new HomePageListItemStorePickFloor(this.context);
                    break;
                case 44:
                    // Kept so that pauseFloors can reset its vote detail.
                    voteFloor = new HomePageListItemVoteFloor(this.context);
                    convertView = voteFloor;
                    break;
                case 45:
                    convertView = new HomePageListItemBrandRecommendFloor(this.context);
                    break;
                case 47:
                    convertView = new HomePageListItemFreshTrialFloor(context);
                    break;
                case 48:
                    convertView = new HomePageListItemHorizontalScrollFloor(context);
                    break;
                case 49:
                    convertView = new HomePageListItemArticleCategoryFloor(context);
                    break;
                case 50:
                    convertView = new HomePageListItemArticleContentFloor(context);
                    break;
                case 51:
                    convertView = new HomePageListItemRecommendTopicFloor(context, true);
                    break;
                default:
                    convertView = new HomePageListItemEmptyFloor(this.context);
                    break;
            }
        }
        // Both type 35 layouts share view type 15, so a recycled view may belong to the other
        // positionLimit case and is replaced by a new view of the right class; e.g. a recycled
        // theme floor given a row with positionLimit 0 becomes a new U2D8 floor.
        if (data.type == 35) {
            if (data.positionLimit == 0 && (convertView instanceof HomePageListItemThemeRecommendFloor)) {
                convertView = new HomePageListItemU2D8ActivityFloor(this.context);
            } else if (data.positionLimit != 0 && (convertView instanceof HomePageListItemU2D8ActivityFloor)) {
                convertView = new HomePageListItemThemeRecommendFloor(this.context);
            }
        }
        // setData runs for new and recycled views alike, so a reused view is refilled with this
        // row's config.
        view = (HomePageListItemView) convertView;
        view.setData(this.businessInfo, data);
        return convertView;
    }

    @Override
    public IndexConfigPo getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when rows shift.
        return position;
    }

    /**
     * Adds rows after the existing ones with the same splitting as updateData, keeping the current
     * businessInfo.
     */
    public void appendItems(List<IndexConfigPo> newItems) {
        addConfigs(newItems);
        notifyDataSetChanged();
    }

    /**
     * This splits the children into rows of at most len each. If the count equals len exactly, the
     * original config is added unchanged. Example: 14 children with len 6 gives rowCount = (6+14-1)/6 = 3
     * clones, holding children 0-6, 6-12 and 12-14.
     */
    private void splitConfig(IndexConfigPo config, int len) {
        List<IndexConfigPo> childConfigs = config.subConfigList;
        if (childConfigs != null && childConfigs.size() > 0) {
            // With len 1 this means a single child; for type 28 it cannot hold, because only
            // configs with more than 6 children get here.
            if (childConfigs.size() == len) {
                stampVoteTime(config);
                items.add(config);
            } else {
                int arrSize = childConfigs.size();
                // Ceiling division: 7 children with len 6 give (6+7-1)/6 = 2 rows.
                int rowCount = (len + arrSize - 1) / len;
                for (int i = 0; i < rowCount; i++) {
                    int startIndex = i * len;
                    int endIndex = (i + 1) * len;
                    // Clamps the last row to the end of the list, e.g. row 1 of 7 children with
                    // len 6 spans indexes 6 to 7.
                    endIndex = endIndex > arrSize ? arrSize : endIndex;
                    IndexConfigPo cloneMutiConfig = config.clone();
                    // A null clone is skipped, so that row's children are left out of the list.
                    if (cloneMutiConfig != null) {
                        // subList returns a view backed by the original child list, so every row
                        // shares the same child objects.
                        cloneMutiConfig.subConfigList = childConfigs.subList(startIndex, endIndex);
                        // Rows after the first hide the title and drop the margin, so the split
                        // rows sit under the first row's title as one block.
                        if (i != 0 && config.groupFeature != null) {
                            cloneMutiConfig.groupFeature.showTitle = false;
                            cloneMutiConfig.groupFeature.margin = 0;
                        }
                        // Only type 66 configs are stamped; stampVoteTime leaves other types
                        // unchanged.
                        stampVoteTime(cloneMutiConfig);
                        items.add(cloneMutiConfig);
                    }
                }
            }
        }
    }

    /**
     * 评选投票打上本地系统时间时间戳
     */
    public void stampVoteTime(IndexConfigPo config) {
        // Each call overwrites systemTime with the current clock, so a vote config added again by
        // updateData or appendItems gets a fresh stamp; children with no voteAct are skipped.
        if (config.type == 66) {
            List<IndexConfigPo> childConfigs = config.subConfigList;
            if (childConfigs != null && childConfigs.size() > 0) {
                for (IndexConfigPo t : childConfigs) {
                    if (t.voteAct != null) {
                        t.voteAct.systemTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    /**
     * Adds one row as it is, with no splitting or vote stamping, then refreshes the list.
     */
    public void addItem(IndexConfigPo CONFIG) {
        this.items.add(CONFIG);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        // Uses notifyDataSetInvalidated instead of notifyDataSetChanged, telling observers the
        // data is no longer valid rather than just changed.
        notifyDataSetInvalidated();
    }
}
