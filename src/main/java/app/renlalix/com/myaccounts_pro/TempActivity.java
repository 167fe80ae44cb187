/*
 * Logs its start and finishes at once in onCreate, so it never shows content on screen.
 */
package app.renlalix.com.myaccounts_pro;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TempActivity extends Activity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("drive_test","TempActivity");
        finish();

    }

}
