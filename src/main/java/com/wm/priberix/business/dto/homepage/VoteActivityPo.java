/*
 * One vote activity: titles, rule texts and links, options, comments, play counts, jackpot and
 * amounts, timing values and flags for what to show. VotePo holds the ongoing one, and
 * VoteHistoryActivityPo lists finished ones of this same type.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class VoteActivityPo extends BasePo {
    public String resource;
    public String mainTitle;
    public String winnerRuleContent;
    public boolean showOverVote;
    public String postActivityUrl;
    public List<VoteOptionInfo> options;
    public boolean canPlay;
    public long paidAmount;
    public int playTimes;
    public int userPlayTimes;
    public int jackpot;
    /**
     * Text form of the jackpot, sent beside the int field; nothing here derives one from the
     * other.
     */
    public String jackpotFormat;
    public String choice;
    public List<VoteCommentInfo> comments;
    public String subtitle;
    public long bettingAmount;
    public long countdownTime;
    public long systemTime;
    public boolean showOptionSupportCount;
    public String activityCode;
    public String winnerRule;
    public String periods;
    public String ruleUrl;
    public int commentCount;
    public String activityType;
    public long settlementTime;
    public boolean showAwardSituation;
    public String earnPoints;
    public String winner;
}
