/*
 * Supplies ViewPager pages whose number equals the length of the constructor's int array; only
 * that length is read from it. Each page inflates test_viewpager, labels its text view by position
 * and is added to the pager. The same view is returned as the page key, so isViewFromObject and
 * destroyItem depend on the layout root being a RelativeLayout.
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

public class ActivityListAdapter2 extends PagerAdapter {
	// Declare Variables
	private LayoutInflater inflater;
	private AppCompatActivity _activity;
    int[] pics;
    public ActivityListAdapter2(AppCompatActivity act, int[] pics) {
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
		// Passing false leaves attaching to the explicit addView call below.
		View itemView = inflater.inflate(R.layout.test_viewpager, container,
				false);

		txtview = (TextView) itemView.findViewById(R.id.txt_view2);
		// Only position 0 gets "Page One"; positions 1, 2 and onward all get "Page Two".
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
