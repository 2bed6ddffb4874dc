/* App bridge for H5 pages: galleon.Navigator, galleon.Storage and galleon.run reach the app
 * through AndroidMessageProxy.handleIntercept(url, message). */
(function (window) {
    var proxy = window.AndroidMessageProxy;
    var base = 'https://bridge.example/bridge/';
    var galleon = window.galleon = window.galleon || {};

    function send(channel, message) {
        return proxy ? proxy.handleIntercept(base + channel, message) : null;
    }

    function navigate(handler, data) {
        return send('navigator', JSON.stringify({handlerName: 'galleon.navigator.' + handler, data: data || {}}));
    }

    function toContext(extendedParams) {
        return typeof extendedParams === 'string' && extendedParams ? JSON.parse(extendedParams) : extendedParams;
    }

    function parse(json) {
        return json ? JSON.parse(json) : null;
    }

    var nav = galleon.Navigator = galleon.Navigator || {};
    nav.forward = function (url, extendedParams) {
        navigate('forward', {url: url, context: toContext(extendedParams)});
    };
    nav.backward = function (backCount, param, extendedParams) {
        navigate('backward', {backCount: backCount || 1, param: param, context: toContext(extendedParams)});
    };
    nav.replace = function (url, extendedParams) {
        navigate('replace', {url: url, context: toContext(extendedParams)});
    };
    nav.replaceState = function (url) {
        navigate('replaceState', {url: url});
    };
    nav.pushFlow = function () {
        navigate('pushFlow');
    };
    nav.popFlow = function (param, extendedParams) {
        navigate('popFlow', {param: param, context: toContext(extendedParams)});
    };
    nav.getContext = function () {
        return parse(navigate('getContext'));
    };
    nav.setContext = function (context) {
        navigate('setContext', {context: context});
    };
    nav.getWebviewInfo = function () {
        return parse(navigate('getWebviewInfo'));
    };

    galleon.Storage = {
        get: function (key) {
            return send('storage', 'method=get&keyName=' + key);
        },
        set: function (key, value) {
            send('storage', 'method=set&keyName=' + key + '&valueData=' + value);
        },
        remove: function (key) {
            send('storage', 'method=remove&keyName=' + key);
        }
    };

    galleon.run = function (moduleName, serviceName, methodName, params, useCallback) {
        return parse(send('garun', encodeURIComponent(JSON.stringify({
            moduleName: moduleName,
            serviceName: serviceName,
            methodName: methodName,
            params: params || [],
            isUseCallbackParam: !!useCallback
        }))));
    };
})(window);
