// Stand-in for AMap 3D Map SDK (com.amap.api.maps.AMap): a map that draws nothing but keeps what the code adds (markers,
// circles, lines, camera) and calls the code's listeners. Camera listeners are posted to the main looper after
// moveCamera/animateCamera, as the real map reports after its frame. Test hooks: getMarkers(), getPolylines(),
// performMarkerClick(Marker), performMapTouch(MotionEvent).
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnCameraChangeListener cameraListener;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerListener;
    private InfoWindowAdapter infoWindowAdapter;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean mapTextShown = true;
    private String customMapStylePath;
    private CustomMapStyleOptions customMapStyle;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        return line;
    }

    public void clear() {
        for (Marker m : new ArrayList<>(markers)) {
            m.remove();
        }
        for (Circle c : new ArrayList<>(circles)) {
            c.remove();
        }
        polylines.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = apply(update);
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChange(position);
                    cameraListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /**
     * There is no animation: the camera jumps at once and the listener gets a single
     * onCameraChange/onCameraChangeFinish pair, whereas the SDK animates and reports
     * onCameraChange repeatedly during the move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private CameraPosition apply(CameraUpdate u) {
        if (u.bounds != null) {
            double w = Math.max(1, width() - 2 * u.padding), h = Math.max(1, height() - 2 * u.padding);
            double dx = Projection.worldX(u.bounds.northeast.longitude, 0) - Projection.worldX(u.bounds.southwest.longitude, 0);
            double dy = Projection.worldY(u.bounds.southwest.latitude, 0) - Projection.worldY(u.bounds.northeast.latitude, 0);
            double zx = dx > 0 ? Math.log(w / dx) / Math.log(2) : MAX_ZOOM;
            double zy = dy > 0 ? Math.log(h / dy) / Math.log(2) : MAX_ZOOM;
            return new CameraPosition(u.bounds.getCenter(), clampZoom((float) Math.min(zx, zy)));
        }
        LatLng target = u.target != null ? u.target : camera.target;
        float zoom = u.zoom != null ? clampZoom(u.zoom) : camera.zoom;
        return new CameraPosition(target, zoom);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    /** Metres per screen pixel at the camera target and zoom (Web Mercator). */
    public float getScalePerPixel() {
        double earth = 2 * Math.PI * 6378137;
        return (float) (earth * Math.cos(Math.toRadians(camera.target.latitude)) / (256 * Math.pow(2, camera.zoom)));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * The value is only stored: no location is requested and no position is shown, unlike the SDK
     * map, which starts showing the device's position when this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle = options;
    }

    public void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public void showMapText(boolean show) {
        mapTextShown = show;
    }

    // ---- test hooks ----

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** A tap on the marker: the code's click listener, and if it does not consume the tap, the info window is built. */
    public boolean performMarkerClick(Marker marker) {
        if (markerListener != null && markerListener.onMarkerClick(marker)) {
            return true;
        }
        if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(marker) == null) {
            infoWindowAdapter.getInfoContents(marker);
        }
        return false;
    }

    public void performMapTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }
}
