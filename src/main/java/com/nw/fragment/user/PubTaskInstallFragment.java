/*
 * Runs the form for publishing an install or repair task: it gathers a three-level work type,
 * time, address, contact, price mode, description, pictures and an optional video with cover, then
 * submits them. onViewCreated starts the work-type fetch, fills the contact fields from the saved
 * login object and builds the picture list and dialogs. The address comes back through EventBus as
 * an AddressEvent of type 4, so the fragment registers in onCreate and unregisters in onDestroy.
 * On submit, pub validates the form and then runs a chain of steps: editVideo, then
 * uploadcoverPic, then uploadPic, then publish. Each step stores its result in a field (videoUrl,
 * coverPic, imgUrls) that publish later reads.
 */
package com.nw.fragment.user;

import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;
import com.nw.activity.MapAddrActivity;
import com.nw.adapter.PublishPicAdapter;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.dialog.CloseLiveDialog;
import com.nw.dialog.UploadDialog;
import com.nw.entity.AddressBean;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.WorkTypeTypesTwoResp;
import com.nw.event.AddressEvent;
import com.nw.utils.ImageLoadUtils;
import com.nw.utils.OSSUtil;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.ECornerImageView;
import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.strategy.size.FractionResizer;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布任务
 */
public class PubTaskInstallFragment extends Fragment {

