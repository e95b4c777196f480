/*
 * Feeds a list widget with one text row per video category name, reusing inflated rows through a
 * holder kept in each row view's tag.
 */
package com.lorrilio.videostatus.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrilio.videostatus.databinding.VideoCategoryNameBinding;
import com.lorrilio.videostatus.model.VideoCategory;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {
	private int layoutId;
	private Activity activity;
	private ArrayList<VideoCategory> items;

	public ItemListAdapter(ArrayList<VideoCategory> items, int layoutId, Activity activity) {
		this.items = items;
		this.layoutId = layoutId;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the category's own id rather than its position, so an id stays with its category if
		// the list order changes.
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemListViewHolder holder;
		// A new row is inflated through data binding, and its holder is stored in the tag. A
		// recycled row gets its holder back from the tag and skips inflation.
		if (convertView == null) {
			holder = new ItemListViewHolder();
			holder.binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, parent, false);
			convertView = holder.binding.getRoot();
			convertView.setTag(holder);
		} else {
			holder = (ItemListViewHolder) convertView.getTag();
		}

		holder.binding.categoryName.setText(items.get(position).getName());

		return convertView;
	}

	class ItemListViewHolder {
		VideoCategoryNameBinding binding;
	}
}
