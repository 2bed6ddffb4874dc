/*
 * Returns one page of item ratings: a count summary, the ratings on that page and the current page
 * number. The nested count, rating and reply types are declared inside this response. Its nested
 * WareRateVO shares a simple name with the top-level WareRateVO of this package. Code in this
 * package that writes WareRateVO without qualification therefore gets the top-level one, and must
 * write WareRateListVO.WareRateVO to reach this one.
 */
package com.wm.priberix.business.dto.evalute;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class WareRateListVO extends BasePo {
    public WareRateCountVO     wareRateCount;
    public List<WareRateVO>    wareRateList;
    public int                 currentPage;


    @Override
    public String toString() {
        return "WareRateListVO{" +
                "wareRateCount=" + wareRateCount +
                ", wareRateList=" + wareRateList +

                ", currentPage=" + currentPage +

                '}';
    }

    /**
     * Sums up ratings as perfect, well and weak counts beside a total and a double average score;
     * nothing in this class ties the three band counts to totalCount.
     */
    public static class WareRateCountVO extends BasePo {
        public int    perfectCount;
        public int    wellCount;
        public int    weakCount;
        public int    totalCount;
        public double avgScore;
    }

    /**
     * One listed item rating. Unlike the top-level WareRateVO, it holds userId as a String, adds
     * comment, normTags and userImage, and can carry a reply.
     */
    public static class WareRateVO extends BasePo {
        public List<String>  attachments;
        public String        comment;
        public String        content;
        public String        date;
        public String        normTags;
        public int           score;
        public String        sku;
        public String        tags;
        public String userId;

        public WareReplyVO   wareReplyVO;

        public String      userPhone;
        public String      userNick;
        public String userImage;


        /**
         * Prints fields in a different order from their declaration and quotes strings;
         * attachments and wareReplyVO print through their own toString.
         */
        @Override
        public String toString() {
            return "WareRateVO{" +
                    "sku='" + sku + '\'' +
                    ", comment='" + comment + '\'' +
                    ", attachments=" + attachments +
                    ", score=" + score +
                    ", normTags='" + normTags + '\'' +
                    ", tags='" + tags + '\'' +
                    ", content='" + content + '\'' +
                    ", date='" + date + '\'' +

                    ", userPhone='" + userPhone + '\'' +

                    ", userNick='" + userNick + '\'' +
                    ", userId='" + userId + '\'' +

                    ", wareReplyVO=" + wareReplyVO +
                    ", userImage='" + userImage + '\'' +
                    '}';
        }
    }

    public static class WareReplyVO extends BasePo {
        public String title;
        public String content;
    }
}
