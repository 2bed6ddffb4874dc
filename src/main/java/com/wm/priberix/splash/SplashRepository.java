/*
 * Keeps the local WelcomePage table in step with the server and decides which splash pages may be
 * shown. fetchSplashFromServer posts the current location with shop and vendor ids, mirrors the
 * returned pages into LitePal, then asks SplashDownloadManager for missing images; the error path
 * also triggers downloads. getValidPages reads all rows sorted ascending and attaches show counts
 * from WelcomeCountCache. It keeps only pages that are in progress, downloaded, within their
 * frequency limit and backed by an existing file.
 */
package com.wm.priberix.splash;

import android.content.ContentValues;
import android.text.TextUtils;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.business.dto.WelcomeDBCount;
import com.wm.priberix.business.dto.WelcomePage;
import com.wm.priberix.business.dto.WelcomePageCheck;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.event.AdEvent;
import com.wm.priberix.business.http.param.SplashLocationParam;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SplashRepository {

    public static boolean hasNoValidSplash(boolean startedFromLaunch) {
        // Returns true when loading failed and produced null, or when no page passes the filter.
        List<WelcomePage> valids = getValidPages(startedFromLaunch);
        return valids == null || valids.isEmpty() || valids == null || valids.isEmpty();
    }

    public static void fetchSplashFromServer() {

        // When no address is cached, the coordinates 0 and 0 are sent.
        AddrBean addr = AddressCache.getInstance().addrBean;

        ApiParam param = new SplashLocationParam(addr == null ? 0 : addr.latitude,
                addr == null ? 0 : addr.longitude);
        String shopId = StoreManager.getInstance().getCurrentShopId();
        String venderId = StoreManager.getInstance().getCurrentMappingVenderId();
        RequestManager.getInstance().post(
                shopId,
                venderId,
                Api.URLS.URL_CMS + "/home/homepageStartUpPic",
                param.toJsonString(),
                WelcomePageCheck.class,
                new RequestListener<WelcomePageCheck>() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(WelcomePageCheck data) {
                if (data != null) {
                    // Source 2 only posts an AD_GET event with SOURCE_BD and leaves the table and
                    // downloads untouched. Any other source posts SOURCE_DM and then syncs.
                    if (data.source == 2) {
                        EventBus.getDefault().post(new AdEvent(AdEvent.TYPE_AD_GET, AdEvent.SOURCE_BD));
                    } else {
                        EventBus.getDefault().post(new AdEvent(AdEvent.TYPE_AD_GET, AdEvent.SOURCE_DM));
                        if (data.welcomePage == null || data.welcomePage.isEmpty()) {
                            // An empty server list deletes only the rows whose onlineTime is above
                            // 0, not every row.
                            LitePal.deleteAll(WelcomePage.class, " onlineTime > ? ", String.valueOf(0));
                        } else {
                            syncWithServer(data.welcomePage);
                        }

                        // Downloads start after syncing, so newly saved rows are included.
                        SplashDownloadManager.getInstance().downloadPendingSplashes();
                    }
                }
            }

            @Override
            public void onError(String code, String desc) {
                // On failure, downloads still run for whatever rows are already stored.
                SplashDownloadManager.getInstance().downloadPendingSplashes();
            }
        });
    }

    public static void clearShowCounts() {
        // Clears both the cached counts and the stored count rows, so every page's frequency
        // starts over.
        WelcomeCountCache.getInstance().clear();
    }

    @SuppressWarnings("ConstantConditions")
    private static List<WelcomePage> loadPagesWithCounts() {
        List<WelcomePage> adverts;
        try {
            adverts = LitePal
                    .order(" sort asc ")
                    .find(WelcomePage.class);
            // 增加Count统计
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (adverts != null && adverts.size() > 0) {
            for (WelcomePage advert : adverts) {
                WelcomeDBCount count = WelcomeCountCache.getInstance().getShowCount(advert.getWid());
                advert.setShowCount(count == null ? 0 : count.showCount);
            }
        }
        return adverts;
    }

    public static boolean areAllFilesReady() {
        boolean result = false;
        List<WelcomePage> adverts = loadPagesWithCounts();
        // An empty or failed load gives false.
        if (adverts != null && adverts.size() > 0) {
            int total = adverts.size();

		    int count = 0;
            for (int i = 0; i < total; i++) {
                if (hasLocalFile(adverts.get(i))) {
                    count++;
                }
            }

            // All rows must have a file: with 3 rows and 2 existing files, count is 2 and the
            // result is false.
            result = count == total;
        }
        return result;
    }

    public static void incrementShowCounts(List<WelcomePage> advertisements) {
        if (advertisements != null && !advertisements.isEmpty()) {
            for (WelcomePage ad : advertisements) {
                // Each listed page gets one more show, persisted through WelcomeCountCache.
                WelcomeCountCache.getInstance().incrementShowCount(ad.getWid());
            }
        }
    }

    public static List<WelcomePage> getValidPages(boolean startedFromLaunch) {
        List<WelcomePage> adverts;

        try {
            adverts = LitePal
                    .order(" sort asc ")
                    .find(WelcomePage.class);
            // 增加Count统计
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Null and empty lists are returned as they are, so callers must handle both.
        if (adverts == null || adverts.size() <= 0) {
            return adverts;
        }

        for (WelcomePage advert : adverts) {
            WelcomeDBCount count = WelcomeCountCache.getInstance().getShowCount(advert.getWid());
            advert.setShowCount(count == null ? 0 : count.showCount);
        }

        return filterValidPages(adverts, startedFromLaunch);
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    private static void syncWithServer(List<WelcomePage> advertisements) {
        // Compares against the rows as they stood before the sync, in two passes. First each local
        // row that equals no server page is deleted. Then each server page that equals a local row
        // updates the rows with its wid, and is saved as a new row otherwise. With no local rows,
        // every server page is saved in one batch.
        List<WelcomePage> localAdvertisements = LitePal.findAll(WelcomePage.class);
        if (localAdvertisements != null && !localAdvertisements.isEmpty()) {
            long widLocal;
            long wid;
            // 删除本地过期废弃的数据
            for (WelcomePage local : localAdvertisements) {
                widLocal = local.getWid();
                boolean found = false;
                for (WelcomePage ad : advertisements) {
                    if (local.equals(ad)) {
                        found = true;
                    }
                }
                if (!found) {
                    DMLog.d("SplashUtil", "server has not this advert, wid: " + widLocal);
                    // The delete is by wid, so every row with that wid goes.
                    LitePal.deleteAll(WelcomePage.class, " wid==? ", String.valueOf(widLocal));
                }
            }

            // 同步服务器那边的数据
            for (WelcomePage online : advertisements) {
                wid = online.getWid();
                boolean update = false;
                for (WelcomePage local2 : localAdvertisements) {
                    if (local2.equals(online)) {
                        ContentValues values = online.getContentValuesWithoutIdLocal();
                        LitePal.updateAll(WelcomePage.class, values, "wid = ?", wid + "");
                        update = true;
                    }
                }
                if (!update) {
                    // A server page with no equal local row is inserted.
                    online.save();
                }
            }
        } else {
            LitePal.saveAll(advertisements);
        }
    }

    private static List<WelcomePage> filterValidPages(List<WelcomePage> adverts, boolean startedFromLaunch) {
        List<WelcomePage> results = new ArrayList<>();

        for (WelcomePage p : adverts) {
            if (isPageValid(p, startedFromLaunch)) {
                DMLog.d("SplashUtil", "found valid file: " + p.getWid());
                results.add(p);
            }

        }

        return results;
    }

    private static boolean isPageValid(WelcomePage p, boolean startedFromLaunch) {
        // All four conditions must hold. The file check runs last, so the disk is touched only for
        // rows that pass the other checks.
        return p.isInProgress()
                &&
                p.isDownloadSuccess()
                &&
                isFrequencyAllowed(p.getFrequency(), p.getShowCount(), startedFromLaunch)
                &&
                hasLocalFile(p)
        ;
    }

    private static boolean hasLocalFile(WelcomePage p) {
        String localPath = p.getLocalPath();
        // A null or empty path counts as no file.
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            return file.exists() && file.isFile();
        }

        return false;
    }


    /**
     * startedFromLaunch true：frequency==0 或 frequency>showCount 才显示广告
     * false：frequency==1 && frequency>showCount，才显示广告
     */
    private static boolean isFrequencyAllowed(int frequency, int showCount, boolean startedFromLaunch) {

        // At launch, frequency 0 always passes and frequency 3 passes until showCount reaches 3.
        // Otherwise only frequency 1 with showCount 0 passes, so such a page shows once.
        return startedFromLaunch ?
                (frequency == 0 || frequency > showCount)
                :
                frequency == 1 && frequency > showCount;
    }


}
