package app.renlalix.com.myaccounts_pro.Application;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field to at most the given digits before and after the decimal point and to
 * values not above the maximum; grouping commas are ignored.
 */
public class DigitsInputFilter implements InputFilter {

    private final int maxDigitsBefore;
    private final int maxDigitsAfter;
    private final double maxValue;

    public DigitsInputFilter(int maxDigitsBefore, int maxDigitsAfter, double maxValue) {
        this.maxDigitsBefore = maxDigitsBefore;
        this.maxDigitsAfter = maxDigitsAfter;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = (dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length())).replace(",", "");
        if (!result.matches("[0-9]{0," + maxDigitsBefore + "}(\\.[0-9]{0," + maxDigitsAfter + "})?")) {
            return "";
        }
        if (result.matches(".*[0-9].*") && Double.parseDouble(result) > maxValue) {
            return "";
        }
        return null;
    }
}
