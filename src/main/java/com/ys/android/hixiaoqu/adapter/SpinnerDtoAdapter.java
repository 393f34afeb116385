/*
 * Spinner adapter over a SpinnerDto array that draws each entry's text in one shared row layout.
 * The closed spinner only shows text. The drop-down highlights the entry at the public
 * selectedPosition, which callers must set, and restores the row's own look on other entries.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.SpinnerDto;

public class SpinnerDtoAdapter extends ArrayAdapter<SpinnerDto> {

    private Context context;
    private SpinnerDto[] items = {};
    public int selectedPosition = 0;

    public SpinnerDtoAdapter(Context context, int textViewResourceId, SpinnerDto[] objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        if (cnvtView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            cnvtView = inflater.inflate(R.layout.listview_item_feedback_type, prnt, false);
        }

        String text = items[position].getText();

        TextView tvFeedBackItem = (TextView) cnvtView.findViewById(R.id.tvFeedBackItem);
        tvFeedBackItem.setText(text);
        // The first bind of a view saves its original background and text colors in the tag before
        // any highlight is applied, so a recycled view that was highlighted can be put back.
        if (tvFeedBackItem.getTag() == null) {
            tvFeedBackItem.setTag(new Object[]{tvFeedBackItem.getBackground(), tvFeedBackItem.getTextColors()});
        }

        // With selectedPosition 2, row 2 gets the main color and white text; row 0 reusing that
        // view reads the saved pair and restores the default look.
        if (selectedPosition == position) {
            tvFeedBackItem.setBackgroundColor(context.getResources().getColor(R.color.main_color));
            tvFeedBackItem.setTextColor(context.getResources().getColor(R.color.White));
        } else {
            Object[] defaults = (Object[]) tvFeedBackItem.getTag();
            tvFeedBackItem.setBackgroundDrawable((Drawable) defaults[0]);
            tvFeedBackItem.setTextColor((ColorStateList) defaults[1]);
        }

        return cnvtView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.listview_item_feedback_type, parent, false);
        }


        String text = items[position].getText();
        TextView tvFeedBackItem = (TextView) convertView.findViewById(R.id.tvFeedBackItem);
        tvFeedBackItem.setText(text);

        return convertView;
    }
}
