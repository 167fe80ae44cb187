package app.renlalix.com.myaccounts_pro.Drivev3;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * List adapter over the names of the Drive backup files, one text row each.
 */
public class DriveAdapter extends ArrayAdapter<String> {

    public DriveAdapter(Activity activity, ArrayList<String> fileNames) {
        super(activity, android.R.layout.simple_list_item_1, fileNames);
    }
}
