/*
 * Binds address rows showing contact name, phone, and an address joined from province, city, area,
 * street and house-number fields. A checkbox writes its state into the item's isChecked flag, and
 * an edit link opens AddAddressActivity with the item. When addressDefault is "Y", a rounded
 * TextDrawable badge built from defaultAddress is placed before the address through an ImageSpan.
 * The badge size is recomputed from the screen's pixel size on each bind and kept in the width and
 * height fields.
 */
package com.nw.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amulyakhare.textdrawable.TextDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.activity.goods.AddAddressActivity;
import com.nw.entity.DefaultAddressResponse;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<DefaultAddressResponse.DataBean, BaseViewHolder> {
    private String defaultAddress = "默认地址";
    private int width;
    private int height;

    public AddressAdapter(int layoutResId, @Nullable List<DefaultAddressResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DefaultAddressResponse.DataBean item) {
        // A non-recyclable holder keeps this checkbox and its listener tied to this item rather
        // than being rebound to another address.
        helper.setIsRecyclable(false);
        final CheckBox ckb1 = helper.getView(R.id.ckb1);
        ckb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //改变数据源
                item.isChecked = isChecked;
            }
        });
        helper.setText(R.id.tvPhone, item.phone);
        helper.setText(R.id.tvName, item.contactName);
        TextView tvEditAddress = helper.getView(R.id.tvEditAddress);
        tvEditAddress.setOnClickListener(v -> {
            //编辑地址
            AddAddressActivity.startActivity(getContext(), item);
        });
        // The parts are concatenated with no separators between them.
        String autoAddress = item.provinces + item.citys
                + item.areas + item.address
                + item.houseNumber;
        TextView tvAddress = helper.getView(R.id.tvAddress);
        // equals is called on addressDefault itself, so the field must be non-null.
        if (item.addressDefault.equals("Y")) {
            width = getContext().getResources().getDisplayMetrics().widthPixels;
            height = getContext().getResources().getDisplayMetrics().heightPixels;
            // Example: on a 1080 x 1920 screen the unit is 1080 / 25 = 43 px wide and 1920 / 38 =
            // 50 px high, so the four-character label is 4 * 43 = 172 px wide with a font of 50 *
            // 0.7 = 35 px.
            width = width / 25;
            height = height / 38;
            TextDrawable iconTextContacts = TextDrawable.builder()
                    .beginConfig()
                    .width(defaultAddress.length() * width)  // width in px
                    .height(height) // height in px
                    .textColor(Color.parseColor("#5b3719"))
                    .fontSize((int) (height * 0.7))
                    .endConfig()
                    .buildRoundRect(defaultAddress, Color.parseColor("" +
                            "#eea79b"), 5);
            iconTextContacts.setBounds(0, 0, iconTextContacts.getMinimumWidth(), iconTextContacts.getMinimumHeight());//这一步必须要做,否则不会显示.
            setTextStyle(autoAddress, iconTextContacts, tvAddress);
        } else {
            tvAddress.setText(autoAddress);
        }
    }

    /**
     * Prefixes three spaces and covers index 0 with an ImageSpan of the drawable, so the badge
     * sits before the address with two spaces after it. With a null drawable, an empty string is
     * attached as the span and the spaces stay visible.
     */
    private void setTextStyle(String strTiple, Drawable drawable
            , TextView textTitle) {
        SpannableString spannableString = new SpannableString("   " + strTiple);
        // 取得ImageSpan第一个的位置
        if (drawable != null) {
            spannableString.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan("", 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 给标题赋值
        textTitle.setText(spannableString);
    }

    /**
     * Four leading spaces let two drawables replace index 0 and index 2, leaving one space between
     * them and one before the text. A null drawable gets an empty-string span in its slot.
     */
    private void setTextStyle(String strTiple, Drawable drawable, Drawable orderDrawable
            , TextView textTitle) {
        SpannableString spannableString = new SpannableString("    " + strTiple);
        // 取得ImageSpan第一个的位置
        if (drawable != null) {
            spannableString.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan("", 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (orderDrawable != null) {
            spannableString.setSpan(new ImageSpan(orderDrawable), 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan("", 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 给标题赋值
        textTitle.setText(spannableString);
    }
}
