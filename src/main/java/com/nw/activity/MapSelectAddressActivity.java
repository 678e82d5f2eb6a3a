/*
 * Lets the user pick an address on an AMap map and sends the choice back over EventBus. Each
 * non-empty edit of etAddress fires a geocode, a POI search and an input-tips request, all
 * restricted to Chengdu, and the first geocode match recenters the map. Edits of actv_text fire an
 * input-tips request with no city; replies from either field refill list and listStr, which back
 * the dropdown adapter. Tapping a suggestion stores its Tip in mTip, and the confirm button posts
 * it with type. initViews must fetch aMap before locationPoint uses it, and must build the adapter
 * before any tips reply arrives.
 */
package com.nw.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.KeyboardUtils;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.AutoAdapter;
import com.nw.event.AddressEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the listener for both POI searches and input tips; only the input-tips callback changes
 * state.
 */
public class MapSelectAddressActivity extends NWBaseActivity implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    AMap aMap;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;


    /**
     * Read from the launching intent and handed back unchanged inside the AddressEvent.
     */
    int type;

    public static void startActivity(Context context,int type) {
        Intent intent = new Intent(context, MapSelectAddressActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // Falls back to 0 when the caller passed no extra.
        type=getIntent().getIntExtra("type",0);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map_select_address);
        tvTitile.setText("选择地址");
        // MapView must receive onCreate with the saved state before getMap is used; initMap then
        // fills aMap, which locationPoint dereferences, so these three calls keep this order.
        mapView.onCreate(savedInstanceState);
        initMap();
        locationPoint();
        // The PoiSearch is built while query is still null; poiSearch sets a real query before
        // every search.
        initPOI();
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field skips all three requests, so the map and dropdown keep their
                // last results.
                if(!TextUtils.isEmpty(etAddress.getText().toString())) {
                    GeocodeQuery query = new GeocodeQuery(etAddress.getText().toString(), "成都");
                    // geocodeSearch is assigned further down in initViews; this callback runs on
                    // later edits, after that assignment.
                    geocodeSearch.getFromLocationNameAsyn(query);
                    poiSearch(etAddress.getText().toString(), "chengdu");
                    InputtipsQuery queryTip = new InputtipsQuery(etAddress.getText().toString(), "chengdu");
                    queryTip.setCityLimit(true);
                    Inputtips inputTips = new Inputtips(MapSelectAddressActivity.this, queryTip);
                    // Both text fields route replies to the same onGetInputtips, so whichever
                    // reply arrives last replaces the dropdown contents.
                    inputTips.setInputtipsListener(MapSelectAddressActivity.this::onGetInputtips);
                    inputTips.requestInputtipsAsyn();
                }
            }
        });
        geocodeSearch=new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // no match or a failed search leaves nothing to center on
                if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                        || geocodeResult.getGeocodeAddressList().isEmpty()) {
                    return;
                }
                // Only the first match is used; any further candidates are ignored.
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                // The search result holds a LatLonPoint while the camera needs a LatLng, so the
                // coordinates are copied across.
                LatLng latLng = new LatLng(geocodeAddress.getLatLonPoint().getLatitude(), geocodeAddress.getLatLonPoint().getLongitude());
                MapSelectAddressActivity.this.setMapCenter(latLng);

            }
        });

         // The adapter wraps listStr, which onGetInputtips refills in place, so a
         // notifyDataSetChanged call is enough to refresh the dropdown.
         adapter = new AutoAdapter(this, R.layout.rv_item_auto,listStr);
        actv_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(actv_text.getText().toString())) {
                    // Unlike the etAddress path, this query passes an empty city while still
                    // setting the city limit.
                    InputtipsQuery inputTipsQuery = new InputtipsQuery(actv_text.getText().toString(), "");
                    inputTipsQuery.setCityLimit(true);
                    Inputtips inputTips = new Inputtips(MapSelectAddressActivity.this, inputTipsQuery);
                    inputTips.setInputtipsListener(MapSelectAddressActivity.this::onGetInputtips);
                    inputTips.requestInputtipsAsyn();
                    // The soft keyboard is hidden after every non-empty edit of this field.
                    KeyboardUtils.hideSoftInput(MapSelectAddressActivity.this);
                }
            }
        });
        actv_text.setAdapter(adapter);
        // A threshold of 1 lets the dropdown open after a single typed character.
        actv_text.setThreshold(1);
        actv_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes list because list and listStr are rebuilt together in the same
                // order; mTip stays null until a suggestion is tapped.
                mTip=list.get(position);
            }
        });
    }

    private void initMap(){
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    @OnClick({R.id.rl_back})
    public void onViewClicked() {
        finish();
    }
    @BindView(R.id.actv_text)
    AutoCompleteTextView actv_text;
    @OnClick(R.id.tvConfirm)
    public  void sendAddress(){
        // If no suggestion was tapped, the event carries a null Tip.
        EventBus.getDefault().post(AddressEvent.getInstance(type,mTip));
        finish();
    }
    AutoAdapter adapter;
    /**
     * 定位小蓝点
     */
    private void locationPoint(){
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The blue location dot and the initial zoom are set up only when fine location is already
        // granted; otherwise permission is requested with request code 0.
        if (EasyPermissions.hasPermissions(this, perms)) {

            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Location updates are requested every 2000 ms.
            myLocationStyle.interval(2000);
            aMap.setMyLocationEnabled(true);
            myLocationStyle.myLocationType(1);
            myLocationStyle.showMyLocation(true);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                }
            });
            // Animates the camera to zoom level 17 without changing its center.
            setZoom();
        } else {
            EasyPermissions.requestPermissions(this, "申请权限", 0, perms);

        }

    }

    private void setZoom(){

        CameraUpdate cameraUpdate=CameraUpdateFactory.zoomTo(17);
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * Two instant camera moves: first recenter, then zoom to 18, so a geocoded address is shown
     * closer in than the initial level 17.
     */
    private void setMapCenter(LatLng latLng){
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Every resume removes the map overlays; passing true to clear keeps the my-location
        // layer.
        aMap.clear(true);
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }

    PoiSearch.Query query;
    PoiSearch poiSearch;
    private void initPOI(){
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
    }

    /**
     * 开始进行poi搜索
     */
    private void poiSearch(String keyword,String code) {
        // Empty category, with code as the city; only the first page of up to 20 items is
        // requested.
        query = new PoiSearch.Query(keyword, "",code);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第一页
        poiSearch.setQuery(query);
        poiSearch.searchPOIAsyn();
    }


    GeocodeSearch geocodeSearch;

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (poiResult != null) {
            poiResult.getSearchSuggestionKeywords();
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    List<Tip> list=new ArrayList<>();
    List<String> listStr=new ArrayList<>();
    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // Both lists are emptied first so the dropdown shows only the latest reply, not a merge
        // with older ones.
        this.list.clear();
        listStr.clear();
        this.list.addAll(list);
        for (Tip tip:list){
            // Label is name, address and district in parentheses; for name "A", address "B" and
            // district "C" it reads "AB(C)".
            listStr.add(tip.getName()+tip.getAddress()+"("+tip.getDistrict()+")");
        }
        adapter.notifyDataSetChanged();
    }

    Tip mTip;

}
