/*
 * Receives callbacks from the push SDK. For each data message it builds an Intent for
 * MainActivity, sends an arrival report, and shows a notification and possibly an in-app dialog.
 * onReceiveMessageData decodes the payload, and parsePushBean parses it, lets shouldProcess filter
 * it by type and copy type-specific fields into the Intent, adds the common tracking extras and
 * reports arrival. dispatchPush then runs on the UI thread and either forwards straight to a page
 * for auto-jump pushes, or posts a notification and, when MainActivity is in the foreground, also
 * a confirm dialog. The notification counter, the dialog and its context are static, so every
 * instance of the service shares them.
 */
package com.wm.priberix.business.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.priberix.framework.databury.BuryPointUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.base.ThreadUtils;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.MainActivity;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.dto.bean.PushBean;
import com.wm.priberix.business.event.BarcodeDialogDismissEvent;
import com.wm.priberix.business.device.DeviceIdentity;
import com.wm.priberix.business.tracking.PushTracker;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.ClientIdBinder;
import com.wm.priberix.pages.main.Main;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import com.wm.priberix.R;

/**
 * Only the client-id and message-data callbacks act on input; the notification, online-state,
 * command-result and service-pid callbacks just log or do nothing.
 */
public class DMIntentService extends GTIntentService {

    /**
     * Next notification id, also used as the PendingIntent request code; it starts at 1 and
     * advances once per notification, so successive pushes get distinct ids within one process.
     */
    private static int notifyId = 1;
    /**
     * The single push dialog reused across pushes; dispatchPush won't show it again while it is
     * visible, and forwardToPage and dismissDialog close it.
     */
    private static CommonDialog dialog;
    /**
     * Context the dialog was built with, compared by reference in showPushDialog to decide whether
     * the dialog has to be recreated.
     */
    private static Context dialogContext;

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // Only logs the notification-message fields; no Intent, report or notification is produced
        // here.
        StringBuilder sb = new StringBuilder();
        sb.append("onNotificationMessageArrived -> ");
        sb.append("appid = " + gtNotificationMessage.getAppid());
        sb.append("\ntaskid = " + gtNotificationMessage.getTaskId());
        sb.append("\nmessageid = " + gtNotificationMessage.getMessageId());
        sb.append("\npkg = " + gtNotificationMessage.getPkgName());
        sb.append("\ncid = " + gtNotificationMessage.getClientId());
        sb.append("\ntitle = " + gtNotificationMessage.getTitle());
        sb.append("\ncontent = " + gtNotificationMessage.getContent());
        DMLog.i(sb.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        // Logs the click only; no click report is sent from this callback.
        StringBuilder sb = new StringBuilder();
        sb.append("onNotificationMessageClicked -> ");
        sb.append("appid = " + gtNotificationMessage.getAppid());
        sb.append("\ntaskid = " + gtNotificationMessage.getTaskId());
        sb.append("\nmessageid = " + gtNotificationMessage.getMessageId());
        sb.append("\npkg = " + gtNotificationMessage.getPkgName());
        sb.append("\ncid = " + gtNotificationMessage.getClientId());
        sb.append("\ntitle = " + gtNotificationMessage.getTitle());
        sb.append("\ncontent = " + gtNotificationMessage.getContent());
        DMLog.i(sb.toString());
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        DMLog.d("DMIntentService", "onReceiveClientId===" + clientid);
        // The SDK-assigned client id is stored on the application object first and then passed to
        // ClientIdBinder.
        PriberixApplication.getPriberixApplication().setClientid(clientid);
        ClientIdBinder.bindClientId(clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // These ids are passed on both to the arrival report and, via putPushExtras, into the
        // Intent for later click reporting.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        // A message without payload is dropped silently: nothing is parsed, reported or shown.
        if (payload != null) {
            String data = new String(payload);
            DMLog.d("DMIntentService", "receiver payload : " + data);
            // The Intent is created here and filled in by parsePushBean, so the same object later
            // backs the notification tap, the dialog's OK action and click reporting.
            Intent pushIntent = new Intent(context, MainActivity.class);
            final PushBean bean = parsePushBean(context, pushIntent, appid, taskid, messageid, data);
            // Null means the payload failed to parse, was empty, or was filtered out by
            // shouldProcess; arrival has already been reported in each of those cases, so
            // returning is enough.
            if (bean == null) {
                DMLog.i("pushbean=null");
                return;
            }
            // Dispatch is posted to the UI thread because it reads main-view state and may build
            // and show a dialog.
            ThreadUtils.postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    dispatchPush(context, bean, pushIntent);
                }
            });
        }
    }

    //解析服务器返回的object对象
    public static PushBean parsePushBean(Context context, Intent pushIntent, String appId, String taskId, String messageId, String data) {
        // Every path sends exactly one arrival report: all fields empty on a parse error, only
        // business code and tdc when filtered out, and type, business code, data source and tdc
        // when accepted.
        PushBean bean;
        try {
            bean = new Gson().fromJson(data, PushBean.class);
        } catch (Exception e) {
            DMLog.e("DMIntentService", e.getMessage());
            new PushTracker(context, null, "", "").reportPushArrival(appId, taskId, messageId, "", "", "", "");
            return null;
        }
        boolean needProcess = shouldProcess(bean, pushIntent);
        String tdc = BuryPointUtil.parseTdc(getTdc(bean), false);//处理tdc信息 ,每次收到push消息就需要处理
        DMLog.d("DMIntentService", "needProcess : " + needProcess);
        //不展示推送的消息，依然需要记录打点，并且打点给后端
        if (!needProcess) {
            new PushTracker(context, null, "", "").reportPushArrival(appId, taskId, messageId, "", getBusinessCode(bean), "", tdc);
            return null;
        }
        // Common extras are added only once the push has passed the filter, and before the report,
        // which reads the same business code and data source from the bean.
        putPushExtras(appId, taskId, messageId, bean, pushIntent);
        new PushTracker(context, null, "", "").reportPushArrival(appId, taskId, messageId, String.valueOf(bean.type), getBusinessCode(bean), getDataSource(bean), tdc);
        return bean;
    }


    private static String getBusinessCode(PushBean bean) {
        return getParam(bean, "d_business");
    }

    private static String getTdc(PushBean bean) {
        return getParam(bean, "tdc");
    }

    private static String getUtmId(PushBean bean) {
        return getParam(bean, "utm_id");
    }

    private static String getDataSource(PushBean bean) {
        return getParam(bean, "d_source");
    }

    private static String getUtmSource(PushBean bean) {
        return getParam(bean, "utm_source");
    }

    private static String getNeedJumpOffline(PushBean bean) {
        return getParam(bean, "needJumpOffline");
    }

    /**
     * Returns "" when the bean or its params map is missing, but null when params exists without
     * the key, so callers can see either for an absent value.
     */
    private static String getParam(PushBean bean, String key) {
        if (bean != null && bean.params != null) {
            return bean.params.get(key);
        }
        return "";
    }

    //检查push是否可以展现（每种类型单独处理）
    private static boolean shouldProcess(PushBean bean, Intent pushIntent) {
        // A null bean from fromJson, for example on empty input, is treated as not shown.
        if (bean == null) return false;
        // Branches on the numeric push type: some types need nothing, some copy optional params
        // into the Intent, and 905, 906 and 5 are dropped when params is missing; unlisted types
        // pass through. For example type 5 with params {sku: "12"} sets sku to "12", leaves actId,
        // isPresale and tpc null, and returns true.
        switch (bean.type) {
            case 1:
            case 211:
                break;
            case 411: //订单详情
                    if (bean.params != null) {
                        pushIntent.putExtra("orderId", bean.params.get("orderId"));
                    }
                    break;
            case 311:
                if (bean.params != null) {
                    // Boolean.valueOf is true only for "true" in any letter case, so a missing or
                    // other value leaves content out of the Intent.
                    boolean showPopup = Boolean.valueOf(bean.params.get("popup"));//弹窗显示开关
                    if (showPopup) {
                        pushIntent.putExtra("content", bean.params.get("content"));
                    }
                }
                break;
            case 4:
            case 900:
                break;
            case 905:
                    if (bean.params == null) {
                        return false;
                    }
                    //取出message_categroy_id 传给之后的页面
                    String messageCategroyId = bean.params.get("message_categroy_id");
                    // Category pushes need a valid session: a logged-out or expired user drops the
                    // push before the category id is added.
                    if (!UserManager.getInstance().isLoggedIn() || UserManager.getInstance().isLoginExpired()) return false;

                    pushIntent.putExtra("message_categroy_id", messageCategroyId);
                    break;
            case 906: //通知自动跳转
                    if (bean.params == null) {
                        return false;
                    }
                    String needLogin = bean.params.get("needLogin");
                    DMLog.i("needlogin===" + needLogin);
                    // The push is blocked only when needLogin is exactly "true" and the user is
                    // logged out or expired; needLogin "false" or missing passes.
                    if (!isLoginRequirementMet(needLogin)) return false;
                    DMLog.i("canjump===true");
                    pushIntent.putExtra("needLogin", bean.params.get("needLogin"));
                    pushIntent.putExtra("action", bean.params.get("action"));
                    // autoAction is read back in dispatchPush; only the string "true" makes the
                    // push jump straight to action instead of notifying.
                    pushIntent.putExtra("autoAction", bean.params.get("autoAction"));
                    break;
            case 5://商品详情
                    if (bean.params == null) {
                        return false;
                    }
                    pushIntent.putExtra("sku", bean.params.get("sku"));
                    pushIntent.putExtra("actId", bean.params.get("actId"));
                    pushIntent.putExtra("isPresale", bean.params.get("isPresale"));
                    pushIntent.putExtra("tpc", bean.params.get("tpc"));
                    break;
            case 6://h5页
                    if (bean.params != null) {
                        pushIntent.putExtra("url", bean.params.get("url"));
                    }
                    // venderId comes from the bean itself, not params, so it is set even when
                    // params is null.
                    pushIntent.putExtra("venderId", bean.venderId);
                    break;
            case 112:
                    if (bean.params != null) {
                        pushIntent.putExtra("url", bean.params.get("url"));
                    }
                    pushIntent.putExtra("venderId", bean.venderId);
                    break;
            case 111:
                    if (bean.params != null) {
                        pushIntent.putExtra("idAesStr", bean.params.get("idAesStr"));
                    }
                    // Type 111 always carries InWebType 4, whether or not idAesStr is present.
                    pushIntent.putExtra("InWebType", 4);
                    break;
            default:
                break;
        }
        return true;
    }

    //保存push相关参数
    private static void putPushExtras(String appId, String taskId, String messageId, PushBean bean, Intent pushIntent) {
        // business_code is normalized to "" when missing, unlike d_business below, which comes
        // from getParam and may be null; the two are read from different param keys.
        if (bean.params != null) {
            //businessCode可能为空
            String bussinessCode = bean.params.get("businessCode");
            pushIntent.putExtra("business_code", TextUtils.isEmpty(bussinessCode) ? "" : bussinessCode);
        }
        // Several of these are read back later: app_id, task_id, message_id and d_business feed
        // reportClick.
        pushIntent.putExtra("from_push", true);
        pushIntent.putExtra("app_id", appId);
        pushIntent.putExtra("task_id", taskId);
        pushIntent.putExtra("message_id", messageId);
        pushIntent.putExtra("push_type", bean.type);
        pushIntent.putExtra("storeId", bean.storeId);
        pushIntent.putExtra("venderId", bean.venderId);
        pushIntent.putExtra("utm_source", getUtmSource(bean));
        pushIntent.putExtra("utm_id", getUtmId(bean));
        pushIntent.putExtra("d_source", getDataSource(bean));
        pushIntent.putExtra("d_business", getBusinessCode(bean));
        pushIntent.putExtra("needJumpOffline", getNeedJumpOffline(bean));
        pushIntent.putExtra("tdc", getTdc(bean));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        DMLog.e("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    //根据不同的类型显示普通通知 或者 大图及自定义通知
    private int notifyByType(final Context context, final PushBean bean, Intent pushIntent) {
        // Title falls back to the app name when the bean has no name; content, imageUrl and
        // notificationType become "" without params, or null when params lacks the key.
        String content,title,imageUrl,notificationType;
        title = TextUtils.isEmpty(bean.name) ? context.getResources().getString(R.string.app_name) : bean.name;
        content = bean.params == null ? "" : bean.params.get("content");
        imageUrl = bean.params == null ? "" : bean.params.get("imageUrl");
        notificationType = bean.params == null ? "" : bean.params.get("notificationType");
        // notificationType null, empty or "0" gives a plain notification; any other value, for
        // example "1" or "2", takes the image path, which needs imageUrl to load.
        if (TextUtils.isEmpty(notificationType) || notificationType.equals("0")){
            return showPlainNotification(context,title,content,pushIntent);
        }else {
            return showImageNotification(context,notificationType,imageUrl,title,content,pushIntent);
        }
    }

    //判断是否登录
    private static boolean isLoginRequirementMet(String needLogin) {
        // needLogin 为 true，用户未登录或登录过期则不执行跳转
        return !"true".equals(needLogin) || (UserManager.getInstance().isLoggedIn() && !UserManager.getInstance().isLoginExpired());
    }

    //点击上报
    private void reportClick(Context context, PushBean bean,Intent pushIntent) {
        // Identifiers are read from the extras written by putPushExtras rather than from the bean,
        // so this only works on an Intent that went through parsePushBean.
        PushTracker pushTracker = new PushTracker(context, null, "", "");
        pushTracker.reportPushClick(pushIntent.getStringExtra("app_id"),
                pushIntent.getStringExtra("task_id"),
                pushIntent.getStringExtra("message_id"),
                String.valueOf(bean.type),
                pushIntent.getStringExtra("d_business"));
    }

    //发送推送
    private void dispatchPush(final Context context, PushBean bean, final Intent pushIntent) {
        // A dialog is only considered when the main view exists, its context is a MainActivity and
        // the app is in the foreground; otherwise only the notification is posted.
        boolean needShowDialog = false;
        Main mainView = Main.getInstance();
        if (mainView != null && mainView.getContext() instanceof MainActivity && BaseActivity.isAppForeground) {
            String autoAction = pushIntent.getStringExtra("autoAction");
            // An auto-jump push (type 906 with autoAction "true") returns here with no
            // notification and no dialog, even if handleAutoAction then blocks the jump.
            if (bean.type == 906 && "true".equals(autoAction)) {
                handleAutoAction(context, bean, pushIntent, mainView);
                return;
            } else if (dialog == null || !dialog.isShowing()) {
                // Set only when no dialog is showing, so a push arriving while one is visible gets
                // a notification but does not replace the dialog.
                needShowDialog = true;
            }
        }
        // The notification is posted before the dialog so its id can be handed on, letting the
        // dialog's OK button cancel it.
        final int notify_id = notifyByType(context, bean, pushIntent);
        DMLog.i("needShowDialog===" + needShowDialog);
        if (needShowDialog && mainView != null && mainView.getContext() != null) {
            showPushDialog(mainView.getContext(),bean, pushIntent, notify_id);
        }
    }

    //处理自动跳转任务
    private void handleAutoAction(Context context, PushBean bean, Intent pushIntent, Main mainView) {
        String action = pushIntent.getStringExtra("action");
        String needLogin = pushIntent.getStringExtra("needLogin");
        // The jump needs a non-empty action and, when needLogin is "true", a valid session;
        // otherwise nothing happens and the push is lost.
        if (isLoginRequirementMet(needLogin) && !TextUtils.isEmpty(action)) {
            forwardToPage(context,bean,pushIntent,mainView,action);
        }
    }

    //中转页跳转
    private void forwardToPage(Context context, PushBean bean,Intent pushIntent, Main mainView, String action) {
        // The page is opened first; UTM params, tdc and the click report are recorded only when a
        // bean is given.
        mainView.getGANavigator().forward(action);
        if (bean != null) {
            DeviceIdentity.saveUtmParams(bean.params);
            BuryPointUtil.parseTdc(bean.params);
            reportClick(context,bean,pushIntent);
        }
        // Any push dialog still open is closed because the page has already been opened.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        EventBus.getDefault().post(new BarcodeDialogDismissEvent());
    }

    //显示弹窗
    private void showPushDialog(final Context context, PushBean pushBean, final Intent pushIntent, final int notifyId) {
        if (dialog == null || dialogContext != context) {
            // The dialog is bound to the context it was created with and rebuilt when that changes.
            dialog = new CommonDialog(context);
            dialogContext = context;
        }
        DMLog.i("pushBean===" + pushBean.toString());
        // Title and content are reset on each call because the same dialog object is reused across
        // pushes.
        if (!TextUtils.isEmpty(pushBean.name)) {
            dialog.setTitle(pushBean.name);
        } else {
            dialog.hideTitle();
        }
        dialog.setContent(pushBean.params == null ? "" : pushBean.params.get("content"));
        // Cancel only closes the dialog; the notification stays in the tray.
        dialog.setLeftButton(context.getString(R.string.biz_rl_push_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // OK hands the Intent to MainActivity; the cast holds because dispatchPush only asks for a
        // dialog after checking that the main view's context is a MainActivity. It then saves UTM
        // params, closes the dialog and cancels this push's notification by its id.
        dialog.setRightButton(context.getString(R.string.biz_rl_push_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).parsePushArg(pushIntent);
                if (pushBean != null) {
                    DeviceIdentity.saveUtmParams(pushBean.params);
                    BuryPointUtil.parseTdc(pushBean.params);
                }
                dialog.dismiss();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notifyId);
            }
        });
        dialog.show();
    }

    //显示消息
    private int showPlainNotification(Context context, String title,String content,Intent pushIntent) {
        // Takes the current counter value and advances it; the id is returned so a dialog can
        // later cancel this notification.
        return showPlainNotification(context, title, content, pushIntent, notifyId++);
    }

    /**
     * Posts a plain notification under a caller-chosen id, used both as notification id and
     * PendingIntent request code; showImageNotification calls it on image failure with the id it
     * reserved.
     */
    private int showPlainNotification(Context context, String title, String content, Intent pushIntent, int id) {
        DMLog.d("DMIntentService", "createNotification");
        Notification notification = null;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_ONE_SHOT lets a tap fire the Intent once; the id as request code keeps each push's
        // PendingIntent apart, since their Intents differ only in extras, which PendingIntent
        // matching ignores.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, pushIntent, PendingIntent.FLAG_ONE_SHOT);
        // Android 8.0 通知使用方式发生改变
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a channel is required; createNotificationChannel runs on every push,
            // and for an existing channel id Android keeps the user's settings.
            NotificationChannel channel = new NotificationChannel("channel_id", "示例消息", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(context, "channel_id")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.priberix_push_notification_icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(content)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            // Below Android 8 there is no channel, so priority and defaults supply importance,
            // sound and vibration, and BigTextStyle lets long content expand.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(content);
            bigTextStyle.setBigContentTitle(title);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.priberix_push_notification_icon);
            builder.setStyle(bigTextStyle);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setTicker(content);
            builder.setWhen(System.currentTimeMillis());
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
        }
        mNotificationManager.notify(id, notification);
        // Returns the id that was used.
        return id;
    }

    //显示大图及自定义样式消息
    private int showImageNotification(final Context context, final String notificationType, String imageUrl, final String title, final String content,final Intent pushIntent) {
        // Reserves the current counter value; the return statement yields that same value and
        // advances the counter, and both load callbacks post under it.
        final int id = notifyId;
        // The notification is posted from the load callback rather than here, using the reserved
        // id.
        FrescoUtils.getInstance().loadImageBitmap(imageUrl, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                 NotificationManager mNotificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                 PendingIntent pendingIntent = PendingIntent.getActivity(context, id, pushIntent, PendingIntent.FLAG_ONE_SHOT);
                 Notification notification = null;
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                     NotificationChannel channel = new NotificationChannel("channel_id", "示例消息", NotificationManager.IMPORTANCE_HIGH);
                     channel.enableLights(true);
                     channel.enableVibration(true);
                     channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                     mNotificationManager.createNotificationChannel(channel);
                     notification = new Notification.Builder(context, "channel_id")
                             .setAutoCancel(true)
                             .setSmallIcon(R.drawable.priberix_push_notification_icon)
                             .setTicker(content)
                             .setWhen(System.currentTimeMillis())
                             .setContentIntent(pendingIntent)
                             .build();
                 } else {
                     NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                     builder.setAutoCancel(true);
                     builder.setSmallIcon(R.drawable.priberix_push_notification_icon);
                     builder.setTicker(content);
                     builder.setWhen(System.currentTimeMillis());
                     builder.setPriority(NotificationCompat.PRIORITY_MAX);
                     builder.setDefaults(Notification.DEFAULT_ALL);
                     builder.setContentIntent(pendingIntent);
                     notification = builder.build();
                 }
                 // "1" shows only the image in the big layout, "2" shows title, content and image
                 // in the custom layout, and any other value keeps the builder's default content
                 // view.
                 if (notificationType.equals("1")) {
                     RemoteViews bigContentView = new RemoteViews(context.getPackageName(), R.layout.priberix_image_push_notification);
                     bigContentView.setImageViewBitmap(R.id.img_big, bitmap);
                     notification.contentView = bigContentView;
                 } else if (notificationType.equals("2")) {
                     RemoteViews customContentView = new RemoteViews(context.getPackageName(), R.layout.priberix_custom_push_notification);
                     customContentView.setTextViewText(R.id.txt_title, title);
                     customContentView.setTextViewText(R.id.txt_content, content);
                     customContentView.setImageViewBitmap(R.id.img_cus, bitmap);
                     notification.contentView = customContentView;
                 }
                 mNotificationManager.notify(id, notification);
            }

            @Override
            public void onFailure() {
                // On failure this falls back to a plain notification under the id reserved for
                // this push, so the id returned below matches the notification shown.
                showPlainNotification(context,title,content,pushIntent,id);
            }
        });
        return notifyId++;
    }

    /**
     * Static so other code can close the push dialog; the work is posted to the UI thread so the
     * dialog is only touched there, and it does nothing when no dialog is showing.
     */
    public static void dismissDialog() {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

}
