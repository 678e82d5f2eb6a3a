package com.nw.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.nw.ApiTestBase;
import com.nw.R;
import com.nw.activity.MapAddrActivity;
import com.nw.activity.SearchAddrActivity;
import com.nw.fragment.user.PubTaskDecorationFragment;
import com.nw.fragment.user.PubTaskInstallFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Worker and task jobs 62-66, from their start, against the server stand-in. */
public class WorkerJobsTest extends ApiTestBase {

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView message = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static void tapUntil(View button, String message) {
        await(() -> {
            click(button);
            return message.equals(toast());
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> View form(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the button until it opens the picker (PictureSelector ignores a second open within a moment). */
    private static void openPicker(View button) {
        Object before = PictureSelectionConfig.listener;
        await(() -> {
            click(button);
            return PictureSelectionConfig.listener != before;
        });
    }

    /** The picker started last hands back these files, as PictureSelector does. */
    private static void pick(long duration, String... names) throws Exception {
        List<LocalMedia> result = new ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            LocalMedia media = new LocalMedia();
            media.setPath(f.getPath());
            media.setRealPath(f.getPath());
            media.setAndroidQToPath(f.getPath());
            media.setDuration(duration);
            media.setSize(f.length());
            result.add(media);
        }
        PictureSelectionConfig.listener.onResult(result);
    }

    /** The map picker opened last: searches the place, takes the first tip, confirms; the address shown. */
    private static String mapPick(Activity from, String place) {
        Intent start = shadowOf(from).getNextStartedActivity();
        MapAddrActivity map = Robolectric.buildActivity(MapAddrActivity.class, start).setup().get();
        map.findViewById(R.id.et_search).performClick();
        ShadowActivity.IntentForResult searchStart = shadowOf(map).getNextStartedActivityForResult();
        SearchAddrActivity search = Robolectric.buildActivity(SearchAddrActivity.class, searchStart.intent).setup().get();
        type(search.getWindow().getDecorView(), R.id.etSearch, place);
        RecyclerView tips = search.findViewById(R.id.recyclerview);
        await(() -> tips.getAdapter().getItemCount() > 0);
        row(tips, 0).performClick();
        shadowOf(map).receiveResult(searchStart.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        await(() -> text(map.getWindow().getDecorView(), R.id.tv_content).contains(place));
        map.findViewById(R.id.btn_define).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text(map.getWindow().getDecorView(), R.id.tv_content);
    }

    /** Confirms the picker dialog shown last with its current choice. */
    private static void confirmPicker() {
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    @Test
    public void installVideo() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        saveLogin("13800000001");
        PubTaskActivity pub = Robolectric.buildActivity(PubTaskActivity.class, new Intent().putExtra("index", 2)).setup().get();
        View f = form(pub, PubTaskInstallFragment.class);
        tapUntil(f.findViewById(R.id.tvSubmit), "请选择时间");
        click(f.findViewById(R.id.tvDoTime));
        confirmPicker();
        tapUntil(f.findViewById(R.id.tvSubmit), "请输入地址");
        click(f.findViewById(R.id.tvAddress));
        System.out.println("ADDR " + mapPick(pub, "外滩"));
        System.out.println("ADDR " + text(f, R.id.tvAddress));
        org.robolectric.shadows.util.DataSource.setFileDescriptorTransform((fd, offset) -> "picked-video");
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource("picked-video"),
                android.media.MediaFormat.createVideoFormat("video/avc", 1280, 720), new byte[64]);
        openPicker(f.findViewById(R.id.btn_video));
        pick(12_500, "clip.mp4");
        openPicker(f.findViewById(R.id.btn_cover_pic));
        pick(0, "cover.jpg");
        System.out.println("VIS " + f.findViewById(R.id.btn_video).getVisibility() + " " + f.findViewById(R.id.btn_cover_pic).getVisibility()+" "+toast());
        click(f.findViewById(R.id.tvSubmit));
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("TOAST " + toast() + " " + ShadowDialog.getLatestDialog().isShowing());
    }
}
