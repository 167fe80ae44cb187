/*
 * Watches one EditText and, after each change, rewrites its text with grouping commas in the
 * whole-number part while keeping the decimal part as typed.
 */
package app.renlalix.com.myaccounts_pro.Application;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Groups the digits before the decimal point of the typed amount with commas, for example
 * 1234567.5 shows as 1,234,567.5; the amount parsers remove the commas again.
 */
public class NumberTextWatcherForThousand implements TextWatcher {

    private final EditText editText;

    public NumberTextWatcherForThousand(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Commas are stripped first so that grouping is redone from plain digits, e.g. "12,3456"
        // becomes "123456" and then "123,456".
        String plain = s.toString().replace(",", "");
        if (plain.length() == 0) {
            return;
        }
        int dot = plain.indexOf('.');
        String intPart = dot < 0 ? plain : plain.substring(0, dot);
        String rest = dot < 0 ? "" : plain.substring(dot);
        // Text with a non-digit before the dot, or an empty whole part such as ".5", is left as
        // typed.
        if (!intPart.matches("[0-9]+")) {
            return;
        }
        // ENGLISH symbols keep ',' as the separator whatever the device locale, and BigInteger
        // takes digit strings of any length.
        DecimalFormat format = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String grouped = format.format(new java.math.BigInteger(intPart)) + rest;
        // Stops when the text already has this grouping; this ends the pass that follows our own
        // setText.
        if (grouped.equals(s.toString())) {
            return;
        }
        // The watcher detaches itself while it sets the text so the change does not re-enter
        // afterTextChanged; the cursor is then moved to the end.
        editText.removeTextChangedListener(this);
        editText.setText(grouped);
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(this);
    }
}
