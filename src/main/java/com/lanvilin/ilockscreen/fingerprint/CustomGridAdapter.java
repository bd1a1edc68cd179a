/*
 * Feeds a GridView one ImageView for each drawable resource ID in images, in array order, reusing
 * tiles the grid hands back. getItem returns the boxed resource ID and getItemId the position. The
 * array is stored as given, not copied.
 */
package com.lanvilin.ilockscreen.fingerprint;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * One tile a picture of the background grid, in the array's order.
 */
public class CustomGridAdapter extends BaseAdapter {

	Context context;
	int[] images;

	public CustomGridAdapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is either null or a tile this method returned earlier, so it is always an
		// ImageView.
		ImageView tile = (ImageView) convertView;
		if (tile == null) {
			tile = new ImageView(context);
			tile.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// With WRAP_CONTENT height, adjusting the bounds lets each tile take the picture's
			// proportions at full column width.
			tile.setAdjustViewBounds(true);
		}
		// Set on every call, since a reused tile still holds the picture it showed before.
		tile.setImageResource(images[position]);
		return tile;
	}
}
