/*
 * Lists communities with a name, an address and an optional distance. Depending on isBaiduData,
 * the fields are read either from the getBp() object or from the community itself. The user's
 * location is read from preferences once, at construction, and decides whether any distance is
 * shown at all.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.util.AppPreferences;

import java.util.List;

public class CommunityAdapter extends ArrayAdapter<Community> {

	private final LayoutInflater inflater;
	
	private Context context;
	private Location location;

	public CommunityAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context; 
		// Read only here, so a later change to the stored location is seen only by a new adapter.
		this.location = AppPreferences.getUserLocation(context);
	}

	/**
	 * Clears then adds each entry; a null list leaves the adapter empty.
	 */
	public void setCommunities(List<Community> shops) {
		this.clear();
		if (shops != null) {
			for (Community p : shops) {
				this.add(p);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If convertView is null then inflate a new view
		// otherwise re-use an existing one.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.listview_item_community,
					parent, false);
		}
		final Community community = getItem(position);
		TextView cmmName = (TextView) view.findViewById(R.id.tvCommunityName);
		if(community.isBaiduData()){
			cmmName.setText(community.getBp().getName());
		}else{
			cmmName.setText(community.getName());
		}
		
		TextView cmmAddress = (TextView) view.findViewById(R.id.tvCommunityAddress);
		if(community.isBaiduData()){
			cmmAddress.setText(community.getBp().getAddress());
		}else{
			cmmAddress.setText(community.getAddress());
		}
		
		TextView distance = (TextView) view.findViewById(R.id.tvDistance);
		if(community.isBaiduData()){
			// In this branch the distance is shown as it comes, with "m" appended and no
			// conversion.
			if(community.getBp().getDetail_info().getDistance()!=null){
				distance.setText(community.getBp().getDetail_info().getDistance() + "m");
				distance.setVisibility(View.VISIBLE);
			}else{
				distance.setVisibility(View.GONE);
			}
		}else{

			if(community.getDis()!=null){
				// Multiplies the value by 1000 before adding "m", e.g. 1.25 becomes "1250.0m"
				// because float concatenation keeps the decimal part.
				distance.setText(community.getDis().floatValue() * (float)1000.0 + "m");
				distance.setVisibility(View.VISIBLE);
			}else{
				distance.setVisibility(View.GONE);
			}
		}
		// This check hides the distance when the location is not local.
		// Otherwise the visibility chosen by the branches above is kept.
		if (isLocalLocation() && distance.getVisibility() == View.VISIBLE) {
			distance.setVisibility(View.VISIBLE);
		}else{
			distance.setVisibility(View.GONE);
		}
		return view;
	}
	
	private boolean isLocalLocation() {
		// Only the exact string "True" counts as local; any other value hides the distance on
		// every row.
		return location != null && location.getIsLocal().equals("True");
	}

}
