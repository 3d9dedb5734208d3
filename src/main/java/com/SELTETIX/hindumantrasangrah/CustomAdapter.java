/*
 * Feeds a ListView from two parallel arrays, row names and drawable resource ids, both indexed by
 * row position. getCount follows the name array, so the image array must be at least as long or
 * getView fails on the last rows. getView reuses the recycled row the list hands in and inflates
 * list_item only when there is none, then fills both views.
 */
package com.SELTETIX.hindumantrasangrah;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the mantra list: each shows a mantra's image and name. The descriptions are shown by
 * MainActivity, not in the rows.
 */
public class CustomAdapter extends BaseAdapter
{
	String[] result;
	int[] imageId;
	LayoutInflater inflater;

	public CustomAdapter(Context context, String[] prgmNameList, int[] prgmImages, String[] prmDescription)
	{
		result = prgmNameList;
		imageId = prgmImages;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return result.length;
	}

	@Override
	public Object getItem(int position)
	{
		return result[position];
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so ids stay the same only while the arrays are unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		if(rowView == null)
			rowView = inflater.inflate(R.layout.list_item, parent, false);
		((TextView)rowView.findViewById(R.id.textView1)).setText(result[position]);
		((ImageView)rowView.findViewById(R.id.imageView1)).setImageResource(imageId[position]);
		return rowView;
	}
}
