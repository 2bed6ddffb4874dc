/*
 * Supports the download-and-apply cycle for resource packages grouped by module type. updateCharts
 * queues a DownloadTask on a single background thread, and writeResponseBodyToDisk streams a
 * downloaded zip to disk while posting progress and failure events on EventBus. handleZipFile
 * unpacks a zip under its module's folder once the scheduled unzip time has passed, then mergeMap
 * rebuilds the redirect map from entries checkUrl can resolve and setHostMap loads host settings,
 * both handing results to a GAUpdateEvent listener. readLocalJson and towerPost read the local
 * package list and report which packages are unpacked, and the nested interfaces hold the codes
 * shared across this flow.
 */
package com.priberix.gawatchtower.update;

import android.content.Context;
import android.text.TextUtils;

import com.priberix.gacommon.base.ResourcePath;
import com.priberix.gacommon.base.SdUtil;
import com.priberix.gacommon.base.UrlDecoder;
import com.priberix.gacommon.base.UrlInfo;
import com.priberix.gacommon.log.GALog;
import com.priberix.ganetwork.GAHttpClient;
import com.priberix.ganetwork.http.respone.GAHttpListener;
import com.priberix.gawatchtower.event.RnPageUpdatingEvent;
import com.priberix.gawatchtower.event.RnpageUpdatedEvent;
import com.priberix.gawatchtower.model.Module;
import com.priberix.gawatchtower.model.TowerChartsRequestParams;
import com.priberix.gawatchtower.model.TowerPostRequestParams;
import com.priberix.gawatchtower.model.UpdateInfoModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * 工具类
 */
