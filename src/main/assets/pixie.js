/* Default pixie script, replaced by the "pixie" package of the watchtower. parseUri and
 * parseScanUri return the url to go on with, or 'pixie:stop' to stop. */
window.pixie = {
    parseUri: function (url, options) {
        return url;
    },
    parseScanUri: function (url, options) {
        return url;
    }
};
