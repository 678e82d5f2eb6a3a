/*
 * Shows a centered consent dialog whose text holds two tappable blue links that open the user
 * agreement and privacy policy pages in WebViewActivity. The constructor does all the work: it
 * lets BaseDialog1 inflate the layout, sizes the dialog, builds the styled text and then wires the
 * two buttons. Each button first reports to the given ItemClickListener, with 1 for agree and 2
 * for exit, and only then dismisses, so the listener sees the choice while the dialog is still
 * showing.
 */
package com.nw.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nw.R;
import com.nw.activity.WebViewActivity;
import com.nw.api.NetUtils;
import com.nw.interfaces.ItemClickListener;
import com.nw.utils.PxUtils;

/**
 * Description:隐私协议
 */
public class YingSiDialog extends BaseDialog1 implements DialogInterface.OnDismissListener{

    private ItemClickListener clickListener;
    private TextView xieyi;

    public YingSiDialog(Context context, final ItemClickListener clickListener) {
        super(context, R.layout.dialog_yingsi);
        setGravity(Gravity.CENTER);
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 6 / 7 = 925 px.
        setWidth(PxUtils.getScreenWidth(context) * 6 / 7);
        setAnimations(R.style.AnimSheetBottom);
        this.clickListener = clickListener;
        xieyi = (TextView) getView().findViewById(R.id.tv_xieyi);
        final TextView agreeButton = (TextView) getView().findViewById(R.id.btn_agree);
        final TextView exitButton = (TextView) getView().findViewById(R.id.btn_exit);


        String string = "\t\t\t\t感谢您信任并使用装修巴士，在您使用装修巴士服务前，请认真阅读《用户协议》和《隐私政策》的全部内容，以了解用户权利义务和个人信息处理规则。";
        // The span offsets below are fixed for this exact string: four tabs at indices 0 to 3,
        // then one char per Chinese character. Changing any text before the titles shifts them,
        // and the links would then cover the wrong characters. End indices are exclusive, so 34 to
        // 40 spans six chars.
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // 《用户协议》 occupies indices 34..39
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startWebViewActivity(context, NetUtils.userAgreement, "用户协议");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super first applies the default link colour and underline, so the two lines
                // after it must come later to override those defaults.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.color_284ade));
                ds.setUnderlineText(false);    //设置超链接无下划线

            }
        }, 34, 40, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置链接颜色
        // 《隐私政策》 occupies indices 41..46
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startWebViewActivity(context, NetUtils.privacyAgreement, "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.color_284ade));
                ds.setUnderlineText(false);    //设置超链接无下划线

            }
        }, 41, 47, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置链接颜色
        // Without LinkMovementMethod the spans still draw in colour, but taps never reach
        // ClickableSpan.onClick.
        xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        xieyi.setText(builder);


        // Touches outside the dialog do not close it, so the buttons are the shown way out.
        setCanceledOnTouchOutside(false);

        agreeButton.setOnClickListener(v -> {
            clickListener.onItemClick("", 1, agreeButton);
            dismiss();
        });
        exitButton.setOnClickListener(v -> {

            clickListener.onItemClick("", 2, exitButton);
            dismiss();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

}
