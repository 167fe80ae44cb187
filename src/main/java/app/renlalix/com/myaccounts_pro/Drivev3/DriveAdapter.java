package app.renlalix.com.myaccounts_pro.Drivev3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter over the names of the Drive backup files, one text row each.
 */
public class DriveAdapter extends BaseAdapter {

    Activity activity;
    private ArrayList<String> fileNames;

    public DriveAdapter(Activity activity, ArrayList<String> fileNames) {
        this.activity = activity;
        this.fileNames = fileNames;
    }

    @Override
    public int getCount() {
        return fileNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fileNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        View itemView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);

        TextView file_name = (TextView) itemView.findViewById(android.R.id.text1);
        file_name.setText(fileNames.get(position));

        return itemView;
    }
}
