package app.renlalix.com.myaccounts_pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A plain calculator for the amount field of the add-account dialogs. It starts from the amount
 * passed in extra "amnt" (grouping commas removed) and hands the shown value back in extra
 * "result" with RESULT_OK when OK is pressed.
 */
public class ActitivtyCalculator extends AppCompatActivity {

    private TextView txtv_calc_display;
    /** The number being typed; empty when none is typed yet. */
    private String current = "";
    /** The value left of the pending operation. */
    private double total = 0;
    /** The pending operation (+ - * /), or a space for none. */
    private char operation = ' ';

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        txtv_calc_display = findViewById(R.id.txtv_calc_display);
        String amnt = getIntent().getStringExtra("amnt");
        if (amnt != null && !amnt.replace(",", "").equals("0")) {
            current = amnt.replace(",", "");
        }
        txtv_calc_display.setText(current.length() > 0 ? current : "0");
    }

    /** Digits and the decimal point: the button's own text is appended. */
    public void onDigit(View v) {
        String key = ((Button) v).getText().toString();
        if (key.equals(".") && current.contains(".")) {
            return;
        }
        current = current + key;
        txtv_calc_display.setText(current);
    }

    /** + - * / : works out what is pending, then waits for the next number. */
    public void onOperator(View v) {
        if (current.length() > 0) {
            if (!calculate()) {
                return;
            }
        }
        operation = ((Button) v).getText().toString().charAt(0);
        txtv_calc_display.setText(format(total) + " " + operation);
    }

    public void onEquals(View v) {
        if (current.length() > 0 && calculate()) {
            operation = ' ';
            txtv_calc_display.setText(format(total));
        }
    }

    public void onClear(View v) {
        current = "";
        total = 0;
        operation = ' ';
        txtv_calc_display.setText("0");
    }

    /** Works out what is pending and returns the value to the caller. */
    public void onOk(View v) {
        if (current.length() > 0) {
            if (!calculate()) {
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("result", format(total));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Applies the pending operation to total and the typed number; false, with a toast, for a
     * division by zero.
     */
    private boolean calculate() {
        double value = current.equals(".") ? 0 : Double.parseDouble(current);
        switch (operation) {
            case '+':
                total = total + value;
                break;
            case '-':
                total = total - value;
                break;
            case '*':
                total = total * value;
                break;
            case '/':
                if (value == 0) {
                    Toast.makeText(this, R.string.invalid_data, Toast.LENGTH_SHORT).show();
                    current = "";
                    return false;
                }
                total = total / value;
                break;
            default:
                total = value;
        }
        current = "";
        return true;
    }

    /** At most two decimals, no grouping, English digits: 1234.5678 gives "1234.57". */
    private String format(double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }
}