    /**
     * Shows the chosen work type as "level1", "level1-level2" or "level1-level2-level3". The
     * confirm handler in workType writes this text.
     */
    @BindView(R.id.tvWorkType)
    TextView tvWorkType;
    @BindView(R.id.etPrice)
    EditText etPrice;
    /**
     * Holds the picked date string. pub reads this text as beginTime, so while it is empty
     * submission stops at the time check.
     */
    @BindView(R.id.tvDoTime)
    TextView tvDoTime;
    @BindView(R.id.etDetails)
    EditText etDetails;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.etContactPhone)
    EditText etContactPhone;
    @BindView(R.id.etContactName)
    EditText etContactName;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * When checked, the price field is hidden, publish leaves out budget and sends tollMode "2";
     * when unchecked it sends "1".
     */
    @BindView(R.id.rbFace)
    CheckBox rbFace;
    @BindView(R.id.btn_video)
    RelativeLayout btnVideo;
    @BindView(R.id.img_video)
    ECornerImageView imgVideo;
    @BindView(R.id.btn_cover_pic)
    RelativeLayout btnCoverPic;
    @BindView(R.id.img_conver_pic)
    ECornerImageView imgConverPic;

    /**
     * Indexes into types, skillsBeans and skillsBeans1, one per level; -1 means nothing is chosen
     * at that level. Choosing at one level resets the deeper indexes. The values outlive the
     * bottom dialog, so reopening it restores the earlier picks.
     */
    private int select1 = -1, select2 = -1, select3 = -1;
    /**
     * First-level work types. getWorkTypeTypes replaces this reference on a successful response,
     * so a dialog built before the response arrives still shows the old, empty list.
     */
    private List<WorkTypeTypesTwoResp.DataBean> types = new ArrayList<>();
    /**
     * Second-level entries of the currently chosen first-level type. The list is refilled in place
     * so the TagAdapter that wraps it sees the change after notifyDataChanged.
     */
    private List<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeans = new ArrayList<>();
    /**
     * Third-level entries of the chosen second-level entry, refilled in place for the same reason.
     */
    private List<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeans1 = new ArrayList<>();
    private String beginTime;//安装时间
    private String description;//详情
    private String budget;//预算
    private String workType;//工种
    private String skill;//分类
    private String skill1;//分类2
    private String contactName;
    private String contactPhone;
    //定位地址
    private String startAddress;
    /**
     * Picked address object, set by onEvent. publish reads its longitude and latitude.
     */
    AddressBean startTip;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    /**
     * Backing list shared with PublishPicAdapter. It is mutated in place and then announced with
     * notifyDataSetChanged, so it must not be reassigned.
     */
    List<LocalMedia> mList = new ArrayList<>(); //选中图片
    PublishPicAdapter adapter;

    /**
     * Remote picture URLs filled by uploadPic and sent comma-joined by publish; an empty list
     * sends an empty string.
     */
    private List<String> imgUrls = new ArrayList<>();

    /**
     * A non-empty value makes pub take the video route, which requires a cover picture.
     */
    private String pathVideo = "";
    /**
     * Video length in whole seconds, from the picker's milliseconds divided by 1000 and truncated;
     * for example 95400 ms gives 95.
     */
    private long duration = 0;
    private String realPath = "";
    /**
     * Starts as the local path of the cropped cover. After uploadcoverPic succeeds it holds the
     * remote URL, which publish sends as video_cover.
     */
    private String coverPic = "";
    /**
     * Remote URL of the compressed video, set after the OSS upload in editVideo; it stays empty
     * when no video was chosen.
     */
    String videoUrl = "";
    UploadDialog uploadDialog;
    private CloseLiveDialog dialog;

    /**
     * Arguments are an empty Bundle; nothing reads them.
     */
    public static PubTaskInstallFragment newInstance() {
        PubTaskInstallFragment fragment = new PubTaskInstallFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration covers the fragment's whole lifetime, which lets onEvent receive the
        // address chosen in MapAddrActivity while this fragment is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pub_task_install, container, false);
        // Binding must happen before onViewCreated, because every @BindView field used there is
        // null until bound.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fetch starts early so types is usually loaded by the time the work-type row is
        // tapped. That click fetches again if the list is still empty.
        getWorkTypeTypes();
        etPrice.setFilters(new InputFilter[]{lengthFilter});
        rbFace.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPrice.setVisibility(View.GONE);
            } else {
                etPrice.setVisibility(View.VISIBLE);
            }
        });
        // Reads the persisted login object and prefills the contact name and phone from it; the
        // user may edit both before submitting.
        LoginResponse.DataBean bean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext());
        etContactName.setText(bean.niceName);
        etContactPhone.setText(bean.phone);
        setPicAdapter();
        // Created once and reused by every editVideo call to show compression progress.
        uploadDialog = new UploadDialog(requireActivity());

        // Shown when a picked video is too large. A callback position of 1 reopens the video
        // picker.
        dialog = new CloseLiveDialog(getContext(), (o, position, v) -> {
            if (position == 1) {
                selectVideo();
            }
        });
    }

    /**
     * Sets up a horizontal picture strip. Tapping an item opens the multi-picker with the current
     * local pictures preselected, and the picker result is merged back into mList.
     */
    private void setPicAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPic.setLayoutManager(manager);
        adapter = new PublishPicAdapter(getContext(), mList);
        rvPic.setAdapter(adapter);
        adapter.setItemCLickListener((o, position, v) -> {
            // Keeps only entries whose path has no http or https scheme. Only these local files
            // are passed as preselection and later swapped out for the picker result.
            List<LocalMedia> list = new ArrayList<>();
            for (LocalMedia media : mList) {
                if (!media.getPath().contains("http://") && !media.getPath().contains("https://")) {
                    list.add(media);
                }
            }
            SelectPicUtils.selPicMultipleAndCrop(getActivity(), list, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // When the list already has entries, its local ones are replaced by the picker result.
                    if (mList.size() > 0) {
                        mList.removeAll(list);
                        mList.addAll(result);
                    } else {
                        List<LocalMedia> list1 = new ArrayList<>();
                        for (LocalMedia media : mList) {
                            if (!media.getPath().contains("http://") && !media.getPath().contains("https://")) {
                                list1.add(media);
                            }
                        }
                        list1.addAll(result);
                        mList.clear();
                        mList.addAll(list1);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });
        });
    }

    /**
     * Takes the first picked video and checks its size. It then records the duration and the best
     * readable path and shows a thumbnail in place of the add button.
     */
    private void selectVideo() {
        SelectPicUtils.selVideo(getActivity(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null && result.size() != 0) {
                    LocalMedia media = result.get(0);
                    // The limit is 1024*1024*200 = 209,715,200 bytes. A larger file opens the
                    // re-select dialog and returns without touching pathVideo or duration.
                    if (media.getSize() > 1024 * 1024 * 200) {
                        dialog.setTitle("当前视频已超出200M，是否重新选择？");
                        dialog.setLeftBtn("否");
                        dialog.setRightBtn("是");
                        dialog.show();
                        return;
                    }
                    realPath = media.getRealPath();
                    duration = media.getDuration() / 1000;
                    // Path preference: the real path first, then the Android Q copy path on API 29
                    // and up, then the raw media path.
                    if (!TextUtils.isEmpty(media.getRealPath())) {
                        pathVideo = media.getRealPath();
                    } else if (android.os.Build.VERSION.SDK_INT >= 29 && !TextUtils.isEmpty(media.getAndroidQToPath())) {
                        pathVideo = media.getAndroidQToPath();
                    } else {
                        pathVideo = media.getPath();
                    }
                    ImageLoadUtils.loadImage(imgVideo, pathVideo);
                    // Hiding the add button leaves the thumbnail visible; tapping the thumbnail
                    // also runs selectVideo, so the video can be replaced.
                    btnVideo.setVisibility(View.GONE);
                } else {
                    ToastUtil.showTextToast(getContext(), "无效的视频地址");
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Takes one cropped image as the cover. On API 29 and up it stores the Android Q copy path,
     * otherwise the crop output path.
     */
    private void selectCoverPic() {
        SelectPicUtils.selPicSingleAndCrop(getActivity(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                LocalMedia media = result.get(0);
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    coverPic = media.getAndroidQToPath();
                } else {
                    coverPic = media.getCutPath();
                }
                ImageLoadUtils.loadAvatarBig(imgConverPic, coverPic);
                btnCoverPic.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick({R.id.btn_cover_pic, R.id.img_conver_pic, R.id.btn_video, R.id.img_video, R.id.tvWorkType, R.id.tvDoTime, R.id.tvAddress, R.id.tvSubmit})
    public void onViewClicked(View view) {
        // Dispatches each bound view to its action. The video, cover, address and time rows open
        // pickers, and the submit row runs pub.
        switch (view.getId()) {
            case R.id.img_video:
            case R.id.btn_video: {
                selectVideo();
                break;
            }
            case R.id.img_conver_pic:
            case R.id.btn_cover_pic: {
                selectCoverPic();
                break;
            }
            case R.id.tvAddress:
                // The 4 passed here is the type that onEvent checks, so only events carrying type
                // 4 fill this address row.
                MapAddrActivity.startActivity(getActivity(), 4);
                break;
            case R.id.tvDoTime:
                Calendar instance = Calendar.getInstance();
                Calendar instance1 = Calendar.getInstance();
                Time time = new Time();
                time.setToNow();
                int year = time.year;
                // The range starts at the current moment; Time.month and Calendar months are both
                // zero-based, so the values carry across unchanged.
                instance.set(year, time.month, time.monthDay, time.hour, time.minute, time.second);
                // The end is month 11, which is December in zero-based Calendar months. If the
                // current year is Y, the range ends on 31 December of Y+100.
                instance1.set(year + 100, 11, 31, 0, 0, 0);
                // The six true flags show year, month, day, hour, minute and second columns. The
                // chosen date is formatted with TimeUtils' default pattern into tvDoTime.
                TimePickerView pvTime = new TimePickerBuilder(getActivity(), (date, v) -> {//选中事件回调
                    tvDoTime.setText(TimeUtils.date2String(date));
                }).setRangDate(instance, instance1).setType(new boolean[]{true, true, true, true, true, true})
                        .build();
                pvTime.setTitleText("选择时间");
                pvTime.show();
                break;
            case R.id.tvSubmit:
                pub();//发布
                break;
            case R.id.tvWorkType:
                // If types has not loaded yet, the tap only triggers a new fetch and opens no
                // dialog, so the user has to tap again.
                KeyboardUtils.hideSoftInput(getActivity());
                if (types.size() > 0) {
                    workType();
                } else {
                    getWorkTypeTypes();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent event) {
        if (event != null) {
            // Other event types belong to other address pickers and are ignored here.
            if (event.type == 4) {//选择出发地址
                tvAddress.setText(event.bean.getFormatAddress());
                startTip = event.bean;
            }
        }
    }


    /**
     * Builds a bottom dialog with three single-select tag rows: qmui for level 1, details for
     * level 2 and type for level 3. The adapters wrap the shared fields, so the level listeners
     * only refill those lists and call notifyDataChanged. Visibility follows whether the current
     * parent has children.
     */
    private void workType() {

        BottomDialog dialog1 = BottomDialog.create(getFragmentManager())
                .setLayoutRes(R.layout.work_type_popuwindow);
        dialog1.setViewListener(view -> {
            TextView tvConfirm = view.findViewById(R.id.tvConfirm);
            TagFlowLayout qmui = view.findViewById(R.id.qmui);
            TextView tvDetails = view.findViewById(R.id.tvDetails);
            TagFlowLayout details = view.findViewById(R.id.details);
            TextView tv_type = view.findViewById(R.id.tv_type);
            TagFlowLayout type = view.findViewById(R.id.type);
            // A level is required only when its parent has children. For example, a first-level
            // type with skills but no select2 shows a toast, while a type without skills can be
            // confirmed alone.
            tvConfirm.setOnClickListener(v -> {
                if (select1 == -1) {
                    ToastUtil.showTextToast(getActivity(), "请选择工种");
                } else if (types.get(select1).getSkills().size() > 0 && select2 == -1) {
                    ToastUtil.showTextToast(getActivity(), "请选择详情");
                } else if (types.get(select1).getSkills().size() > 0 && types.get(select1).getSkills().get(select2).getSkills().size() > 0 && select3 == -1) {
                    ToastUtil.showTextToast(getActivity(), "请选择分类");
                } else {
                    // skill and skill1 are reset to null before reassignment, so confirming a
                    // shallower pick than last time drops the deeper ids left from before.
                    workType = types.get(select1).getId() + "";//工种
                    skill = null;
                    skill1 = null;
                    tvWorkType.setText(types.get(select1).getName());
                    if (select2 > -1) {
                        skill = skillsBeans.get(select2).getId() + "";
                        tvWorkType.setText(types.get(select1).getName() + "-" + skillsBeans.get(select2).getName());
                    }
                    if (select3 > -1) {
                        skill1 = skillsBeans1.get(select3).getId() + "";
                        tvWorkType.setText(types.get(select1).getName() + "-" + skillsBeans.get(select2).getName() + "-" + skillsBeans1.get(select3).getName());
                    }
                    dialog1.dismiss();
                }
            });
            // Level-3 adapter over skillsBeans1; each tag inflates a CheckBox labelled with the
            // entry name.
            TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeanTagAdapter1 = new TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean>(skillsBeans1) {
                @Override
                public View getView(FlowLayout parent, int position, WorkTypeTypesTwoResp.DataBean.SkillsBean bean) {
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.select_type_layout, type, false);
                    CheckBox cb = inflate.findViewById(R.id.cb);
                    cb.setText(bean.getName());
                    return inflate;
                }
            };
            // With a maximum of one selection, the set holds at most one position; an empty set
            // clears select3.
            type.setOnSelectListener(selectPosSet -> {
                List<Integer> list = new ArrayList<>(selectPosSet);
                if (list.size() > 0) {
                    //选中
                    select3 = list.get(0);
                } else {
                    select3 = -1;
                }
            });
            type.setMaxSelectCount(1);
            type.setAdapter(skillsBeanTagAdapter1);
            //第二级
            TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeanTagAdapter = new TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean>(skillsBeans) {
                @Override
                public View getView(FlowLayout parent, int position, WorkTypeTypesTwoResp.DataBean.SkillsBean bean) {
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.select_type_layout, details, false);
                    CheckBox cb = inflate.findViewById(R.id.cb);
                    cb.setText(bean.getName());
                    return inflate;
                }
            };

            // Choosing a level-2 tag resets select3, refills skillsBeans1 from that entry's
            // children and shows the level-3 row only if there are any. Clearing the tag also
            // clears level 3.
            details.setOnSelectListener(selectPosSet -> {
                List<Integer> list = new ArrayList<>(selectPosSet);
                if (list.size() > 0) {
                    //选中
                    select2 = list.get(0);
                    select3 = -1;
                    skillsBeans1.clear();
                    skillsBeans1.addAll(skillsBeans.get(list.get(0)).getSkills());
                    skillsBeanTagAdapter1.notifyDataChanged();
                    if (skillsBeans1.size() > 0) {
                        tv_type.setVisibility(View.VISIBLE);
                        type.setVisibility(View.VISIBLE);
                    } else {
                        tv_type.setVisibility(View.GONE);
                        type.setVisibility(View.GONE);
                    }
                } else {
                    skillsBeans1.clear();
                    skillsBeanTagAdapter1.notifyDataChanged();
                    tv_type.setVisibility(View.GONE);
                    type.setVisibility(View.GONE);
                    select2 = -1;
                    select3 = -1;
                }
                type.setSelected(false);
            });
            details.setMaxSelectCount(1);
            details.setAdapter(skillsBeanTagAdapter);


            // Level-1 adapter over types, as read when the dialog view is built.
            TagAdapter<WorkTypeTypesTwoResp.DataBean> adapter = new TagAdapter<WorkTypeTypesTwoResp.DataBean>(types) {
                @Override
                public View getView(FlowLayout parent, int position, WorkTypeTypesTwoResp.DataBean bean) {
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.select_type_layout, qmui, false);
                    CheckBox cb = inflate.findViewById(R.id.cb);
                    cb.setText(bean.getName());
                    return inflate;
                }
            };
            // Level-1 changes go to onWorkTypeSelected, which also receives the deeper adapters
            // and views so it can reset them.
            qmui.setOnSelectListener(selectPosSet -> onWorkTypeSelected(skillsBeanTagAdapter, tvDetails, details, type, skillsBeanTagAdapter1, tv_type, selectPosSet));
            qmui.setMaxSelectCount(1);
            qmui.setAdapter(adapter);
            // Restores earlier picks on reopen. The shared lists are refilled from types so that
            // the stored indexes point at the same entries again.
            if (select1 > -1) {
                adapter.setSelectedList(select1);
                skillsBeans.clear();
                skillsBeans.addAll(types.get(select1).getSkills());
                skillsBeanTagAdapter.notifyDataChanged();
                tvDetails.setVisibility(View.VISIBLE);
                details.setVisibility(View.VISIBLE);
            }
            if (select2 > -1) {
                skillsBeanTagAdapter.setSelectedList(select2);
                skillsBeans1.clear();
                // Reads the children through types rather than skillsBeans. The two agree because
                // skillsBeans was just refilled from the same first-level entry.
                skillsBeans1.addAll(types.get(select1).getSkills().get(select2).getSkills());
                skillsBeanTagAdapter1.notifyDataChanged();
                tv_type.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
            }
            if (select3 > -1) {
                skillsBeanTagAdapter1.setSelectedList(select3);
            }
        });
        dialog1.show();
    }

    /**
     * Picking a first-level tag stores its index, clears both deeper indexes and refills
     * skillsBeans from its children. The second row is shown only if children exist. Clearing the
     * tag resets all three levels. In both cases the third row is emptied and hidden.
     */
    public void onWorkTypeSelected(TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeanTagAdapter,
                                   TextView tvDetails, TagFlowLayout details, TagFlowLayout type,
                                   TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeanTagAdapter1,
                                   TextView tv_type, Set<Integer> selectPosSet) {
        List<Integer> list = new ArrayList<>(selectPosSet);
        if (list.size() > 0) {
            //选中
            select1 = list.get(0);
            select2 = -1;
            select3 = -1;
            skillsBeans.clear();
            skillsBeans.addAll(types.get(list.get(0)).getSkills());
            skillsBeanTagAdapter.notifyDataChanged();
            if (skillsBeans.size() > 0) {
                tvDetails.setVisibility(View.VISIBLE);
                details.setVisibility(View.VISIBLE);
            } else {
                tvDetails.setVisibility(View.GONE);
                details.setVisibility(View.GONE);
            }
        } else {
            select1 = -1;
            select2 = -1;
            select3 = -1;
            skillsBeans.clear();
            skillsBeanTagAdapter.notifyDataChanged();
            tvDetails.setVisibility(View.GONE);
            details.setVisibility(View.GONE);
        }
        details.setSelected(false);
        type.setSelected(false);
        skillsBeans1.clear();
        skillsBeanTagAdapter1.notifyDataChanged();
        tv_type.setVisibility(View.GONE);
        type.setVisibility(View.GONE);
    }

    /**
     * 获取二级工种
     */
    private void getWorkTypeTypes() {
        RequestParams params = new RequestParams();
        // The work-type endpoint is queried with type "3". types is replaced only when the
        // response reports success, and a failure leaves it unchanged without any message.
        params.put("type", "3");
        RequestCenter.workType_types_two(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                WorkTypeTypesTwoResp resp = (WorkTypeTypesTwoResp) responseObj;
                if (resp.isSuccess()) {
                    types = resp.getData();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, WorkTypeTypesTwoResp.class);
    }

    /**
     * 发布
     */
    private void pub() {
        // Checks run in a fixed order (name, phone, phone format, time, address); the first
        // failure shows a toast and stops. Price, description and work type are not checked here.
        contactName = etContactName.getText().toString();
        if (contactName.isEmpty()) {
            ToastUtils.showShort("请输入联系人");
            return;
        }
        contactPhone = etContactPhone.getText().toString();
        if (contactPhone.isEmpty()) {
            ToastUtils.showShort("请输入联系人电话");
            return;
        }
        // Uses the utility library's simple mobile-number pattern; a non-empty phone that fails it
        // blocks submission.
        if (!RegexUtils.isMobileSimple(contactPhone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        beginTime = tvDoTime.getText().toString();
        if (beginTime.isEmpty()) {
            ToastUtils.showShort("请选择时间");
            return;
        }
        startAddress = tvAddress.getText().toString();
        if (startAddress.isEmpty()) {
            ToastUtils.showShort("请输入地址");
            return;
        }
        // Route: a video requires a cover and starts with compression. With no video but pictures,
        // the pictures are uploaded first. With neither, the task is published directly. Each
        // route ends in publish.
        if (!TextUtils.isEmpty(pathVideo)) {
            if (TextUtils.isEmpty(coverPic)) {
                ToastUtils.showShort("请上传封面图片");
                return;
            }
            editVideo();
        } else if (mList.size() > 0) {
            uploadPic();
        } else {
            publish();
        }
    }

    /**
     * 发布接口
     */
    private void publish() {
        // Assembles the request from the fields filled by validation and the upload chain. The
        // hosting activity closes only when the server reports success.
        LoginResponse.DataBean bean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(bean.userId));//用户id
        if (workType != null)
            params.put("workType", workType);//工种
        // skill and skill1 stay null when the chosen type has no second or third level.
        params.put("skill", skill);//类型
        params.put("sub_category", skill1);//子类
        params.put("beginTime", beginTime);//时间
        budget = etPrice.getText().toString();
        // budget is sent only in fixed-price mode and only when a value was typed.
        if (!rbFace.isChecked() && !TextUtils.isEmpty(budget)) {
            params.put("budget", budget);
        }
        description = etDetails.getText().toString();
        if (!TextUtils.isEmpty(description)) {
            params.put("description", description);//详细描述
        }
        params.put("addressName", startAddress);//地址
        // startTip is set only by onEvent, so the coordinates come from the last address picked in
        // MapAddrActivity.
        params.put("lon", startTip.getLon());//经度
        params.put("lat", startTip.getLat());//纬度
        params.put("contactName", contactName);//联系人
        params.put("contactPhone", contactPhone);//电话
        params.put("tollMode", rbFace.isChecked() ? "2" : "1");//工费模式 1固定 2面议
        // Without a video these three fields are sent as empty strings and "0".
        params.put("video", videoUrl);
        params.put("video_cover", coverPic);
        params.put("video_time", "" + duration);
        params.put("image", TextUtils.join(",", imgUrls));
        RequestCenter.push_maintain(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                ToastUtils.showShort(entity.msg);
                if (entity.success) {
                    // Closes the whole hosting activity on success; on failure the server message
                    // stays on screen and the form keeps its data.
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("安装维修发单异常");
            }
        }, BaseEntity.class);
    }

    /**
     * Compresses the chosen video before upload. A FractionResizer of 0.33 scales each side by a
     * third, so 1920x1080 becomes roughly 634x356, and the frame rate is set to 24. The result
     * goes to a temp file under the "outputs" folder of external storage.
     */
    private void editVideo() {
        uploadDialog.setTvProgress(0);
        uploadDialog.setTitle("视频压缩中");
        uploadDialog.show();
        try {
            File outputDir = new File(Environment.getExternalStorageDirectory(), "outputs");
            outputDir.mkdir();
            // createTempFile picks a unique name starting with "transcoded" and ending in ".mp4",
            // so repeated submissions do not overwrite each other.
            File out = File.createTempFile("transcoded", ".mp4", outputDir);
            DefaultVideoStrategy strategy = new DefaultVideoStrategy.Builder()
                    .addResizer(new FractionResizer(0.33f))
                    .frameRate(24)
                    .build();
            Transcoder.into(out.getPath())
                    .addDataSource(pathVideo)
                    .setVideoTrackStrategy(strategy)
                    .setListener(new TranscoderListener() {
                        @Override
                        public void onTranscodeProgress(double progress) {
                            // Progress arrives as a fraction and is posted to the UI thread before
                            // touching the dialog; for example 0.456 rounds to 46.
                            requireActivity().runOnUiThread(() -> uploadDialog.setTvProgress((int) Math.round(progress * 100)));
                        }

                        @Override
                        public void onTranscodeCompleted(int successCode) {
                            requireActivity().runOnUiThread(() -> {
                                uploadDialog.dismiss();
                                List<String> list = new ArrayList<>();
                                list.add(out.getPath());
                                // Only after compression completes is the output file uploaded.
                                // Success stores videoUrl and moves on to the cover upload.
                                new OSSUtil(getActivity()).uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
                                    @Override
                                    public void onFinish(ArrayList<String> imgUrls) {
                                        super.onFinish(imgUrls);
                                        videoUrl = imgUrls.get(0);
                                        uploadcoverPic();
                                    }

                                    @Override
                                    public void onFail(String str) {
                                        super.onFail(str);
                                        ToastUtils.showShort("视频上传失败");
                                    }
                                });
                            });
                        }

                        @Override
                        public void onTranscodeCanceled() {
                            requireActivity().runOnUiThread(() -> {
                                uploadDialog.dismiss();
                                ToastUtils.showShort("视频上传失败");
                            });
                        }

                        @Override
                        public void onTranscodeFailed(Throwable exception) {
                            requireActivity().runOnUiThread(() -> {
                                uploadDialog.dismiss();
                                ToastUtils.showShort("视频上传失败");
                            });
                        }
                    }).transcode();
        } catch (IOException e) {
            // Reached when the temp file cannot be created.
            uploadDialog.dismiss();
            ToastUtils.showShort("视频上传失败");
        }
    }


    /**
     * Uploads the local cover and replaces coverPic with the returned URL. It then continues to
     * the pictures or straight to publish. On failure the chain stops with a toast.
     */
    final void uploadcoverPic() {
        List<String> list = new ArrayList<>();
        list.add(coverPic);
        new OSSUtil(getActivity()).uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> imgUrls) {
                super.onFinish(imgUrls);
                coverPic = imgUrls.get(0);
                if (mList.size() > 0) {
                    uploadPic();
                } else {
                    publish();
                }

            }

            @Override
            public void onFail(String str) {
                super.onFail(str);
                ToastUtils.showShort("图片上传失败");
            }
        });
    }


    /**
     * 上传图片
     */
    private void uploadPic() {
        // Cleared first so that a repeated submit does not send URLs left from an earlier attempt.
        imgUrls.clear();
        List<String> list = new ArrayList<>();
        for (LocalMedia media : mList) {
            String path = "";
            // Uses the same path choice as selectCoverPic: the Android Q copy path on API 29 and
            // up, otherwise the crop output.
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                path = media.getAndroidQToPath();
            } else {
                path = media.getCutPath();
            }
            list.add(path);
        }
        new OSSUtil(getActivity()).uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> imgUrls) {
                super.onFinish(imgUrls);
                // The callback parameter has the same name as the field, so the field is reached
                // through the outer-class reference.
                PubTaskInstallFragment.this.imgUrls.addAll(imgUrls);
                publish();
            }

            @Override
            public void onFail(String str) {
                super.onFail(str);
                ToastUtils.showShort("图片上传失败");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 自定义小数位数输入
     */
    private InputFilter lengthFilter = (sequence, i, i1, spanned, i2, i3) -> {
        if (spanned.length() == 0 && sequence.equals(".")) {
            return "0.";
        }
        // Splits the current text on the decimal point; a second part means a fractional part
        // already exists.
        String[] valuess = spanned.toString().split("\\.");
        if (valuess.length > 1) {
            String dianshuStr = valuess[1];
            int diand明后面的长度 = dianshuStr.length();
            if (diand明后面的长度 == 2) {
                // With exactly two decimals, input is blocked when it lands in the last three
                // positions. For "12.34" (length 5), typing at position 5 or 3 is rejected, while
                // typing at position 2 or 0 is allowed, so the integer part can still grow.
                if ((spanned.length() - i2) < 3) {
                    return "";
                }
            }
        }
        return null;
    };
}
