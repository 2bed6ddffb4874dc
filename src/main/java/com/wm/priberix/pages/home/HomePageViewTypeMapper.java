/*
 * Maps a home page config type to the adapter's view type, a value from 0 to 52 that
 * HomePageListAdapter uses both to pick a floor class and to group recycled views. Unknown types
 * return 0, which the adapter renders as the empty floor.
 */
package com.wm.priberix.pages.home;

public class HomePageViewTypeMapper {

    public static int mapViewType(int type) {
        // Several config types share a view type, and so share recycled views: 19 and 24 give 2,
        // 20 and 75 give 3, 21 and 34 give 4, and 42 and 45 give 23.
        switch (type) {
            case 17:
                return 1;
            case 19:
                return 2;
            case 20:
            case 75:
                return 3;
            case 21:
                return 4;
            case 22:
                return 5;
            case 23:
                return 6;
            case 24:
                return 2;
            case 25:
                return 7;
            case 26:
                return 8;
            case 28:
                return 9;
            case 29:
                return 10;
            case 30:
                return 11;
            case 31:
                return 12;
            case 32:
                return 13;
            case 33:
                return 14;
            case 34:
                return 4;
            case 35:
                return 15;
            case 36:
                return 17;
            case 37:
                return 18;
            case 38:
                return 19;
            case 39:
                return 20;
            case 40:
                return 21;
            case 41:
                return 22;
            case 42:
            case 45:
                return 23;
            case 46:
                return 24;
            case 47:
                return 25;
            case 48:
                return 26;
            case 49:
                // Type 49 maps to 35 rather than to the next number in sequence, and the adapter
                // builds the same goods floor for 35 as for 7 and 9.
                return 35;
            case 50:
                return 27;
            case 51:
                return 28;
            case 52:
                return 29;
            case 53:
                return 30;
            case 54:
                return 31;
            case 55:
                return 32;
            case 56:
                return 33;
            case 57:
                return 34;
            case 58:
                return 36;
            case 59:
                return 37;
            case 60:
                return 38;
            case 61:
                return 39;
            case 62:
                return 40;
            case 63:
                // View types 41, 46 and 52 have no case in the adapter's switch, so configs of
                // types 63, 68 and 74 show the empty floor.
                return 41;
            case 64:
                return 42;
            case 65:
                return 43;
            case 66:
                return 44;
            case 67:
                return 45;
            case 68:
                return 46;
            case 69:
                return 47;
            case 70:
                return 48;
            case 71:
                return 49;
            case 72:
                return 50;
            case 73:
                return 51;
            case 74:
                return 52;
            default:
                // Returning 0 keeps every result inside the adapter's 53 view types.
                return 0;
        }
    }
}
