/*
 * Binds rows for product specifications, each with name, stock, cost, sale and market price fields
 * plus a cover image, and keeps edits in the model objects of the list given to the constructor.
 * convert fills the fields from the model, restricts the three price fields with lengthFilter, and
 * attaches watchers that copy text back into the model. Tapping the image opens a single-picture
 * picker, shows the chosen file and passes it to uploadGuiGePic. When the upload finishes, it
 * stores the first returned URL as the model's cover. The first row shows no delete button.
 */
package com.nw.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;
import com.nw.entity.request.ShopManagerAddGoodsModel;
import com.nw.utils.ImageLoadUtils;
import com.nw.utils.OSSUtil;
import com.nw.utils.SelectPicUtils;

import java.util.ArrayList;
import java.util.List;

public class AddGoodsAdapter extends BaseQuickAdapter<ShopManagerAddGoodsModel, BaseViewHolder> {


    /**
     * Holds the list passed to the constructor; the delete handler removes entries from it
     * directly.
     */
    private List<ShopManagerAddGoodsModel> mList;

    public AddGoodsAdapter(List<ShopManagerAddGoodsModel> list) {
        super(R.layout.item_add_guige_layout, list);
        mList = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopManagerAddGoodsModel shopManagerAddGoodsModel) {
        ImageView ivGuige = helper.getView(R.id.iv5);
        TextView tvDelete = helper.getView(R.id.tvDelete);
        EditText etGuige = helper.getView(R.id.etGuigeName);
        EditText etGuigeStore = helper.getView(R.id.etGuigeStore);
        EditText etCostPrice = helper.getView(R.id.etCostPrice);
        EditText etPrice = helper.getView(R.id.etPrice);
        EditText etMarketPrice = helper.getView(R.id.etMarketPrice);
        // setFilters replaces the field's filters, so the three price fields share the single
        // lengthFilter instance while the name and stock fields keep their layout defaults.
        etCostPrice.setFilters(new InputFilter[]{lengthFilter});
        etMarketPrice.setFilters(new InputFilter[]{lengthFilter});
        etPrice.setFilters(new InputFilter[]{lengthFilter});
        // The tag records which model this row is bound to. Each watcher below writes only while
        // the tag still equals its own model. Watchers attached for an earlier model on a reused
        // row therefore skip the write, including when the setText calls that follow fire them.
        etGuige.setTag(shopManagerAddGoodsModel);
        etGuige.setText(shopManagerAddGoodsModel.modelName);
        etGuigeStore.setText(shopManagerAddGoodsModel.stock);
        etCostPrice.setText(shopManagerAddGoodsModel.costPrice);
        etMarketPrice.setText(shopManagerAddGoodsModel.marketPrice);
        etPrice.setText(shopManagerAddGoodsModel.price);

        // Clearing the drawable when cover is empty stops a reused row from keeping another
        // model's picture.
        if (!TextUtils.isEmpty(shopManagerAddGoodsModel.cover)) {
            ImageLoadUtils.loadImage(ivGuige, shopManagerAddGoodsModel.cover);
        } else {
            ivGuige.setImageDrawable(null);
        }

        // With the button hidden at position 0, the first specification cannot be removed through
        // this row.
        if (helper.getAdapterPosition() == 0) {
            tvDelete.setVisibility(View.GONE);

        } else {
            tvDelete.setVisibility(View.VISIBLE);
        }

        // Removes by the holder's current position and refreshes everything, so later rows rebind
        // and the delete-button visibility follows the new order.
        tvDelete.setOnClickListener(v -> {
            mList.remove(helper.getAdapterPosition());
            notifyDataSetChanged();
        });

        ivGuige.setOnClickListener(v -> {
            SelectPicUtils.selPicSingle((Activity) getContext(), new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    String path = "";
                    // From API 29 the path comes from getAndroidQToPath, otherwise from getPath.
                    // Only the first result is read, matching the single-picture picker.
                    if (Build.VERSION.SDK_INT >= 29) {
                        path = result.get(0).getAndroidQToPath();
                    } else {
                        path = result.get(0).getPath();
                    }
                    // The local file is shown at once, but the model's cover only changes when the
                    // upload callback returns a URL.
                    ImageLoadUtils.loadImage(ivGuige, path);
                    uploadGuiGePic(path, shopManagerAddGoodsModel);

                }

                @Override
                public void onCancel() {

                }
            });
        });
        etGuige.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etGuige.getTag() == shopManagerAddGoodsModel) shopManagerAddGoodsModel.modelName = etGuige.getText().toString();
            }
        });

        etGuigeStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every watcher checks the name field's tag, the one marker set for the whole row.
                if (etGuige.getTag() == shopManagerAddGoodsModel) shopManagerAddGoodsModel.stock = etGuigeStore.getText().toString();
            }
        });
        etCostPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etGuige.getTag() == shopManagerAddGoodsModel) shopManagerAddGoodsModel.costPrice = etCostPrice.getText().toString();
            }
        });
        etMarketPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etGuige.getTag() == shopManagerAddGoodsModel) shopManagerAddGoodsModel.marketPrice = etMarketPrice.getText().toString();
            }
        });
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etGuige.getTag() == shopManagerAddGoodsModel) shopManagerAddGoodsModel.price = etPrice.getText().toString();
            }
        });
    }

    /**
     * Wraps the single path in a list for OSSUtil.uploadMulti. Only the list-form onFinish changes
     * the model, setting cover to the first returned URL. The single-URL finish, progress and
     * failure callbacks just call the base implementation, so a failed upload leaves cover as it
     * was.
     */
    final void uploadGuiGePic(String path, ShopManagerAddGoodsModel shopManagerAddGoodsModel) {
        List<String> list = new ArrayList<>();
        list.add(path);
        OSSUtil ossUtil = new OSSUtil((Activity) getContext());
        ossUtil.uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }

            @Override
            public void onFinish(ArrayList<String> imageList) {
                super.onFinish(imageList);
                shopManagerAddGoodsModel.cover = imageList.get(0);
            }

            @Override
            public void onCountProgress(int current, int count) {
                super.onCountProgress(current, count);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
            }
        });
    }

    /**
     * Price input filter. Returning null accepts the typed text, an empty string discards it, and
     * any other string replaces it. An empty field that receives "." gets "0." instead.
     */
    private InputFilter lengthFilter = (source, start, end, dest, dstart, dend) -> {
        //source:当前输入的字符
        //start:输入字符的开始位置
        //end:输入字符的结束位置
        //dest：当前已显示的内容
        //dstart:当前光标开始位置
        //dend:当前光标结束位置
        if (dest.length() == 0 && source.equals(".")) {
            return "0.";
        }
        String[] str = dest.toString().split("\\.");
        // With two decimals already present, a keystroke is dropped when the cursor is after the
        // dot. Example: "12.34" with the cursor at 5 gives 5 - 5 = 0 < 3, so the key is dropped.
        // With the cursor at 2, before the dot, 5 - 2 = 3, so the digit is accepted.
        if (str.length > 1 && str[1].length() == 2) {
            if (dest.length() - dstart < 3) {
                return "";
            }
        }
        return null;
    };
}
