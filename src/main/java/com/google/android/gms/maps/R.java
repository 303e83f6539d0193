package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968632;
        public static final int backgroundColor = 2130968653;
        public static final int cameraBearing = 2130968736;
        public static final int cameraMaxZoomPreference = 2130968737;
        public static final int cameraMinZoomPreference = 2130968738;
        public static final int cameraTargetLat = 2130968739;
        public static final int cameraTargetLng = 2130968740;
        public static final int cameraTilt = 2130968741;
        public static final int cameraZoom = 2130968742;
        public static final int latLngBoundsNorthEastLatitude = 2130969342;
        public static final int latLngBoundsNorthEastLongitude = 2130969343;
        public static final int latLngBoundsSouthWestLatitude = 2130969344;
        public static final int latLngBoundsSouthWestLongitude = 2130969345;
        public static final int liteMode = 2130969440;
        public static final int mapId = 2130969476;
        public static final int mapType = 2130969477;
        public static final int uiCompass = 2130970144;
        public static final int uiMapToolbar = 2130970145;
        public static final int uiRotateGestures = 2130970146;
        public static final int uiScrollGestures = 2130970147;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130970148;
        public static final int uiTiltGestures = 2130970149;
        public static final int uiZoomControls = 2130970150;
        public static final int uiZoomGestures = 2130970151;
        public static final int useViewLifecycle = 2130970167;
        public static final int zOrderOnTop = 2130970201;
        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131296830;
        public static final int none = 2131297034;
        public static final int normal = 2131297035;
        public static final int satellite = 2131297166;
        public static final int terrain = 2131297294;
        private id() {
        }
    }

    public static final class styleable {
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_backgroundColor = 1;
        public static final int MapAttrs_cameraBearing = 2;
        public static final int MapAttrs_cameraMaxZoomPreference = 3;
        public static final int MapAttrs_cameraMinZoomPreference = 4;
        public static final int MapAttrs_cameraTargetLat = 5;
        public static final int MapAttrs_cameraTargetLng = 6;
        public static final int MapAttrs_cameraTilt = 7;
        public static final int MapAttrs_cameraZoom = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static final int MapAttrs_liteMode = 13;
        public static final int MapAttrs_mapId = 14;
        public static final int MapAttrs_mapType = 15;
        public static final int MapAttrs_uiCompass = 16;
        public static final int MapAttrs_uiMapToolbar = 17;
        public static final int MapAttrs_uiRotateGestures = 18;
        public static final int MapAttrs_uiScrollGestures = 19;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
        public static final int MapAttrs_uiTiltGestures = 21;
        public static final int MapAttrs_uiZoomControls = 22;
        public static final int MapAttrs_uiZoomGestures = 23;
        public static final int MapAttrs_useViewLifecycle = 24;
        public static final int MapAttrs_zOrderOnTop = 25;
        public static final int[] MapAttrs = {2130968632, 2130968653, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130969342, 2130969343, 2130969344, 2130969345, 2130969440, 2130969476, 2130969477, 2130970144, 2130970145, 2130970146, 2130970147, 2130970148, 2130970149, 2130970150, 2130970151, 2130970167, 2130970201};

        private styleable() {
        }
    }
}
