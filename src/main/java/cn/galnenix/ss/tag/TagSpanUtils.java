package cn.galnenix.ss.tag;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.pingan.baselibs.base.ActivityStack;

/**
 * Turns server text with tags into styled text. The text is HTML as the server writes it
 * elsewhere: a link is &lt;a href="ss://userprofile?userid=100"&gt;name&lt;/a&gt; (a tag, see
 * TagNavigator) or &lt;a href="https://..."&gt;page&lt;/a&gt; (a web page), other markup such as
 * &lt;font color&gt; and &lt;b&gt; styles the text, and line breaks stay line breaks. Text without
 * markup comes back unchanged.
 */
public class TagSpanUtils {

    /**
     * Links in blue.
     */
    public static SpannableStringBuilder makeSpannableStringTags(Context context, String text, boolean clickable) {
        return makeSpannableStringTags(context, text, clickable, Color.BLUE);
    }

    /**
     * Links in linkColor, underlined. When clickable, a tap on a link goes through TagNavigator
     * (the TextView needs LinkMovementMethod); otherwise links are only coloured.
     */
    public static SpannableStringBuilder makeSpannableStringTags(Context context, String text, boolean clickable,
                                                                 int linkColor) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder();
        }
        if (text.indexOf('<') < 0 && text.indexOf('&') < 0) {
            return new SpannableStringBuilder(text);
        }
        // Html treats line breaks as spaces.
        String html = text.replace("\r\n", "\n").replace("\n", "<br>");
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] links = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan link : links) {
            int start = builder.getSpanStart(link);
            int end = builder.getSpanEnd(link);
            builder.removeSpan(link);
            if (clickable) {
                builder.setSpan(new TagClickSpan(link.getURL(), linkColor), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new ForegroundColorSpan(linkColor), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * A link of the text: a tap opens it through TagNavigator from the activity the text is
     * shown in (or else the top activity).
     */
    private static class TagClickSpan extends ClickableSpan {
        private final String link;
        private final int color;

        TagClickSpan(String link, int color) {
            this.link = link;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Activity activity = findActivity(widget.getContext());
            if (activity == null) {
                activity = ActivityStack.getInstance().getTopActivity();
            }
            if (activity != null && !activity.isFinishing()) {
                TagNavigator.navigate(activity, link);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
