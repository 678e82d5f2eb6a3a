/*
 * Lets the user search places by text and return one of them to the caller. Each edit of the
 * search box starts a new asynchronous AMap input-tips query, and each answer replaces the list
 * shown by SearchAddrAdapter. Tapping a tip that has coordinates puts them into the result intent
 * as strings and closes the screen.
 */
package com.nw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.SearchAddrAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址: input tips for the typed text; a picked place goes back to MapAddrActivity as the
 * result of ACT_SEARCH_ADDR with "lat" and "lon".
 */
public class SearchAddrActivity extends NWBaseActivity implements Inputtips.InputtipsListener {

    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    SearchAddrAdapter adapter;

    public static void startActivity(Activity activity) {
        // Started for a result under MapAddrActivity's request code, so the caller receives the
        // pick under that code.
        activity.startActivityForResult(new Intent(activity, SearchAddrActivity.class), MapAddrActivity.ACT_SEARCH_ADDR);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_addr_layout);
        tvTitile.setText("搜索地址");
        adapter = new SearchAddrAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Tip tip = (Tip) adapter.getData().get(position);
            // Some tips carry no point. Tapping one of them does nothing and the screen stays
            // open.
            if (tip.getPoint() == null) {
                return;
            }
            Intent data = new Intent();
            // Coordinates go back as strings, so 31.23 becomes "31.23" and the caller has to parse
            // it.
            data.putExtra("lat", String.valueOf(tip.getPoint().getLatitude()));
            data.putExtra("lon", String.valueOf(tip.getPoint().getLongitude()));
            setResult(RESULT_OK, data);
            finish();
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change starts a separate query with an empty city argument; each
                // answer that arrives replaces the list.
                Inputtips inputtips = new Inputtips(SearchAddrActivity.this, new InputtipsQuery(s.toString(), ""));
                inputtips.setInputtipsListener(SearchAddrActivity.this);
                inputtips.requestInputtipsAsyn();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // The list is replaced with whatever tipList arrives; rCode is not read.
        adapter.setList(tipList);
    }

    @OnClick(R.id.rl_back)
    public void goBack() {
        finish();
    }
}
