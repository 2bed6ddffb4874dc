/*
 * Builds, in code, a multi-line text box above a row of thumbnails ending in a "+" button. The
 * button starts the gallery picker from the hosting Activity, which must pass its results to
 * onActivityResult; that uploads the picture and, on success, adds a thumbnail. addPicture, used
 * for uploads and for pictures restored by setData, is where pictures join imgUrls and the row;
 * each delete mark takes its URL back out, and updateAddButton hides "+" at maxUploadPic.
 */
package com.wm.priberix.views.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.UploadPath;
import com.wm.priberix.business.dto.my.customerservice.ApplyOrderDetailVO;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.pages.mine.user.DMUserInfoPage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A text box with pictures under it: the add button picks a picture from the gallery (request
 * code {@link #REQUEST_PICK_IMAGE}, handed back through {@link #onActivityResult}), which is
 * uploaded and shown with a delete mark; at most maxUploadPic pictures.
 */
public class EditTextCanUploadImg extends LinearLayout {

    /**
     * The host Activity sees this code in onActivityResult for the gallery pick.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int THUMB_SIZE_DP = 60;

    private final EditText contentEditText;
    private final LinearLayout pictureLayout;
    private final TextView addButton;
    /**
     * URLs of the shown pictures, in the same order as the thumbnails before "+".
     */
    private final List<String> imgUrls = new ArrayList<>();
    private int maxUploadPic = 3;

    public EditTextCanUploadImg(Context context) {
        this(context, null);
    }

    public EditTextCanUploadImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentEditText = new EditText(context);
        contentEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        contentEditText.setMinLines(4);
        addView(contentEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pictureLayout = new LinearLayout(context);
        addView(pictureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int size = AndroidUtil.dp2px(context, THUMB_SIZE_DP);
        addButton = new TextView(context);
        addButton.setText("+");
        addButton.setTextSize(28);
        addButton.setGravity(Gravity.CENTER);
        addButton.setBackgroundColor(0xFFF5F5F5);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker needs an Activity to return a result; with any other context a tap
                // does nothing.
                if (getContext() instanceof Activity) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });
        // The button is the row's only child here and stays its last.
        pictureLayout.addView(addButton, new LayoutParams(size, size));
    }

    public EditText getContentEditText() {
        return contentEditText;
    }

    public void setMaxLength(int maxLength) {
        contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setMaxUploadPic(int maxUploadPic) {
        this.maxUploadPic = maxUploadPic;
        // Lowering the limit removes no pictures already shown; it only hides "+" and refuses
        // further additions.
        updateAddButton();
    }

    /** Told when the text box gains or loses focus. */
    public void setListener(OnFocusChangeListener listener) {
        contentEditText.setOnFocusChangeListener(listener);
    }

    /** Fills text and pictures from an after-sale application being modified. */
    public void setData(ApplyOrderDetailVO applyOrder) {
        if (applyOrder == null) {
            return;
        }
        contentEditText.setText(applyOrder.content);
        if (applyOrder.imgUrls != null) {
            for (String url : applyOrder.imgUrls) {
                // Restored pictures have no bitmap, so addPicture loads them by URL; those past
                // the limit are skipped.
                addPicture(null, url);
            }
        }
    }

    /** The uploaded pictures' urls, in the order shown. */
    public List<String> getImgUrls() {
        // A copy, so callers can't change the list the delete marks rely on.
        return new ArrayList<>(imgUrls);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, a cancelled pick and an empty result.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), data.getData());
            File file = new File(getContext().getCacheDir(), "after_sale_" + System.currentTimeMillis() + ".jpg");
            CommonUtils2.saveBitmap(bitmap, file, 30);
            CommonUtils2.uploadIcon(UploadPath.FEEDBACK_SNAPSHOOT, file, new DMUserInfoPage.UploadCallback() {
                @Override
                public void onError(int errorCode, String message) {
                    Toast.makeText(getContext(), "Picture upload failed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String imagePath, String imageUrl) {
                    // The thumbnail shows the local bitmap while imgUrls keeps the uploaded URL.
                    addPicture(bitmap, imageUrl);
                }

                @Override
                public void onLoading() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Could not add the picture", Toast.LENGTH_SHORT).show();
        }
    }

    private void addPicture(Bitmap bitmap, final String url) {
        // At the limit the picture is dropped silently, even after a successful upload.
        if (imgUrls.size() >= maxUploadPic) {
            return;
        }
        final ImageClearView picture = new ImageClearView(getContext(), THUMB_SIZE_DP);
        if (bitmap != null) {
            picture.setImageView(bitmap);
        } else {
            int size = AndroidUtil.dp2px(getContext(), THUMB_SIZE_DP);
            picture.setImageUrl(url, size, size);
        }
        picture.setOnClearPicListener(new ImageClearView.ClearPicListener() {
            @Override
            public void onClearPic() {
                // Frees a slot, so "+" reappears once the count drops below the limit.
                imgUrls.remove(url);
                pictureLayout.removeView(picture);
                updateAddButton();
            }
        });
        imgUrls.add(url);
        // Inserting at childCount - 1 keeps "+" last: with p1 and p2 the row is p1, p2, + and the
        // new picture goes in at index 2.
        pictureLayout.addView(picture, pictureLayout.getChildCount() - 1);
        updateAddButton();
    }

    private void updateAddButton() {
        // With the default limit, three pictures hide the button and deleting one shows it again.
        addButton.setVisibility(imgUrls.size() >= maxUploadPic ? GONE : VISIBLE);
    }
}
