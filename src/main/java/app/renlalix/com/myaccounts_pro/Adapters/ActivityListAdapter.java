/*
 * Feeds pages to a ViewPager. The page count is the length of the int array passed in, and each
 * page inflates test_viewpager and labels its text view by position. The inflated view is itself
 * the page key, so isViewFromObject and destroyItem cast it back and expect the layout root to be
 * a RelativeLayout.
 */
package app.renlalix.com.myaccounts_pro.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.renlalix.com.myaccounts_pro.R;

public class ActivityListAdapter extends PagerAdapter {
	// Declare Variables
	private LayoutInflater inflater;
	private AppCompatActivity _activity;
    int[] pics;
    public ActivityListAdapter(AppCompatActivity act, int[] pics) {
        this._activity = act;
        this.pics = pics;
    }

	@Override
	public int getCount() {
		return pics.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TextView txtview; 
		inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching; the addView call below attaches it to the pager.
		View itemView = inflater.inflate(R.layout.test_viewpager, container,
				false);

		txtview = (TextView) itemView.findViewById(R.id.txt_view2);
		// Position 0 reads "Page One"; every other position reads "Page Two", so with three
		// entries the last two pages share a label.
		if(position == 0)
			txtview.setText("Page One"); 
		else
			txtview.setText("Page Two");  
		((ViewPager) container).addView(itemView);

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);

	}
}
