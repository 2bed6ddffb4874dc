/*
 * Process-wide holder of build settings supplied by the host app through init, which also sets the
 * API config and domain. Getters return null and both version checks return false until init has
 * run.
 */
package com.priberix.framework;

import android.text.TextUtils;

import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.DomainConstants;

public class BuildInfoHelper {

    private String apiVersion;

    private String umengAppKey;

    private String buildType;

    private String buildTime;

    private String gitCommitTime;

    private String gitVersion;

    private String channelId;

    private BuildInfoHelper() {

    }

    /**
     * The instance is created once, on the first call, by initialization of the holder class.
     */
    public static BuildInfoHelper getInstance() {
        return BuildInfoHelperHolder.instance;
    }

    /**
     * <p>
     * 对外提供接口,即业务仓库使用公共模块的环境依赖
     *
     * @param apiVersion  server env
     * @param umengAppKey umeng key
     * @param buildType   build type
     * @param buildTime   build time
     * @param channelId   渠道ID
     */
    public void init(String apiVersion, int apiConfig, @DomainConstants.Domain String baseUrl, String umengAppKey,
                     String buildType, String buildTime, String gitCommitTime, String gitVersion,
                     String channelId) {
        // Configures Api's config and domain as part of init, so requests depend on this being
        // called first.
        this.apiVersion = apiVersion;
        //初始化网址
        Api.setApiConfigAndDomain(apiConfig, baseUrl);
        this.umengAppKey = umengAppKey;
        this.buildType = buildType;
        this.buildTime = buildTime;
        this.gitCommitTime = gitCommitTime;
        this.gitVersion = gitVersion;
        this.channelId = channelId;
    }


    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * 构建时间
     */

    public String getBuildTime() {
        return buildTime;
    }

    /**
     * 构建类型
     */
    public String getBuildType() {
        return buildType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getGitCommitTime() {
        return gitCommitTime;
    }

    /**
     * 构建版本的 git version
     */
    public String getGitVersion() {
        return gitVersion;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }


    /**
     * A substring test, so "staging-debug" counts as debug. A type containing both words makes
     * both checks true.
     */
    public boolean isOnlyDebugVersion() {
        return !TextUtils.isEmpty(this.buildType) && this.buildType.contains("debug");
    }

    public boolean isReleaseVersion() {
        return !TextUtils.isEmpty(this.buildType) && this.buildType.contains("release");
    }

    private static class BuildInfoHelperHolder {
        private static BuildInfoHelper instance = new BuildInfoHelper();
    }
}