public class UpdateHelper {
    private static GALog logger = new GALog(UpdateHelper.class);
    /**
     * Key under which UpdatePollUtil reads the polling interval, in seconds, from UpdateStorage.
     */
    public static final String UPDATE_ROLL_TIME_KEY = "UpdateRollTimeKey";
    public static final String UPDATE_IS_ROLL_REQUEST_KEY = "UpdateRollKey";
    public static final String UPDATE_VERSION_KEY = "update_version_key";
    //标记charts.json文件的下载来源
    public static AtomicInteger controlDownloadChartsFlag = new AtomicInteger(DownloadChartsFrom.PRIBERIX_API);//默认是api接口。0:重启， 1：长链， -1：api接口
    /**
     * Lookup table indexed by a 4-bit value from 0 to 15; toHexString turns each half of a byte
     * into one character with it.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Decides whether a redirect target can be served locally, based on the scheme UrlDecoder
     * returns. App URLs pass only if the named class loads, and http, https and file pass with no
     * further check. Rn URLs pass if the bundle file exists in the RN folder or the asset named by
     * the second-to-last path segment opens. Undecodable URLs and any other scheme give false.
     */
    public static boolean checkUrl(Context context, String url) {
        logger.debug("Map 反射本地 url:" + url);
        UrlInfo info = UrlDecoder.decodeUrl(url);
        if (info == null) {
            return false;
        }
        if ("app".equals(info.protocol)) {//app反射
            Class<?> pageClass = null;
            try {
                // Loading the class by name is the whole test; an unknown name throws and ends in
                // false.
                pageClass = Class.forName(info.pageName);
            } catch (ClassNotFoundException e) {
                logger.debug(info.pageName + "反射本地app失败:" + e.getMessage());
                return false;
            }
            if (pageClass != null) {
                return true;
            }
        } else if ("http".equals(info.protocol) || "https".equals(info.protocol) || "file".equals(info.protocol)) {
            return true;
        } else if ("rn".equals(info.protocol)) {
            if (info != null && info.pageName.indexOf(".jsbundle") > -1) {
                //判断jsbundle文件是否存在
                int index = info.pageName.indexOf(".jsbundle");
                // Keeps the page name up to and including the first ".jsbundle"; for example
                // "a/b.jsbundle?x=1" gives "a/b.jsbundle", which is appended to the RN folder
                // path.
                String fileName = info.pageName.substring(0, index + ".jsbundle".length());
                String filePath = ResourcePath.getRnDirPath(context) + fileName;
                if (new File(filePath).exists()) {//快速校验文件是否存在，不校验文件内容
                    return true;
                } else {//判断asset目录下是否含有该文件夹
                    try {
                        String[] split = info.pageName.split("/");
                        // The asset name is the segment before the last, so "pkg/main.jsbundle"
                        // gives "pkg". A name with no slash gives index -1, which throws; the
                        // empty catch below turns that into false.
                        String assetFileName = split[split.length - 2];
                        InputStream inputStream = context.getAssets().open(assetFileName);
                        if (inputStream != null) {
                            inputStream.close();
                            return true;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return false;
    }

    private static boolean compareStr(String version, String otherVersion) {
        String[] split = version.split(".");
        String[] otherSplit = otherVersion.split(".");
        for (int i = 0; i < split.length; i++) {
            if (Integer.valueOf(split[i]) > Integer.valueOf(otherSplit[i])) {
                return true;
            }
            if (Integer.valueOf(split[i]) < Integer.valueOf(otherSplit[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the stream to its end in 2048-byte chunks, closes it and decodes the bytes with the
     * platform default charset. If a read throws, the bytes gathered before the failure are
     * returned.
     */
    public static String inputStreanToString(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[2048];
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray());
    }

    /**
     * Returns the package list JSON stored at filePath, or the bundled asset when that file is
     * missing or empty. Being static synchronized, it shares the class lock with updateCharts. In
     * the asset copy, every source except the one whose name matches the literal below is marked
     * downloaded and unzipped, so packages shipped inside the app count as already applied.
     */
    public static synchronized String readLocalJson(Context context, String filePath, String assertFile) {
        String localJson = SdUtil.getFileFromSd(filePath);
        if (TextUtils.isEmpty(localJson)) {
            localJson = SdUtil.getFromAssets(context, assertFile);//使用assert文件夹覆盖
            if (!TextUtils.isEmpty(localJson)) {
                Gson gson = new Gson();
                UpdateInfoModel updateInfoModel = gson.fromJson(localJson, UpdateInfoModel.class);
                if (updateInfoModel != null && updateInfoModel.getSources() != null && updateInfoModel.getSources().getList() != null) {
                    for (UpdateInfoModel.Sources.SourceModel model : updateInfoModel.getSources().getList()) {
                        if (!model.getName().equals("kayak核心")) {//去除kayak核心以外的包
                            model.setDownload(true);
                            model.getSetting().getUnzip().setUnzip(true);//解压完成
                        }
                    }
                    // Only the returned text carries the adjusted flags; nothing is written back
                    // to filePath here.
                    localJson = gson.toJson(updateInfoModel);
                }
            }
        }
        return localJson;
    }

    /**
     * 处理zip文件，如果解压成功返回true，失败false
     *
     * @param context
     * @param zipPath  :zip文件路径名：/mnt/sdcard/kayak-local/rn/卡券推荐.zip
     * @param model    :zip包信息
     * @param listener ：回调
     */
    public static boolean handleZipFile(Context context, String zipPath, UpdateInfoModel.Sources.SourceModel model, final GAUpdateEvent listener) {
        final UpdateInfoModel.Sources.SourceModel.Setting.Unzip unzip = model.getSetting().getUnzip();
        Long unzipTime = Long.valueOf(model.getSetting().getUnzip().getTime());
        long currentTimeMillis = System.currentTimeMillis();
        // For example, a time of 0 allows the unzip at once, while a time ahead of the clock
        // defers it to a later call. A package already flagged as unzipped returns false without
        // touching the disk.
        if (currentTimeMillis < unzipTime || unzip.isUnzip()) {//解压时间没到，不解压，如果已经解压，也不处理
            return false;
        }
        // An empty delPath resolves to the module folder itself, so the whole module folder would
        // be cleared.
        String delDirsPath = getDeleteDirPath(context, model.getType(), model.getDelPath());//需要删除的老包

        // The old folder is cleared only if it resolves inside the module folder, exists and
        // deleteOrigin equals DeleteOldFile.DELETE. It is then recreated empty so the path stays a
        // folder.
        if (isInsideModuleDir(context, model.getType(), delDirsPath) && isDirExist(delDirsPath) && unzip.getDeleteOrigin() == 1) {//判断要删除的目录是否存在
            logger.debug("需要删除目录：" + delDirsPath);
            File fileDir = new File(delDirsPath);
            SdUtil.delete(fileDir);
            fileDir.mkdir();
        }

        // The target is built the same way as the delete path. A dir that escapes the module
        // folder, for example through "..", returns false before anything is extracted.
        String unzipFolderName = getDeleteDirPath(context, model.getType(), model.getDir());
        if (!isInsideModuleDir(context, model.getType(), unzipFolderName)) {
            logger.debug("解压目录不在模块目录内：" + unzipFolderName);
            return false;
        }

        try {
            // mergeMap has to run after extraction, because checkUrl judges rn targets by whether
            // their bundle files exist on disk.
            SdUtil.unZipFiles(zipPath, unzipFolderName);
            //解压完成需要更新map和host
            mergeMap(context, listener);
            setHostMap(context, listener);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("解压文件失败：" + e.getMessage());
            //bundle文件解压失败，上传信息
            EventBus.getDefault().post(new RnpageUpdatedEvent(model.getUrl(), e, false));
            return false;
        }
    }

    /**
     * Deduplicates in place through a HashSet, so it relies on the elements' equals and hashCode,
     * and the original order is not kept.
     */
    public static void removeDuplicate(ArrayList arlList) {
        HashSet h = new HashSet<>(arlList);
        arlList.clear();
        arlList.addAll(h);
    }

    /**
     * 获取wms host,接口地址
     *
     * @param context
     * @param listener
     */
    public static void setHostMap(Context context, GAUpdateEvent listener) {
        // Reads the downloaded host file if it exists, otherwise the bundled host.json asset. Only
        // the "localHosts" object goes to listener.updateHost. Invalid JSON, a missing key or a
        // read error leaves the listener uncalled.
        Map<String, Map<String, String>> map = null;
        Map<String, String> wmsMap = null;
        String hostMapFilePath = ResourcePath.getHostFilePath(context);
        File hostFile = new File(hostMapFilePath);
        try {
            String hostMapJson;
            if (!hostFile.exists()) {//使用apk里面的host.json
                InputStream in = context.getAssets().open("host.json");
                hostMapJson = inputStreanToString(in);
            } else {
                hostMapJson = SdUtil.getFileFromSd(hostMapFilePath);
            }
            if (!isGoodJson(hostMapJson)) {
                return;
            }
            Gson gson = new Gson();
            map = gson.fromJson(hostMapJson, Map.class);
        } catch (IOException e) {
            logger.error("读取host.json出错" + e.getMessage());
        }

        if (map != null) {
            wmsMap = map.get("localHosts");
            if (wmsMap != null && listener != null) {
                listener.updateHost(wmsMap);
            }
        }
    }

    /**
     * Builds <source dir>/<module name>/<dir>, or <source dir>/<module name> when dir is empty;
     * for RN and dir "pack" that is <source dir>/rn/pack. handleZipFile uses it both for the
     * folder to clear and for the folder to extract into. An unknown type makes the module segment
     * the text "null".
     */
    public static String getDeleteDirPath(Context context, int type, String dir) {
        String path;
        if (!TextUtils.isEmpty(dir)) {
            path = ResourcePath.getSourceDirPath(context) + File.separator + getModuleName(type) + File.separator + dir;
        } else {
            path = ResourcePath.getSourceDirPath(context) + File.separator + getModuleName(type);
        }
        return path;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the test.
     * A path passes if it equals the module folder or starts with it plus a separator; the
     * separator keeps a sibling such as "rn2" from matching "rn". A resolution error counts as
     * outside.
     */
    private static boolean isInsideModuleDir(Context context, int type, String path) {
        try {
            String base = new File(ResourcePath.getSourceDirPath(context) + File.separator + getModuleName(type)).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static String getZipName(String url) {
        String[] split = url.split("/");
        return split[split.length - 1];
    }

    /**
     * @param moduleType
     * @return 模块对应的目录名，未知类型返回null
     */
    public static String getModuleName(int moduleType) {
        String moduleName = null;
        if (moduleType == ModuleType.RN) {
            moduleName = "rn";
        } else if (moduleType == ModuleType.H5) {
            moduleName = "h5";
        } else if (moduleType == ModuleType.CUSTOM) {
            moduleName = "custom";
        } else if (moduleType == ModuleType.JSON) {
            moduleName = "json";
        } else if (moduleType == ModuleType.HN) {
            moduleName = "hn";
        }
        return moduleName;
    }

    /**
     * Removes the whole source folder, which holds every module folder that getDeleteDirPath
     * builds paths into.
     */
    public static void deleteSourceDir(Context context) {
        String sourceDirPath = ResourcePath.getSourceDirPath(context);
        File sourceDir = new File(sourceDirPath);
        if (sourceDir.exists()) {
            SdUtil.delete(sourceDir);
        }
    }

    /**
     * 下载网络zip文件后保存到本地
     *
     * @param body
     * @param pageUrl  本地存储路径
     * @param packName 包名，不为空时发送下载进度事件
     * @return 保存成功返回true，失败返回false
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String pageUrl, String packName) {
        // Any existing file at pageUrl is removed and missing parent folders are created before
        // writing.
        try {
            File file = new File(pageUrl);
            if (file.exists()) {
                file.delete();
            }
            file.getParentFile().mkdirs();
            logger.debug("下载本地资源到本地路径：" + file.getPath());
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];
                // OkHttp reports -1 when the length is unknown, and that value passes through as
                // the total in progress events.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    // A progress event follows every chunk of up to 4096 bytes. If each read fills
                    // the buffer, a 10000-byte body gives events at 4096, 8192 and 10000.
                    if (!TextUtils.isEmpty(packName)) {
                        //下载中
                        EventBus.getDefault().post(new RnPageUpdatingEvent(packName, "下载中", fileSizeDownloaded, fileSize));
                    }
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                logger.debug("zip文件写入SD卡失败原因：" + e.getMessage());

                //下载失败，发送失败事件
                EventBus.getDefault().post(new RnpageUpdatedEvent(packName, new Gson().toJson(e.getStackTrace()), false));
                return false;
            } finally {
                // The streams and the body are closed on every exit. A close that throws reaches
                // the outer catch, which posts a failure event and returns false even after a
                // complete write.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }

                if (body != null) {
                    body.close();
                }
            }
        } catch (IOException e) {
            logger.debug("写入zip文件失败异常原因：" + e.getMessage());
            //下载失败，发送失败事件
            EventBus.getDefault().post(new RnpageUpdatedEvent(packName, "IO异常：" + new Gson().toJson(e.getStackTrace()), false));
            return false;
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param mapFilePath
     * @return
     */
    public static boolean isDirExist(String mapFilePath) {

        File mapFile = new File(mapFilePath);
        // True for any existing path, whether file or folder.
        if (mapFile.exists() || mapFile.isDirectory()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 用来判断json解析是否出错
     *
     * @param json
     * @return 是合法的json对象返回true，否则false
     */
    public static boolean isGoodJson(String json) {

        // Null or empty text returns false before parsing. Parsed text passes only if its root is
        // an object, so "[1]" returns false.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonParser parse = new JsonParser();
            JsonElement jsonElement = parse.parse(json);
            return jsonElement.isJsonObject();
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    //计算文件的md5值，出错返回null
    public static String md5sum(String filePath) {
        // Streams the file through MD5 in 1024-byte blocks and returns the 16-byte digest as 32
        // uppercase hex characters. A missing file or a read error prints "error".
        byte[] buffer = new byte[1024];
        try {
            InputStream fis = new FileInputStream(filePath);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            while (true) {
                int read = fis.read(buffer);
                if (read <= 0) {
                    break;
                }
                md5.update(buffer, 0, read);
            }
            fis.close();
            return toHexString(md5.digest());
        } catch (Exception e) {
            System.out.println("error");
            return null;
        }
    }

    //字节数组转大写十六进制字符串
    public static String toHexString(byte[] bytes) {
        // Each byte becomes two characters: the high nibble, masked with 0xf0 and shifted right by
        // 4, then the low nibble. For example, 0x3C gives "3C", and the byte -1 gives "FF" because
        // the masks drop the sign bits.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0xf]);
        }
        return sb.toString();
    }

    //用网络map中校验通过的项生成可用map，通知回调
    public static void mergeMap(Context context, final GAUpdateEvent listener) {
        // When a downloaded network map exists, each entry whose URL passes checkUrl is copied
        // into a new map, which is written over the available map file, so entries that fail are
        // dropped. Without a network map, the last available map file is reused. Network JSON that
        // cannot be parsed leads to updateRedirect(null).
        String availableMapFilePath = ResourcePath.getAvailableMapFilePath(context);
        String localNetMapPath = ResourcePath.getNetMapFilePath(context);
        String netMapJson = SdUtil.getFileFromSd(localNetMapPath);
        String availableMapJson;
        if (!TextUtils.isEmpty(netMapJson)) {
            logger.debug("读取本地网络map：" + netMapJson);
            Gson gson = new Gson();
            HashMap<String, String> netMap;
            try {
                netMap = gson.fromJson(netMapJson, HashMap.class);
            } catch (Exception e) {
                netMap = null;
                logger.error(e.getMessage());
            }
            if (netMap != null) {
                //合并本地map
                HashMap<String, String> mergerMap = new HashMap<>();
                for (String key : netMap.keySet()) {
                    //数据校验
                    String value = netMap.get(key);
                    if (checkUrl(context, value)) {//反射本地成功，加入map中
                        logger.debug("删除本地可用map文件，加入更新入新的map文件，并更新内存");
                        // The old available file is deleted only once at least one entry has
                        // passed.
                        File mapFile = new File(availableMapFilePath);
                        if (mapFile.exists()) {
                            mapFile.delete();
                        }
                        mergerMap.put(key, value);
                    }
                }
                availableMapJson = gson.toJson(mergerMap);
                SdUtil.writeJsonToSD2(availableMapFilePath, availableMapJson);
            } else {
                availableMapJson = null;
            }
        } else {//使用上次可用map文件
            availableMapJson = SdUtil.getFileFromSd(availableMapFilePath);
        }
        // Both branches end here: non-empty JSON is parsed and passed to updateRedirect, otherwise
        // the listener receives null.
        if (!TextUtils.isEmpty(availableMapJson)) {
            Gson gson = new Gson();
            HashMap<String, String> map = gson.fromJson(availableMapJson, HashMap.class);
            logger.debug("map:" + map.toString());
            if (listener != null) {
                listener.updateRedirect(map);
            }
        } else {
            if (listener != null) {
                listener.updateRedirect(null);
            }
        }
    }

    /**
     * 上报本地已解压生效的模块及版本
     *
     * @param context
     * @param postParams
     * @param requestJson 接口地址
     */
    public static void towerPost(final TowerPostRequestParams postParams, String requestJson, Context context, HashMap<String, String> httpHeader) {
        // Each source in the local list whose unzip flag is set becomes a Module of id and
        // version. The list is set on postParams, and the whole object is posted as JSON in the
        // "param" form field to <requestJson>/reports/add. Nothing is sent when the list JSON is
        // empty or no package is unzipped, and exceptions are logged and swallowed.
        GAHttpClient client = GAHttpClient.getHttpClient();
        HashMap<String, String> param = new HashMap<>();
        try {
            String local_json_file = ResourcePath.getChartsPath(context);
            String localJson = UpdateHelper.readLocalJson(context, local_json_file, "charts.json");
            if (!TextUtils.isEmpty(localJson)) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.setLenient().create();
                UpdateInfoModel updateModel = gson.fromJson(localJson, UpdateInfoModel.class);
                List<UpdateInfoModel.Sources.SourceModel> list = updateModel.getSources().getList();
                ArrayList<Module> modules = new ArrayList<>();
                for (UpdateInfoModel.Sources.SourceModel sourceModel : list) {
                    if (sourceModel.getSetting().getUnzip().isUnzip()) {//包在本地打开生效的时候才需要上报
                        Module module = new Module(sourceModel.getId(), sourceModel.getVersion());
                        modules.add(module);
                    }
                }
                if (modules.size() > 0) {
                    // postParams is changed in place, so the caller's object keeps this module
                    // list afterwards.
                    postParams.modules = modules;
                    Gson paramGson = new Gson();
                    param.put("param", paramGson.toJson(postParams));
                    client.post(requestJson + "/reports/add", httpHeader, param, new GAHttpListener<String>() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onError(String code, @NotNull String message) {
                            logger.error("上报出错");
                        }
                    });
                }
            }
        } catch (Exception e) {
            logger.error("上报出错：" + e.getMessage());
        }
    }

    /**
     * Created lazily by updateCharts. Having a single thread, queued download tasks run one at a
     * time in submission order.
     */
    static ExecutorService mExecutorService;

    /**
     * Synchronized so that two first calls cannot each create an executor. The task is only queued
     * here, and this method does not wait for it.
     */
    public static synchronized void updateCharts(final Context context, final HashMap<String, String> httpHeader, final TowerChartsRequestParams requestParams, final TowerPostRequestParams postParams, final String isForward, final boolean isRolling, final GAUpdateEvent listener) {
        DownloadTask downLoadTask = DownloadTask.getInstance(context, httpHeader, requestParams, postParams, isForward, isRolling, listener);
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.execute(downLoadTask);
    }

    /**
     * 模块类型
     */
    public interface ModuleType {
        /**
         * These codes map to folder names in getModuleName: 0 "rn", 1 "h5", 2 "json", 3 "custom",
         * 4 "hn".
         */
        int RN = 0;
        int H5 = 1;
        int JSON = 2;
        int CUSTOM = 3;
        int HN = 4;
    }

    /**
     * App对应的类型
     */
    public interface ApplicationType {
        String priberixApp = "0";
        String superApp = "1";
        String wmsApp = "2";
        String miniOSApp = "4";
    }

    /**
     * 平台
     */
    public interface PlatForm {
        String ANDROID = "0";
        String IOS = "1";
    }

    /**
     * 是否删除老文件
     */
    public interface DeleteOldFile {
        /**
         * DELETE is the deleteOrigin value that handleZipFile requires before clearing the old
         * folder.
         */
        int DELETE = 1;
        int UNDELETE = 0;
    }

    /**
     * 下载数据
     */
    public interface DownloadBlock {
        int UNBLOCK = 0;//下载不阻塞
        int BLOCK = 1;//下载阻塞
        int DELAYBLOCK = 2;//延迟下载
    }

    /**
     * 解压时间
     */
    public interface UnzipFileTime {
        int RIGHTNOW = 0;//立即解压
        int WAKEUP = 1;//唤醒解压
        int RESTART = 2;//重启前解压
    }

    /**
     * 解压策略的心跳频率
     */
    public interface HeartbeatRate {
        int TIME_INTERVAL = 0;//按照时间间隔发送
        int WAKE_UP = 1;//唤醒发送
    }

    /**
     * 解压之后需要进入的页面
     */
    public interface ActionAfterUnzip {
        int GOHOME = 0; //回到首页
    }

    /**
     * 解压之前是否拦截
     */
    public interface UnzipPolicyBlock {
        int UNBLOCK = 0;
        int BLOCK = 1;
    }

    /**
     * 初始所有的模块是否是页面最内层
     */
    public interface InnerBlock {
        int UnInnerBlock = 0;
        int InnerBlock = 1;
    }

    /**
     * 是否使用老的包展示页面
     */
    public interface UseOldBundle {
        int SHOW_ERROR = 0;
        int USE_OLD_BUNDLE = 1;
    }

    /**
     * charts.json的下载来源
     */
    public interface DownloadChartsFrom {
        int RESTART = 0;//重启
        int FORWARD = 1;//长链
        int PRIBERIX_API = -1;//微服务
    }

    /**
     * 下载charts.json文件的状态
     */
    public interface DownloadChartsState {
        int DOWNLOADING = 0;//正在下载
        int SUCCESS = 1;//下载成功
        int FAILE = -1;//下载失败
    }
}
