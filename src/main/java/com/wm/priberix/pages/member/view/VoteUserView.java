/*
 * Provides the user row under a vote: the current user's avatar and an input label. Tapping the
 * label opens a comment dialog, sends the entered text to the server and reports success to a
 * CommentListener. setData records the activity code used by every later submission and the entry
 * type that decides whether input taps are tracked, then redraws the avatar. The dialog is created
 * on first use and reused, and its send callback dismisses it before posting. The listener hears
 * of a comment only after the request succeeds, so callers see no entry when the post fails.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.AppConfig;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.VoteActivityPo;
import com.wm.priberix.business.dto.homepage.VoteCommentInfo;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.home.VoteCommentParams;
import com.wm.priberix.business.tracking.VipTracker;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.NicknameUtil;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.dialog.InputTextDialog;

import java.util.Map;

public class VoteUserView extends RelativeLayout {
    /**
     * Looked up once in initViews; refreshAvatar is the only code that changes its image.
     */
    private NetImageView avatarView;

    /**
     * Created on the first tap that passes the login check, then kept for later taps.
     */
    private InputTextDialog commentDialog;

    private CommentListener commentListener;

    /**
     * Both are set only by setData. Before setData runs, submissions carry a null activity code
     * and entryType is 0, so no tracking fires.
     */
    private String activityCode;
    private int entryType;

    public VoteUserView(Context context) {
        this(context, null);
    }

    public interface CommentListener {
        void onCommentAdded(VoteCommentInfo commentInfo);
    }

    public VoteUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Call this before the user can submit, since submitComment sends whatever activityCode holds.
     * Each call redraws the avatar from the current login state.
     */
    public void setData(VoteActivityPo activity, String avatarUrl, int entryType) {
        activityCode = activity.activityCode;
        this.entryType = entryType;

        refreshAvatar();
    }

    public VoteUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.layout_vote_user, this);

        avatarView = findViewById(R.id.vote_user_avatar);
        TextView inputView = findViewById(R.id.vote_user_inputing);
        inputView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();

                // Tracking is tied to entry type 1 only; other types open the dialog without
                // reporting the click.
                if (entryType == 1) {
                    new VipTracker(getContext(), null).trackVipClick("投票输入框");
                    BuryPointApi.onElementClick("", "kandian_vote_editbox", "投票_编辑框");
                }
            }
        });

        findViewById(R.id.vote_user_avatar_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarTap();
            }
        });
    }

    // Avatar taps are not handled yet.
    private void onAvatarTap() {
    }

    private void showCommentDialog() {
        // Nothing happens unless requireLogin returns true.
        if (UserGate.requireLogin(getContext(), Main.getInstance().getGANavigator())) {
            // The first call builds the dialog, registers the send callback and shows it. Later
            // calls show it only when it is not already visible.
            if (commentDialog == null) {
                commentDialog = new InputTextDialog(getContext());
                commentDialog.setListener(new InputTextDialog.OnTextSendListener() {
                    @Override
                    public void send(String comment) {
                        // Dismissed before the request, so the dialog is closed whether the post
                        // later succeeds or fails.
                        commentDialog.dismiss();
                        submitComment(comment);
                    }
                });
                commentDialog.show();
            } else if (!commentDialog.isShowing()) {
                commentDialog.show();
            }
        }
    }

    private void refreshAvatar() {
        // Both branches use a 30 dp square and the same border circle. A logged-in user gets their
        // own icon URL, with the default avatar drawable as the extra resource argument. Otherwise
        // the default drawable itself is loaded through a resource URL built from the application
        // id.
        int avatarRadius = AndroidUtil.dp2px(getContext(), 30);

        if (UserManager.getInstance().isLoggedIn()) {
            avatarView.setCircle("#eeeeee", 1);
            avatarView.setImageUrl(UserManager.getInstance().getUserInfo().iconImage,
                    avatarRadius, avatarRadius, R.drawable.icon_vote_avatar_default);
        } else {
            avatarView.setCircle("#eeeeee", 1);
            avatarView.setImageUrl(FrescoUtils.resToUrl(AppConfig.applicationId, R.drawable.icon_vote_avatar_default), avatarRadius, avatarRadius);
        }
    }

    private String getUserName() {
        return NicknameUtil.getDisplayName(UserManager.getInstance().getUserInfo());
    }

    /**
     * Wraps the comment text, activity code and display name into client request parameters for
     * the "/vote/comment" path, posts them to Api.URLS.SHOW_VISION and parses the response as
     * BasePo.
     */
    private void submitComment(final String comment) {
        VoteCommentParams params = new VoteCommentParams(activityCode, comment, getUserName());
        Map<String, String> requestParams = ApiClientRequestParams.getClientRequestParam(getContext(), "/vote/comment", params);
        RequestManager.getInstance().post(Api.URLS.SHOW_VISION, requestParams, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(BasePo result) {
                // The new entry is built locally from the sent text and the current display name
                // rather than read from the response, so the listener receives exactly what the
                // user typed.
                VoteCommentInfo commentInfo = new VoteCommentInfo();
                commentInfo.comment = comment;
                commentInfo.userName = getUserName();
                if (commentListener != null) {
                    commentListener.onCommentAdded(commentInfo);
                }

                // The success toast shows the server's result field. A null result skips the
                // toast, but by then the listener has already been notified.
                if (result != null) {
                    ToastUtils.showSuccess(getContext(), result.result, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(String errCode, String message) {
                // Errors show only the server's message. The listener is not called, so no local
                // comment is added.
                ToastUtils.showError(getContext(), message, Toast.LENGTH_SHORT);
            }
        });
    }
}
