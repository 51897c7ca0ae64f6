/*
 * Keeps the caller's text in fullText and, whenever the laid-out text needs more than foldLines
 * lines, shows a shortened copy ending in an ellipsis and a coloured tip. A setText call from
 * outside resets the state and marks a fold pass pending. The next onLayout posts applyFold, which
 * measures the layout and builds the short text. toggle switches between folded and full text.
 * setInnerText sets the view's own text with the inner flag raised, so setText does not reset the
 * state.
 */
package com.dralero.ds_shop.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * Text folded to its maxLines with a "全文" tip at the end; a tap unfolds it. Once unfolded a
 * "收起" tip folds it again, unless setShowTipAfterExpand(false). Text that fits is left as it is
 * and does not take taps.
 */
public class FoldTextView extends AppCompatTextView {

    private static final String TIP_EXPAND = "全文";
    private static final String TIP_FOLD = "收起";

    /**
     * Lines when folded; 0 means no folding.
     */
    private int foldLines;
    private boolean showTipAfterExpand;
    private boolean expanded;
    /**
     * True when the text needs folding; only then does a tap do anything.
     */
    private boolean overflow;
    /**
     * Set by an outside setText and when folding back, so the next layout runs applyFold once.
     */
    private boolean pending;
    /**
     * True while the view sets its own text, so setText does not overwrite fullText.
     */
    private boolean inner;
    private CharSequence fullText;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTipAfterExpand = true;
        setOnClickListener(v -> toggle());
        setClickable(false);
    }

    public void setShowTipAfterExpand(boolean showTipAfterExpand) {
        this.showTipAfterExpand = showTipAfterExpand;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // A limit of Integer.MAX_VALUE is stored as 0, which turns folding off.
        foldLines = maxLines == Integer.MAX_VALUE ? 0 : maxLines;
        super.setMaxLines(maxLines);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (inner) {
            super.setText(text, type);
            return;
        }
        fullText = text;
        expanded = false;
        overflow = false;
        pending = true;
        setClickable(false);
        super.setText(text, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pending) {
            pending = false;
            // Posted instead of run here, because applyFold changes the text and that would ask
            // for another layout while this one is running.
            post(this::applyFold);
        }
    }

    private void applyFold() {
        Layout layout = getLayout();
        // Does nothing before layout, without a line limit, without text, or while unfolded.
        if (layout == null || foldLines <= 0 || fullText == null || expanded) return;
        int lines = layout.getLineCount();
        int last = Math.min(foldLines, lines) - 1;
        // The text overflows when it has more lines than the limit or when TextView ellipsized the
        // last kept line itself.
        overflow = lines > foldLines || (last >= 0 && layout.getEllipsisCount(last) > 0);
        setClickable(overflow);
        if (!overflow) return;
        // end is where the visible text stops: the start of the ellipsis on an ellipsized line,
        // otherwise the end of the last kept line.
        int end = layout.getEllipsisCount(last) > 0
                ? layout.getLineStart(last) + layout.getEllipsisStart(last)
                : layout.getLineEnd(last);
        // Cuts the tip's length plus two characters to leave room for the ellipsis and the tip;
        // e.g. a fold ending at offset 50 is cut at 46.
        int cut = Math.max(0, Math.min(end, fullText.length()) - TIP_EXPAND.length() - 2);
        while (cut > 0 && fullText.charAt(cut - 1) == '\n') cut--;
        SpannableStringBuilder folded = new SpannableStringBuilder(fullText.subSequence(0, cut)).append("…");
        appendTip(folded, TIP_EXPAND);
        setInnerText(folded);
    }

    private void toggle() {
        if (!overflow) return;
        if (expanded) {
            if (!showTipAfterExpand) return;
            expanded = false;
            // Restores the limit and the full text, then sets pending so the next layout folds the
            // text again.
            super.setMaxLines(foldLines);
            setInnerText(fullText);
            pending = true;
        } else {
            expanded = true;
            // Calls super so the override does not set foldLines to 0, which keeps the fold limit
            // for folding back.
            super.setMaxLines(Integer.MAX_VALUE);
            SpannableStringBuilder all = new SpannableStringBuilder(fullText);
            if (showTipAfterExpand) {
                appendTip(all.append(" "), TIP_FOLD);
            }
            setInnerText(all);
            // Without the fold tip, the view stops taking taps once unfolded.
            setClickable(showTipAfterExpand);
        }
    }

    private void appendTip(SpannableStringBuilder sb, String tip) {
        int start = sb.length();
        sb.append(tip);
        // The tip uses the link colour when one is set, otherwise the current text colour.
        int color = getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : getCurrentTextColor();
        sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setInnerText(CharSequence text) {
        // While inner is set, the setText override passes the text straight to TextView without
        // touching the fold state.
        inner = true;
        setText(text);
        inner = false;
    }
}
