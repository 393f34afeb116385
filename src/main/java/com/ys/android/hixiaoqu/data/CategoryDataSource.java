package com.ys.android.hixiaoqu.data;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.City;

import java.util.ArrayList;
import java.util.List;

/**
 * The food categories the app lists itself, for the category pages by region, by ingredient and by
 * taste. Each list is built once, on its first call, and the same instance is returned afterwards.
 * The ids are the category codes the category page takes.
 */
public class CategoryDataSource {

	private static List<City> cities;
	private static List<Category> materialCategories;
	private static List<Category> tasteCategories;

	/**
	 * Regional cuisines: the first three regions have ids and open; the others are listed without
	 * an id until they launch (City.isAvailable).
	 */
	public static List<City> getCities() {
		if (cities == null) {
			cities = new ArrayList<City>();
			cities.add(createCity("4", "重庆"));
			cities.add(createCity("116", "四川"));
			cities.add(createCity("1", "北京"));
			String[] comingSoon = { "上海", "贵州", "陕西", "广东", "湖北", "湖南", "山东", "福建", "浙江" };
			for (String name : comingSoon) {
				cities.add(createCity(null, name));
			}
		}
		return cities;
	}

	/**
	 * Ingredient groups, each with its sub-categories.
	 */
	public static List<Category> getMaterialCategories() {
		if (materialCategories == null) {
			materialCategories = new ArrayList<Category>();
			materialCategories.add(createMaterial("1", "肉禽", new String[][] {
					{ "101", "猪肉" }, { "102", "牛肉" }, { "103", "羊肉" }, { "104", "鸡鸭" } }));
			materialCategories.add(createMaterial("2", "水产", new String[][] {
					{ "201", "鱼" }, { "202", "虾" }, { "203", "蟹" } }));
			materialCategories.add(createMaterial("3", "蔬菜", new String[][] {
					{ "301", "叶菜" }, { "302", "根茎" }, { "303", "菌菇" }, { "304", "豆制品" }, { "305", "瓜果" } }));
			materialCategories.add(createMaterial("4", "主食", new String[][] {
					{ "401", "米" }, { "402", "面" } }));
		}
		return materialCategories;
	}

	public static List<Category> getTasteCategories() {
		if (tasteCategories == null) {
			tasteCategories = new ArrayList<Category>();
			String[][] tastes = { { "1", "麻辣" }, { "2", "香辣" }, { "3", "酸辣" }, { "4", "酸甜" },
					{ "5", "咸鲜" }, { "6", "清淡" } };
			for (String[] taste : tastes) {
				Category category = new Category(taste[0], taste[1]);
				category.setCategoryImgSrc(R.drawable.ic_category_taste);
				tasteCategories.add(category);
			}
		}
		return tasteCategories;
	}

	private static City createCity(String id, String name) {
		City city = new City();
		city.setId(id);
		city.setName(name);
		return city;
	}

	private static Category createMaterial(String id, String name, String[][] subCategories) {
		Category category = new Category(id, name);
		category.setCategoryImgSrc(R.drawable.ic_category_material);
		List<Category> subs = new ArrayList<Category>();
		for (String[] sub : subCategories) {
			subs.add(new Category(sub[0], sub[1]));
		}
		category.setSubCategorys(subs);
		return category;
	}
}
