// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary): a TextView whose content shows collapsed to a few lines (a tap expands it) with web links, @mentions and [text](target) links made clickable.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ctetin.expandabletextviewlibrary.app.LinkType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpandableTextView extends TextView {
    /**
     * The collapsed height is fixed at four lines here, and no expand or collapse label is added,
     * so a tap anywhere on the text toggles it. The library reads its own XML attributes for the
     * line count and for those labels; this stub passes the attributes only to TextView.
     */
    private static final int COLLAPSED_LINES = 4;
    private static final Pattern SELF_LINK = Pattern.compile("\\[([^\\]]+)\\]\\(([^)]+)\\)");
    private static final Pattern MENTION = Pattern.compile("@[\\w\\u4e00-\\u9fa5]+");

    private OnLinkClickListener linkClickListener;
    private boolean expanded;
    private boolean linkClicked;

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnClickListener(v -> {
            // A tap on a link opens the link and leaves the text as it is.
            if (linkClicked) {
                linkClicked = false;
                return;
            }
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    public void setContent(String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        Matcher self = SELF_LINK.matcher(content);
        int last = 0;
        while (self.find()) {
            text.append(content, last, self.start());
            int start = text.length();
            text.append(self.group(1));
            text.setSpan(new LinkSpan(LinkType.SELF, self.group(2), self.group(1)), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = self.end();
        }
        text.append(content, last, content.length());

        String plain = text.toString();
        Matcher url = Patterns.WEB_URL.matcher(plain);
        while (url.find()) {
            if (text.getSpans(url.start(), url.end(), LinkSpan.class).length == 0) {
                text.setSpan(new LinkSpan(LinkType.LINK_TYPE, url.group(), url.group()), url.start(), url.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        Matcher mention = MENTION.matcher(plain);
        while (mention.find()) {
            if (text.getSpans(mention.start(), mention.end(), LinkSpan.class).length == 0) {
                text.setSpan(new LinkSpan(LinkType.MENTION_TYPE, mention.group().substring(1), mention.group()),
                        mention.start(), mention.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setText(text);
    }

    private class LinkSpan extends ClickableSpan {
        private final LinkType type;
        private final String content;
        private final String selfContent;

        LinkSpan(LinkType type, String content, String selfContent) {
            this.type = type;
            this.content = content;
            this.selfContent = selfContent;
        }

        @Override
        public void onClick(@NonNull View widget) {
            linkClicked = true;
            if (linkClickListener != null) {
                linkClickListener.onLinkClickListener(type, content, selfContent);
            }
        }
    }
}
