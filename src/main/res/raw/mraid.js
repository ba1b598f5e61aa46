// MRAID 2.0 bridge, injected by MraidEngine.
// window.mraid is what the creative calls; window.privonorBridge is what the SDK calls.
// Calls into the SDK navigate to mraid://<command>?<params> one at a time: the SDK answers each
// with privonorBridge.nativeCallComplete(command), which lets the next one go.
(function () {
    if (typeof window.mraid !== 'undefined') {
        return;
    }

    var VERSION = '2.0';
    var listeners = {};
    var pending = [];
    var callInFlight = false;
    var state = 'loading';
    var viewable = false;
    var screenSize = {width: 0, height: 0};
    var maxSize = {width: 0, height: 0};
    var currentPosition = {x: 0, y: 0, width: 0, height: 0};
    var defaultPosition = {x: 0, y: 0, width: 0, height: 0};
    var supported = {sms: false, tel: false, calendar: false, storePicture: false, inlineVideo: false};
    var expandProperties = {width: -1, height: -1, useCustomClose: false, isModal: true};
    var resizeProperties = {width: 0, height: 0, offsetX: 0, offsetY: 0, customClosePosition: 'top-right', allowOffscreen: true};
    var orientationProperties = {allowOrientationChange: true, forceOrientation: 'none'};

    function copy(source) {
        var result = {};
        for (var key in source) {
            if (source.hasOwnProperty(key)) {
                result[key] = source[key];
            }
        }
        return result;
    }

    function merge(target, source) {
        for (var key in source) {
            if (source.hasOwnProperty(key) && target.hasOwnProperty(key)) {
                target[key] = source[key];
            }
        }
    }

    function fire(event, args) {
        var list = (listeners[event] || []).slice();
        for (var i = 0; i < list.length; i++) {
            try {
                list[i].apply(window, args || []);
            } catch (e) {
                if (window.console) {
                    console.log('mraid listener for ' + event + ' failed: ' + e);
                }
            }
        }
    }

    function fireError(message, action) {
        fire('error', [message, action]);
    }

    function sendNext() {
        if (callInFlight || pending.length === 0) {
            return;
        }
        callInFlight = true;
        window.location.href = pending.shift();
    }

    function callNative(command, params) {
        var query = [];
        for (var key in params) {
            if (params.hasOwnProperty(key) && params[key] !== undefined && params[key] !== null) {
                query.push(encodeURIComponent(key) + '=' + encodeURIComponent(params[key]));
            }
        }
        pending.push('mraid://' + command + (query.length > 0 ? '?' + query.join('&') : ''));
        sendNext();
    }

    var mraid = {
        getVersion: function () {
            return VERSION;
        },
        addEventListener: function (event, listener) {
            if (!event || typeof listener !== 'function') {
                fireError('addEventListener needs an event and a function', 'addEventListener');
                return;
            }
            (listeners[event] = listeners[event] || []).push(listener);
        },
        removeEventListener: function (event, listener) {
            if (!listeners[event]) {
                return;
            }
            if (!listener) {
                delete listeners[event];
                return;
            }
            var index = listeners[event].indexOf(listener);
            if (index >= 0) {
                listeners[event].splice(index, 1);
            }
        },
        getState: function () {
            return state;
        },
        getPlacementType: function () {
            return 'interstitial';
        },
        isViewable: function () {
            return viewable;
        },
        open: function (url) {
            callNative('open', {url: url});
        },
        close: function () {
            callNative('close');
        },
        useCustomClose: function (useCustomClose) {
            expandProperties.useCustomClose = !!useCustomClose;
        },
        expand: function (url) {
            callNative('expand', {url: url});
        },
        getExpandProperties: function () {
            return copy(expandProperties);
        },
        setExpandProperties: function (properties) {
            merge(expandProperties, properties || {});
        },
        resize: function () {
            callNative('resize', resizeProperties);
        },
        getResizeProperties: function () {
            return copy(resizeProperties);
        },
        setResizeProperties: function (properties) {
            merge(resizeProperties, properties || {});
        },
        getOrientationProperties: function () {
            return copy(orientationProperties);
        },
        setOrientationProperties: function (properties) {
            merge(orientationProperties, properties || {});
            callNative('setOrientationProperties', orientationProperties);
        },
        getCurrentPosition: function () {
            return copy(currentPosition);
        },
        getDefaultPosition: function () {
            return copy(defaultPosition);
        },
        getMaxSize: function () {
            return copy(maxSize);
        },
        getScreenSize: function () {
            return copy(screenSize);
        },
        supports: function (feature) {
            return supported[feature] === true;
        },
        storePicture: function (url) {
            callNative('storePicture', {url: url});
        },
        playVideo: function (url) {
            callNative('playVideo', {url: url});
        },
        createCalendarEvent: function () {
            fireError('createCalendarEvent is not supported', 'createCalendarEvent');
        }
    };

    // Sizes come from the SDK in density-independent pixels as (width, height).
    var bridge = {
        setScreenSize: function (width, height) {
            screenSize = {width: width, height: height};
        },
        setMaxSize: function (width, height) {
            maxSize = {width: width, height: height};
        },
        setCurrentPosition: function (width, height) {
            currentPosition = {x: 0, y: 0, width: width, height: height};
        },
        setDefaultPosition: function (width, height) {
            defaultPosition = {x: 0, y: 0, width: width, height: height};
        },
        notifySizeChangeEvent: function (width, height) {
            fire('sizeChange', [width, height]);
        },
        notifyReadyEvent: function () {
            if (state === 'loading') {
                state = 'default';
            }
            fire('ready', []);
        },
        setIsViewable: function (isViewable) {
            if (viewable !== !!isViewable) {
                viewable = !!isViewable;
                fire('viewableChange', [viewable]);
            }
        },
        setState: function (newState) {
            if (state !== newState) {
                state = newState;
                fire('stateChange', [state]);
            }
        },
        setSupports: function (sms, tel, calendar, storePicture, inlineVideo) {
            supported = {sms: !!sms, tel: !!tel, calendar: !!calendar, storePicture: !!storePicture, inlineVideo: !!inlineVideo};
        },
        nativeCallComplete: function (command) {
            callInFlight = false;
            sendNext();
        }
    };

    window.mraid = mraid;
    window.privonorBridge = bridge;
})();
