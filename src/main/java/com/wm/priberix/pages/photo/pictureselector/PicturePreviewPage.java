/*
 * Full-screen pager preview of local media that edits the selection shared through
 * PhotoSelectionManager. In allMode it pages through the manager's currentMedias and offers a
 * check toggle and a confirm button. Otherwise it pages through selectedMedias and offers a delete
 * icon. Both modes change selectedMedias in place, renumber selectSort, and refresh the title and
 * button text. Check toggles are posted as PictureSelectCheckedEvent so the grid page can redraw,
 * while confirm and delete call notifySelectionChanged.
 */
package com.wm.priberix.pages.photo.pictureselector;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.wm.priberix.pages.photo.PhotoSelectionManager;
import com.wm.priberix.pages.photo.pictureselector.adapter.PhotoPreviewAdapter;
import com.wm.priberix.pages.photo.pictureselector.event.PictureSelectCheckedEvent;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMedia;
import com.wm.priberix.views.GradientButton;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PicturePreviewPage extends BasePage implements ViewPager.OnPageChangeListener {

    private ViewPager vpPreview;
    private TextView tvTitle;
    private ImageView ivTitleDelete;
    private GradientButton btConfirm;
    private View mActionBar;
    private View navHolder;
    private TextView tvCheck;

    private PhotoPreviewAdapter adapter;

    /**
     * The list the pager shows. When allMode is false this is the very same list object as
     * operationMedias, so removing a selection also shrinks what the pager shows.
     */
    private List<LocalMedia> mediaList;
    /**
     * The manager's selectedMedias held by reference, so every add and remove here changes the
     * shared selection seen by other pages.
     */
    private List<LocalMedia> operationMedias;

    /**
     * Pager position, used as an index into mediaList.
     */
    int currentIndex;
    boolean allMode;

    public PicturePreviewPage(Context context) {
        super(context);
    }

    public static String getPageInUrl(boolean allMode, int currentIndex) {
        StringBuilder builder = new StringBuilder();
        builder.append("app://").append(PicturePreviewPage.class.getSimpleName())
                .append("?allMode=").append(allMode)
                .append("&currentIndex=").append(currentIndex);
        return builder.toString();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        initViews();
        // Guarded so that a repeated init does not register the page a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Keeps currentIndex in step with the pager before redrawing the counter and the check badge.
     */
    @Override
    public void onPageSelected(int currentIndex) {
        this.currentIndex = currentIndex;
        refreshView();
    }

    private void initViews() {
        // The navHolder spacer is sized to the real status bar height on KitKat and later; on
        // older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //need use actual height
            int height = AndroidUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = navHolder.getLayoutParams();
            layoutParams.height = height;
            navHolder.setLayoutParams(layoutParams);
        }

        this.setStatusBarDarkValue(false);

        mediaList = allMode ? PhotoSelectionManager.getInstance().currentMedias : PhotoSelectionManager.getInstance().selectedMedias;
        operationMedias = PhotoSelectionManager.getInstance().selectedMedias;

        // Delete is offered only when previewing the selection; the check toggle and confirm
        // button appear only in allMode.
        ivTitleDelete.setVisibility(allMode ? View.GONE : View.VISIBLE);
        btConfirm.setVisibility(allMode ? View.VISIBLE : View.GONE);
        tvCheck.setVisibility(allMode ? View.VISIBLE : View.GONE);

        adapter = new PhotoPreviewAdapter(mediaList, getContext());
        vpPreview.setAdapter(adapter);
        // The page-change listener is added after setCurrentItem, so the initial jump does not
        // reach onPageSelected. The explicit refreshView below draws the first state instead.
        vpPreview.setCurrentItem(currentIndex);
        vpPreview.addOnPageChangeListener(this);

        refreshView();

        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped item is swapped for its entry in the selection when one has the same
                // path, so the toggle reads and writes the selected object's isChecked and
                // selectSort.
                LocalMedia media = getInSelectIfCan(mediaList.get(currentIndex));
                switchCheckedState(media);
            }
        });

        //确定
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the manager the selection is final, then leaves the flow.
                PhotoSelectionManager.getInstance().notifySelectionChanged();
                popFlow(null);

            }
        });
        ivTitleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog dialog = new CommonDialog(getContext());
                dialog.setContent(getContext().getString(R.string.photo_delete_confirm));
                dialog.setLeftButtonColor(getContext().getResources().getColor(R.color.color_222222));
                dialog.setRightButtonColor(getContext().getResources().getColor(com.priberix.framework.R.color.color_4b6999));

                dialog.setLeftButton(getContext().getString(com.priberix.module.msgcenter.R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton(getContext().getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the item under the pager from the selection, after the user
                        // confirms in the dialog.
                        LocalMedia media = mediaList.get(currentIndex);
                        removeSelect(media);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void refreshView() {
        // Counter is one-based; for example index 0 of 5 items shows "1/5".
        tvTitle.setText((currentIndex + 1) + "/" + mediaList.size());
        // Uses the selected copy, matched by path, so the badge shows its selection order number.
        LocalMedia media = getInSelectIfCan(mediaList.get(currentIndex));

        if (media.isChecked) {
            tvCheck.setBackgroundResource(R.drawable.common_ff680a_11);
            tvCheck.setText(media.selectSort + "");
        } else {
            tvCheck.setBackgroundResource(R.drawable.common_4d000000_border_white_11);
            tvCheck.setText("");
        }

        ViewGroup.LayoutParams layoutParams = btConfirm.getLayoutParams();
        // With 3 selected the button is enabled, reads "下一步(3)" and is 69dp wide. With none it is
        // disabled, reads "下一步" and is 65dp wide.
        if (operationMedias.size() > 0) {
            btConfirm.setEnabled(true);
            btConfirm.setText("下一步(" + operationMedias.size() + ")");
            layoutParams.width = AndroidUtil.dp2px(getContext(), 69);
        } else {
            btConfirm.setEnabled(false);
            btConfirm.setText("下一步");
            layoutParams.width = AndroidUtil.dp2px(getContext(), 65);
        }
        btConfirm.setLayoutParams(layoutParams);
    }

    /**
     * Linear search by path. If no selected entry matches, the input object itself is returned.
     */
    private LocalMedia getInSelectIfCan(LocalMedia inputMedia) {
        for (LocalMedia media : operationMedias) {
            if (inputMedia.path.equals(media.path)) {
                return media;
            }
        }
        return inputMedia;
    }

    private void removeSelect(LocalMedia inputMedia) {

        // Only the first entry with a matching path is removed. The break stops the for-each right
        // after the removal, before the iterator can throw ConcurrentModificationException.
        for (LocalMedia media : operationMedias) {
            if (media.path.equals(inputMedia.path)) {
                operationMedias.remove(media);
                break;
            }
        }

        resortSelectImage();
        PhotoSelectionManager.getInstance().notifySelectionChanged();
        // Once the selection is empty the page steps back, since nothing is left to preview when
        // allMode is false. Otherwise the pager and labels redraw.
        if (operationMedias.size() == 0) {
            doBackward();
        } else {
            adapter.notifyDataSetChanged();
            refreshView();
        }
    }

    /**
     * Renumbers the selection from 1 in list order and marks each entry checked. For example,
     * removing B from A(1), B(2), C(3) leaves A(1), C(2).
     */
    private void resortSelectImage() {
        int selectCount = operationMedias.size();
        for (int i = 0; i < selectCount; i++) {
            LocalMedia m = operationMedias.get(i);
            m.selectSort = i + 1;
            m.isChecked = true;
        }
    }

    /**
     * Toggles one item in or out of the shared selection and posts the change so the grid page
     * redraws.
     */
    private void switchCheckedState(LocalMedia media) {
        // True when this tap selects the media, false when it unselects it.
        boolean willBeChecked = !media.isChecked;
        int maxCount = PhotoSelectionManager.getInstance().maxSelectNum;
        // The limit blocks only additions. With maxSelectNum 9 and 9 selected, a new check shows a
        // toast and returns, but unchecking still goes through.
        if (operationMedias.size() >= maxCount && willBeChecked) {
            String tip = "你最多可以选择" + maxCount + "张图片";
            ToastUtils.showInfo(getContext(), tip, Toast.LENGTH_SHORT);
            return;
        }
        media.isChecked = willBeChecked;
        if (!willBeChecked) {
            // Removes the first entry with the same path; the break avoids iterating on after the
            // removal.
            for (LocalMedia iMedia : operationMedias) {
                if (iMedia.path.equals(media.path)) {
                    operationMedias.remove(iMedia);
                    break;
                }
            }
        } else {
            operationMedias.add(media);
            // The new item takes the last sort number, which the resort below then confirms.
            media.selectSort = operationMedias.size();
        }
        resortSelectImage();
        refreshView();
        // The event carries the toggled object; PictureSelectorPage handles it by redrawing grid
        // cells.
        EventBus.getDefault().post(new PictureSelectCheckedEvent(media));
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }


    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives BaseEvent posts on the main thread and ignores them.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
    }

    /**
     * Public entry to the base class backward navigation, used when the last selected item is
     * deleted.
     */
    public void doBackward() {
        super.backward();
    }

}
