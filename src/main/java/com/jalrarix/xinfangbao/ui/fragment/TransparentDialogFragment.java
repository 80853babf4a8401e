/*
 * Shows a notice with two tappable agreement titles, each opening MyX5WebActivity on its own page,
 * and an agree button that closes the dialog and informs the host activity through TranparentImpl.
 * It builds on CommonDialogFragment, so the dialog fills the screen width and ignores back and
 * outside touches; the button is how the user leaves it. The host context must implement
 * TranparentImpl, or attaching fails with a ClassCastException.
 */
package com.jalrarix.xinfangbao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.impl.TranparentImpl;
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity;

public class TransparentDialogFragment extends CommonDialogFragment {

    private TranparentImpl tranparentInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super runs first so that the base class stores the context that the colour lookups below
        // read.
        tranparentInterface = (TranparentImpl)context;
    }

    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragement_transparent, container, false);
        TextView tv_show = v.findViewById(R.id.tv_show);
        Button btn_agree_use = v.findViewById(R.id.btn_agree_use);
        // SpanUtils applies each setClickSpan and setForegroundColor to the text appended just
        // before it, so only the two bracketed titles are clickable and coloured.
        tv_show.setText(new SpanUtils()
                .appendLine("欢迎使用365房管家。")
                .appendLine("")
                .appendLine("为了加强您个人信息的保护，根据最新法律法规要求，我们更新了服务协议和隐私政策，以向您说明我们在收集和使用您相关个人信息时的处理规则。")
                .appendLine("")
                .append("请您仔细阅读充分理解")
                .append("《服务协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the web activity with the page address passed in the "url" extra.
                        Intent intent = new Intent(widget.getContext(),MyX5WebActivity.class);
                        intent.putExtra("url","http://www.app.example/zhuan-ti/zsb-rule-description");
                        startActivity(intent);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the link in the primary colour without the default underline.
                        ds.setColor(ContextCompat.getColor(context,R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }
                })
                .setForegroundColor(ContextCompat.getColor(context,R.color.colorPrimary))
                .append("和")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(widget.getContext(),MyX5WebActivity.class);
                        intent.putExtra("url","http://www.app.example/zsbapi/public/zsb-privacy-rules");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(context,R.color.colorPrimary));
                            ds.setUnderlineText(false);
                        }
                })
                .setForegroundColor(ContextCompat.getColor(context,R.color.colorPrimary))
                .append("。我们将严格按照政策内容使用和保护您的个人信息，为您提供更好的服务。")
                .create());
        // LinkMovementMethod is needed for the click spans to receive taps, and the transparent
        // highlight hides the pressed-link background.
        tv_show.setMovementMethod(LinkMovementMethod.getInstance());
        tv_show.setHighlightColor(Color.TRANSPARENT);
        btn_agree_use.setOnClickListener(view -> {
            // The dialog is dismissed before the host is told, so showRule runs after this dialog
            // has started closing.
            dismissDialog();
            tranparentInterface.showRule();
        });
        return v;
    }

}
