/*
 * Offers a choice between two external navigation apps for a trip between a point passed in the
 * intent and one read from SavaUtils. Each choice is hidden when Utils.hasApp reports its package
 * missing. Picking an option hands both points and the address text to NavUtil and closes this
 * screen; cancel just closes it.
 */
package com.nw.activity.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.lib_common_ui.base.BaseActivity;
import com.nw.R;
import com.nw.utils.NavUtil;
import com.nw.utils.SavaUtils;
import com.nw.utils.Utils;

public class NaviActivity extends BaseActivity {

    /**
     * start comes from the intent extras, end from the stored location read through SavaUtils.
     */
    LatLng end, start;
    String endAddress, startAddress;
    TextView tvBaiduNavi, tvGaodeNavi, tvCancle;
    View lineBaidu, lineGaode;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_navi);
        lineBaidu = findViewById(R.id.line_baidu);
        lineGaode = findViewById(R.id.line_gaode);
        tvBaiduNavi = (TextView) findViewById(R.id.tv_baidu_navi);
        tvGaodeNavi = (TextView) findViewById(R.id.tv_gaode_navi);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);

        // A missing lat or lng extra defaults to 0, so start becomes the point 0,0 rather than
        // raising an error.
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        start = new LatLng(lat, lng);

        double endLat = SavaUtils.getLat();
        double endLng = SavaUtils.getLon();
        end = new LatLng(endLat, endLng);
        startAddress = getIntent().getStringExtra("address");

        // The divider is hidden together with the option so no stray separator line is left.
        if (!Utils.hasApp(this, "com.baidu.BaiduMap")) {// hide Baidu option when the app isn't installed
            lineBaidu.setVisibility(View.GONE);
            tvBaiduNavi.setVisibility(View.GONE);
        }

        if (!Utils.hasApp(this, "com.autonavi.minimap")) {// hide Amap option when the app isn't installed
            lineGaode.setVisibility(View.GONE);
            tvGaodeNavi.setVisibility(View.GONE);
        }

        tvBaiduNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // end is passed before start, and finish() closes this chooser once the other app
                // has been asked to open.
                NavUtil.startNative_Baidu(NaviActivity.this, end, start, endAddress, startAddress);
                finish();
            }
        });

        tvGaodeNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavUtil.startGaodeNavi(NaviActivity.this, end, start, startAddress);
                finish();
            }
        });

        // Cancel only closes the screen and starts no navigation.
        tvCancle.setOnClickListener(view ->{ finish();});
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initVariables() {

    }
}
