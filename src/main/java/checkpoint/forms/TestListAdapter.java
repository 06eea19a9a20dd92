package checkpoint.forms;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.MASTAdView.MASTAdView;

import java.util.ArrayList;

/**
 * Feeds a list view with a fixed 1000 rows, each showing its own ad view that is built the first
 * time its row is displayed and then kept. The ads list holds one slot per row, all null at start.
 * getView fills the slot for its position on demand, then moves that cached ad into the recycled
 * or freshly inflated row layout.
 */
public class TestListAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	Context context;
	int maxCount = 1000;
	ArrayList<MASTAdView> ads = new ArrayList<MASTAdView>(maxCount);

	public TestListAdapter(Context c) {
		mInflater = LayoutInflater.from(c);

		context = c;

		// Pre-filling with null makes ads.get and ads.set valid for every position below maxCount;
		// without it, set would throw IndexOutOfBoundsException.
		for (int i = 0; i < maxCount; i++) {
			ads.add(null);
		}
	}

	public int getCount() {
		return maxCount;
	}

	public Object getItem(int position) { 
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MASTAdView ad;
		// An ad is created only once per position, so scrolling back to row 5 shows the same
		// instance and update is not called for it again.
		if (ads.get(position) == null) {
			ad = new MASTAdView(context, 8061, 20249);
			ad.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
			ad.update();
			ad.setMaxSizeX(320);
			ad.setMaxSizeY(50);
			ad.setBackgroundColor(Color.TRANSPARENT);
			ads.set(position, ad);
		}

		ad = ads.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item, null);
		}

		((LinearLayout) convertView).removeAllViews();
		// The cached view may still sit in a row that is not recycled yet; it moves to this one.
		if (ad.getParent() != null) {
			((ViewGroup) ad.getParent()).removeView(ad);
		}
		((LinearLayout) convertView).addView(ad);

		return convertView;
	}
}
