/*
 * Bottom sheet that collects an activity type, one model, a price and a stock for a goods, then
 * submits them. The two picker dialogs are built once in the constructor and report back through
 * their click callbacks into activeType and model, which the confirm handler checks before
 * building the request. goodsId and the model list come only from setGoodsId and setList. setList
 * also clears any model already picked.
 */
package com.nw.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.nw.R;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.request.ShopManagerAddGoodsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applies a goods to a shop activity: the activity type (ActivityTypeDialog), one of the goods'
 * models (ModelsDialog), the activity price and stock, sent as JSON to shangjiaAct. The type is
 * sent as activeId, its 1-based place in ActivityTypeDialog's list.
 */
public class ActivityManagerDialog extends BaseDialog1 {

    private String goodsId;
    /**
     * -1 until a type is picked, otherwise the picker's 0-based position. Nothing resets it, so a
     * picked type stays picked each time the dialog is shown again.
     */
    private int activeType = -1;
    /**
     * Null until a model is picked, and set back to null by setList.
     */
    private ShopManagerAddGoodsModel model;
    private ActivityTypeDialog typeDialog;
    private ModelsDialog modelsDialog;
    /**
     * The only view kept as a field, because setList must clear its text after the constructor
     * ends.
     */
    private final TextView tvModel;

    public ActivityManagerDialog(Context context, int layout) {
        super(context, layout);
        setGravity(Gravity.BOTTOM);
        TextView tvType = findViewById(R.id.tv_activity_type);
        tvModel = findViewById(R.id.tv_model);
        EditText etPrice = findViewById(R.id.et_price);
        EditText etStock = findViewById(R.id.et_stock);
        // The lambda can refer to typeDialog because it only runs on a later click, after the
        // assignment has finished.
        typeDialog = new ActivityTypeDialog(context, R.layout.dialog_report, (data, position) -> {
            activeType = position;
            tvType.setText(data.toString());
            typeDialog.dismiss();
        });
        modelsDialog = new ModelsDialog(context, R.layout.dialog_report, (data, position) -> {
            model = (ShopManagerAddGoodsModel) data;
            tvModel.setText(model.modelName);
            modelsDialog.dismiss();
        });
        tvType.setOnClickListener(v -> typeDialog.show());
        tvModel.setOnClickListener(v -> modelsDialog.show());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        // Checks run in the order type, model, price. The first one missing shows its toast and
        // stops. Stock is not checked, so an empty stock field is sent as an empty string.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (activeType < 0) {
                ToastUtils.showShort("请选择活动类型");
                return;
            }
            if (model == null) {
                ToastUtils.showShort("请选择规格");
                return;
            }
            if (TextUtils.isEmpty(etPrice.getText())) {
                ToastUtils.showShort("请输入活动价格");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("goodsId", goodsId);
            params.put("modelId", model.id);
            params.put("activeId", String.valueOf(activeType + 1));
            params.put("price", etPrice.getText().toString());
            params.put("stock", etStock.getText().toString());
            // The map goes out as one JSON object string, and the reply is parsed as BaseEntity.
            RequestCenter.shangjiaAct(GsonUtils.toJson(params), new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    BaseEntity resp = (BaseEntity) responseObj;
                    ToastUtils.showShort(resp.success ? "申请成功" : resp.msg);
                    // On a refused request the toast shows the server's msg, and the dialog stays
                    // open with every input kept.
                    if (resp.success) {
                        dismiss();
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    // A network or parse failure also leaves the dialog open.
                    ToastUtils.showShort("申请失败");
                }
            }, BaseEntity.class);
        });
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * The models of the goods now shown; a model picked for another goods is dropped.
     */
    public void setList(List<ShopManagerAddGoodsModel> list) {
        model = null;
        tvModel.setText("");
        modelsDialog.setList(list);
    }
}
