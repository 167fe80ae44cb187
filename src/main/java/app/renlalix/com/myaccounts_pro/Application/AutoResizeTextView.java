/*
 * Scales the font so the view's text fills its width on one line. onMeasure, width changes and
 * text changes each call refitText, which binary-searches a pixel size on a copied Paint and then
 * applies the largest size found that still fits inside the padding.
 */
package app.renlalix.com.myaccounts_pro.Application;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {
    /**
     * Scratch paint for trial measurements, so the search never alters the paint the view draws
     * with.
     */
    private Paint mTestPaint;

    public AutoResizeTextView(final Context context) {
        super(context);
        initialise();
    }

    public AutoResizeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    private void initialise() {
        final AutoResizeTextView self = this;
        self.mTestPaint = new Paint();
        self.mTestPaint.set(self.getPaint());
    }

    /*
     * Re size the font so the specified text fits in the text box
     * assuming the text box is the specified width.
     */
    private void refitText(final String text, final int textWidth) {
        final AutoResizeTextView self = this;
        if (textWidth <= 0)
            return;
        final int targetWidth = textWidth - self.getPaddingLeft() - self.getPaddingRight();
        float hi = 100;
        float lo = 2;
        final float threshold = 0.5f; // How close we have to be
        // Recopied on every fit, so typeface and style changes made since construction are
        // measured too.
        self.mTestPaint.set(self.getPaint());
        // The 98-pixel range halves to at most 0.5 in eight passes. Empty text measures 0, so lo
        // climbs to about 99.6. A target of 0 or less makes every size "too big", so lo stays at
        // 2.
        while ((hi - lo) > threshold) {
            final float size = (hi + lo) / 2;
            self.mTestPaint.setTextSize(size);
            if (self.mTestPaint.measureText(text) >= targetWidth)
                hi = size; // too big
            else
                lo = size; // too small
        }
        // Use lo so that we undershoot rather than overshoot
        self.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = this.getMeasuredHeight();
        this.refitText(this.getText().toString(), parentWidth);
        this.setMeasuredDimension(parentWidth, height);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        final AutoResizeTextView self = this;
        if (w != oldw)
            self.refitText(this.getText().toString(), w);
    }

    /**
     * Before the first layout getWidth is 0, so refitText returns early and onMeasure does the
     * first fit.
     */
    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        this.refitText(text.toString(), this.getWidth());
    }

}
