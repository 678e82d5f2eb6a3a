/*
 * Runs the main screen: a bottom tab bar whose tab index picks a page from a list of fragments,
 * swapped in one container by hiding the old page and showing or adding the new one. Whether a
 * community web tab appears depends on the "isShangJia" flag in SPUtils, which loadData refreshes
 * from the server, so there are four or five tabs and every index-based jump has to handle both
 * layouts. A static index carries a requested tab across launches and lifecycle callbacks, and the
 * back key first walks back through the two web pages' histories.
 */
package com.nw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.entity.ShangJiaBean;
import com.nw.fragment.CategoryFragment;
import com.nw.fragment.HomeFragment;
import com.nw.fragment.MyFragment;
import com.nw.fragment.h5.FragmentH5;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends NWBaseActivity implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.tabbar)
    JPTabBar mTabBar;

    /**
     * Pages in tab order, so index i is the page for tab i: home, category, community, decoration,
     * mine with the flag set; the same without community otherwise.
     */
    private List<Fragment> fragments = new ArrayList<>();


    /**
     * Both web pages are always created, but the community one only enters fragments when the flag
     * is set, so fragments.contains(fragmentH5SQ) is how other methods tell the layouts apart.
     */
    FragmentH5 fragmentH5SQ;
    FragmentH5 fragmentH5ZX;

    /**
     * Position in fragments of the page now shown; transientToFragment hides this page before
     * showing the next one.
     */
    private int lastSelIndex = 0;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));

    }

    /**
     * Requested tab shared by all instances: set by startActivity(Context, int) and initVariables,
     * overwritten in onResume from the intent extra, and reset to 0 in onStop.
     */
    static int index;

    public static void startActivity(Context context, int indexs) {
        Intent intent = new Intent();
        //这里传入需要跳转的fragment编号
        intent.putExtra("index", indexs);
        //index会在恢复时候使用
        index = indexs;
        //这里是跳转的Activity.class
        intent.setClass(context, MainActivity.class);
        //Intent.FLAG_ACTIVITY_NEW_TASK：在新的任务栈中启动Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                //Intent.FLAG_ACTIVITY_CLEAR_TOP：如果在活动任务栈里面包括这个启动的Activity，那么在它之上的Activity会被清除掉
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        index = getIntent().getIntExtra("index", 0);
    }

    /**
     * 设置是否显示tab底部导航
     *
     * @param isShow
     */
    public void isShowTabBar(boolean isShow) {
        if (isShow) {
            mTabBar.setVisibility(View.VISIBLE);
        } else {
            mTabBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        index = 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A launching intent with a data URI is handled before the layout is set; onNewIntent
        // repeats this step for later intents.
        processExtraData();

        webview = new WebView(this);
        // Finishes every open activity other than this class, leaving the main screen alone in the
        // stack.
        ActivityUtils.finishOtherActivities(MainActivity.class);
        setContentView(R.layout.activity_main);
        Bundle bundle = new Bundle();
        bundle.putString("url", NetUtils.H5_SHEQU);
        fragmentH5SQ = FragmentH5.newInstance(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putString("url", NetUtils.H5_ZX);
        bundle1.putBoolean("showButton", true);
        fragmentH5ZX = FragmentH5.newInstance(bundle1);


        fragments.add(new HomeFragment());
        fragments.add(new CategoryFragment());

        // Reads the flag stored by an earlier loadData response; if it was never stored it reads
        // false and the four-tab layout is built.
        if (SPUtils.getInstance().getBoolean("isShangJia")) {
            mTabBar.setTitles("首页", "分类", "社区", "装修", "我")
                    .setNormalIcons(R.mipmap.icon_home_unselected, R.mipmap.icon_cat_unselected, R.mipmap.icon_sq_unselected, R.mipmap.icon_zx_unselected, R.mipmap.icon_mine_unselected)
                    .setSelectedIcons(R.mipmap.icon_home_selected, R.mipmap.icon_cat_selected, R.mipmap.icon_sq_selected, R.mipmap.icon_zx_selected, R.mipmap.icon_mine_selected)
                    .generate();
            fragments.add(fragmentH5SQ);


        } else {
            mTabBar.setTitles("首页", "分类", "装修", "我")
                    .setNormalIcons(R.mipmap.icon_home_unselected, R.mipmap.icon_cat_unselected, R.mipmap.icon_zx_unselected, R.mipmap.icon_mine_unselected)
                    .setSelectedIcons(R.mipmap.icon_home_selected, R.mipmap.icon_cat_selected, R.mipmap.icon_zx_selected, R.mipmap.icon_mine_selected)
                    .generate();

        }
        // The decoration page follows the optional community page, so its tab index is 3 with the
        // flag and 2 without.
        fragments.add(fragmentH5ZX);
        fragments.add(new MyFragment());

        // lastSelIndex is still 0 and no page has been added yet, so this only adds the home page.
        transientToFragment(fragments.get(0));
        mTabBar.setSelectTab(index);

        initTabBar();//初始化底部导航选项卡


        //权限申请
        String[] perms = {Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (!EasyPermissions.hasPermissions(MainActivity.this, perms)) {
            EasyPermissions.requestPermissions(this, "申请权限", 0, perms);
        }


    }

    @Override
    protected void loadData() {
        // Asks the server, with type "1", whether the community tab is on. The answer is only
        // stored, so the tabs built in initViews change the next time that method runs.
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "1");
        RequestCenter.getShangJia(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShangJiaBean shangJiaBean = (ShangJiaBean) responseObj;
                Log.e("HJQresult", shangJiaBean.data);
                // Stores true only when the returned text equals "pro"; a failed request leaves
                // the stored value as it was.
                SPUtils.getInstance().put("isShangJia", shangJiaBean.data.equals("pro"));
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ShangJiaBean.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the extra of the current intent, which onNewIntent replaces; only the value 4
        // selects a tab here.
        int index = getIntent().getIntExtra("index", 0);
        this.index = index;
        if (this.index == 4) {
            mTabBar.setSelectTab(index);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that processExtraData and onResume read the new intent instead
        // of the original one.
        setIntent(intent);
        processExtraData();
    }

    /**
     * For a URI such as ...?code=X, passes X to getGoodsData; intents without data are ignored.
     */
    private void processExtraData() {
        if (getIntent().getData() != null) {
            String itemcode = getIntent().getData().getQueryParameter("code");
            getGoodsData(itemcode);
        }
    }

    private void initTabBar() {
        mTabBar.setTabListener(new OnTabSelectListener() {
            @Override
            public boolean onInterruptSelect(int index) {
                return false;
            }

            @Override
            public void onTabSelect(int index) {
                // The switch runs before lastSelIndex changes because transientToFragment hides
                // the page at the old index.
                transientToFragment(fragments.get(index));
                lastSelIndex = index;
            }
        });
    }

    /**
     * Acts only in the five-tab layout: it sets the type and community mode on that page, then
     * selects tab 2, where it sits.
     */
    public void toSQ(int type) {
        if (fragments.contains(fragmentH5SQ)) {
            fragmentH5SQ.sq_type = type;
            fragmentH5SQ.isSQ = true;
            mTabBar.setSelectTab(2);
        }
    }

    /**
     * Selects the decoration tab: index 3 when the community tab exists, 2 when it does not.
     */
    public void toZX() {
        fragmentH5SQ.isSQ = false;
        if (fragments.contains(fragmentH5SQ)) {
            mTabBar.setSelectTab(3);
        } else {
            mTabBar.setSelectTab(2);

        }
    }

    //家装页面跳转
    public void toSjS() {
        // Same tab choice as toZX, but it clears the mode on the decoration page and then calls
        // loadSjs on it.
        fragmentH5ZX.isSQ = false;
        if (fragments.contains(fragmentH5SQ)) {
            mTabBar.setSelectTab(3);
        } else {
            mTabBar.setSelectTab(2);

        }
        fragmentH5ZX.loadSjs();
    }

    /**
     * 设置底部导航选中的fragment位置
     *
     * @param index
     */
    public void setSelectTab(int index) {
        mTabBar.setSelectTab(index);
    }

    /**
     * 切换Fragment
     *
     * @param toFragment
     */
    private void transientToFragment(Fragment toFragment) {
        //动态切换Fragment
        FragmentTransaction fragmentTransAction = getSupportFragmentManager().beginTransaction();
        if (fragments.get(lastSelIndex).isAdded())
            fragmentTransAction.hide(fragments.get(lastSelIndex));
        if (toFragment.isAdded()) {
            fragmentTransAction.show(toFragment);
        } else {
            fragmentTransAction.add(R.id.container, toFragment);
        }
        // commitAllowingStateLoss lets the switch run even after the state is saved, where commit
        // would throw; such a change can be lost on restore.
        fragmentTransAction.commitAllowingStateLoss();
    }


    public static WebView webview;



    /**
     * Back goes through the community page's history first, then the decoration page's, and only
     * when neither can go back does the default handling run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (fragmentH5SQ.getWebview() != null) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && fragmentH5SQ.getWebview().canGoBack()) {
                    fragmentH5SQ.getWebview().goBack();
                    return true;
                }
            }
            if (fragmentH5ZX.getWebview() != null) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && fragmentH5ZX.getWebview().canGoBack()) {
                    fragmentH5ZX.getWebview().goBack();
                    return true;
                }
            }


        } catch (Exception e) {
            // Any exception while checking the web views falls back to default key handling.
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions turns the result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //权限申请成功
        if (fragments.size() > 0) {
            // Index 0 always holds the home page, which initViews adds first.
            Fragment fragmentA = fragments.get(0);
            if (fragmentA instanceof HomeFragment) {
                ((HomeFragment) fragmentA).startLocation();
            }
        }

    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

}
