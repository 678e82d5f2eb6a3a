/*
 * Builds a freight task posting form. The user picks start and end addresses, a time, a
 * three-level work type and a vehicle type, and can add a price, photos, and a video with a cover
 * image before submitting. Work type and car type lists are fetched when the view is created and
 * kept in fields; the bottom-sheet pickers read those fields, and their confirm buttons turn the
 * choice into IDs for the request. Addresses arrive through EventBus after MapAddrActivity returns
 * a choice. Submission is a chain of callbacks: validate the form, then transcode and upload the
 * video if there is one, upload the cover and the photos, and finally post every field, closing
 * the activity if the server reports success.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nw.entity.user.CarTypeBean;
import com.nw.entity.user.WorkTypeTypesTwoResp;
import com.nw.event.AddressEvent;
import com.nw.utils.ImageLoadUtils;
import com.nw.utils.OSSUtil;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.ECornerImageView;
import com.nw.widget.ShowInfoView;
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
 * 发布货运
 */
public class PubTaskFreightFragment extends Fragment {

    /**
     * ButterKnife binds these views in onCreateView, so they are null before that point and must
     * not be touched earlier in the lifecycle.
     */
    @BindView(R.id.tvStartAddress)
    TextView tvStartAddress;
    @BindView(R.id.tvEndAddress)
    TextView tvEndAddress;
    @BindView(R.id.tvWorkType)
    TextView tvWorkType;
    @BindView(R.id.tvDoTime)
    TextView tvDoTime;
    @BindView(R.id.rbFace)
    CheckBox rbFace;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.etDetails)
    EditText etDetails;
    @BindView(R.id.etTotal)
    EditText etTotal;
    @BindView(R.id.etContactName)
    EditText etContactName;
    @BindView(R.id.etContactPhone)
    EditText etContactPhone;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvCar)
    TextView tvCar;
    @BindView(R.id.siv_carpooling)
    ShowInfoView sivCarpooling;
    /**
     * workType, skill and skill1 hold the IDs of the three work type levels as strings. skill and
     * skill1 stay null when the chosen level has no children, and publish sends them that way.
     */
    private String workType;
    private String skill;
    private String skill1;
    /**
     * These strings are copied from the views in pub and publish just before sending. They are not
     * otherwise kept in step with what the form shows.
     */
    private String beginTime;
    private String budget;
    private String description;
    private String startAddress;
    private String endAddress;
    /**
     * Only onEvent sets these, from the address picker's result. publish reads their longitude and
     * latitude.
     */
    AddressBean startTip;
    AddressBean endTip;
    private String contactName;
    private String contactPhone;
    private String workload;
    /**
     * carModel is the chosen car type ID sent to the server. carType is that type's display name,
     * shown in tvCar.
     */
    private String carModel;
    private String carType;

    /**
     * Creates the fragment with an empty arguments Bundle. Nothing in this class reads the
     * arguments.
     */
    public static PubTaskFreightFragment newInstance() {
        PubTaskFreightFragment fragment = new PubTaskFreightFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than onStart keeps the fragment subscribed while
        // MapAddrActivity covers this screen, so the AddressEvent posted from there still reaches
        // onEvent. onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep a reference to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pub_task_freight, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both lookups start here so the pickers usually have data by the time the user taps them.
        // If a list is still empty at tap time, the click handler requests it again instead of
        // opening the sheet.
        getWorkTypeTypes();
        getCarTypeTypes();
        // Limits the price to two decimal places. The rules are in lengthFilter.
        etPrice.setFilters(new InputFilter[]{lengthFilter});
        // Checking rbFace hides the price box. publish then sends tollMode 2 and leaves out
        // budget, even if the box still has text.
        rbFace.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPrice.setVisibility(View.GONE);
            } else {
                etPrice.setVisibility(View.VISIBLE);
            }
        });
        // The carpool toggle keeps its state only in the right image's selected flag. publish
        // reads that flag and sends carpool as 1 or 0.
        sivCarpooling.getRightLinearLayout().setOnClickListener(v -> {
            sivCarpooling.getRightImageView().setSelected(!sivCarpooling.getRightImageView().isSelected());
        });
        // Prefills the contact fields from the login data saved on the device. The cast expects
        // readObject to return a LoginResponse.DataBean.
        LoginResponse.DataBean user_data = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext());
        etContactName.setText(user_data.niceName);
        etContactPhone.setText(user_data.phone);
        setPicAdapter();
        // uploadDialog shows transcoding progress. dialog is the prompt for an oversized video,
        // and its which == 1 answer reopens the video picker.
        uploadDialog = new UploadDialog(getActivity());
        dialog = new CloseLiveDialog(getActivity(), (dialog1, which, flag) -> {
            if (which == 1) {
                selectVideo();
            }
        });
    }

    /**
     * Sets up the horizontal strip of picked photos, backed by mList. Tapping an item reopens the
     * multi-picker, and uploadPic later reads the same list.
     */
    private void setPicAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPic.setLayoutManager(mLayoutManager);
        adapter = new PublishPicAdapter(getContext(), mList);
        rvPic.setAdapter(adapter);
        adapter.setItemCLickListener((view, position, holder) -> {
            List<LocalMedia> list = new ArrayList<>();
            for (LocalMedia localMedia : mList) {
                if (!localMedia.getPath().contains("http://") && !localMedia.getPath().contains("https://")) {
                    list.add(localMedia);
                }
            }
            SelectPicUtils.selPicMultipleAndCrop(getActivity(), list, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {

                    // When the list already has items, its local ones are replaced by the picked result.
                    if (mList.size() > 0) {
                        // removeAll drops the local items that were passed in, then the full
                        // picked result is appended. A photo deselected in the picker therefore
                        // disappears, and remote entries keep their place ahead of the new ones.
                        mList.removeAll(list);
                        mList.addAll(result);
                    } else {
                        // mList is empty in this branch, so the filter loop adds nothing and mList
                        // ends up holding exactly the picked result.
                        List<LocalMedia> list = new ArrayList<>();
                        for (LocalMedia localMedia : mList) {
                            if (!localMedia.getPath().contains("http://") && !localMedia.getPath().contains("https://")) {
                                list.add(localMedia);
                            }
                        }
                        list.addAll(result);
                        mList.clear();
                        mList.addAll(list);
                    }
                    // Uses a full refresh because items may have been removed and added in the
                    // same pass.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });
        });

    }

    /**
     * Opens the video picker. Only the first returned item is used.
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
                // The limit is 1024*1024*200 = 209,715,200 bytes. A larger file leaves the earlier
                // selection in place and shows the re-pick prompt instead.
                if (media.getSize() > 1024 * 1024 * 200) {
                    dialog.setTitle("当前视频已超出200M，是否重新选择？");
                    dialog.setLeftBtn("否");
                    dialog.setRightBtn("是");
                    dialog.show();
                } else {
                    realPath = media.getRealPath();
                    // getDuration is in milliseconds, and the integer division truncates, so
                    // 95,800 ms becomes 95 seconds. publish sends this as video_time.
                    duration = media.getDuration() / 1000;
                    // The path is chosen in this order: the real path; on Android 10 and later,
                    // the copied sandbox path if present; otherwise the raw path. A non-empty
                    // pathVideo is what sends pub down the video branch.
                    if (!TextUtils.isEmpty(media.getRealPath())) {
                        pathVideo = media.getRealPath();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                && !TextUtils.isEmpty(media.getAndroidQToPath())) {
                            pathVideo = media.getAndroidQToPath();
                        } else {
                            pathVideo = media.getPath();
                        }
                    }
                    ImageLoadUtils.loadImage(imgVideo, pathVideo);
                    // Hides the add button so the thumbnail itself becomes the tap target for
                    // choosing a video again.
                    btnVideo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @OnClick({R.id.btn_video, R.id.img_video, R.id.tvWorkType, R.id.tvDoTime, R.id.tvEndAddress, R.id.tvStartAddress, R.id.tvSubmit,
            R.id.tvCar, R.id.btn_cover_pic, R.id.img_conver_pic})
    public void onViewClicked(View view) {
        // One handler serves every bound click target. Video and cover each have two IDs, the
        // empty-state button and the thumbnail, and both lead to the same picker.
        switch (view.getId()) {
            case R.id.btn_video:
            case R.id.img_video:
                selectVideo();
                break;
            case R.id.tvWorkType:
                // Hides the keyboard so it does not cover the bottom sheet. If types is still
                // empty, this tap only re-requests the list, and the sheet opens on a later tap.
                KeyboardUtils.hideSoftInput(getActivity());
                if (types.size() > 0) {
                    workType();
                } else {
                    getWorkTypeTypes();
                }
                break;
            case R.id.tvDoTime:
                // The allowed range runs from the current moment to 31 December a hundred years
                // later. android.text.format.Time and Calendar both count months from 0, so month
                // passes through unchanged and 11 means December.
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                Time time = new Time();
                time.setToNow();
                int year = time.year;// app运行时的年
                int month = time.month;// app运行时的月
                int day = time.monthDay;// app运行时的日
                int hour = time.hour;// app运行时的时
                int minute = time.minute;// app运行时的分
                int second = time.second;// app运行时的秒
                startDate.set(year, month, day, hour, minute, second);
                endDate.set(year + 100, 11, 31, 0, 0, 0);
                // All six fields, year through second, are shown. The chosen date is written to
                // tvDoTime with TimeUtils' default pattern, and pub sends that text as beginTime.
                TimePickerView build = new TimePickerBuilder(getActivity(), (date, v) -> tvDoTime.setText(TimeUtils.date2String(date))).
                        setRangDate(startDate, endDate).setType(new boolean[]{true, true, true, true, true, true})
                        .build();
                build.setTitleText("选择时间");
                build.show();
                break;
            case R.id.tvStartAddress:
                // onEvent treats AddressEvent type 0 as the start address and type 1 as the end
                // address, matching the codes passed to MapAddrActivity here.
                MapAddrActivity.startActivity(getActivity(), 0);
                break;
            case R.id.tvEndAddress:
                MapAddrActivity.startActivity(getActivity(), 1);
                break;
            case R.id.tvSubmit:
                pub();
                break;
            case R.id.tvCar:
                KeyboardUtils.hideSoftInput(getActivity());
                // Same retry pattern as the work type picker: with no car types loaded, the tap
                // fetches them instead of opening the sheet.
                if (carList.size() > 0) {
                    carType();
                } else {
                    getCarTypeTypes();
                }
                break;
            case R.id.btn_cover_pic:
            case R.id.img_conver_pic:
                selectCoverPic();
                break;
        }
    }

    /**
     * Picks and crops one image, using the sandbox copy path on Android 10 and later and the crop
     * output path on older versions. uploadcoverPic later replaces this local path with the
     * uploaded URL.
     */
    private void selectCoverPic() {
        SelectPicUtils.selPicSingleAndCrop(getActivity(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                LocalMedia media = result.get(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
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


    /**
     * Shrinks the picked video before upload. FractionResizer(0.33F) scales each side to about a
     * third, e.g. 1920x1080 becomes roughly 634x356, and the output runs at 24 fps. The source is
     * pathVideo, which is realPath when that is set.
     */
    private void editVideo() {
        // Resets progress to 0 before showing the dialog, so a second attempt does not start at
        // the previous percentage.
        uploadDialog.setTvProgress(0);
        uploadDialog.setTitle("视频压缩中");
        uploadDialog.show();
        try {
            // Output goes to an "outputs" folder on external storage. mkdir returns false when the
            // folder already exists, and that result is ignored. createTempFile inserts a unique
            // part between "transcoded" and ".mp4", so repeated runs do not overwrite each other.
            File parent = new File(Environment.getExternalStorageDirectory(), "outputs");
            parent.mkdir();
            File outputFile;
            outputFile = File.createTempFile("transcoded", ".mp4", parent);
            DefaultVideoStrategy strategy = new DefaultVideoStrategy.Builder()
                    .addResizer(new FractionResizer(0.33F))
                    .frameRate(24)
                    .build();
            // transcode() returns immediately and the work runs in the background. Everything
            // after it is driven by the listener callbacks.
            Transcoder.into(outputFile.getPath())
                    .addDataSource(pathVideo)
                    .setVideoTrackStrategy(strategy)
                    .setListener(new TranscoderListener() {
                        @Override
                        public void onTranscodeProgress(double progress) {
                            // Progress arrives as a fraction from 0 to 1 and is posted to the UI
                            // thread before touching the dialog. For example, 0.456 displays as
                            // 46.
                            getActivity().runOnUiThread(() -> {
                                uploadDialog.setTvProgress((int) Math.round(progress * 100));
                            });
                        }

                        @Override
                        public void onTranscodeCompleted(int successCode) {
                            // On success the compressed output file is uploaded, not the original.
                            // Its URL goes into videoUrl, and the chain continues with the cover
                            // image.
                            getActivity().runOnUiThread(() -> {
                                uploadDialog.dismiss();
                                List<String> list = new ArrayList<>();
                                list.add(outputFile.getPath());
                                new OSSUtil(getActivity()).uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
                                    @Override
                                    public void onFinish(ArrayList<String> urls) {
                                        super.onFinish(urls);
                                        videoUrl = urls.get(0);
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

                        @Override
                        public void onTranscodeCanceled() {
                            getActivity().runOnUiThread(() -> {
                                uploadDialog.dismiss();
                                // Cancel and failure both just close the dialog and show a toast.
                                // videoUrl is not changed, and no publish request is sent.
                                ToastUtils.showShort("视频上传失败");
                            });
                        }

                        @Override
                        public void onTranscodeFailed(@NonNull Throwable exception) {
                            getActivity().runOnUiThread(() -> {
                                uploadDialog.dismiss();
                                ToastUtils.showShort("视频上传失败");
                            });
                        }


                    }).transcode();
        } catch (IOException e) {
            // The IOException comes from createTempFile, so the transcoder never started and only
            // the dialog needs closing.
            uploadDialog.dismiss();
            ToastUtils.showShort("视频上传失败");
        }
    }

    /**
     * Second step of the video branch. It uploads the local cover path and replaces coverPic with
     * the returned URL, so publish sends a URL. It then uploads the photos if there are any, or
     * publishes directly.
     */
    final void uploadcoverPic() {
        List<String> list = new ArrayList<>();
        list.add(coverPic);
        new OSSUtil(getActivity()).uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> urls) {
                super.onFinish(urls);
                coverPic = urls.get(0);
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

    private void uploadPic() {
        // Clears imgUrls first so a repeated submission does not add a second copy of the URLs.
        // Each photo path is chosen by Android version, the same way as the cover.
        imgUrls.clear();
        List<String> pathList = new ArrayList<>();
        for (LocalMedia localMedia : mList) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                pathList.add(localMedia.getAndroidQToPath());
            } else {
                pathList.add(localMedia.getCutPath());
            }
        }
        new OSSUtil(getActivity()).uploadMulti(pathList, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> urls) {
                super.onFinish(urls);
                // Runs only after every path has uploaded. The URLs are appended in the order
                // OSSUtil returns them, and publish joins them with commas.
                imgUrls.addAll(urls);
                publish();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.showShort("图片上传失败");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent event) {
        if (event != null) {
            if (event.type == 0) {
                tvStartAddress.setText(event.bean.getFormatAddress());
                startTip = event.bean;
            } else if (event.type == 1) {
                tvEndAddress.setText(event.bean.getFormatAddress());
                endTip = event.bean;
            }
        }
    }

    /**
     * Indices of the chosen item at each work type level: select1 into types, select2 into
     * skillsBeans, select3 into skillsBeans1. A value of -1 means nothing chosen. They persist
     * between openings so the sheet can restore the last choice.
     */
    private int select1 = -1;
    private int select2 = -1;
    private int select3 = -1;
    /**
     * skillsBeans and skillsBeans1 hold the second- and third-level lists shown in the sheet. They
     * are always refilled in place, never reassigned, because the tag adapters hold these exact
     * list objects.
     */
    private List<WorkTypeTypesTwoResp.DataBean> types = new ArrayList<>();
    private List<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeans = new ArrayList<>();
    private List<WorkTypeTypesTwoResp.DataBean.SkillsBean> skillsBeans1 = new ArrayList<>();

    /**
     * Shows a bottom sheet with three single-select tag rows. Picking at one level refills and
     * shows the next level's list and clears any deeper choice. Confirm checks that every level
     * with children has a choice before storing IDs and the label.
     */
    private void workType() {
        BottomDialog dialog = BottomDialog.create(getFragmentManager())
                .setLayoutRes(R.layout.work_type_popuwindow);
        dialog.setViewListener(v -> {
            TextView tvConfirm = v.findViewById(R.id.tvConfirm);
            TagFlowLayout f1 = v.findViewById(R.id.qmui);
            TextView tvDetails = v.findViewById(R.id.tvDetails);
            TagFlowLayout f2 = v.findViewById(R.id.details);
            TextView tvType = v.findViewById(R.id.tv_type);
            TagFlowLayout f3 = v.findViewById(R.id.type);
            tvConfirm.setOnClickListener(v1 -> {
                // A level is required only when its parent has children. For example, a type with
                // no skills passes with select1 alone. A type whose chosen skill has no sub-skills
                // needs select1 and select2 but not select3.
                if (select1 == -1) {
                    ToastUtil.showTextToast(getActivity(), "请选择工种");
                    return;
                }

                if (types.get(select1).getSkills().size() > 0) {
                    if (select2 == -1) {
                        ToastUtil.showTextToast(getActivity(), "请选择详情");
                        return;
                    }
                }
                if (types.get(select1).getSkills().size() > 0) {
                    if (types.get(select1).getSkills().get(select2).getSkills().size() > 0) {
                        if (select3 == -1) {
                            ToastUtil.showTextToast(getActivity(), "请选择分类");
                            return;
                        }
                    }
                }
                // Resets skill and skill1 to null first, so a deeper choice from an earlier
                // confirm is not sent along with a new, shallower one. The label grows from Name
                // to Name-Skill to Name-Skill-Sub as each level is set.
                workType = types.get(select1).getId() + "";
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
                dialog.dismiss();
            });
            TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> adapter3 = new TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean>(skillsBeans1) {
                @Override
                public View getView(FlowLayout parent, int position, WorkTypeTypesTwoResp.DataBean.SkillsBean t) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_type_layout, f3, false);
                    CheckBox checkBox = view.findViewById(R.id.cb_type);
                    checkBox.setText(t.getName());
                    return view;
                }
            };
            // setMaxSelectCount(1) allows at most one tag, so the first element of the set is the
            // choice. An empty set means the user deselected it.
            f3.setOnSelectListener(selectPosSet -> {
                ArrayList<Integer> arrayList = new ArrayList(selectPosSet);
                if (arrayList.size() > 0) {
                    select3 = arrayList.get(0);
                } else {
                    select3 = -1;
                }
            });
            f3.setMaxSelectCount(1);
            f3.setAdapter(adapter3);

            TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> adapter2 = new TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean>(skillsBeans) {
                @Override
                public View getView(FlowLayout parent, int position, WorkTypeTypesTwoResp.DataBean.SkillsBean t) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_type_layout, f2, false);
                    CheckBox checkBox = view.findViewById(R.id.cb_type);
                    checkBox.setText(t.getName());
                    return view;
                }
            };
            // Choosing a second-level item resets select3 and reloads the third level from that
            // item's children. The third row is shown only when that list is non-empty.
            // Deselecting clears and hides the third level.
            f2.setOnSelectListener(selectPosSet -> {
                ArrayList<Integer> arrayList = new ArrayList(selectPosSet);
                if (arrayList.size() > 0) {
                    select2 = arrayList.get(0);
                    select3 = -1;
                    skillsBeans1.clear();
                    skillsBeans1.addAll(skillsBeans.get(arrayList.get(0)).getSkills());
                    adapter3.notifyDataChanged();
                    if (skillsBeans1.size() > 0) {
                        tvType.setVisibility(View.VISIBLE);
                        f3.setVisibility(View.VISIBLE);
                    } else {
                        tvType.setVisibility(View.GONE);
                        f3.setVisibility(View.GONE);
                    }
                } else {
                    skillsBeans1.clear();
                    adapter3.notifyDataChanged();
                    tvType.setVisibility(View.GONE);
                    f3.setVisibility(View.GONE);
                    select2 = -1;
                    select3 = -1;
                }
                f3.setSelected(false);
            });
            f2.setMaxSelectCount(1);
            f2.setAdapter(adapter2);

            TagAdapter<WorkTypeTypesTwoResp.DataBean> adapter = new TagAdapter<WorkTypeTypesTwoResp.DataBean>(types) {
                @Override
                public View getView(FlowLayout parent, int position, WorkTypeTypesTwoResp.DataBean t) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_type_layout, f1, false);
                    CheckBox checkBox = view.findViewById(R.id.cb_type);
                    checkBox.setText(t.getName());
                    return view;
                }
            };
            // First-level selection goes through PubTaskFreightWorkTypeListener. It is built with
            // this fragment plus the same second- and third-level adapters and views that
            // onWorkTypeSelected takes.
            f1.setOnSelectListener(new PubTaskFreightWorkTypeListener(this, adapter2, tvDetails, f2, f3, adapter3, tvType));
            f1.setMaxSelectCount(1);
            f1.setAdapter(adapter);

            // On reopening, restores the earlier choice. The lists are reloaded from types using
            // the saved indices before each selection is applied, so the adapters show the right
            // items. This needs types to still be the list those indices were taken from.
            if (select1 > -1) {
                adapter.setSelectedList(select1);
                skillsBeans.clear();
                skillsBeans.addAll(types.get(select1).getSkills());
                adapter2.notifyDataChanged();
                tvDetails.setVisibility(View.VISIBLE);
                f2.setVisibility(View.VISIBLE);
            }
            if (select2 > -1) {
                adapter2.setSelectedList(select2);
                skillsBeans1.clear();
                skillsBeans1.addAll(types.get(select1).getSkills().get(select2).getSkills());
                adapter3.notifyDataChanged();
                tvType.setVisibility(View.VISIBLE);
                f3.setVisibility(View.VISIBLE);
            }
            if (select3 > -1) {
                adapter3.setSelectedList(select3);
            }
        });

        dialog.show();
    }

    /**
     * Handles a change at the top level. It stores the index and reloads the second-level list,
     * and it always clears and hides the third level, because any top-level change invalidates the
     * deeper choices. An empty set resets all three indices to -1.
     */
    public void onWorkTypeSelected(TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> adapter2,
                                   TextView tvDetails, TagFlowLayout f2, TagFlowLayout f3,
                                   TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> adapter3,
                                   TextView tvType, Set<Integer> selectPosSet) {
        ArrayList<Integer> arrayList = new ArrayList(selectPosSet);
        if (arrayList.size() > 0) {
            select1 = arrayList.get(0);
            select2 = -1;
            select3 = -1;
            skillsBeans.clear();
            skillsBeans.addAll(types.get(arrayList.get(0)).getSkills());
            adapter2.notifyDataChanged();
            if (skillsBeans.size() > 0) {
                tvDetails.setVisibility(View.VISIBLE);
                f2.setVisibility(View.VISIBLE);
            } else {
                tvDetails.setVisibility(View.GONE);
                f2.setVisibility(View.GONE);
            }
        } else {
            select1 = -1;
            select2 = -1;
            select3 = -1;
            skillsBeans.clear();
            adapter2.notifyDataChanged();
            tvDetails.setVisibility(View.GONE);
            f2.setVisibility(View.GONE);
        }
        f2.setSelected(false);
        f3.setSelected(false);
        skillsBeans1.clear();
        adapter3.notifyDataChanged();
        tvType.setVisibility(View.GONE);
        f3.setVisibility(View.GONE);
    }

    /**
     * getCarTypeTypes replaces carList. selectCar is the confirmed index into it, -1 until the
     * user confirms.
     */
    private List<CarTypeBean.DataBean> carList = new ArrayList<>();
    private int selectCar = -1;

    /**
     * Shows a single-select car type sheet. Picking a tag shows that type's picture, load,
     * dimensions and volume; confirm stores the index, ID and name.
     */
    private void carType() {
        BottomDialog dialog = BottomDialog.create(getFragmentManager())
                .setLayoutRes(R.layout.car_type_popuwindow);
        dialog.setViewListener(v -> {
            TextView tvConfirm = v.findViewById(R.id.tvConfirm);
            TagFlowLayout f = v.findViewById(R.id.qmui);
            LinearLayout layout = v.findViewById(R.id.ll_car);
            ImageView imgCar = v.findViewById(R.id.img_car);
            TextView tvZhong = v.findViewById(R.id.tv_zhong);
            TextView tvChang = v.findViewById(R.id.tv_chang);
            TextView tvTiji = v.findViewById(R.id.tv_tiji);
            tvConfirm.setOnClickListener(v1 -> {
                // Reads the selection straight from the layout, so confirm uses whatever is
                // highlighted at that moment.
                ArrayList<Integer> arrayList = new ArrayList(f.getSelectedList());
                if (arrayList.size() == 0) {
                    ToastUtil.showTextToast(getActivity(), "请选择车型");
                    return;
                }
                selectCar = arrayList.get(0);
                carModel = carList.get(arrayList.get(0)).getId() + "";
                carType=carList.get(arrayList.get(0)).getName();
                tvCar.setText(carType);
                dialog.dismiss();
            });
            TagAdapter<CarTypeBean.DataBean> adapter = new TagAdapter<CarTypeBean.DataBean>(carList) {
                @Override
                public View getView(FlowLayout parent, int position, CarTypeBean.DataBean t) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_type_layout, f, false);
                    CheckBox checkBox = view.findViewById(R.id.cb_type);
                    checkBox.setText(t.getName());
                    return view;
                }
            };
            f.setOnSelectListener(selectPosSet -> {
                ArrayList<Integer> arrayList = new ArrayList(selectPosSet);
                if (arrayList.size() > 0) {
                    layout.setVisibility(View.VISIBLE);
                    CarTypeBean.DataBean bean = carList.get(arrayList.get(0));
                    ImageLoadUtils.loadImage(imgCar, bean.getPicture());
                    tvZhong.setText("载重：" + bean.getLoad());
                    tvChang.setText("长宽高：" + bean.getLongX() + "*" + bean.getWeight() + "*" + bean.getHeight());
                    tvTiji.setText("载货体积：" + bean.getLoad_volume());
                } else {
                    layout.setVisibility(View.GONE);
                }
            });
            f.setMaxSelectCount(1);
            f.setAdapter(adapter);
            // Reopening re-highlights the confirmed car and refills its details panel from
            // carList.
            if (selectCar > -1) {
                adapter.setSelectedList(selectCar);
                layout.setVisibility(View.VISIBLE);
                CarTypeBean.DataBean bean = carList.get(selectCar);
                ImageLoadUtils.loadImage(imgCar, bean.getPicture());
                tvZhong.setText("载重：" + bean.getLoad());
                tvChang.setText("长宽高：" + bean.getLongX() + "*" + bean.getWeight() + "*" + bean.getHeight());
                tvTiji.setText("载货体积：" + bean.getLoad_volume());
            }
        });
        dialog.show();
    }

    /**
     * 价格最多保留两位小数
     */
    private InputFilter lengthFilter = (source, start, end, dest, dstart, dend) -> {
        // Runs before each edit: returning null accepts the input, "" rejects it, and any other
        // string replaces it. A "." typed into an empty box becomes "0.".
        if (dest.length() == 0 && source.equals(".")) {
            return "0.";
        }
        // Example: with "12.34" and the cursor at the end (dstart 5), the fraction already has two
        // digits and 5 - 5 = 0 is under 3, so the new character is dropped. With the cursor at 0,
        // 5 - 0 = 5, so digits can still go before the point. "12." splits to just ["12"], so the
        // first decimal digits are allowed.
        String[] splits = dest.toString().split("\\.");
        if (splits.length > 1) {
            String dotValue = splits[1];
            if (dotValue.length() == 2 && dest.length() - dstart < 3) {
                return "";
            }
        }
        return null;
    };

    /**
     * 获取工种
     */
    private void getWorkTypeTypes() {
        // Requests work types with type "2". On success the list reference is replaced, which is
        // why workType() builds its adapter from types each time it opens. Failures are silent;
        // the next picker tap retries.
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "2");
        RequestCenter.workType_types_two(requestParams, new DisposeDataListener() {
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
     * 获取车类型
     */
    private void getCarTypeTypes() {
        RequestParams requestParams = new RequestParams();
        // Same pattern as the work type request. On success carList is replaced, and carType()
        // reads it when it opens.
        RequestCenter.getCarType(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CarTypeBean resp = (CarTypeBean) responseObj;
                if (resp.isSuccess()) {
                    carList = resp.getData();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, CarTypeBean.class);
    }

    PublishPicAdapter adapter;

    /**
     * mList is shared by the photo adapter, the picker callback and uploadPic. It holds LocalMedia
     * entries, not URLs.
     */
    List<LocalMedia> mList = new ArrayList<>();
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    /**
     * imgUrls collects uploaded photo URLs. A non-empty pathVideo marks that a video was chosen.
     * duration is in seconds. videoUrl stays "" when there is no video, and publish sends it
     * unchanged.
     */
    private List<String> imgUrls = new ArrayList<>();
    private String pathVideo = "";
    private long duration = 0;
    private String realPath = "";
    private CloseLiveDialog dialog;
    @BindView(R.id.img_video)
    ECornerImageView imgVideo;
    @BindView(R.id.btn_video)
    RelativeLayout btnVideo;
    private String coverPic = "";
    @BindView(R.id.btn_cover_pic)
    RelativeLayout btnCoverPic;
    @BindView(R.id.img_conver_pic)
    ECornerImageView imgConverPic;
    UploadDialog uploadDialog;
    String videoUrl = "";

    /**
     * 发布工单
     */
    private void pub() {
        // Stops at the first empty or invalid field and shows a toast. The checks run in this
        // order: contact name, phone, phone format, start, end, time. Work type, car and price are
        // not required here.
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
        startAddress = tvStartAddress.getText().toString();
        if (startAddress.isEmpty()) {
            ToastUtils.showShort("请输入出发地");
            return;
        }
        endAddress = tvEndAddress.getText().toString();
        if (endAddress.isEmpty()) {
            ToastUtils.showShort("请输入收货地");
            return;
        }
        beginTime = tvDoTime.getText().toString();
        if (beginTime.isEmpty()) {
            ToastUtils.showShort("请选择时间");
            return;
        }
        // With a video, a cover is required and the chain is: transcode, upload video, upload
        // cover, upload photos if any, then publish. Without a video, the cover is neither
        // required nor uploaded, and only photos go up before publishing.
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
     * Builds the request from stored fields and the current views, reading the saved login again
     * for the user ID. It is called only at the end of the upload chain, so whatever was uploaded
     * already holds server URLs.
     */
    private void publish() {
        LoginResponse.DataBean user_data = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", String.valueOf(user_data.userId));
        // workType is added only when set, while skill, sub_category and carModel are put even
        // when null.
        if (workType != null) {
            requestParams.put("workType", workType);
        }
        requestParams.put("skill", skill);
        requestParams.put("sub_category", skill1);
        requestParams.put("beginTime", beginTime);
        budget = etPrice.getText().toString();
        if (rbFace.isChecked() == false && !TextUtils.isEmpty(budget)) {
            requestParams.put("budget", budget);
        }
        description = etDetails.getText().toString();
        if (!TextUtils.isEmpty(description)) {
            requestParams.put("description", description);
        }
        requestParams.put("outset", startAddress);
        // onEvent sets startTip and endTip together with the address texts that pub requires.
        requestParams.put("outset_lon", startTip.getLon());
        requestParams.put("outset_lat", startTip.getLat());
        requestParams.put("destination", endAddress);
        requestParams.put("destination_lon", endTip.getLon());
        requestParams.put("destination_lat", endTip.getLat());
        requestParams.put("contactName", contactName);
        requestParams.put("contactPhone", contactPhone);
        // tollMode is "2" when rbFace is checked, with no price sent, and "1" otherwise.
        requestParams.put("tollMode", rbFace.isChecked() ? "2" : "1");
        workload = etTotal.getText().toString();
        if (!TextUtils.isEmpty(workload)) {
            requestParams.put("workload", workload);
        }
        requestParams.put("carModel", carModel);
        requestParams.put("carpool", sivCarpooling.getRightImageView().isSelected() ? "1" : "0");
        requestParams.put("video", videoUrl);
        requestParams.put("video_cover", coverPic);
        requestParams.put("video_time", duration + "");
        // Two uploaded photos give "url1,url2"; with no photos this is "".
        requestParams.put("image", TextUtils.join(",", imgUrls));
        RequestCenter.push_moving_freight(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity baseEntity = (BaseEntity) responseObj;
                ToastUtils.showShort(baseEntity.msg);
                // The server's message is shown either way; only a success flag closes the hosting
                // activity.
                if (baseEntity.success) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("货运搬家发单异常");
            }
        }, BaseEntity.class);
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the base class behavior.
        super.onResume();
    }

}
