/*
 * Shows saved delivery addresses as list rows, one contact per row, with the phone, the name and
 * the full address. The full address joins the address parts in a fixed order. A row whose
 * addressDefault is "Y" gets a rounded red-on-pink "默认地址" badge drawn in front of the address
 * text. The badge is sized from the screen's pixel dimensions on each bind, so it scales with the
 * device rather than with the TextView.
 */
package com.nw.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amulyakhare.textdrawable.TextDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.entity.DefaultAddressResponse;

import java.util.List;

public class SelectAddressAdapter extends BaseQuickAdapter<DefaultAddressResponse.DataBean, BaseViewHolder> {

    /**
     * Badge label; its character count sets the badge width.
     */
    private String defaultAddress = "默认地址";
    /**
     * Per-character badge width and badge height in pixels, recomputed on every default-address
     * bind.
     */
    private int width;
    private int height;

    public SelectAddressAdapter(int layoutResId, @Nullable List<DefaultAddressResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DefaultAddressResponse.DataBean item) {
        baseViewHolder.setText(R.id.tvPhone, item.phone);
        baseViewHolder.setText(R.id.tvName, item.contactName);
        // Parts are joined with no separators, in province, city, district, street, house-number
        // order.
        String address = item.provinces + item.citys + item.areas + item.address + item.houseNumber;
        // 地址前方添加 "默认地址" 标识
        TextView tvAddress = baseViewHolder.getView(R.id.tvAddress);
        // Only the exact value "Y" gets the badge; any other value shows plain text.
        if (item.addressDefault.equals("Y")) {
            width = getContext().getResources().getDisplayMetrics().widthPixels;
            height = getContext().getResources().getDisplayMetrics().heightPixels;
            // Integer division. On a 1080×2340 screen, height is 2340/38 = 61 px and width is
            // 1080/25 = 43 px, so the four-character badge is 172 px wide and its font is
            // (int)(61×0.7) = 42 px.
            height = height / 38;
            width = width / 25;

            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .width(defaultAddress.length() * width)
                    .height(height)
                    .textColor(Color.parseColor("#FF6666"))
                    .fontSize((int) (height * 0.7))  /* size in px */
                    .endConfig()
                    .buildRoundRect(defaultAddress, Color.parseColor("#FFF4F4"), 5);
            // An ImageSpan draws the drawable at its bounds, so they must be set before the span
            // is built or nothing is visible.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setTextStyle(address, drawable, tvAddress);
        }else {
            tvAddress.setText(address);
        }
    }

    // 添加文本
    private void setTextStyle(String content, Drawable startDrawable, TextView textView) {
        // The image span replaces only the first of the three leading spaces. The other two spaces
        // remain as a gap between the badge and the address.
        SpannableString spannableString = new SpannableString("   " + content);
        if (startDrawable != null) {
            ImageSpan span = new ImageSpan(startDrawable);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan("", 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    // 添加图文
    private void setTextStyle(String content, Drawable startDrawable, Drawable endDrawable, TextView textView) {
        // Four leading spaces. Index 0 holds the start image, index 2 holds the end image, and
        // indices 1 and 3 stay as spaces on either side of the end image.
        SpannableString spannableString = new SpannableString("    " + content);
        if (startDrawable != null) {
            ImageSpan span = new ImageSpan(startDrawable);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan("", 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (endDrawable != null) {
            ImageSpan span = new ImageSpan(endDrawable);
            spannableString.setSpan(span, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan("", 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }
}
