/*
 * Runs a form for publishing a decoration job: contact details, a start time, a three-level
 * work-type choice, a map address, optional photos and an optional video with a cover image. The
 * work-type bottom sheet reads and writes the shared fields select1, select2 and select3 and the
 * lists types, skillsBeans and skillsBeans1, so a choice survives closing and reopening the sheet.
 * The address arrives through an EventBus event from the map screen and is kept in addressBean. On
 * submit, pub checks the fields and then starts a chain of callbacks: video transcode, video
 * upload, cover upload, photo upload and finally the publish request, each step starting the next
 * only on success.
 */
package com.nw.fragment.user;

import android.os.Build;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class PubTaskDecorationFragment extends Fragment {

    @BindView(R.id.tvWorkType)
    TextView tvWorkType;
    @BindView(R.id.etContactName)
    EditText etContactName;
    @BindView(R.id.etContactPhone)
    EditText etContactPhone;
    @BindView(R.id.tvDoTime)
    TextView tvDoTime;


    @BindView(R.id.etTotal)
    EditText etTotal;
    @BindView(R.id.rbFace)
    CheckBox rbFace;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.rbSan)
    RadioButton rbSan;
    @BindView(R.id.rbTeam)
    RadioButton rbTeam;
    @BindView(R.id.etPeopleCount)
    EditText etPeopleCount;

    @BindView(R.id.etDetails)
    EditText etDetails;

    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.etAddress)
    EditText etAddress;

    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.btn_video)
    RelativeLayout btnVideo;
    @BindView(R.id.btn_cover_pic)
    RelativeLayout btnCoverPic;

    @BindView(R.id.img_video)
    ECornerImageView imgVideo;
    @BindView(R.id.img_conver_pic)
    ECornerImageView imgConverPic;

    /**
     * Indices into types, skillsBeans and skillsBeans1 for the three levels of the work-type
     * choice, with -1 meaning nothing is chosen; the sheet reads them when it reopens to restore
     * the earlier choice.
     */
    private int select1 = -1;
    private int select2 = -1;
    private int select3 = -1;
    /**
     * Filled by getWorkTypeTypes, which replaces the whole list on success instead of appending to
     * it; while it is empty, tapping tvWorkType only starts a fetch.
     */
    private List<WorkTypeTypesTwoResp.DataBean> types = new ArrayList<>();
    /**
     * The same list instance is handed to the second-level tag adapter, so the code clears and
     * refills it and then calls notifyDataChanged instead of building a new adapter.
     */
    private List<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeans = new ArrayList<>();
    /**
     * Third-level list, shared with the third tag adapter in the same way and refilled whenever
     * the second-level choice changes.
     */
    private List<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeans1 = new ArrayList<>();

    /**
     * The workType, skill and skill1 ids are stored as strings and are set only when the sheet's
     * confirm button passes its checks.
     */
    private String workType;
    private String skill;
    private String skill1;
    private String workload;
    private String budget;
    private String peopleCount;
    private String description;
    private String beginTime;
    private String address;
    private String contactName;
    private String contactPhone;

    /**
     * Assigned only by onEvent; publish reads the longitude and latitude from it.
     */
    AddressBean addressBean;
    PublishPicAdapter adapter;

    /**
     * Shared with PublishPicAdapter, so every change to it is followed by notifyDataSetChanged.
     */
    List<LocalMedia> mList = new ArrayList<>();
    /**
     * Holds the uploaded photo URLs; uploadPic clears it before each upload so a repeated submit
     * does not add duplicates.
     */
    private List<String> imgUrls = new ArrayList<>();

    UploadDialog uploadDialog;

    /**
     * A non-empty pathVideo is what makes pub take the video branch.
     */
    private String pathVideo = "";
    /**
     * Seconds, taken as the media duration divided by 1000 and truncated, so 12500 becomes 12.
     */
    private long duration = 0;
    private String realPath = "";

    /**
     * Holds the local cover path until uploadcoverPic overwrites it with the uploaded URL.
     */
    private String coverPic = "";
    /**
     * Stays empty unless the video upload succeeds, and publish sends it either way.
     */
    String videoUrl = "";

    /**
     * Prompt shown when the chosen video is too large; its callback at position 1 opens the video
     * picker again.
     */
    private CloseLiveDialog dialog;

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static PubTaskDecorationFragment newInstance() {
        PubTaskDecorationFragment fragment = new PubTaskDecorationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so address events are received for the
        // fragment's whole lifetime, not only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields and wires onViewClicked here, and onViewCreated
        // depends on that having happened first.
        View view = inflater.inflate(R.layout.fragment_pub_task, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // lengthFilter is a field initializer, so it has already been set by the time this runs.
        etPrice.setFilters(new InputFilter[]{lengthFilter});
        // Fetches the types ahead of time so that the first tap on tvWorkType can usually open the
        // sheet at once.
        getWorkTypeTypes();
        // While rbFace is checked, the price field is hidden, and publish then sends tollMode 2
        // with no budget.
        rbFace.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPrice.setVisibility(View.GONE);
            } else {
                etPrice.setVisibility(View.VISIBLE);
            }
        });


        // Pre-fills the contact fields from the stored login object, which the user can still
        // edit.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext());
        etContactName.setText(dataBean.niceName);
        etContactPhone.setText(dataBean.phone);
        setPicAdapter();
        uploadDialog = new UploadDialog(getActivity());
        // Only position 1 (the right-hand "yes" button set in selectVideo) triggers another video
        // pick; any other position just closes the prompt.
        dialog = new CloseLiveDialog(getContext(), (object, position, view1) -> {
            if (position == 1) {
                selectVideo();
            }
        });
    }


    /**
     * Sets up a horizontal photo strip; tapping any item opens a multi-select picker pre-loaded
     * with the local photos, and remote ones (paths with http or https) are kept out of the
     * picker.
     */
    private void setPicAdapter() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPic.setLayoutManager(linearLayoutManager);
        adapter = new PublishPicAdapter(getContext(), mList);
        rvPic.setAdapter(adapter);
        adapter.setItemCLickListener((object, position, itemView) -> {
            List<LocalMedia> list = new ArrayList<>();
            for (LocalMedia media :
                    mList) {
                if (!media.getPath().contains("http://") && !media.getPath().contains("https://")) {
                    list.add(media);
                }
            }

            SelectPicUtils.selPicMultipleAndCrop(getActivity(), list, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // Replaces the local photos with the picker's result and leaves remote ones
                    // where they are: mList [remote A, local B] with result [B, C] becomes [A, B,
                    // C]. When mList is empty the filter loop adds nothing, so mList simply
                    // becomes the result.
                    if (mList.size() > 0) {
                        mList.removeAll(list);
                        mList.addAll(result);
                    } else {
                        List<LocalMedia> list = new ArrayList<>();

                        for (LocalMedia media :
                                mList) {
                            if (!media.getPath().contains("http://") && !media.getPath().contains("https://")) {
                                list.add(media);
                            }
                        }
                        list.addAll(result);
                        mList.clear();
                        mList.addAll(list);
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
     * Handles only type 3 events, the same value passed to MapAddrActivity in onViewClicked, and
     * stores the bean so publish can read coordinates from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent addressEvent) {
        if (addressEvent != null) {
            if (addressEvent.type == 3) {
                tvAddress.setText(addressEvent.bean.getFormatAddress());
                addressBean = addressEvent.bean;
            }


        }
    }


    /**
     * Opens a bottom sheet with three single-select tag rows (work type, details, category); each
     * lower row is filled from the chosen item of the row above it and is hidden when that item
     * has no children.
     */
    private void workType() {
        final BottomDialog dialog = BottomDialog.create(getFragmentManager())
                .setLayoutRes(R.layout.work_type_popuwindow);

        dialog.setViewListener(v -> {
            final TextView view = v.findViewById(R.id.tvConfirm);
            final TagFlowLayout flowLayout = v.findViewById(R.id.qmui);
            final TextView tvDetails = v.findViewById(R.id.tvDetails);
            final TagFlowLayout details = v.findViewById(R.id.details);
            final TextView tv_type = v.findViewById(R.id.tv_type);
            final TagFlowLayout type = v.findViewById(R.id.type);

            view.setOnClickListener(v1 -> {
                // The first level is always required, the second only when the chosen type has
                // skills, and the third only when the chosen second-level item has its own skills.
                if (select1 == -1) {
                    ToastUtil.showTextToast(getActivity(), "请选择工种");
                    return;
                }
                if (types.get(select1).getSkills().size() > 0 && select2 == -1) {
                    ToastUtil.showTextToast(getActivity(), "请选择详情");
                    return;
                }
                if (types.get(select1).getSkills().size() > 0) {
                    if (types.get(select1).getSkills().get(select2).getSkills().size() > 0 && select3 == -1) {
                        ToastUtil.showTextToast(getActivity(), "请选择分类");
                        return;
                    }
                }
                // The ids become strings by concatenation, so an id of 7 is sent as "7".
                workType = types.get(select1).getId() + "";

                tvWorkType.setText(types.get(select1).getName());

                // Cleared first so that a deeper choice from an earlier confirm does not remain
                // after a shallower one is confirmed.
                skill = null;
                skill1 = null;
                if (select2 > -1) {
                    skill = skillsBeans.get(select2).getId() + "";
                    tvWorkType.setText(types.get(select1).getName() + "-" + skillsBeans.get(select2).getName());
                }
                // select3 above -1 implies select2 above -1, because select3 is reset to -1
                // whenever select2 or select1 changes; the label then reads type-detail-category.
                if (select3 > -1) {
                    skill1 = skillsBeans1.get(select3).getId() + "";
                    tvWorkType.setText(types.get(select1).getName() + "-" + skillsBeans.get(select2).getName() + "-" + skillsBeans1.get(select3).getName());
                }

                dialog.dismiss();

            });


            // The adapters are built from the bottom up so that adapter3 exists before the details
            // listener captures it, and both exist before the first-level listener is built.
            final TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> adapter3 = new TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean>(skillsBeans1) {
                @Override
                public View getView(FlowLayout parent, int position, WorkTypeTypesTwoResp.DataBean.SkillsBean s) {
                    final View v = LayoutInflater.from(getActivity()).inflate(R.layout.select_type_layout, type, false);

                    final CheckBox textView = v.findViewById(R.id.checkbox);
                    textView.setText(s.getName());
                    return v;
                }
            };
            // setMaxSelectCount(1) keeps the set to at most one position, so the first element is
            // the choice and an empty set means it was deselected.
            type.setOnSelectListener(selectPosSet -> {
                final ArrayList<Integer> integers = new ArrayList<>(selectPosSet);
                if (integers.size() > 0) {
                    select3 = integers.get(0);

                } else {
                    select3 = -1;
                }
            });
            type.setMaxSelectCount(1);
            type.setAdapter(adapter3);


            final TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> adapter2 = new TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean>(skillsBeans) {
                @Override
                public View getView(FlowLayout parent, int position, WorkTypeTypesTwoResp.DataBean.SkillsBean s) {
                    final View v = LayoutInflater.from(getActivity()).inflate(R.layout.select_type_layout, details, false);

                    final CheckBox textView = v.findViewById(R.id.checkbox);
                    textView.setText(s.getName());
                    return v;
                }
            };
            // A new second-level choice drops the third-level choice and reloads skillsBeans1 from
            // that item's children; deselecting hides the third row and clears both lower indices.
            details.setOnSelectListener(selectPosSet -> {
                final ArrayList<Integer> integers = new ArrayList<>(selectPosSet);
                if (integers.size() > 0) {
                    select2 = integers.get(0);
                    select3 = -1;
                    skillsBeans1.clear();
                    skillsBeans1.addAll(skillsBeans.get(integers.get(0)).getSkills());
                    adapter3.notifyDataChanged();
                    if (skillsBeans1.size() > 0) {
                        tv_type.setVisibility(View.VISIBLE);
                        type.setVisibility(View.VISIBLE);
                    } else {
                        tv_type.setVisibility(View.GONE);
                        type.setVisibility(View.GONE);
                    }
                } else {
                    skillsBeans1.clear();
                    adapter3.notifyDataChanged();
                    tv_type.setVisibility(View.GONE);
                    type.setVisibility(View.GONE);
                    select2 = -1;
                    select3 = -1;
                }
                type.setSelected(false);
            });
            details.setMaxSelectCount(1);
            details.setAdapter(adapter2);

            final TagAdapter<WorkTypeTypesTwoResp.DataBean> adapter1 = new TagAdapter<WorkTypeTypesTwoResp.DataBean>(types) {
                @Override
                public View getView(FlowLayout parent, int position, WorkTypeTypesTwoResp.DataBean s) {
                    final View v = LayoutInflater.from(getActivity()).inflate(R.layout.select_type_layout, flowLayout, false);

                    final CheckBox textView = v.findViewById(R.id.checkbox);
                    textView.setText(s.getName());
                    return v;
                }
            };


            // The first-level listener is given this fragment together with the lower rows'
            // adapters and views; onWorkTypeSelected takes those same objects plus the selected
            // set.
            flowLayout.setOnSelectListener(new PubTaskDecorationWorkTypeListener(this, adapter2, tvDetails, details, type, adapter3, tv_type));
            flowLayout.setMaxSelectCount(1);
            flowLayout.setAdapter(adapter1);


            // Restores a saved choice when the sheet reopens by reselecting the tag and refilling
            // the lists below it from the saved indices.
            if (select1 > -1) {
                adapter1.setSelectedList(select1);
                skillsBeans.clear();
                skillsBeans.addAll(types.get(select1).getSkills());
                adapter2.notifyDataChanged();
                tvDetails.setVisibility(View.VISIBLE);
                details.setVisibility(View.VISIBLE);
            }
            // Refills the third list from types directly, which yields the same children that
            // skillsBeans.get(select2) would.
            if (select2 > -1) {
                adapter2.setSelectedList(select2);
                skillsBeans1.clear();
                skillsBeans1.addAll(types.get(select1).getSkills().get(select2).getSkills());
                adapter3.notifyDataChanged();
                tv_type.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);

            }
            if (select3 > -1) {
                adapter3.setSelectedList(select3);
            }

        });
        dialog.show();


    }

    /**
     * A new first-level choice resets levels two and three and reloads skillsBeans; the third row
     * is always cleared and hidden, because no second-level choice is left for it to depend on.
     */
    public void onWorkTypeSelected(TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> adapter2,
                                   TextView tvDetails, TagFlowLayout details, TagFlowLayout type,
                                   TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> adapter3,
                                   TextView tv_type, Set<Integer> selectPosSet) {
        final ArrayList<Integer> integers = new ArrayList<>(selectPosSet);

        if (integers.size() > 0) {
            select1 = integers.get(0);
            select2 = -1;
            select3 = -1;
            skillsBeans.clear();
            skillsBeans.addAll(types.get(integers.get(0)).getSkills());
            adapter2.notifyDataChanged();
            // The details row is shown only when the chosen type has second-level skills, which
            // matches the confirm check that makes that row required.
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
            adapter2.notifyDataChanged();
            tvDetails.setVisibility(View.GONE);
            details.setVisibility(View.GONE);
        }
        details.setSelected(false);
        type.setSelected(false);
        skillsBeans1.clear();
        adapter3.notifyDataChanged();
        tv_type.setVisibility(View.GONE);
        type.setVisibility(View.GONE);
    }

    /**
     * Requests the list with type "1"; a failed or unsuccessful response is ignored, so types
     * keeps its old contents and an empty list makes the next tvWorkType tap fetch again.
     */
    private void getWorkTypeTypes() {
        final RequestParams requestParams = new RequestParams();
        requestParams.put("type", "1");
        RequestCenter.workType_types_two(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                final WorkTypeTypesTwoResp resp = (WorkTypeTypesTwoResp) responseObj;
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
     * Routes taps from the bound views; each media row has two ids, the add button and the preview
     * image, which lead to the same picker.
     */
    @OnClick({R.id.tvWorkType,
            R.id.tvAddress,
            R.id.tvDoTime,
            R.id.btn_video,
            R.id.img_video,
            R.id.btn_cover_pic,
            R.id.img_conver_pic,
            R.id.tvSubmit})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.tvWorkType:
                KeyboardUtils.hideSoftInput(getActivity());
                // When types is still empty, this tap only fetches, and the user has to tap again
                // after the data arrives.
                if (types.size() > 0) {
                    workType();
                } else {
                    getWorkTypeTypes();
                }

                break;
            case R.id.btn_cover_pic:
            case R.id.img_conver_pic:
                selectCoverPic();
                break;
            case R.id.btn_video:
            case R.id.img_video:
                selectVideo();
                break;

            // Limits the picker to the span from now until December 31 one hundred years ahead;
            // month 11 is December because Calendar months start at 0, as do Time.month values.
            case R.id.tvDoTime:
                Calendar startDate = Calendar.getInstance();
                //设置结束时间
                Calendar endDate = Calendar.getInstance();
                Time time = new Time();
                time.setToNow(); // 取得系统时间。
                startDate.set(time.year, time.month, time.monthDay,
                        time.hour, time.minute, time.second);

                //设置结束时间
                endDate.set(time.year + 100, 11, 31, 00, 00, 00);


                // The picked date is written as text with TimeUtils' default pattern, and pub
                // reads that text back as beginTime.
                TimePickerView pvTime = new TimePickerBuilder(getActivity(), (date, v) -> tvDoTime.setText(TimeUtils.date2String(date)))
                        .setRangDate(startDate, endDate)
                        .setType(new boolean[]{true, true, true, true, true, true})
                        .build();
                pvTime.setTitleText("选择施工时间");
                pvTime.show();
                break;
            case R.id.tvSubmit:
                pub();
                break;
            case R.id.tvAddress:
                // The value 3 matches the type that onEvent accepts, so the chosen address comes
                // back through that handler.
                MapAddrActivity.startActivity(getActivity(), 3);

                break;
        }
    }


    /**
     * Uses only the first picked item; a file over 1024*1024*200 = 209,715,200 bytes shows the
     * re-pick prompt and leaves the previously chosen video unchanged.
     */
    private void selectVideo() {
        SelectPicUtils.selVideo(getActivity(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result == null || result.size() == 0) {
                    ToastUtil.showTextToast(getContext(), "无效的视频地址");
                    return;
                }
                LocalMedia media = result.get(0);

                if (media.getSize() > 1024 * 1024 * 200) {
                    dialog.setTitle("当前视频已超出200M，是否重新选择？");
                    dialog.setLeftBtn("否");
                    dialog.setRightBtn("是");
                    dialog.show();
                    return;
                }


                // realPath and duration are stored before the path choice below and stay set even
                // when pathVideo comes from another source.
                realPath = media.getRealPath();
                duration = media.getDuration() / 1000;

                // Chooses the path in order: the real path, then the Android 10+ copied path when
                // present, then the raw media path.
                if (!TextUtils.isEmpty(media.getRealPath())) {
                    pathVideo = media.getRealPath();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(media.getAndroidQToPath())) {
                    pathVideo = media.getAndroidQToPath();
                } else {

                    pathVideo = media.getPath();
                }


                // Hides the add button once a preview is shown, so imgVideo becomes what the user
                // taps to pick again.
                ImageLoadUtils.loadImage(imgVideo, pathVideo);
                btnVideo.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Picks and crops a single image, taking the first result item.
     */
    private void selectCoverPic() {
        SelectPicUtils.selPicSingleAndCrop(getActivity(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                LocalMedia media1 = result.get(0);


                // Android 10 and above use the copied path and older versions use the crop output;
                // uploadPic picks paths for photos by the same rule.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //Android 10的手机
                    coverPic = media1.getAndroidQToPath();
                } else {
                    coverPic = media1.getCutPath();
                }
                ImageLoadUtils.loadAvatarBig(imgConverPic, coverPic);

                btnCoverPic.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    // Keeps the price input to at most two decimal places
    private InputFilter lengthFilter = (source, start, end, dest, dstart, dend) -> {
        // An empty field that receives "." gets "0." instead.
        if (dest.length() == 0 && source.equals(".")) return "0.";
        // Once two decimals exist, input is dropped when the cursor is within three characters of
        // the end: for "12.34", dstart 3 gives 5-3=2 and is rejected, while dstart 2 gives 3 and
        // is allowed, so integer digits can still be added. Returning null keeps the input as
        // typed, and returning "" drops it.
        String[] str = dest.toString().split("\\.");
        if (str.length > 1) {
            if (str[1].length() == 2) {
                if (dest.length() - dstart < 3) {
                    return "";
                } else {
                    return null;
                }
            }

        }
        return null;
    };

    /**
     * Checks contact name, phone format, start time and address in that order, stopping at the
     * first failure with a toast. The work type is not required here, and publish adds workType
     * only when it is set.
     */
    private void pub() {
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
        if (!RegexUtils.isMobileSimple(contactPhone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        beginTime = tvDoTime.getText().toString();
        if (beginTime.isEmpty()) {
            ToastUtils.showShort("请选择施工时间");
            return;
        }
        address = tvAddress.getText().toString();
        if (address.isEmpty()) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        // With a video, a cover is required and the chain starts at the transcode; without one, it
        // starts at the photo upload, or goes straight to publish when there are no photos.
        if (!TextUtils.isEmpty(pathVideo)) {
            if (TextUtils.isEmpty(coverPic)) {
                ToastUtils.showShort("请上传封面图片");
                return;
            }
            editVideo();

        } else {

            if (mList.size() > 0) {
                uploadPic();
            } else {
                publish();
            }
        }


    }


    /**
     * Shows the progress dialog, creates an "outputs" folder under external storage, and writes
     * the transcoded video to a new temp .mp4 file there.
     */
    private void editVideo() {
        uploadDialog.setTvProgress(0);
        uploadDialog.setTitle("视频压缩中");
        uploadDialog.show();

        try {

            final File externalStorage = new File(Environment.getExternalStorageDirectory(), "outputs");
            externalStorage.mkdir();
            final File outFile = File.createTempFile("transcoded", ".mp4", externalStorage);


            // Scales the video to roughly a third of its width and height and sets the frame rate
            // to 24, which makes the file smaller before upload.
            DefaultVideoStrategy strategy = new DefaultVideoStrategy.Builder()
                    .addResizer(new FractionResizer(0.33F))
                    .frameRate(24)
                    .build();

            // The transcode source is pathVideo, which is realPath when that is set.
            Transcoder.into(outFile.getPath())
                    .addDataSource(pathVideo)
                    .setVideoTrackStrategy(strategy)
                    .setListener(new TranscoderListener() {
                        // Progress from 0 to 1 becomes a percent, so 0.456 shows 46; the dialog is
                        // a view, so the update is posted to the UI thread.
                        public void onTranscodeProgress(double progress) {
                            getActivity().runOnUiThread(() -> {
                                uploadDialog.setTvProgress((int) Math.round(progress * 100));
                            });

                        }

                        // Uploads the transcoded file and keeps the first returned URL, then moves
                        // on to the cover upload; a failed upload only shows a toast and ends the
                        // chain.
                        public void onTranscodeCompleted(int successCode) {
                            getActivity().runOnUiThread(() -> {
                                uploadDialog.dismiss();
                                List<String> list = new ArrayList<>();
                                list.add(outFile.getPath());
                                OSSUtil ossUtil = new OSSUtil(getActivity());
                                ossUtil.uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
                                    @Override
                                    public void onFinish(ArrayList<String> urlList) {
                                        super.onFinish(urlList);
                                        videoUrl = urlList.get(0);
                                        uploadcoverPic();

                                    }

                                    @Override
                                    public void onFail(String error) {
                                        super.onFail(error);
                                        ToastUtils.showShort("视频上传失败");
                                    }
                                });
                            });


                        }

                        // Cancel and failure both close the dialog and show a toast; the form
                        // keeps its values, so the user can submit again.
                        public void onTranscodeCanceled() {
                            getActivity().runOnUiThread(() -> {
                                uploadDialog.dismiss();
                                ToastUtils.showShort("视频上传失败");
                            });
                        }

                        public void onTranscodeFailed(@NonNull Throwable exception) {
                            getActivity().runOnUiThread(() -> {
                                uploadDialog.dismiss();
                                ToastUtils.showShort("视频上传失败");
                            });
                        }
                    }).transcode();
        } catch (IOException e) {
            // Reached when the temp output file cannot be created, in which case no transcode is
            // started.
            uploadDialog.dismiss();
            ToastUtils.showShort("视频上传失败");
        }


    }


    /**
     * Uploads the cover and overwrites coverPic with its URL, then continues to the photo upload,
     * or to publish when there are no photos.
     */
    final void uploadcoverPic() {
        List<String> list = new ArrayList<>();
        list.add(coverPic);
        OSSUtil ossUtil = new OSSUtil(getActivity());
        ossUtil.uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> urlList) {
                super.onFinish(urlList);
                coverPic = urlList.get(0);
                if (mList.size() > 0) {
                    uploadPic();
                } else {
                    publish();
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.showShort("图片上传失败");
            }
        });
    }


    /**
     * Collects a local path for each photo by the same API-level rule as the cover and uploads
     * them all in one batch.
     */
    private void uploadPic() {
        imgUrls.clear();
        List<String> list = new ArrayList<>();
        for (LocalMedia localMedia :
                mList
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //Android 10的手机
                list.add(localMedia.getAndroidQToPath());
            } else {
                list.add(localMedia.getCutPath());
            }
        }
        OSSUtil ossUtil = new OSSUtil(getActivity());
        ossUtil.uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> urlList) {
                super.onFinish(urlList);
                // The URLs are stored in the order the upload callback returns them, and publish
                // joins them in that order.
                imgUrls.addAll(urlList);
                publish();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.showShort("图片上传失败");
            }
        });
    }

    /**
     * Builds the request from the stored user id, the confirmed work-type ids and the form fields;
     * text fields that are left empty are left out of the request, except for the ones pub already
     * required.
     */
    private void publish() {

        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        final RequestParams requestParams = new RequestParams();
        requestParams.put("userId", String.valueOf(dataBean.userId));
        if (workType != null) {
            requestParams.put("workType", workType);
        }
        // skill and sub_category are put even when no deeper choice was made, in which case they
        // hold null.
        requestParams.put("skill", skill);
        requestParams.put("sub_category", skill1);
        workload = etTotal.getText().toString();
        if (!TextUtils.isEmpty(workload)) {
            requestParams.put("workload", workload);
        }

        // Checking rbFace sends tollMode 2 and no budget; otherwise tollMode is 1 and budget is
        // sent when it is not empty.
        requestParams.put("tollMode", rbFace.isChecked() ? "2" : "1");
        if (!rbFace.isChecked()) {
            budget = etPrice.getText().toString();
            if (!TextUtils.isEmpty(budget)) {
                requestParams.put("budget", budget);
            }
        }
        // operatingMode is 1 when rbSan is checked and 2 otherwise, including when rbTeam is
        // checked.
        requestParams.put("operatingMode", rbSan.isChecked() ? "1" : "2");
        peopleCount = etPeopleCount.getText().toString();
        if (!TextUtils.isEmpty(peopleCount)) {
            requestParams.put("peopleCount", peopleCount);
        }
        description = etDetails.getText().toString();
        if (!TextUtils.isEmpty(description)) {
            requestParams.put("description", description);
        }
        requestParams.put("beginTime", beginTime);


        requestParams.put("addressName", address);
        // Coordinates come from addressBean, which only onEvent assigns, so an address must have
        // been picked on the map first.
        requestParams.put("lon", addressBean.getLon());
        requestParams.put("lat", addressBean.getLat());


        requestParams.put("contactName", contactName);
        requestParams.put("contactPhone", contactPhone);


        // The video fields are always sent; without a video they are an empty URL, the cover value
        // (empty when none was picked) and a duration of 0.
        requestParams.put("video", videoUrl);
        requestParams.put("video_cover", coverPic);

        requestParams.put("video_time", duration + "");


        // Joins the URLs with commas and no trailing comma, so [u1, u2, u3] gives "u1,u2,u3" and
        // an empty list gives "".
        StringBuilder allPic = new StringBuilder();
        for (int j = 0; j < imgUrls.size(); j++) {
            allPic.append(imgUrls.get(j));
            if (j < imgUrls.size() - 1) {
                allPic.append(",");
            }
        }
        requestParams.put("image", allPic.toString());


        // Shows the server's message in every case and closes the activity only when the
        // response's success flag is true.
        RequestCenter.push_decoration(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                final BaseEntity resp = (BaseEntity) responseObj;
                ToastUtils.showShort(resp.msg);
                if (resp.success) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("发单异常");
            }
        }, BaseEntity.class);


    }

    /**
     * Only calls the superclass; nothing is refreshed when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();


    }
}
