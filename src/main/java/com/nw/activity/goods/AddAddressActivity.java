/*
 * Form for creating or editing a delivery address: contact name, phone, region, detail address,
 * door number, a label and a default flag. When the launcher passes an existing address bean, the
 * fields are prefilled from it and saving sends an update that carries its id; without one, saving
 * sends an add request. On start, a handler message spawns one background thread. That thread
 * parses a province/city/area JSON asset into three index-aligned nested lists and posts them back
 * to the main thread for the region picker. A region pick stores province, city and area in fields
 * that the save checks and the request read.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.DefaultAddressResponse;
import com.nw.entity.JsonBean;
import com.nw.entity.LoginResponse;
import com.nw.utils.GetJsonDataUtil;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.ShowInfoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAddressActivity extends NWBaseActivity {

    /**
     * Handler message codes: start parsing, parsing finished, parsing failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvSelectAddress)
    TextView tvSelectAddress;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etDoorNum)
    EditText etDoorNum;
    @BindView(R.id.btn1)
    RadioButton btn1;
    @BindView(R.id.btn2)
    RadioButton btn2;
    @BindView(R.id.btn3)
    RadioButton btn3;
    @BindView(R.id.siv_message)
    ShowInfoView sivMessage;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Set either by initUI from the edited address or by the picker; province, city and area are
     * checked and sent on save.
     */
    String province;
    String city;
    String area;
    /**
     * Filled from the checked radio button's text; stays null if no button is ever checked, and is
     * sent that way.
     */
    String label;//地址类型 家、学校、公司

    /**
     * Static, so its value outlives this instance and is shared by every instance; it becomes true
     * on MSG_LOAD_SUCCESS.
     */
    private static boolean isLoaded = false;
    /**
     * The picker data: options1Items holds provinces, options2Items[i] the city names of province
     * i, and options3Items[i][j] the area names of city j in province i. All three must stay
     * index-aligned.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    DefaultAddressResponse.DataBean addressData;

    /**
     * Background parser thread; MSG_LOAD_DATA creates it at most once for each instance.
     */
    private Thread thread;
    /**
     * Built without an explicit Looper, so it binds to the thread that creates the activity's
     * fields; messages and posts from the parser thread are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED :
                    break;
            }
        }
    };

    /**
     * Passes the address as a Serializable extra under "addressData"; a null bean starts the
     * screen in add mode.
     */
    public static void startActivity(Context context,DefaultAddressResponse.DataBean dataBean) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("addressData",dataBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        addressData= (DefaultAddressResponse.DataBean) getIntent().getSerializableExtra("addressData");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        tvRight.setText("保存");
        // The checked button's text becomes the label, so the button texts must match the values
        // 家, 学校 and 公司 that initUI maps back.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton=group.findViewById(checkedId);
            label=radioButton.getText().toString();
        });
        if (addressData==null){
            tvTitile.setText("新增地址");
            // The default flag is the selected state of the row's right image; a tap flips it, and
            // saving sends it as Y or N.
            sivMessage.getRightLinearLayout().setOnClickListener(view -> {
                sivMessage.getRightImageView().setSelected(!sivMessage.getRightImageView().isSelected());
            });
        }else {
            tvTitile.setText("编辑地址");
            sivMessage.getRightLinearLayout().setOnClickListener(view -> {
                sivMessage.getRightImageView().setSelected(!sivMessage.getRightImageView().isSelected());
            });
            // Runs after the radio listener is set, so setChecked in initUI fires that listener
            // and also fills label.
            initUI();

        }
        // Parsing starts once the views exist; a picker opened before parsing ends shows empty
        // lists.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    protected void loadData() {

    }


    @OnClick({R.id.rl_back, R.id.tvSelectAddress, R.id.tv_right, 2131297126, R.id.btn1,R.id.btn2,R.id.btn3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                // Each check returns on its first failure with its own toast, so only one message
                // shows and nothing is sent.
                String name = etName.getText().toString();
                if (name.isEmpty()) {
                    ToastUtil.showTextToast(this, "请输入收货人姓名");
                    return;
                }
                String phone = etPhone.getText().toString();
                if (phone.isEmpty()) {
                    ToastUtil.showTextToast(this, "请输入手机号");
                    return;
                }
                // Only the length is checked: exactly 11 characters, with any content.
                if (phone.length() != 11) {
                    ToastUtil.showTextToast(this, "手机号格式错误");
                    return;
                }

                // area is null only in add mode before any pick. An empty province means the picker
                // had no data; an empty area alone passes this check.
                if (area==null || province==null || province.isEmpty()){
                    ToastUtil.showTextToast(this, "请选择地区");
                    return;
                }
                String detailAddress = etAddress.getText().toString();
                if (detailAddress.isEmpty()) {
                    ToastUtil.showTextToast(this, "请输入详细地址");
                    return;
                }
                String doorNum = etDoorNum.getText().toString();
                if (doorNum.isEmpty()) {
                    ToastUtil.showTextToast(this, "请输入楼层门牌");
                    return;
                }
                // Reads the stored login object to get userId; the cast expects a
                // LoginResponse.DataBean.
                LoginResponse.DataBean dataBean= (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
                RequestParams params=new RequestParams();
                params.put("userId",String.valueOf(dataBean.userId));
                params.put("contactName",name);
                params.put("phone",phone);
                params.put("areas",area);
                params.put("address",detailAddress);
                params.put("houseNumber",doorNum);
                params.put("provinces",province);
                params.put("citys",city);
                params.put("isDefault",sivMessage.getRightImageView().isSelected()?"Y":"N");
                params.put("label",label);
                // A null addressData means add mode; otherwise the same parameters plus addressId
                // go to the update endpoint.
                if (addressData==null){
                    RequestCenter.add_address(params, new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            BaseEntity entity= (BaseEntity) responseObj;
                            // On success it shows the server message and closes; an unsuccessful
                            // response leaves the screen open with no toast.
                            if (entity.success){
                                ToastUtil.showTextToast(getApplicationContext(),entity.msg);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            ToastUtil.showTextToast(getApplicationContext(),"添加失败");
                        }
                    },BaseEntity.class);
                }else {
                    params.put("addressId",addressData.id);
                    RequestCenter.update_address(params, new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            BaseEntity entity= (BaseEntity) responseObj;
                            if (entity.success){
                                ToastUtil.showTextToast(getApplicationContext(),entity.msg);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            ToastUtil.showTextToast(getApplicationContext(),"修改失败");
                        }
                    },BaseEntity.class);
                }

                break;
            case R.id.tvSelectAddress:
                showPickerView();
                break;

        }
    }

    private void initUI(){
        etName.setText(addressData.contactName);
        etPhone.setText(addressData.phone);
        etAddress.setText(addressData.address);
        etDoorNum.setText(addressData.houseNumber);
        province=addressData.provinces;
        city=addressData.citys;
        area=addressData.areas;
        // The region text joins the three names with no separator, as the picker's own display
        // does.
        tvSelectAddress.setText(province+city+area);
        if (addressData.label!=null){
            switch (addressData.label){
                case "家":
                    btn1.setChecked(true);
                    break;
                case "学校":
                    btn2.setChecked(true);
                    break;
                case "公司":
                    btn3.setChecked(true);
                    break;
            }
        }
        // An addressDefault of "Y" selects the default toggle; any other value clears it.
        if (addressData.addressDefault.equals("Y")){
            sivMessage.getRightImageView().setSelected(true);
        }else {
            sivMessage.getRightImageView().setSelected(false);
        }
    }

    /**
     * Converts each element of the JSON array to a JsonBean with Gson. On any exception, such as a
     * non-object element, it returns the beans parsed so far and sends MSG_LOAD_FAILED.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                JSONObject job=data.optJSONObject(i);
                JsonBean entity = GsonUtils.fromJson(job.toString(),JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    private void initJsonData() {//解析数据

        // Runs on the background thread, so it only builds local lists and hands them to the main
        // thread at the end.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();

        // Example: a province with 2 cities adds a list of 2 names to cityItems and a list of 2
        // area lists to areaItems, at the province's index.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityItems.add(CityList);

            /**
             * 添加地区数据
             */
            areaItems.add(Province_AreaList);
        }

        // The fields are swapped on the handler's thread, where the picker reads them. The success
        // message is queued after this post on the same handler, so it is handled after the
        // assignment.
        mHandler.post(() -> {
            options1Items = jsonBean;
            options2Items = cityItems;
            options3Items = areaItems;
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }


    private void showPickerView() {// 弹出选择器
        //关闭键盘
        KeyboardUtils.hideSoftInput(this);
        // The local province, city and area shadow the fields; they are copied into the fields
        // only after all three are worked out.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String province = "";
                String city = "";
                String area = "";
                // An empty province list gives an empty province, and a province with no cities
                // gives an empty city.
                if (options1Items.size() > 0) {
                    province = options1Items.get(options1).getPickerViewText();
                } else {
                    province = "";
                }
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2);

                } else {
                    city = "";

                }
                // An area is taken only when the chosen city has areas; otherwise it is an empty
                // string.
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    area = options3Items.get(options1).get(options2).get(options3);
                } else {
                    area = "";
                }
                AddAddressActivity.this.province=province;
                AddAddressActivity.this.city=city;
                AddAddressActivity.this.area=area;
                tx = province + city + area;
                tvSelectAddress.setText(tx);

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The lists are read at the moment the picker opens; if parsing has not finished, it shows
        // empty options.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

}
