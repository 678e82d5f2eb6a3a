/*
 * Collects a worker's certification form and submits it to the server: region, address, job type,
 * work-type labels, description, years and an insurance flag. The region picker's three lists are
 * parsed from province.json on a worker thread and handed to the main thread through mHandler.
 * Work types for the chosen job type come from a request and drive a three-level bottom-sheet
 * picker whose chosen indexes live in select1, select2 and select3. Confirmed picks become
 * LableBean entries in flowlayouts, which the main tag row shows and pub() sends as ids. Saving
 * first needs the work info loaded by getMyWorkInfo, and in update mode getIdentityInfo prefills
 * the form.
 */
package com.nw.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.RealNameActivity;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.dialog.WorkTypeDialog;
import com.nw.dialog.WorkYearDialog;
import com.nw.entity.BaseEntity;
import com.nw.entity.JsonBean;
import com.nw.entity.LableBean;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.IdentityAuthBean;
import com.nw.entity.user.MyWorkInfoResp;
import com.nw.entity.user.WorkTypeTypesTwoResp;
import com.nw.utils.GetJsonDataUtil;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.ShowInfoView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.shaohui.bottomdialog.BottomDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份认证
 */

public class IdentityAuthActivity extends NWBaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btnSave)
    TextView btnSave;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.tvAuth)
    TextView tvAuth;
    @BindView(R.id.tvSkills)
    TextView tvSkills;
    /**
     * The right image's selected state is the insurance flag: getIdentityInfo sets it from the
     * saved value and pub() sends it as "1" or "0".
     */
    @BindView(R.id.siv_insurance)
    ShowInfoView sivInsurance;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tvWorkType)
    TextView tvWorkType;
    /**
     * Main tag row listing the confirmed work-type labels held in flowlayouts; each tag has its
     * own delete button.
     */
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;

    /**
     * Job category chosen in mDialog: 0 means none yet, otherwise 1 to 3 for dialog positions 0 to
     * 2. It is sent as the "type" parameter when fetching work types, and tvWorkType refuses to
     * open the sheet while it is 0.
     */
    private int jobType = 0;
    /**
     * Indexes of the chosen tag in the sheet's three rows, into types, skillsBeans and
     * skillsBeans1 respectively; -1 means nothing selected, and choosing a level resets every
     * level below it.
     */
    private int select1 = -1;
    private int select2 = -1;
    private int select3 = -1;
    /**
     * Work types for the current jobType, replaced on each successful getWorkTypeTypes response;
     * each carries its skills, which may carry their own skills.
     */
    private List<WorkTypeTypesTwoResp.DataBean> types = new ArrayList<>();
    /**
     * Skills of the selected work type, shown in the sheet's detail row and refilled in place
     * whenever select1 changes.
     */
    private List<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeans = new ArrayList<>();
    /**
     * Sub-skills of the selected detail, shown in the sheet's category row and refilled in place
     * whenever select2 changes.
     */
    private List<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeans1 = new ArrayList<>();
    private WorkTypeDialog mDialog;
    private WorkYearDialog yearDialog;
    //类型 1：工作者认证 2：工作者认证更新
    private int type = 1;
    private String skill;
    private String skill1;
    /**
     * Confirmed labels backing the main flowlayout; each LableBean keeps a display name and an id
     * string of one to three ids joined by "-", the form pub() sends.
     */
    private List<LableBean> flowlayouts = new ArrayList<>();
    //所在地区
    String province, city, area;

    /**
     * Worker info from getMyWorkInfo; it stays null until that request succeeds, and while it is
     * null the save button does nothing.
     */
    MyWorkInfoResp.DataBean myWorkInfo;

    /**
     * initVariables reads the type extra back with 1 as the default; only the value 2 makes
     * loadData fetch the saved identity to prefill the form.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, IdentityAuthActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identity_auth);
        tvTitile.setText("身份认证");
        // Starts the one-time background parse of the region data; the picker only has entries
        // once that parse has been published.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        // Tapping the insurance row flips the selected state of its right image, which is the flag
        // read by pub().
        sivInsurance.getRightLinearLayout().setOnClickListener(view -> sivInsurance.getRightImageView().setSelected(!sivInsurance.getRightImageView().isSelected()));

        initDialog();
        // Adapter for the main row over flowlayouts; flowlayout.onChanged() rebuilds its tags each
        // time the list is changed.
        TagAdapter<LableBean> tagAdapter = new TagAdapter<LableBean>(flowlayouts) {
            @Override
            public View getView(FlowLayout parent, final int position, LableBean str) {
                RelativeLayout ll = (RelativeLayout) LayoutInflater.from(IdentityAuthActivity.this).inflate(R.layout.item_flowlayout_publish, null);
                TextView tv = ll.findViewById(R.id.tv_name);
                tv.setText(str.name);
                ImageView iv = ll.findViewById(R.id.btn_del);
                iv.setOnClickListener(v -> {
                    // position is the tag's index when this view was built; onChanged() rebuilds
                    // every tag, so the remaining tags get fresh indexes after a removal.
                    flowlayouts.remove(position);
                    flowlayout.onChanged();
                });
                return ll;
            }
        };
        flowlayout.setAdapter(tagAdapter);
    }

    private void initDialog() {
        // Choosing a job type maps dialog position 0, 1 or 2 to jobType 1, 2 or 3 and sets the
        // matching label text.
        mDialog = new WorkTypeDialog(this, R.layout.dialog_report, (v, position) -> {
            switch (position) {
                case 0://施工
                    jobType = 1;
                    tvSkills.setText("施工");
                    break;
                case 1://搬家
                    jobType = 2;
                    tvSkills.setText("搬家");
                    break;
                case 2://其他
                    jobType = 3;
                    tvSkills.setText("其他");
                    break;
            }
            // Existing labels and sheet selections belong to the previous job type's work types,
            // so they are cleared before the new types are fetched; a position outside 0 to 2
            // still clears them but keeps the old jobType.
            flowlayouts.clear();
            flowlayout.onChanged();
            skill = "";
            skill1 = "";
            select1 = -1;
            select2 = -1;
            select3 = -1;
            getWorkTypeTypes();
            mDialog.dismiss();
        });
        // The chosen year text is shown in tvYear, which pub() later reads back as workYears.
        yearDialog = new WorkYearDialog(this, R.layout.dialog_report, (v, position) -> {
            tvYear.setText(v.toString());
            yearDialog.dismiss();
        });
    }

    @Override
    protected void loadData() {
        // Work info is needed in both modes so the save button can check real-name status; only
        // type 2 also loads the saved identity.
        getMyWorkInfo();
        if (type == 2) {
            getIdentityInfo();
        }
    }

    private void getIdentityInfo() {
        // Takes the user id from the stored login object; pub() and getMyWorkInfo repeat the same
        // lookup.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", String.valueOf(dataBean.userId));
        RequestCenter.getIdentityInfo(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object o) {
                IdentityAuthBean bean = (IdentityAuthBean) o;
                if (bean.success && bean.data != null) {
                    IdentityAuthBean.DataBean dataBean = bean.data;
                    // Restores both the displayed region and the province, city and area fields,
                    // so pub() passes its region check without reopening the picker.
                    tvArea.setText(dataBean.province + dataBean.city + dataBean.district);
                    province = dataBean.province;
                    city = dataBean.city;
                    area = dataBean.district;
                    etAddress.setText(dataBean.address);

                    // Maps the stored jobType back to the same label text mDialog sets; other
                    // values leave the label unchanged.
                    jobType = dataBean.jobType;
                    switch (jobType) {
                        case 1:
                            tvSkills.setText("施工");
                            break;
                        case 2:
                            tvSkills.setText("搬家");
                            break;
                        case 3:
                            tvSkills.setText("其他");
                            break;
                    }
                    etDesc.setText(dataBean.remarks);
                    sivInsurance.getRightImageView().setSelected(dataBean.insurance == 1);
                    // Flattens the nested work types, skills and detail skills into labels in the
                    // same name and id format the sheet produces, so pub() sends them unchanged.
                    // For example work type 4, skill 9 and detail 21 give id "4-9-21", and a type
                    // with no skills gives just "4". Labels are appended to whatever flowlayouts
                    // already holds.
                    for (int i = 0; i < dataBean.workTypeList.size(); i++) {
                        IdentityAuthBean.DataBean.WorkTypeVoBean workTypeVoBean = dataBean.workTypeList.get(i);
                        if (workTypeVoBean.skillList != null && workTypeVoBean.skillList.size() > 0) {
                            for (int i1 = 0; i1 < workTypeVoBean.skillList.size(); i1++) {
                                IdentityAuthBean.DataBean.SkillVoBean skillVoBean = workTypeVoBean.skillList.get(i1);
                                if (skillVoBean.detailSkill != null && skillVoBean.detailSkill.size() > 0) {
                                    for (int i2 = 0; i2 < skillVoBean.detailSkill.size(); i2++) {
                                        IdentityAuthBean.DataBean.DetailedSkillVoBean detailedSkillVoBean = skillVoBean.detailSkill.get(i2);
                                        flowlayouts.add(new LableBean(workTypeVoBean.name + "-" + skillVoBean.name + "-" + detailedSkillVoBean.name, workTypeVoBean.id + "-" + skillVoBean.id + "-" + detailedSkillVoBean.id));
                                    }
                                } else {
                                    flowlayouts.add(new LableBean(workTypeVoBean.name + "-" + skillVoBean.name, workTypeVoBean.id + "-" + skillVoBean.id));
                                }
                            }
                        } else {
                            flowlayouts.add(new LableBean(workTypeVoBean.name, workTypeVoBean.id + ""));
                        }
                    }
                    flowlayout.onChanged();
                    tvYear.setText(dataBean.work_years);
                }
            }

            @Override
            public void onFailure(Object o) {

            }
        }, IdentityAuthBean.class);
    }

    /**
     * One handler for every tappable view, dispatched by view id.
     */
    @OnClick({R.id.tvArea, R.id.tvAuth, R.id.tvSkills, R.id.tvWorkType, R.id.rl_back,R.id.btnSave,R.id.tv_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvArea:
                showPickerView();
                break;
            case R.id.tvAuth:
                RealNameActivity.startActivity(this);
                break;
            case R.id.tvSkills:
                mDialog.show();
                break;
            case R.id.tvWorkType:
                // Work types are fetched per job type, so the sheet cannot open before one is
                // chosen.
                if (jobType == 0) {
                    ToastUtils.showShort("请选择工作类型");
                    return;
                }
                KeyboardUtils.hideSoftInput(IdentityAuthActivity.this);
                // If types is still empty this tap only starts the request; the sheet opens on a
                // later tap once the response has filled types.
                if (types.size() > 0) {
                    workType();
                } else {
                    getWorkTypeTypes();
                }
                break;
            case R.id.tv_year:
                yearDialog.show();
                break;
            case R.id.btnSave:
                // While the work info is null the tap does nothing; status 1 (under review) blocks
                // with a toast, a missing real-name record asks the user to verify first, and any
                // other status goes on to pub().
                if (myWorkInfo != null) {
                    if (myWorkInfo.real_verified != null) {
                        if (myWorkInfo.real_verified.status == 1) {
                            ToastUtils.showLong("实名认证审核中,审核通过才能开始接单");
                        } else {
                            pub();
                        }
                    } else {
                        ToastUtils.showLong("请先完成实名认证");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择工种
     */
    private void workType() {
        // Bottom sheet with three single-choice rows: work types, the chosen type's skills (detail
        // row) and the chosen skill's sub-skills (category row). The listeners show a lower row
        // only when the selection above it has entries.
        BottomDialog bottomDialog = BottomDialog.create(getSupportFragmentManager()).setLayoutRes(R.layout.work_type_popuwindow);
        bottomDialog.setViewListener(v -> {
            TextView tvConfirm = v.findViewById(R.id.tvConfirm);
            TagFlowLayout tagFlowLayout = v.findViewById(R.id.qmui);
            TextView tvDetails = v.findViewById(R.id.tvDetails);
            TagFlowLayout tfldetails = v.findViewById(R.id.details);
            TextView tvType = v.findViewById(R.id.tv_type);
            TagFlowLayout tfltype = v.findViewById(R.id.type);
            // Each opening of the sheet starts with nothing selected.
            select1 = -1;
            select2 = -1;
            select3 = -1;
            // Confirm checks that every level with entries has been chosen: a work type always, a
            // detail when that type has skills, and a category when that detail has sub-skills.
            tvConfirm.setOnClickListener(view -> {
                if (select1 == -1) {
                    ToastUtil.showTextToast(this, "请选择工种");
                    return;
                }
                if (types.get(select1).getSkills().size() > 0 && select2 == -1) {
                    ToastUtil.showTextToast(this, "请选择详情");
                    return;
                }
                if (types.get(select1).getSkills().size() > 0) {
                    if (types.get(select1).getSkills().get(select2).getSkills().size() > 0 && select3 == -1) {
                        ToastUtil.showTextToast(this, "请选择分类");
                        return;
                    }
                }
                // Builds the label from the deepest chosen level; e.g. type "A" id 4 with detail
                // "B" id 9 and no category gives name "A-B" and id "4-9". Each confirm appends a
                // new label, so picking the same path twice adds it twice.
                if (select2 > -1) {
                    skill = skillsBeans.get(select2).getId() + "";
                    if (select3 > -1) {
                        skill1 = skillsBeans1.get(select3).getId() + "";
                        flowlayouts.add(new LableBean(types.get(select1).getName() + "-" + skillsBeans.get(select2).getName() + "-" + skillsBeans1.get(select3).getName(), types.get(select1).getId() + "-" + skillsBeans.get(select2).getId() + "-" + skillsBeans1.get(select3).getId()));
                    } else {
                        flowlayouts.add(new LableBean(types.get(select1).getName() + "-" + skillsBeans.get(select2).getName(), types.get(select1).getId() + "-" + skillsBeans.get(select2).getId()));
                    }
                } else {
                    flowlayouts.add(new LableBean(types.get(select1).getName(), types.get(select1).getId() + ""));
                }
                flowlayout.onChanged();
                bottomDialog.dismiss();
            });
            // The detail and category adapters are built over skillsBeans and skillsBeans1, which
            // the listeners refill in place before calling notifyDataChanged().
            TagAdapter detailsAdapter = new DetailsTagAdapter(this, skillsBeans, tfldetails);
            TagAdapter workAdapter = new WorkTypeTagAdapter(this, types, tagFlowLayout);
            TagAdapter typeAdapter = new SkillTagAdapter(this, skillsBeans1, tfltype);

            // With at most one selection allowed the set holds zero or one position; an empty set
            // means the category was deselected.
            tfltype.setOnSelectListener(selectPosSet -> {
                ArrayList<Integer> arrayList = new ArrayList<>(selectPosSet);
                if (arrayList.size() > 0) {
                    select3 = arrayList.get(0);
                } else {
                    select3 = -1;
                }
            });
            tfltype.setMaxSelectCount(1);
            tfltype.setAdapter(typeAdapter);

            // Picking a detail resets the category and reloads the category row from that detail's
            // sub-skills, hiding the row when there are none; deselecting clears both lower
            // levels.
            tfldetails.setOnSelectListener(selectPosSet -> {
                ArrayList<Integer> arrayList = new ArrayList<>(selectPosSet);
                if (arrayList.size() > 0) {
                    select2 = arrayList.get(0);
                    select3 = -1;
                    skillsBeans1.clear();
                    skillsBeans1.addAll(skillsBeans.get(arrayList.get(0)).getSkills());
                    typeAdapter.notifyDataChanged();

                    if (skillsBeans1.size() > 0) {
                        tvType.setVisibility(View.VISIBLE);
                        tfltype.setVisibility(View.VISIBLE);
                    } else {
                        tvType.setVisibility(View.GONE);
                        tfltype.setVisibility(View.GONE);
                    }
                } else {
                    skillsBeans1.clear();
                    typeAdapter.notifyDataChanged();
                    tvType.setVisibility(View.GONE);
                    tfltype.setVisibility(View.GONE);
                    select2 = -1;
                    select3 = -1;
                }
                tfltype.setSelected(false);
            });
            tfldetails.setMaxSelectCount(1);
            tfldetails.setAdapter(detailsAdapter);

            // The first row's listener is given the views and adapters needed to reset the lower
            // rows; the public workType overload below takes the same set plus the selected
            // positions.
            tagFlowLayout.setOnSelectListener(new IdentityAuthWorkTypeListener(this, detailsAdapter, tvDetails, tfldetails, tfltype, typeAdapter, tvType));
            tagFlowLayout.setMaxSelectCount(1);
            tagFlowLayout.setAdapter(workAdapter);
            if (select1 > -1) {
                workAdapter.setSelectedList(select1);
                skillsBeans.clear();
                skillsBeans.addAll(types.get(select1).getSkills());
                detailsAdapter.notifyDataChanged();
                tvDetails.setVisibility(View.VISIBLE);
                tfldetails.setVisibility(View.VISIBLE);

            }
            if (select2 > -1) {
                detailsAdapter.setSelectedList(select2);
                skillsBeans1.clear();
                skillsBeans1.addAll(types.get(select1).getSkills().get(select2).getSkills());
                typeAdapter.notifyDataChanged();
                tvType.setVisibility(View.VISIBLE);
                tfltype.setVisibility(View.VISIBLE);
            }
            if (select3 > -1) {
                typeAdapter.setSelectedList(select3);
            }
        });
        bottomDialog.show();
    }

    /**
     * Applies a new selection set for the work-type row. Picking a type resets detail and
     * category, reloads skillsBeans from that type's skills and shows the detail row only if it
     * has entries; an empty set clears all three levels. The category row is always cleared and
     * hidden here, since it depends on a detail that has just been reset.
     */
    public void workType(TagAdapter detailsAdapter, TextView tvDetails, TagFlowLayout tfldetails,
                         TagFlowLayout tfltype, TagAdapter typeAdapter, TextView tvType,
                         Set<Integer> selectPosSet) {
        ArrayList<Integer> arrayList = new ArrayList<>(selectPosSet);
        if (arrayList.size() > 0) {
            select1 = arrayList.get(0);
            select2 = -1;
            select3 = -1;
            skillsBeans.clear();
            skillsBeans.addAll(types.get(arrayList.get(0)).getSkills());
            detailsAdapter.notifyDataChanged();

            if (skillsBeans.size() > 0) {
                tvDetails.setVisibility(View.VISIBLE);
                tfldetails.setVisibility(View.VISIBLE);
            } else {
                tvDetails.setVisibility(View.GONE);
                tfldetails.setVisibility(View.GONE);
            }
        } else {
            select1 = -1;
            select2 = -1;
            select3 = -1;
            skillsBeans.clear();
            detailsAdapter.notifyDataChanged();
            tvDetails.setVisibility(View.GONE);
            tfldetails.setVisibility(View.GONE);
        }
        tfldetails.setSelected(false);
        tfltype.setSelected(false);
        skillsBeans1.clear();
        typeAdapter.notifyDataChanged();
        tvType.setVisibility(View.GONE);
        tfltype.setVisibility(View.GONE);
    }

    /**
     * Requests the work types for the current jobType; a successful response replaces types, and a
     * failure leaves the previous list in place.
     */
    private void getWorkTypeTypes() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", jobType + "");
        RequestCenter.workType_types_two(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object o) {
                WorkTypeTypesTwoResp resp = (WorkTypeTypesTwoResp) o;
                if (resp.isSuccess()) {
                    types.clear();
                    types.addAll(resp.getData());
                }
            }

            @Override
            public void onFailure(Object o) {

            }
        }, WorkTypeTypesTwoResp.class);
    }

    /**
     * Validates in order region, address, at least one label, description and years, stopping at
     * the first gap with a toast.
     */
    private void pub() {
        if (area == null) {
            ToastUtils.showShort("请选择地区");
            return;
        }
        String address = etAddress.getText().toString();
        if (address.isEmpty()) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        if (flowlayouts.isEmpty()) {
            ToastUtils.showShort("请选择工种");
            return;
        }
        String desc = etDesc.getText().toString();
        if (desc.isEmpty()) {
            ToastUtils.showShort("请输入自我描述");
            return;
        }
        String year = tvYear.getText().toString();
        if (TextUtils.isEmpty(year)) {
            ToastUtils.showShort("请选择工作年限");
            return;
        }
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("userId", String.valueOf(dataBean.userId));
        map.put("province", province);
        map.put("city", city);
        map.put("district", area);
        map.put("address", address);
        map.put("remarks", desc);
        map.put("workYears", year);
        map.put("insurance", sivInsurance.getRightImageView().isSelected() ? "1" : "0");
        // Each label's dash-joined id becomes one {"id": ...} object in the workType array, e.g.
        // labels with ids "4-9-21" and "5" give [{"id":"4-9-21"},{"id":"5"}].
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < flowlayouts.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", flowlayouts.get(i).id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        map.put("workType", jsonArray);
        RequestCenter.workType_certificationJson(map, new DisposeDataListener() {
            @Override
            public void onSuccess(Object o) {
                BaseEntity baseEntity = (BaseEntity) o;
                ToastUtils.showShort(baseEntity.msg);
                // The server message is shown either way; the screen closes only on success.
                if (baseEntity.success) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object o) {
                ToastUtils.showShort("认证失败");
            }
        }, BaseEntity.class);
    }

    /**
     * Loads the worker's real-name status into myWorkInfo, which the save button checks before
     * calling pub().
     */
    private void getMyWorkInfo() {
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", String.valueOf(dataBean.userId));
        RequestCenter.my_work_info(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MyWorkInfoResp myWorkInfoResp = (MyWorkInfoResp) responseObj;
                if (myWorkInfoResp.success) {
                    myWorkInfo = myWorkInfoResp.data;
                    //实名认证审核状态 1：已提交，审核中 2：已通过 3：已拒绝
                    if (myWorkInfoResp.data.real_verified != null) {
                        // Approved shows the real name and disables tvAuth so it no longer opens
                        // RealNameActivity; under review also disables it; rejected leaves it
                        // enabled so the user can verify again.
                        switch (myWorkInfoResp.data.real_verified.status) {
                            case 2:
                                tvAuth.setText(myWorkInfoResp.data.real_verified.real_name);
                                tvAuth.setEnabled(false);
                                break;
                            case 1:
                                tvAuth.setText("实名认证审核中...");
                                tvAuth.setEnabled(false);
                                break;
                            case 3:
                                tvAuth.setText("实名认证审核失败，请重新认证...");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, MyWorkInfoResp.class);
    }

    /**
     * The picker reads whatever lists have been published so far; the callback falls back to "" for
     * any level whose list is empty.
     */
    private void showPickerView() {// 弹出选择器
        // The three options are positions into the lists; the callback stores names rather than
        // positions and joins them for display, e.g. positions 0, 2, 1 pick the first province,
        // its third city and that city's second area.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = options1Items.size() > 0 ?
                    options1Items.get(options1).getPickerViewText() : "";
            String tx2 = options2Items.size() > 0
                    && options2Items.get(options1).size() > 0 ?
                    options2Items.get(options1).get(option2) : "";
            String tx3 = options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(option2).size() > 0 ?
                    options3Items.get(options1).get(option2).get(options3) : "";
            province = tx;
            city = tx2;
            area = tx3;
            String tx4 = tx + tx2 + tx3;
            tvArea.setText(tx4);
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Parses a JSON array of provinces one object at a time with Gson; on any error it sends
     * MSG_LOAD_FAILED and returns the provinces parsed before the error, possibly none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = GsonUtils.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    private static boolean isLoaded = false;
    /**
     * Region picker data indexed [province][city][area]: provinces, each province's city names and
     * each city's area names; empty until initJsonData publishes them.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Message codes for mHandler; MSG_LOAD_FAILED is sent by parseData but handled as a no-op.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Worker thread for the region parse; once set it is never replaced, so MSG_LOAD_DATA starts
     * the parse at most once per activity instance.
     */
    private Thread thread;
    /**
     * Created along with the activity on the main thread, so its messages and posted runnables run
     * there in the order they were queued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(() -> initJsonData());
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread. The city and area lists are built province by province, so their
     * indexes match options1Items, and all three are published together on the main thread.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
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
            cities.add(CityList);
            /**
             * 添加地区数据
             */
            areas.add(Province_AreaList);//三级选择器
        }
        // The publish runnable is queued before MSG_LOAD_SUCCESS on the same handler, so the lists
        // are in place by the time success is handled.
        mHandler.post(() -> {
            options1Items = jsonBean;
            options2Items = cities;
            options3Items = areas;
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


}
