/*
 * Lays out and draws text mixed with character spans by hand instead of through TextView's layout,
 * unless useDefault is on. setMText splits the text into pieces and requests layout: single code
 * points become Strings and each span becomes a SpanSegment. onMeasure calls layoutText, which
 * wraps the pieces into Line objects and records line heights, the widest line and the single-line
 * width. onDraw walks those lines with the same spacing rules. Finished layouts go into a static
 * cache keyed by the text's string and shared by all instances.
 */
package cn.galnenix.ss.module.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class MsgTextView extends TextView {
    /**
     * Zero means no cap; it is set through setMaxWidth and applied in onMeasure.
     */
    private int maxWidth;
    /**
     * Lower bound on the measured height including padding; it is 30 dp from init until
     * setMinHeight replaces it.
     */
    private int minHeight;
    ArrayList<Line> lines = new ArrayList<Line>();
    private final TextPaint paint = new TextPaint();
    private final Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
    private final Paint.FontMetrics metrics = new Paint.FontMetrics();
    private int textColor = 0xff000000;
    private int lineSpacingDp = 5;
    private float lineSpacingPx;
    /**
     * Stays -1, which turns paragraph spacing off, until setParagraphSpacingDP sets it; only
     * values above zero are used.
     */
    private int paragraphSpacingPx = -1; // 段间距
    /**
     * Holds -1 when the text wrapped onto several lines. Otherwise it is the single line's width
     * plus padding, which onMeasure uses as the width and onDraw takes as the cue to centre
     * vertically.
     */
    private int singleLineWidth = -1;
    private float maxLineWidth = -1;
    /**
     * Pieces in text order as built by setMText; layoutText works on a copy, so splitting
     * background spans leaves this list intact.
     */
    private final ArrayList<Object> pieces = new ArrayList<Object>();
    private boolean useDefault = false;
    private Context context;
    /**
     * Custom text set by setMText, kept apart from TextView's own text, which only setUseDefault
     * copies it into.
     */
    protected CharSequence text = "";
    private DisplayMetrics displayMetrics;
    private final Paint bgPaint = new Paint();
    private final Rect bgRect = new Rect();

    public MsgTextView (Context context) {
        super(context);
        init(context);
    }

    public MsgTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MsgTextView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        this.context = context ;
        paint.setAntiAlias(true);
        lineSpacingPx = dip2px(context, lineSpacingDp);
        minHeight = dip2px(context, 30);
        displayMetrics = new DisplayMetrics();
    }

    /**
     * One span with its character range in text and the characters it covers; layoutText may split
     * one into a head and a tail that share the same span object.
     */
    class SpanSegment {
        public Object span;
        public int start;
        public int end;
        public CharSequence text;
    }

    /**
     * One wrapped row: parts holds Strings and SpanSegments in drawing order, partWidths holds the
     * pixel width at the same index, and height is the line's height in pixels.
     */
    class Line {
        public ArrayList<Object> parts = new ArrayList<Object>();
        public ArrayList<Integer> partWidths = new ArrayList<Integer>();
        public float height;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(  "height:" + height + "   ");
            for(int i = 0; i < parts.size(); i++) {
                sb.append( parts.get(i) + ":" + partWidths.get(i));
            }
            return sb.toString();
        }
    }

    /**
     * Holds what onMeasure and onDraw need to reuse a layout, plus the text size, width and source
     * used to test whether it still applies.
     */
    class LayoutSnapshot {
        ArrayList<Line> lines;
        public float textSize;
        public float maxLineWidth;
        public int sequence;
        public int singleLineWidth;
        public int measuredHeight;
        public int width;
        public CharSequence source;
    }

    class SpanStartComparator implements Comparator<SpanSegment> {
        public int compare(SpanSegment src, SpanSegment dest) {
            return compareStart(src, dest);
        }

        public int compareStart(SpanSegment src, SpanSegment dest) {
            return src.start - dest.start;
        }
    }

    public static int dip2px(Context context, float dpValue) {
         final float scale = context.getResources().getDisplayMetrics().density;
         // Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8, and at density 2
         // gives 10.5, truncated to 10.
         return (int) (dpValue * scale + 0.5f);
    }

    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        this.maxWidth = maxWidth;
    }

    public void setMinHeight(int minHeight) {
        super.setMinHeight(minHeight);
        this.minHeight = minHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In default mode TextView measures itself and layoutText is not run.
        if (useDefault) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        switch (widthMode) {
            // With no width limit the screen width is used, read through the context cast to
            // Activity, so an UNSPECIFIED width needs an Activity context.
            case MeasureSpec.UNSPECIFIED:
                ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int phoneWidth = displayMetrics.widthPixels;
                widthSize = phoneWidth;
                // fall through
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            default:
                width = 0;
        }

        if (maxWidth > 0) {
            width = Math.min(width, maxWidth);
        }

        // The paint must carry the current text size before layoutText measures pieces.
        paint.setTextSize(getTextSize());
        paint.setColor(textColor);

        int h = layoutText(width);

        int pl = getCompoundPaddingLeft();
        int pr = getCompoundPaddingRight();

        // The width shrinks to the widest line plus padding: with a 600 px limit, 20 px padding on
        // each side and a widest line of 300, w is 340. For a single line, singleLineWidth already
        // holds that sum and replaces it.
        int w = Math.min(width, (int)maxLineWidth + pl + pr);
        if (singleLineWidth > -1) {
            w = singleLineWidth;
        }

        int pt = getCompoundPaddingTop();
        int pb = getCompoundPaddingBottom();

        // Unbounded and AT_MOST heights both take the laid-out height, even above heightSize; only
        // EXACTLY uses the parent size, with padding removed here and added back below.
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                height = h;
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize - pt - pb;
                break;
            default:
                height = 0;
        }

        // The height never drops below minHeight: a laid-out height of 40 with 4 px padding above
        // and below gives 48, raised to 60 if minHeight is 60.
        setMeasuredDimension(w, Math.max(height + pt + pb, minHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (useDefault) {
            super.onDraw(canvas);
            return;
        }

        if (lines.isEmpty())
            return;

        int pl = getCompoundPaddingLeft();
        int pt = getCompoundPaddingTop();

        // Starts one line spacing below the top padding, matching the spacing layoutText counts
        // before the first line.
        float y = pt + lineSpacingPx;

        if (singleLineWidth != -1) { // 单行时竖直居中
            y = getMeasuredHeight()/2 - lines.get(0).height / 2;
        }
        for (Line line : lines) {
            float x = pl;
            boolean addSpacing = false;
            for (int i  = 0; i < line.parts.size(); i++) {
                Object piece = line.parts.get(i);
                int pieceWidth = line.partWidths.get(i);
                paint.getFontMetrics(metrics);

                // 非竖直居中
                float baseLineY = line.height + y - paint.getFontMetrics().descent;
                // The baseline sits one descent above the line's bottom edge. With y 10, line
                // height 40 and descent 8, the baseline is 42, drawTop is 2 and drawBottom is 50.
                float drawTop = baseLineY - line.height;
                float drawBottom = baseLineY + metrics.descent;
                if (piece instanceof String) { // 普通文本
                    String sstr = ((String) piece);
                    canvas.drawText(sstr, x, baseLineY , paint);
                    x += pieceWidth;
                    // A string part ending in "\n" that is the last part of its line marks the
                    // line. Paragraph spacing is then used below only under layoutText's rule.
                    if (sstr.endsWith("\n")) {
                        if (i == line.parts.size() - 1){
                            addSpacing = true;
                        }

                    }
                } else if (piece instanceof SpanSegment){
                    SpanSegment span = (SpanSegment) piece;
                    Object s = span.span;
                    if (s instanceof DynamicDrawableSpan) {
                        int start = ((Spannable) text).getSpanStart(s);
                        int end = ((Spannable) text).getSpanEnd(s);
                        ((DynamicDrawableSpan) s).draw(canvas, text, start, end, (int) x, (int) drawTop, (int) baseLineY, (int) drawBottom, paint);
                    } else if (s instanceof BackgroundColorSpan) { // 背景色 - 遮罩层
                        bgPaint.setColor(((BackgroundColorSpan) s).getBackgroundColor());
                        bgPaint.setStyle(Paint.Style.FILL);
                        bgRect.left = (int) x;
                        // The box runs from one text size above the baseline to one line spacing
                        // below it. With text size 30, line height 40, y 10, descent 8 and spacing
                        // 10, top is 12 and bottom is 52.
                        int padding = (int) getTextSize();
                        bgRect.top = (int) (line.height + y - padding - metrics.descent);
                        bgRect.right = bgRect.left + pieceWidth;
                        bgRect.bottom = (int) (line.height + y + lineSpacingPx - metrics.descent);
                        canvas.drawRect(bgRect, bgPaint);
                        // 文字
                        canvas.drawText(span.text.toString(), x , line.height + y - metrics.descent, paint);

                    }  else {

                        // Other span types are drawn as plain text in the shared paint at the same
                        // baseline.
                        canvas.drawText(span.text.toString(), x , line.height + y - metrics.descent, paint);
                    }

                    x += pieceWidth;

                }
            }
            // With line spacing 10 and paragraph spacing 24, a 40 px line ending in a lone "\n"
            // moves y by 64 instead of 50.
            if (addSpacing && paragraphSpacingPx > 0 && "\n".equals(line.parts.get(line.parts.size() - 1))) {
                y += line.height + paragraphSpacingPx;
            } else {
                y += line.height + lineSpacingPx;
            }
        }
    }

    /**
     * A copy is kept because onMeasure paints with textColor rather than TextView's own color.
     */
    public void setTextColor(int color) {
        super.setTextColor(color);
        this.textColor = color;
    }

    // return height
    private int layoutText(int width) {
        // A cached layout for the same text and text size restores lines and widths and
        // skips wrapping.
        int cachedHeight  = loadCached(text.toString(), width);
        // loadCached returns -1 on a miss, so only a positive height counts as a hit.
        if (cachedHeight > 0) {
            return cachedHeight;
        }

        float curFontHeight = getTextSize();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float maxFontHeight = fm.bottom - fm.top;
        float totalHeight = lineSpacingPx;
        int pl = getCompoundPaddingLeft();
        int pr = getCompoundPaddingRight();
        // Width left for content after the left and right compound padding.
        int lineWidthLimit = width - pl - pr;
        float lineWidth = 0;
        singleLineWidth = -1;
        float curPieceWidth = 0;
        float curPieceHeight = 0;
        lines.clear();
        maxLineWidth = -1;
        // A local copy, because background spans are split in place below.
        ArrayList<Object> pieces = new ArrayList<Object>(this.pieces);
        boolean needSecondBreak = false;
        Line line = new Line();
        for (int i = 0; i < pieces.size(); i++) {
            Object piece = pieces.get(i);
            boolean splitHere = false;
            if (piece instanceof String) {
                String s = (String) piece;
                curPieceWidth = paint.measureText(s);
                if ("\n".equals(s)) {
                    // A newline takes all the remaining width, so it stays on the current line and
                    // any later piece with width opens a new one; at 450 of 600 px it is 150 wide.
                    curPieceWidth = lineWidthLimit - lineWidth;
                }
                curPieceHeight = curFontHeight;
            } else if (piece instanceof SpanSegment){
                SpanSegment span = (SpanSegment) piece;
                Object s = span.span;
                if (s instanceof DynamicDrawableSpan) {
                    int start = ((Spannable) text).getSpanStart(s);
                    int end = ((Spannable) text).getSpanEnd(s);
                    // getSize fills fontMetricsInt for the drawable; its top-to-bottom extent
                    // becomes the piece height, and a taller drawable raises the line height.
                    curPieceWidth = ((DynamicDrawableSpan) s).getSize(getPaint(), text, start, end, fontMetricsInt);
                    curPieceHeight = Math.abs(fontMetricsInt.top) + Math.abs(fontMetricsInt.bottom);
                    if (curPieceHeight > maxFontHeight) {
                        maxFontHeight = curPieceHeight;
                    }
                } else if (s instanceof BackgroundColorSpan) { // 背景色
                    String text = span.text.toString();
                    curPieceWidth = paint.measureText(text);
                    int bottom = text.length() -1;
                    // Drops characters from the end until the head fits the remaining width; the
                    // head is empty when nothing fits. For
                    // "abcdef", if only "abcde" fits, bottom ends at 4, giving a head of "abcde"
                    // and a tail of "f".
                    while (bottom >= 0 && lineWidthLimit - (needSecondBreak ? 0 : lineWidth) < curPieceWidth) {

                        curPieceWidth = paint.measureText(text.substring(0,bottom));
                        bottom -=1;
                    }
                    if (bottom < text.length() - 1) {
                        SpanSegment headSpan = new SpanSegment();
                        headSpan.start = span.start;
                        headSpan.end = span.start + bottom;
                        headSpan.text = text.substring(0,bottom+1);
                        headSpan.span = span.span;
                        SpanSegment tailSpan = new SpanSegment();
                        tailSpan.start = headSpan.end;
                        tailSpan.end = span.end;
                        tailSpan.text = text.substring(bottom+1);
                        tailSpan.span = span.span;
                        pieces.set(i,tailSpan);
                        // The tail replaces the original at index i and i steps back, so the next
                        // iteration handles the tail while this one places the head.
                        i -=1;
                        piece = headSpan;
                        splitHere = true;
                    }

                    curPieceHeight = curFontHeight;
                } else {
                    String text = span.text.toString();
                    curPieceWidth = paint.measureText(text);
                    curPieceHeight = curFontHeight;
                }
            }
            // Closes the current line when the piece is wider than the space left, or before the
            // tail of a background span that was just split.
            if (lineWidthLimit - lineWidth < curPieceWidth || needSecondBreak) { // reach line end
                lines.add(line);

                if (lineWidth > maxLineWidth) {
                    maxLineWidth = lineWidth;
                }

                // Paragraph spacing is added only when it is positive and the closed line's last
                // part is exactly "\n"; otherwise plain line spacing is added.
                int lastIndex = line.parts.size();
                if (paragraphSpacingPx > 0 && lastIndex > 0 && line.parts.get(lastIndex-1) instanceof String
                        && "\n".equals(line.parts.get(lastIndex -1))) {
                    totalHeight += (line.height + paragraphSpacingPx);
                } else {
                    totalHeight += (line.height + lineSpacingPx);
                }
                line = new Line();
                lineWidth = 0;
                // The new line's height starts from the piece that opens it, not from the full
                // font extent used for the first line.
                maxFontHeight = curPieceHeight;
                needSecondBreak = false;
            }
            // Set after the break test, so a split head sets it for the next piece, the tail,
            // which then always starts a new line.
            needSecondBreak = splitHere;
            lineWidth += curPieceWidth;
            // merge string part
            if (piece instanceof String && line.parts.size() > 0 &&
                    line.parts.get(line.parts.size() - 1) instanceof String) {
                // Adjacent strings merge into one part, so a run of plain characters becomes one
                // drawText call and a trailing "\n" usually ends inside a longer string.
                String s = ""  + line.parts.get(line.parts.size()-1) + piece;
                curPieceWidth += line.partWidths.get(line.parts.size() -1);
                line.parts.set(line.parts.size() -1 , s);
                line.partWidths.set(line.parts.size() -1, (int)curPieceWidth);
                line.height = (int)maxFontHeight;
            } else {
                line.parts.add(piece);
                line.partWidths.add((int)curPieceWidth);
                line.height = (int)maxFontHeight;
            }
        }
        if (lineWidth > maxLineWidth) {
            maxLineWidth = lineWidth;
        }

        // The open line is added only if it has parts, and it always gets plain line spacing.
        if (line.parts.size() > 0) {
            lines.add(line);
            totalHeight += (maxFontHeight + lineSpacingPx);
        }

        // Zero or one line switches to single-line mode: with a font height of 40 and spacing 10,
        // the height becomes 60 and singleLineWidth is the line width plus padding.
        if (lines.size() <= 1) {
            singleLineWidth = pl + pr + (int)lineWidth;
            totalHeight = maxFontHeight + lineSpacingPx +lineSpacingPx; // 单行的显示内容高度加上上下2个间距
        }

        int measuredHeight = (int) totalHeight;
        saveCache(width, measuredHeight);
        return (int)totalHeight;
    }

    /**
     * The cache is static, so all instances share entries. The key is only the string, so a layout
     * saved at another width or size replaces the earlier one. SoftReference values may be cleared
     * under memory pressure.
     */
    private static final HashMap<String, SoftReference<LayoutSnapshot>> cache = new HashMap<String, SoftReference<LayoutSnapshot>>();

    private int loadCached(String text, int width) {
        SoftReference<LayoutSnapshot> ref = cache.get(text);
        if (ref == null) {
            return -1;
        }
        LayoutSnapshot ss = ref.get();
        if (ss == null) {
            return -1;
        }

        // A hit needs equal text size and width, plus either the same CharSequence object or two
        // non-Spannable texts; a different Spannable with equal characters misses.
        if (ss.textSize == getTextSize() && width == ss.width && (ss.source == this.text
                || !(ss.source instanceof Spannable) && !(this.text instanceof Spannable))) {
            maxLineWidth = ss.maxLineWidth;
            // clone copies only the list; the Line objects inside are shared with the snapshot and
            // with any other view that hits it.
            lines = (ArrayList<Line>) ss.lines.clone();
            singleLineWidth = ss.singleLineWidth;
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < lines.size(); i++) {
                Line l = lines.get(i);
                line.append(l.toString());
            }
            return ss.measuredHeight;
        }
        return -1;
    }

    private static int snapshotCounter = 0;

    private void saveCache(int width, int measuredHeight) {
        LayoutSnapshot ss = new LayoutSnapshot();
        ss.lines = (ArrayList<Line>) lines.clone();
        ss.textSize = getTextSize();
        ss.maxLineWidth = maxLineWidth;
        ss.singleLineWidth = singleLineWidth;
        ss.measuredHeight = measuredHeight;
        ss.width = width;
        ss.source = text;
        ss.sequence = ++snapshotCounter;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            Line l = lines.get(i);
            line.append(l.toString());
        }
        SoftReference<LayoutSnapshot> ref = new SoftReference<LayoutSnapshot>(ss);
        cache.put(text.toString(), ref);
    }

    /**
     * Rebuilds the pieces from the new text, turns default mode off and requests layout, so the
     * next measure rewraps or loads a cached layout.
     */
    public void setMText(CharSequence text) {
        this.text = text;
        pieces.clear();
        ArrayList<SpanSegment> spans = new ArrayList<SpanSegment>();
        useDefault = false;
        if (text instanceof Spannable) {
            Spannable ss = (Spannable) text;
            CharacterStyle[] dss = ss.getSpans(0, text.length(), CharacterStyle.class);
            for (int i = 0; i < dss.length; i++) {
                int start = ss.getSpanStart(dss[i]);
                int end = ss.getSpanEnd(dss[i]);
                SpanSegment span = new SpanSegment();
                span.span = dss[i];
                span.start = start;
                span.end = end;
                span.text = text.subSequence(start, end);
                spans.add(span);
            }
        }
        SpanSegment[] dss = new SpanSegment[spans.size()];
        spans.toArray(dss);
        // Sorting by start lets one forward pass over the text meet the spans in order.
        Arrays.sort(dss,0, dss.length, new SpanStartComparator());
        spans.clear();
        for (int i = 0; i < dss.length; i++) {
            spans.add(dss[i]);
        }

        int next = 0;
        int index = 0;
        String str = text.toString();
        // Characters before the next span each become one String holding a full code point, so
        // surrogate pairs stay together. At a span's start the whole span becomes one piece and
        // next jumps to its end. A span that starts inside an earlier one is skipped. For example,
        // "ab", then a span over "cd", then "e" gives "a", "b", the span, "e".
        while (next < text.length()) {
            if (index < spans.size()) {
                SpanSegment span = spans.get(index);
                if (next < span.start) {
                    Integer code = str.codePointAt(next);
                    if (Character.isSupplementaryCodePoint(code)) {
                        next +=2;
                    } else {
                        next +=1;
                    }
                    String sstr = new String(Character.toChars(code));
                    pieces.add(sstr);
                    continue;
                } else if (next >= span.start) {
                    if (next == span.start) {
                        pieces.add(span);
                        next = span.end;
                    }
                    index ++;
                }
                continue;
            }

            Integer code = str.codePointAt(next);
            if (Character.isSupplementaryCodePoint(code)) {
                next +=2;
            } else {
                next +=1;
            }
            String sstr = new String(Character.toChars(code));
            pieces.add(sstr);
        }

        requestLayout();
    }

    /**
     * Turning default mode on copies the custom text and color into TextView so its own layout
     * draws them; turning it off leaves TextView's text unchanged.
     */
    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
        if (useDefault) {
            setText(this.text);
            setTextColor(textColor);
        }
    }

    /**
     * The new spacing is converted at once, but a cached layout for the same text, size and width
     * keeps its old height.
     */
    public void setLineSpacingDP(int value) {
        lineSpacingDp = value;
        lineSpacingPx = dip2px(context, lineSpacingDp);
    }

    /**
     * Any value that converts to zero or less leaves paragraph spacing off.
     */
    public void setParagraphSpacingDP(int value) {
        paragraphSpacingPx = dip2px(context, value);
    }

    public int getLineSpacingDP() {
        return lineSpacingDp;
    }

}
