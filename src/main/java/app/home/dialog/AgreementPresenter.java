/*
 * Builds a dialog whose title reads a launch tip followed by two tappable, accent-coloured links,
 * each opening an in-app web page. initViews finds the title view, so fillAgreementText must run
 * after it. Each link is an AgreementLinkSpan that starts the web view activity with a title and
 * an address.
 */
package app.home.dialog;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;
import com.platform.dai.webview.ui.WebViewObjActivity;

import app.invite.popup.MessageDialog;

public class AgreementPresenter extends MessageDialog {

    public AgreementPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Runs once the root view exists. An empty click listener still makes the wrapper clickable,
     * so taps on it are consumed there rather than passing through.
     */
    @Override
    public void initViews() {
        //拦截dialog事件
        rootView.findViewById(R.id.confirm_wrapper)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //拦截dialog事件
                    }
                });
        agreementText = rootView.findViewById(R.id.title);
    }

    /**
     * Null until initViews runs; fillAgreementText writes into it.
     */
    public TextView agreementText;

    public void fillAgreementText() {
        // setText with the template replaces any earlier content, so calling this again rebuilds
        // the text instead of adding more links. The appends below set the reading order: tip,
        // first link, joining word, second link, closing tip.
        String template = getActivity().getResources().getString(R.string.td_launch_tip);
        agreementText.setText(template);

        SpannableString agreementSpannable = new SpannableString("《用户协议》");
        ClickableSpan agreementSpan = new AgreementLinkSpan("用户协议", "https://app.example/legal/SLAs");
        // Both spans cover 0 to 6, the full length of the six-character bracketed label, so the
        // whole label, brackets included, is tappable and coloured.
        agreementSpannable.setSpan(agreementSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.colorAccent)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.append(agreementSpannable);
        agreementText.append("和");

        SpannableString privacySpannable = new SpannableString("《隐私政策》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.colorAccent));
        ClickableSpan privacySpan = new AgreementLinkSpan("隐私政策", "https://app.example/legal/privacy");
        privacySpannable.setSpan(privacySpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacySpannable.setSpan(foregroundColorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.append(privacySpannable);
        agreementText.append(getActivity().getResources().getString(R.string.td_launch_tip_end));
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpans, and the
        // links would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // Adds 1 px to each line and multiplies the line height by 1.2.
        agreementText.setLineSpacing(1, 1.2f);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    /**
     * Holds one link's title and address; as an inner class it reaches the dialog's activity.
     */
    public class AgreementLinkSpan extends ClickableSpan {
        public String title;
        public String url;

        public AgreementLinkSpan(String title, String url) {
            this.title = title;
            this.url = url;
        }

        /**
         * Starts the web view activity, passing the title under titleName and the address under
         * url.
         */
        public void onClick(View widget) {
            Intent intent = new Intent(getActivity(), WebViewObjActivity.class);
            intent.putExtra("titleName", title);
            intent.putExtra("url", url);
            getActivity().startActivity(intent);
        }

        /**
         * Draws the link in the accent colour without the default underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getActivity().getResources().getColor(R.color.colorAccent));
            ds.setUnderlineText(false);
        }
    }
}
