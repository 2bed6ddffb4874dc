package com.wm.priberix.views.order;

/**
 * The order buttons' btnTag values as the server sends them: 11 pay now, 12 cancel paying (on the
 * detail page: confirm receipt), 21 contact customer service, 22 filled highlight button, 25
 * delete order, 51 evaluate, 52 evaluate again, 56 contact the courier, 61 buy again, 71 confirm
 * delivery, 81 cancel paying, 91 cancel order.
 */
public class OrderBtnTags {

    public static boolean isTag11(int tag) {
        return tag == 11;
    }

    public static boolean isTag12(int tag) {
        return tag == 12;
    }

    public static boolean isTag21(int tag) {
        return tag == 21;
    }

    public static boolean isTag22(int tag) {
        return tag == 22;
    }

    public static boolean isTag25(int tag) {
        return tag == 25;
    }

    public static boolean isTag51(int tag) {
        return tag == 51;
    }

    public static boolean isTag52(int tag) {
        return tag == 52;
    }

    public static boolean isTag56(int tag) {
        return tag == 56;
    }

    public static boolean isTag61(int tag) {
        return tag == 61;
    }

    public static boolean isTag71(int tag) {
        return tag == 71;
    }

    public static boolean isTag81(int tag) {
        return tag == 81;
    }

    public static boolean isTag91(int tag) {
        return tag == 91;
    }
}
