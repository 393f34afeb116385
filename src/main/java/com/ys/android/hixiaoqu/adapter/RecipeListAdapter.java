/*
 * Shows recipes as list rows with a cover image, title, ingredients, a formatted view count and a
 * praise count. setRecipes replaces the contents, and a null list leaves them empty. Rows are
 * recycled, so each field is always rewritten.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class RecipeListAdapter extends ArrayAdapter<RecipeItem> {
	private final LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions imageOptions;

	public RecipeListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// Only disk caching and RGB_565 decoding are set here; no fallback drawables are given,
		// which is why the blank-URL case below clears the view itself.
		imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setRecipes(List<RecipeItem> recipes) {
		clear();
		if (recipes != null) {
			for (RecipeItem recipe : recipes) {
				add(recipe);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.listview_item_recipelist, parent, false);
		}
		RecipeItem recipe = getItem(position);
		ImageView coverView = (ImageView) v.findViewById(R.id.recipe_img);
		// A blank cover URL clears the recycled ImageView.
		if (!StringUtils.isBlank(recipe.getCoverUrl())) {
			ImageLoader.getInstance().displayImage(recipe.getCoverUrl(), coverView, imageOptions);
		} else {
			// Cancelling the view's pending display first keeps an earlier load for the recycled
			// view from filling it after it has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(coverView);
			coverView.setImageDrawable(null);
		}
		TextView name = (TextView) v.findViewById(R.id.recipe_title);
		name.setText(recipe.getTitle());
		TextView ingredientView = (TextView) v.findViewById(R.id.recipe_inge);
		ingredientView.setText(recipe.getIngredients());
		TextView viewNumView = (TextView) v.findViewById(R.id.viewNum);
		// The view count is inserted into the text_viewed_num format string; the praise count
		// below is shown as its plain toString().
		viewNumView.setText(ResourceUtils.getFormattedString(this.context, R.string.text_viewed_num, recipe.getViewNum()));
		TextView praiseView = (TextView) v.findViewById(R.id.praiseNum);
		praiseView.setText(recipe.getPraiseNum().toString());
		return v;
	}
}
