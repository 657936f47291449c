/*
 * Draws two strings side by side on one line, each in its own color, in place of the normal
 * TextView text. The constructor reads the texts, colors, gap, centering and bold settings from
 * XML, then initWidth builds one Paint per side, measures both strings and sets the view width to
 * fit them. onDraw reuses those cached paints and widths, so every change goes through the
 * four-argument setText, which stores the new values and reruns initWidth. The other setters only
 * fill in the values they keep.
 */
package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.utils.Utils;

public class MultipleText extends AppCompatTextView {
    /**
     * Both texts start empty rather than null so measureText and drawText work before any text is
     * set; setText keeps them non-null by turning null into an empty string.
     */
    private String leftText = "";
    private String rightText = "";
    private int leftColor = 0XFF333333;
    private int rightColor = 0XFF333333;
    /**
     * Gap in pixels inserted between the end of the left text and the start of the right text,
     * both in the measured width and when drawing.
     */
    private float paddingLeftText;
    /**
     * Total measured width including both texts, start and end padding and the gap; used for
     * setWidth and for centering in onDraw.
     */
    private float textWidth;
    private float leftTextWidth;
    private float rightTextWidth;
    Paint leftPaint;
    Paint rightPaint;
    private boolean gravityCenter;
    private boolean leftBold;

    public MultipleText(Context context) {
        this(context, null);
    }

    public MultipleText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleText);
        int i = typedArray.getIndexCount();
        // Only attributes present in the XML are visited, and each case number is that attribute's
        // position in the MultipleText styleable array.
        for (int j = 0; j < i; j++) {
            int attr = typedArray.getIndex(j);
            switch (attr) {
                case 3:
                    leftText = typedArray.getString(attr);
                    break;
                case 2:
                    leftColor = typedArray.getColor(attr, 0XFF333333);
                    break;
                case 6:
                    rightText = typedArray.getString(attr);
                    break;
                case 5:
                    rightColor = typedArray.getColor(attr, 0XFF333333);
                    break;
                case 4:
                    paddingLeftText = typedArray.getDimension(attr, 0);
                    break;
                case 0:
                    gravityCenter = typedArray.getBoolean(attr,false);
                    break;
                case 1:
                    leftBold = typedArray.getBoolean(attr,false);
                    break;
                case 7:
                    // Sets both colors at once; if cases 2 or 5 are also present, whichever of
                    // them is handled later decides the final color.
                    leftColor = rightColor = typedArray.getColor(attr, 0XFF333333);
                    break;
            }
        }
        // Must run after the loop so the paints and widths use the parsed texts, colors and bold
        // flag.
        initWidth();
        typedArray.recycle();
    }

    /**
     * Rebuilds both paints rather than updating them, so a new color, new text or the current text
     * size all take effect together.
     */
    private void initWidth() {
        leftPaint = getPaintByColor(leftColor);
        //设置粗体
        leftPaint.setFakeBoldText(leftBold);
        rightPaint = getPaintByColor(rightColor);
        leftTextWidth = leftPaint.measureText(leftText);
        rightTextWidth = rightPaint.measureText(rightText);
        // For example, left 40 px, right 60 px, padding 8 on each side and a gap of 10 give 40 +
        // 60 + 8 + 8 + 10 = 126, truncated to int by setWidth.
        textWidth = leftTextWidth + rightTextWidth + getPaddingStart() + getPaddingEnd() + paddingLeftText;
        setWidth((int) textWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetricsInt fontMetricsInt = leftPaint.getFontMetricsInt();
        // Offset from the vertical middle of the glyph box to the baseline: with top = -40 and
        // bottom = 10, (10 - (-40)) / 2 - 10 = 15, so a 100 px tall view draws at y = 50 + 15 =
        // 65.
        int baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
        int baseLineCenter = getHeight() / 2 + baseline;
        int left = getPaddingLeft();
        if (gravityCenter) {
            // Centers the measured block in the actual width: a 300 px view with textWidth 200 and
            // left padding 10 starts at (300 - 200) / 2 + 10 = 60.
            left = (int)((getWidth() - textWidth)/2) + getPaddingLeft();
        }
        // The right text starts after the left text plus the gap, e.g. 60 + 40 + 10 = 110 for the
        // numbers above.
        int right = (int) (leftTextWidth + left + paddingLeftText);
        canvas.drawText(leftText, left, baseLineCenter, leftPaint);
        canvas.drawText(rightText, right, baseLineCenter, rightPaint);
    }

    /**
     * Text size is read from the TextView at call time, so a size change only reaches these paints
     * when initWidth runs again.
     */
    private Paint getPaintByColor(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(getTextSize());
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    public boolean haveRight(){
        // True when Utils.checkEmpty reports rightText as not empty.
        return !Utils.checkEmpty(rightText);
    }

    /**
     * 设置左边文本及颜色，右边文本清空，右边颜色不变
     * @param text 文本内容
     * @param color 左边颜色
     */
    public void setText(String text, int color) {
        setText(text, color, "", 0);
    }

    /**
     * 设置文本及左边颜色，右边文本内容和颜色不变
     * @param leftStr 左边文本
     * @param color 左边颜色
     */
    public void setLeftText(String leftStr, int color) {
        setText(leftStr, color, rightText, rightColor);
    }

    /**
     * 设置右边文本及颜色，左边文本内容和颜色不变
     * @param rightStr 右边文本
     * @param color 右边颜色
     */
    public void setRightText(String rightStr, int color) {
        setText(leftText, leftColor, rightStr, color);
    }

    /**
     * 设置左右文本和颜色，如果有一边值传null则传为空
     * @param leftStr 左边文本内容
     * @param leftStrColor 左边颜色
     * @param rightStr 右边文本内容
     * @param rightStrColor 右边颜色
     */
    public void setText(String leftStr, int leftStrColor, String rightStr, int rightStrColor) {
        // A color of 0 means keep the current color, so fully transparent black can never be
        // stored; the two- and one-sided setters rely on this.
        if (leftStrColor == 0) {
            leftStrColor = leftColor;
        }
        if (rightStrColor == 0){
            rightStrColor = rightColor;
        }
        if (rightStr == null) {
            rightStr = "";
        }
        if (leftStr == null) {
            leftStr = "";
        }
        leftText = leftStr;
        leftColor = leftStrColor;
        rightText = rightStr;
        rightColor = rightStrColor;
        // Re-measures and resets the width so onDraw uses the new texts and colors.
        initWidth();
    }
}
