/*
 * Lets the user pick an address by moving a map under a fixed pin. When the camera stops, the
 * screen point at the centre of the map view becomes a latitude and longitude, and AMap's
 * GeocodeSearch reverse-geocodes it. The reply is kept in address and shown in two text views. A
 * result from the address search screen with request code ACT_SEARCH_ADDR moves the camera and
 * geocodes that point. Confirming posts an AddressEvent tagged with the launch type through
 * EventBus and closes. The MapView lifecycle calls are forwarded from the activity's own.
 */
package com.nw.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lib_common_ui.base.BaseActivity;
import com.nw.R;
import com.nw.entity.AddressBean;
import com.nw.event.AddressEvent;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class MapAddrActivity extends BaseActivity implements AMap.OnMapTouchListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {

    /**
     * Request code that onActivityResult accepts a picked search result for.
     */
    public static final int ACT_SEARCH_ADDR = 100;

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_define)
    TextView btnDefine;


    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private GeocodeSearch geocoderSearch;

    /**
     * Latest reverse-geocode result; null until the first succeeds, and confirm does nothing while
     * it is null.
     */
    private RegeocodeAddress address;
    /**
     * longitude and latitude are set as soon as a query is sent, so they may be ahead of address
     * while that query is pending.
     */
    private double longitude;
    private double latitude;
    /**
     * Read from the launch intent (default 0) and passed unchanged into the posted AddressEvent.
     */
    private int type = 0;

    public static void startActivity(Activity context, int type) {
        Intent intent = new Intent(context, MapAddrActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * Setup lives here instead of initViews, which is left empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_addr);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_f5f5f5));
        StatusBarCompat.changeToLightStatusBar(this);
        mMapView.onCreate(savedInstanceState); // 必须要写
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Zoom level 17 is set before locating so the first view is already close.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapTouchListener(this);
        // Only onCameraChangeFinish does work, so geocoding runs once per finished drag rather
        // than on every frame.
        aMap.setOnCameraChangeListener(this);

        //地理编码搜索接口，根据经纬度查询地址
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        type = getIntent().getIntExtra("type", 0);
        setClick();
    }

    private void setClick() {
        btnCancel.setOnClickListener(view -> finish());

        etSearch.setOnClickListener(view -> SearchAddrActivity.startActivity(this));

        // The formatted text comes from tvContent, which holds the shortened address, while
        // province, city, district, township and adcode come from the stored result.
        btnDefine.setOnClickListener(view -> {
            if (address == null) {
                return;
            }
            AddressBean addressBean = new AddressBean();
            addressBean.setTownship(address.getTownship());
            addressBean.setLon(longitude + "");
            addressBean.setLat(latitude + "");
            addressBean.setProvince(address.getProvince());
            addressBean.setCity(address.getCity());
            addressBean.setDistrict(address.getDistrict());
            addressBean.setFormatAddress(tvContent.getText().toString());
            addressBean.setAdCode(address.getAdCode());
            EventBus.getDefault().post(AddressEvent.getInstance(type, addressBean));
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result must carry "lat" and "lon" as decimal strings; this query uses a 200 radius,
        // and the camera moves there at zoom 17, bearing 0 and tilt 30.
        if (resultCode == RESULT_OK && requestCode == ACT_SEARCH_ADDR) {
            latitude = Double.parseDouble(data.getStringExtra("lat"));
            longitude = Double.parseDouble(data.getStringExtra("lon"));
            LatLonPoint latLng = new LatLonPoint(latitude, longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLng, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
                    latitude, longitude), 17, 0, 30));
            aMap.moveCamera(update);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        getMapCenterPoint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs its own saved state to restore the map after recreation.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void loadData() {

    }

    /**
     * While dragging, only the moving pin shows; on release the address text and the resting pin
     * come back.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                imgOne.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                imgTwo.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_UP:
                imgOne.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                imgTwo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The centre is the view's position plus half its size, e.g. a view at x 0 and 1080 px wide
     * gives x 540; the halving is integer division.
     */
    public void getMapCenterPoint() {
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();
        // 地图中心点的屏幕坐标
        int x = (int) (mMapView.getX() + (right - left) / 2);
        int y = (int) (mMapView.getY() + (bottom - top) / 2);
        LatLng centerPoint = aMap.getProjection().fromScreenLocation(new Point(x, y));
        latitude = centerPoint.latitude;
        longitude = centerPoint.longitude;
        LatLonPoint latLng = new LatLonPoint(centerPoint.latitude, centerPoint.longitude);
        // The centre query uses a search radius of 1000, wider than the 200 used for search
        // results.
        RegeocodeQuery query = new RegeocodeQuery(latLng, 1000, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is the success code of the AMap search service; other codes and empty results leave
        // the previous address and text in place.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                address = regeocodeResult.getRegeocodeAddress();
                if (!TextUtils.isEmpty(address.getFormatAddress())) {
                    // Province, city and district names are cut out of the formatted address, so
                    // "P C D Road 1" with province P, city C and district D leaves only the street
                    // part.
                    String format = address.getFormatAddress().replace(address.getProvince(), "").
                            replace(address.getCity(), "").replace(address.getDistrict(), "");
                    tvContent.setText(format);
                } else {
                    tvContent.setText(address.getDistrict() + " " + address.getTownship());
                }
                // The upper line always shows district and township, whichever form the lower line
                // took.
                tvAddr.setText(address.getDistrict() + " " + address.getTownship());
            }
        }
    }
}
