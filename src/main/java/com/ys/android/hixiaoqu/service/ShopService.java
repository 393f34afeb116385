/*
 * Client for the app's shop, item, comment, favourite, logging and order endpoints. Each public
 * method turns a request object into query parameters or a JSON body and sends it through HttpUtil
 * to a URL built by ShopUrls. The reply is decoded into model objects with the Gson instance from
 * getGson. One shared instance is reached through getInstance, which also swaps in the caller's
 * application context; requests and error-message lookups use that stored context. Each method
 * branches on the HttpResult code the same way: codeOk is parsed, codeUnauthorized becomes
 * AuthException, and other codes are logged and become DataException. Many write methods add a
 * codeServerError branch that returns an OperateResult holding only the server's expMsg instead of
 * throwing, so callers must check that field as well as catch exceptions.
 */
package com.ys.android.hixiaoqu.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.url.ShopUrls;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.modal.CommentStatics;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.OrderStatistic;
import com.ys.android.hixiaoqu.modal.SearchKey;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.modal.ShopImages;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.net.order.OrderRequest;
import com.ys.android.hixiaoqu.net.shop.CallRecordRequest;
import com.ys.android.hixiaoqu.net.shop.CommentPermissionRequest;
import com.ys.android.hixiaoqu.shop.ContactInfo;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.net.shop.PhotoUploadRequest;
import com.ys.android.hixiaoqu.shop.ProductEntry;
import com.ys.android.hixiaoqu.net.shop.SearchKeyRequest;
import com.ys.android.hixiaoqu.net.shop.ShopItemRequest;
import com.ys.android.hixiaoqu.request.params.CommentRequest;
import com.ys.android.hixiaoqu.test.data.TestDataProvider;
import com.ys.android.hixiaoqu.util.HttpUtil;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopService extends BaseService {

	/**
	 * The single shared instance. It is created on the first getInstance call and never reassigned
	 * afterwards.
	 */
	private static ShopService instance;

	/**
	 * Context shared by every call on the shared instance: it is passed to HttpUtil and used to
	 * read error-message strings. getInstance overwrites it on each call, so it is whatever
	 * context the latest caller supplied.
	 */
	private Context context;

	/**
	 * Creates the shared instance lazily on first use, then resets its context on every call. A
	 * call from one screen therefore changes the context used by requests made for all others. A
	 * non-null argument is reduced to its application context, so the shared instance does not
	 * hold on to the Activity or other short-lived context passed in.
	 */
	public static ShopService getInstance(Context context) {
		if (instance == null) {
			instance = new ShopService();
		}

		// Null is stored as null rather than rejected. After that, any error branch fails with
		// NullPointerException when it calls getContext().getString, instead of throwing
		// AuthException or DataException.
		instance.setContext(context == null ? null : context.getApplicationContext());

		return instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Stores the context as given, without the application-context conversion getInstance applies.
	 * Every later request uses it.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Fetches one page of shops for a community and sub-category with a GET. The ItemDetail
	 * getters feeding each key do not share the key's name, so the mapping below is the only place
	 * that records which getter fills which key.
	 */
	public List<Shop> getShopsInCommunity(ItemDetail itemDetail)
			throws JSONException, IOException, AuthException, DataException {
		List<Shop> shops = new ArrayList<Shop>();
		Gson gson = getGson();

		String url = ShopUrls.byCategory();

		Map param = new HashMap();

		// communityId comes from getItemSummary and subCategoryId from getCover. Both are added
		// without the blank check that guards categoryType and sortType.
		param.put("communityId", itemDetail.getItemSummary());

		param.put("subCategoryId", itemDetail.getCover());

		// categoryType and sortType are optional: when isBlank reports the value blank, the key is
		// left out entirely instead of being sent empty.
		if (!StringUtils.isBlank(itemDetail.getBadge())) {
			param.put("categoryType", itemDetail.getBadge());
		}

		if (!StringUtils.isBlank(itemDetail.getBarcode())) {
			param.put("sortType", itemDetail.getBarcode());
		}

		// getFavourites and getOrderStatistic fill pn and ps from a page number and a page size.
		// Here they come from getItemName and getItemId.
		param.put("pn", itemDetail.getItemName());
		param.put("ps", itemDetail.getItemId());
		// The empty-string prefix turns the value into text before it enters the map. A quantity
		// of 3000 is sent as 3000, and a null object is sent as the four letters null.
		param.put("distance", "" + itemDetail.getQuantity());
		param.put("latLng", "" + itemDetail.getMaterial());
		param.put("cityId", "" + itemDetail.getCategory());

		// itemCategoryId comes from getSupplier and is added unconditionally.
		param.put("itemCategoryId", itemDetail.getSupplier());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		// On codeOk the body must be a JSON array, or the JSONArray constructor throws
		// JSONException. Each element is re-serialised with toString and decoded into a Shop, so
		// the list keeps the server's order.
		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				Shop shop = gson.fromJson(ja.get(i).toString(), Shop.class);

				shops.add(shop);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			// An unauthorized reply becomes AuthException, letting callers tell a login problem
			// from other failures. The message text is read from resources through the stored
			// context.
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			// Every other code, codeServerError included, is logged and turned into DataException.
			// Read methods in this class have no branch that returns an error result.
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		// An empty JSON array yields an empty list, never null.
		return shops;
	}

	/**
	 * Uses the same GET-and-decode path as getShopsInCommunity, but against the distance endpoint.
	 * It sends only community, paging, distance, position and city keys, with no category or sort
	 * filters.
	 */
	public List<Shop> getNearbyShops(ItemDetail itemDetail)
			throws JSONException, IOException, AuthException, DataException {
		List<Shop> shops = new ArrayList<Shop>();
		Gson gson = getGson();

		String url = ShopUrls.byDistance();

		Map param = new HashMap();

		param.put("communityId", itemDetail.getItemSummary());
		param.put("pn", itemDetail.getItemName());
		param.put("ps", itemDetail.getItemId());
		// distance, latLng and cityId get the same text conversion as in getShopsInCommunity, so
		// null values arrive as the text null.
		param.put("distance", "" + itemDetail.getQuantity());
		param.put("latLng", "" + itemDetail.getMaterial());
		param.put("cityId", "" + itemDetail.getCategory());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				Shop shop = gson.fromJson(ja.get(i).toString(), Shop.class);

				shops.add(shop);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return shops;
	}

	/**
	 * Fetches one shop by id. The id goes into the URL through ShopUrls.shopView, and the
	 * parameter map stays empty.
	 */
	public ShopDetail getShopDetail(String shopId) throws JSONException,
			IOException, AuthException, DataException {
		Gson gson = getGson();

		String url = ShopUrls.shopView(shopId);

		Map<String, String> param = new HashMap<String, String>();

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			// Parsing into a JSONObject first makes any body that is not a JSON object fail with
			// JSONException before Gson runs. toString then hands Gson the same content.
			ShopDetail shop = gson.fromJson(new JSONObject(response.getMessage())
					.toString(), ShopDetail.class);

			// hasIMAcct is normalised by a case-insensitive match: true, TRUE or True all become
			// True, and any other text becomes False. The field must be present, because a null
			// value makes toLowerCase throw NullPointerException.
			if (shop.getHasIMAcct().toLowerCase()
					.equals(("True").toLowerCase())) {
				shop.setHasIMAcct("True");
			} else {
				shop.setHasIMAcct("False");
			}


			return shop;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Fetches one item. The URL is built from getReturnPolicy and getTips, and viewRole from
	 * getNotice is the only query parameter.
	 */
	public ShopItem getShopItemDetail(ItemDetail itemDetail)
			throws JSONException, IOException, AuthException, DataException {
		ShopItem shopItem = new ShopItem();
		Gson gson = getGson();

		String url = ShopUrls.viewItem(itemDetail.getReturnPolicy(),
				itemDetail.getTips());

		Map<String, String> param = new HashMap<String, String>();

		param.put("viewRole", itemDetail.getNotice());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			// The reply must be a single JSON object. It gets the same JSONObject round trip as
			// getShopDetail before Gson decodes it.
			shopItem = gson.fromJson(new JSONObject(response.getMessage()).toString(),
					ShopItem.class);

			return shopItem;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Fetches one page of comments for a shop. getAvatarUrl supplies the id for the URL, getName
	 * the pn value and getToken the ps value.
	 */
	public List<CommentItem> getShopComments(ShopDetailRequest request)
			throws JSONException, IOException, AuthException, DataException {
		List<CommentItem> comments = new ArrayList<CommentItem>();
		Gson gson = getGson();
		String url = ShopUrls.comments(request.getAvatarUrl());

		Map<String, String> param = new HashMap<String, String>();

		param.put("pn", request.getName());

		param.put("ps", request.getToken());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			// Each array element becomes one CommentItem, in reply order.
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				CommentItem comment = gson.fromJson(ja.get(i).toString(),
						CommentItem.class);

				comments.add(comment);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return comments;
	}

	/**
	 * Fetches one page of a shop's items, with the shop id from getReturnPolicy. orderType is
	 * always Default, and filterType always receives some value.
	 */
	public List<ShopItem> getShopItems(ItemDetail itemDetail)
			throws JSONException, IOException, AuthException, DataException {
		List<ShopItem> shopItems = new ArrayList<ShopItem>();
		Gson gson = getGson();
		String url = ShopUrls.shopItems(itemDetail.getReturnPolicy());

		Map<String, String> param = new HashMap<String, String>();

		param.put("pn", itemDetail.getItemName());

		param.put("ps", itemDetail.getItemId());

		param.put("orderType", "Default");

		// viewRole is sent as getNotice returns it, the same key getShopItemDetail uses.
		param.put("viewRole", itemDetail.getNotice());

		// filterType falls back in order: getSaleNote if not blank, else getOrigin if not blank,
		// else Online. For example, a blank sale note and an origin of A sends filterType=A, and
		// both blank sends Online.
		if (!StringUtils.isBlank(itemDetail.getSaleNote()))
			param.put("filterType", itemDetail.getSaleNote());
		else if (!StringUtils.isBlank(itemDetail.getOrigin()))
			param.put("filterType", itemDetail.getOrigin());
		else
			param.put("filterType", "Online");

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				ShopItem shopItem = gson.fromJson(ja.get(i).toString(), ShopItem.class);

				shopItems.add(shopItem);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return shopItems;
	}

	/**
	 * Search sends its criteria as a JSON body through httpPost, not as GET parameters like the
	 * listing methods.
	 */
	public List<Shop> searchShops(ItemDetail itemDetail) throws JSONException, IOException,
			AuthException, DataException {
		List<Shop> shops = new ArrayList<Shop>();
		Gson gson = getGson();

		String url = ShopUrls.searchShops();

		JSONObject request = new JSONObject();


		// JSONObject.put removes the key when the value is null, so an unset cityId, keyword or
		// latLng is simply absent from the body.
		request.put("cityId", itemDetail.getCategory());
		request.put("communityId", itemDetail.getItemSummary());
		// distance gets the empty-string prefix but latLng is put as returned. A null latLng
		// therefore drops out of the body, while a null quantity is sent as the text null.
		request.put("distance", "" + itemDetail.getQuantity());
		request.put("pn", itemDetail.getItemName());
		request.put("ps", itemDetail.getItemId());
		request.put("keyword", itemDetail.getTag());
		request.put("latLng", itemDetail.getMaterial());

		// The reply is decoded exactly as in getNearbyShops: a JSON array of Shop objects, in
		// server order.
		HttpResult response = HttpUtil.httpPost(context, url, request, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				Shop shop = gson.fromJson(ja.get(i).toString(), Shop.class);

				shops.add(shop);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return shops;
	}

	/**
	 * Sends the same body as searchShops to the item-search endpoint, and decodes each array
	 * element as a ShopItem instead of a Shop.
	 */
	public List<ShopItem> searchShopItems(ItemDetail itemDetail) throws JSONException, IOException,
			AuthException, DataException {
		List<ShopItem> shops = new ArrayList<ShopItem>();
		Gson gson = getGson();

		String url = ShopUrls.searchItems();

		JSONObject request = new JSONObject();


		request.put("cityId", itemDetail.getCategory());
		request.put("communityId", itemDetail.getItemSummary());
		request.put("distance", "" + itemDetail.getQuantity());
		request.put("pn", itemDetail.getItemName());
		request.put("ps", itemDetail.getItemId());
		request.put("keyword", itemDetail.getTag());
		request.put("latLng", itemDetail.getMaterial());

		HttpResult response = HttpUtil.httpPost(context, url, request, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				ShopItem shop = gson.fromJson(ja.get(i).toString(), ShopItem.class);

				shops.add(shop);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return shops;
	}

	/**
	 * Loads the whole category tree in one GET with no parameters. It rebuilds the tree by hand
	 * with org.json rather than Gson, to a depth of three levels.
	 */
	public List<Category> getCategories(ContactInfo contactInfo)
			throws JSONException, IOException, AuthException, DataException {
		List<Category> categories = new ArrayList<Category>();

		String url = ShopUrls.categories();

		Map<String, String> param = new HashMap<String, String>();

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			// Each top-level entry must have categoryId, categoryName, categoryPhotoUrl, searchKey
			// and subCategorys. getString throws JSONException for any missing key, which aborts
			// the whole load, so one bad entry loses every category.
			JSONArray topCategorys = new JSONArray(response.getMessage());
			for (int i = 0; i < topCategorys.length(); i++) {
				Category category = new Category();
				JSONObject subJson = new JSONObject(topCategorys.get(i)
						.toString());

				category.setCategoryId(subJson.getString("categoryId"));
				category.setCategoryName(subJson.getString("categoryName"));
				category.setCategoryPhotoUrl(subJson
						.getString("categoryPhotoUrl"));
				category.setSearchKey(subJson.getString("searchKey"));
				// Optional banner fields of a top-level category.
				category.setBg(subJson.optString("bg", null));
				category.setIntro(subJson.optString("intro", null));
				category.setIntroEn(subJson.optString("introEn", null));

				// getString on an array value yields that array's JSON text, which is parsed again
				// here. An empty array leaves the category with no children.
				String strSubSubJson = subJson.getString("subCategorys");

				JSONArray subSubCategorys = new JSONArray(strSubSubJson);

				for (int j = 0; j < subSubCategorys.length(); j++) {
					JSONObject subSubJson = new JSONObject(subSubCategorys
							.get(j).toString());

					Category subCategory = new Category();
					subCategory.setCategoryId(subSubJson
							.getString("categoryId"));
					subCategory.setCategoryName(subSubJson
							.getString("categoryName"));
					subCategory.setCategoryPhotoUrl(subSubJson
							.getString("categoryPhotoUrl"));
					subCategory.setSearchKey(subSubJson.getString("searchKey"));

					// Second-level entries may omit subCategorys, which the has check allows.
					// Their four other keys are still required, and the banner fields are read
					// only at the top level.
					if (subSubJson.has("subCategorys")) {
						String strSubSubSubJson = subSubJson
								.getString("subCategorys");

						JSONArray subSubSubCategorys = new JSONArray(
								strSubSubSubJson);

						// Third-level entries are leaves: any subCategorys they carry is not read.
						for (int k = 0; k < subSubSubCategorys.length(); k++) {
							JSONObject subSubSubJson = new JSONObject(
									subSubSubCategorys.get(k).toString());

							Category subSubCategory = new Category();
							subSubCategory.setCategoryId(subSubSubJson
									.getString("categoryId"));
							subSubCategory.setCategoryName(subSubSubJson
									.getString("categoryName"));
							subSubCategory.setCategoryPhotoUrl(subSubSubJson
									.getString("categoryPhotoUrl"));
							subSubCategory.setSearchKey(subSubSubJson
									.getString("searchKey"));

							// Children are appended to the list that getSubCategorys returns, so
							// Category must hand out a non-null list that accepts additions.
							subCategory.getSubCategorys().add(subSubCategory);
						}
					}

					category.getSubCategorys().add(subCategory);
				}

				// Categories keep the server's order at every level.
				categories.add(category);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return categories;
	}

	/**
	 * Posts a star rating and comment for a product. userId comes from getTitle, the text from
	 * getSubtitle and the star count from getCount; the product id only goes into the URL.
	 */
	public OperateResult addComment(ProductEntry entry) throws JSONException,
			IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("userId", entry.getTitle());
		param.put("comment", entry.getSubtitle());
		param.put("star", entry.getCount());

		String url = ShopUrls.reviews(entry.getProductId());

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			// A 200 reply counts as success only when it parses to a result whose success flag
			// isTrueString accepts. Gson returns null for an empty body, so an empty reply also
			// ends up here. Both cases throw DataException carrying the data-capture message, not
			// the auth message.
			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Same page-of-comments GET as getShopComments, but for one item. The URL takes getAvatarUrl
	 * and getPhone, and pn and ps come from getName and getToken.
	 */
	public List<CommentItem> getCommentList(ShopDetailRequest request)
			throws JSONException, IOException, AuthException, DataException {
		List<CommentItem> comments = new ArrayList<CommentItem>();
		Gson gson = getGson();
		String url = ShopUrls.itemComments(request.getAvatarUrl(),
				request.getPhone());

		Map<String, String> param = new HashMap<String, String>();

		param.put("pn", request.getName());

		param.put("ps", request.getToken());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				CommentItem comment = gson.fromJson(ja.get(i).toString(),
						CommentItem.class);

				comments.add(comment);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return comments;
	}

	/**
	 * Works like addComment but adds orderNo from getMaterial. It posts to the URL built from the
	 * product id and getSku, with the same success check and the same three error outcomes.
	 */
	public OperateResult addOrderComment(ProductEntry entry)
			throws JSONException, IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("userId", entry.getTitle());
		param.put("comment", entry.getSubtitle());
		param.put("star", entry.getCount());
		param.put("orderNo", entry.getMaterial());

		String url = ShopUrls.itemCommentList(entry.getProductId(),entry.getSku());

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Queries the favourite state of one object for a user. userId is used both in the URL and as
	 * a parameter, alongside favType and favObjId.
	 */
	public OperateResult isFavourite(FavouriteRequest request)
			throws JSONException, IOException, AuthException, DataException {
		Gson gson = getGson();

		String url = ShopUrls.favStatus(request.getUserId());

		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", request.getUserId());
		param.put("favType", request.getFavType());
		param.put("favObjId", request.getFavObjId());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			// Unlike the write methods, the decoded result is returned without checking its
			// success flag. A false flag therefore reaches the caller, and an empty body gives
			// null.
			return gson.fromJson(response.getMessage(), OperateResult.class);
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Creates a favourite by JSON POST. isFromBaiduLbs, dataSrc and name are copied straight from
	 * the request, and any null among them is dropped from the body by JSONObject.put.
	 */
	public OperateResult addFavourite(FavouriteRequest request)
			throws JSONException, IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("userId", request.getUserId());
		param.put("favType", request.getFavType());
		param.put("favObjId", request.getFavObjId());
		param.put("isFromBaiduLbs", request.getIsFromBaiduLbs());
		param.put("dataSrc", request.getDataSrc());
		param.put("name", request.getName());

		String url = ShopUrls.favCreate();

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			// A reply is accepted only when it decodes and its success flag passes isTrueString;
			// otherwise DataException is thrown even though the HTTP code was codeOk.
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Deletes a favourite with an HTTP DELETE. userId and favId appear both in the URL and in the
	 * parameter map, together with favType.
	 */
	public OperateResult deleteFavourite(FavouriteRequest request)
			throws JSONException, IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		String url = ShopUrls.favDelete(request.getUserId(),
				request.getFavId());

		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", request.getUserId());
		param.put("favType", request.getFavType());
		param.put("favId", request.getFavId());

		HttpResult response = HttpUtil.httpDelete(context, url, param);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Lists a user's favourites one page at a time. byType, pn, ps and itemCategoryId are always
	 * added; categoryId is added only when not blank.
	 */
	public List<FavouriteItem> getFavourites(FavouriteRequest request)
			throws JSONException, IOException, AuthException, DataException {
		List<FavouriteItem> favourites = new ArrayList<FavouriteItem>();
		Gson gson = getGson();
		String url = ShopUrls.favList(request.getUserId());

		Map<String, String> param = new HashMap<String, String>();

		param.put("byType", request.getByType());

		if (!StringUtils.isBlank(request.getCategoryId())) {
			param.put("categoryId", request.getCategoryId());
		}

		param.put("pn", request.getPageNo());
		param.put("ps", request.getPageSize());
		param.put("itemCategoryId", request.getItemCategoryId());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				FavouriteItem favourite = gson.fromJson(ja.get(i).toString(),
						FavouriteItem.class);

				favourites.add(favourite);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return favourites;
	}

	/**
	 * Lists the shops returned for a user. The user id is read from getAvatarUrl and used both in
	 * the URL and as the userId parameter.
	 */
	public List<Shop> getUserShops(ShopDetailRequest request)
			throws JSONException, IOException, AuthException, DataException {
		List<Shop> shops = new ArrayList<Shop>();
		Gson gson = getGson();
		String url = ShopUrls.userShops(request.getAvatarUrl());

		Map<String, String> param = new HashMap<String, String>();

		param.put("userId", request.getAvatarUrl());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				Shop shop = gson.fromJson(ja.get(i).toString(), Shop.class);

				shops.add(shop);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return shops;
	}

	/**
	 * Creates a shop for getUserId by JSON POST. communityId comes from getItemSummary and cityId
	 * from getCategory, as in the listing methods.
	 */
	public OperateResult addShop(ItemDetail itemDetail) throws JSONException,
			IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("communityId", itemDetail.getItemSummary());
		param.put("shopName", itemDetail.getShopName());
		param.put("shopUserName", itemDetail.getShopUserName());
		param.put("shopAddress", itemDetail.getShopAddress());
		param.put("shopDesc", itemDetail.getShopDesc());
		// subCategoryIds is the constant 1, whatever the ItemDetail holds; updateShop sends the
		// same constant.
		param.put("subCategoryIds", "1");
		param.put("mobileNo", itemDetail.getMobileNo());
		param.put("freeDeliveryPrice", itemDetail.getFreeDeliveryPrice());
		param.put("deliveryPrice", itemDetail.getDeliveryPrice());
		param.put("lat", itemDetail.getLat());
		param.put("lng", itemDetail.getLng());
		param.put("deliveryRange", itemDetail.getDeliveryRange());
		param.put("deliveryCalRule", itemDetail.getDeliveryCalRule());
		param.put("cityId", itemDetail.getCategory());
		param.put("status", itemDetail.getStatus());

		String url = ShopUrls.createUserShop(itemDetail.getUserId());

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			// Only a null decode is rejected here. The success flag is not checked, so a reply
			// that reports failure is returned for the caller to inspect.
			if (result == null) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Sends the same fields as addShop, plus shopId from getReturnPolicy and needVerify, by PUT to
	 * the user's update URL.
	 */
	public OperateResult updateShop(ItemDetail itemDetail) throws JSONException,
			IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("shopId", itemDetail.getReturnPolicy());
		param.put("shopName", itemDetail.getShopName());
		param.put("shopUserName", itemDetail.getShopUserName());
		param.put("shopAddress", itemDetail.getShopAddress());
		param.put("shopDesc", itemDetail.getShopDesc());
		param.put("subCategoryIds", "1");
		param.put("mobileNo", itemDetail.getMobileNo());
		param.put("freeDeliveryPrice", itemDetail.getFreeDeliveryPrice());
		param.put("deliveryPrice", itemDetail.getDeliveryPrice());
		param.put("lat", itemDetail.getLat());
		param.put("lng", itemDetail.getLng());
		param.put("deliveryRange", itemDetail.getDeliveryRange());
		param.put("deliveryCalRule", itemDetail.getDeliveryCalRule());
		param.put("cityId", itemDetail.getCategory());
		param.put("status", itemDetail.getStatus());
		param.put("needVerify", itemDetail.getNeedVerify());

		String url = ShopUrls.updateUserShop(itemDetail.getUserId());

		HttpResult response = HttpUtil.httpPut(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			// A null decode here throws AuthException with the auth-failure message, whereas
			// addShop throws DataException in the same case. As in addShop, the success flag is
			// not checked.
			if (result == null) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new AuthException(getContext().getString(
						R.string.msg_error_auth_failure));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Sends an HTTP DELETE with an empty parameter map; the user id and the getReturnPolicy value
	 * both go into the URL.
	 */
	public OperateResult deleteShop(ItemDetail itemDetail) throws JSONException,
			IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		String url = ShopUrls.deleteUserPhoto(itemDetail.getUserId(),
				itemDetail.getReturnPolicy());

		Map<String, String> param = new HashMap<String, String>();

		HttpResult response = HttpUtil.httpDelete(context, url, param);

		if (HttpResult.codeOk.equals(response.getCode())) {
			// The result must decode and pass the isTrueString check on success, otherwise
			// DataException is thrown. codeServerError returns an expMsg result as in the other
			// writes.
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Uploads a shop image file as a raw stream. type is appended to the URL as a query string by
	 * plain concatenation, while the user and shop ids go through ShopUrls.
	 */
	public OperateResult uploadShopImage(File file, String type, String userId,
			String shopId) throws FileNotFoundException, JSONException,
			IOException, AuthException, DataException {
		Gson gson = getGson();

		String url = ShopUrls.uploadShopImage(userId, shopId) + "?type=" + type;

		// The file is opened before any network call, so a missing or unreadable file throws
		// FileNotFoundException without contacting the server.
		FileInputStream stream = new FileInputStream(file);

		HttpResult response = HttpUtil.uploadStream(context, stream, url);

		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult result = gson.fromJson(response.getMessage(),
					OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}

			return result;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Logs a visit to a shop by POST. userId, communityId and communityName are always sent; the
	 * rest of the body depends on where the shop data came from.
	 */
	public OperateResult addBrowseRecord(ShopDetail detail) throws JSONException,
			IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("userId", detail.getUserId());
		param.put("communityId", detail.getCommunityId());
		param.put("communityName", detail.getCommunityName());

		// Shops from Baidu LBS send the place's uid and name with isFromBaiduLbs True and dataSrc
		// 1. The app's own shops send their shopId, shopName and categoryId with False and 2. The
		// Baidu branch needs getBp and its getDetail_info to be non-null.
		if (detail.isBaiduData()) {
			param.put("shopId", detail.getBp().getUid());
			param.put("isFromBaiduLbs", "True");
			param.put("shopName", detail.getBp().getName());

			// Fall back to the tag when the place type is empty
			if (StringUtils.isBlank(detail.getBp().getDetail_info().getType())) {
				param.put("categoryId", detail.getBp().getDetail_info().getTag());
			} else {
				param.put("categoryId", detail.getBp().getDetail_info().getType());
			}

			param.put("dataSrc", "1");
		} else {
			param.put("shopId", detail.getShopId());
			param.put("isFromBaiduLbs", "False");
			param.put("shopName", detail.getShopName());
			param.put("categoryId", detail.getCategoryId());
			param.put("dataSrc", "2");
		}

		String url = ShopUrls.visitLog();

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Posts a list of shop ids to the image endpoint and returns a single ShopImages, decoded from
	 * the reply array.
	 */
	public ShopImages getShopImages(ShopDetailRequest request)
			throws JSONException, IOException, AuthException, DataException {
		ArrayList<ShopImages> imagesList = new ArrayList<ShopImages>();
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		JSONArray shopIds = new JSONArray();
		String[] ids = request.getIds();
		// Each id is put at its own index, so the JSON array keeps the order of getIds. A null ids
		// array throws NullPointerException before any request.
		for (int i = 0; i < ids.length; i++) {
			shopIds.put(i, ids[i]);
		}
		param.put("shopIds", shopIds);

		String url = ShopUrls.shopImages();

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			// images starts as null, so an empty reply array returns null. It is overwritten on
			// every pass, so a last element that Gson decodes as null also gives null, even when
			// earlier elements decoded.
			ShopImages images = null;
			for (int i = 0; i < ja.length(); i++) {
				// getJSONObject throws JSONException if an element is not a JSON object.
				images = gson.fromJson(ja.getJSONObject(i).toString(),
						ShopImages.class);

				if (images != null) {
					imagesList.add(images);
				}
			}

			// Only the last parsed entry is returned
			return images;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Sends the same request as getShopImages but returns every decoded entry, in reply order.
	 */
	public ArrayList<ShopImages> getShopImagesList(ShopDetailRequest request)
			throws JSONException, IOException, AuthException, DataException {
		ArrayList<ShopImages> imagesList = new ArrayList<ShopImages>();
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		JSONArray shopIds = new JSONArray();
		String[] ids = request.getIds();
		for (int i = 0; i < ids.length; i++) {
			shopIds.put(i, ids[i]);
		}
		param.put("shopIds", shopIds);

		String url = ShopUrls.shopImages();

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				ShopImages images = gson.fromJson(ja.getJSONObject(i).toString(),
						ShopImages.class);

				// Entries that decode to null are skipped, so the list can be shorter than the
				// reply array but never holds null.
				if (images != null) {
					imagesList.add(images);
				}
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return imagesList;
	}

	/**
	 * Records a search term together with the user, community and city by POST. There is no
	 * codeServerError branch, so any code other than codeOk and codeUnauthorized throws
	 * DataException.
	 */
	public OperateResult addSearchKey(SearchKeyRequest request)
			throws JSONException, IOException, AuthException, DataException {
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("userId", request.getUserId());
		param.put("communityId", request.getCommunityId());
		param.put("communityName", request.getCommunityName());
		param.put("searchKey", request.getSearchKey());
		param.put("cityId", request.getCityId());

		String url = ShopUrls.searchLog();

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult result = gson.fromJson(response.getMessage(),
					OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}

			return result;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Uploads a photo with the user id, photo type and object id all placed in the URL by
	 * ShopUrls. Unlike uploadShopImage, it returns an expMsg result on codeServerError.
	 */
	public OperateResult uploadPhoto(File file, PhotoUploadRequest request)
			throws FileNotFoundException, JSONException, IOException,
			AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		String url = ShopUrls.uploadItemPhoto(request.getUserId(),
				request.getPhotoType(), request.getObjId());

		// Opening the stream first means a bad file fails with FileNotFoundException before any
		// request is made.
		FileInputStream stream = new FileInputStream(file);

		HttpResult response = HttpUtil.uploadStream(context, stream, url);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Creates an item by POST to the user's create URL. Every scalar field is copied from the
	 * request, and any null value is dropped from the body by JSONObject.put.
	 */
	public OperateResult addShopItem(ShopItemRequest request)
			throws FileNotFoundException, JSONException, IOException,
			AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("userId", request.getUserId());
		param.put("shopId", request.getShopId());
		param.put("itemName", request.getItemName());
		param.put("itemShortDesc", request.getItemShortDesc());
		param.put("itemDesc", request.getItemDesc());
		param.put("num", request.getNum());
		param.put("price", request.getPrice());
		param.put("oldPrice", request.getOldPrice());
		param.put("status", request.getStatus());
		param.put("unitCode", request.getUnitCode());
		param.put("itemFreeDeliveryNum", request.getItemFreeDeliveryNum());
		param.put("itemDeliveryPrice", request.getItemDeliveryPrice());
		param.put("itemCategoryId", request.getItemCategoryId());
		param.put("deliveryCityRange", request.getDeliveryCityRange());
		param.put("preseTech", request.getPreseTech());
		param.put("isRecomm", request.getIsRecomm());

		JSONArray tags = new JSONArray();
		String[] tagValues = TestDataProvider.tags;
		for (String tag : tagValues) {
			tags.put(tag);
		}
		param.put("tags", tags);

		String url = ShopUrls.createItem(request.getUserId());

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Sends the same body as addShopItem plus itemId and needVerify, by PUT to the update URL. The
	 * success check and error branches are the same.
	 */
	public OperateResult updateShopItem(ShopItemRequest request)
			throws FileNotFoundException, JSONException, IOException,
			AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("itemId", request.getItemId());
		param.put("userId", request.getUserId());
		param.put("shopId", request.getShopId());
		param.put("itemName", request.getItemName());
		param.put("itemShortDesc", request.getItemShortDesc());
		param.put("itemDesc", request.getItemDesc());
		param.put("num", request.getNum());
		param.put("price", request.getPrice());
		param.put("oldPrice", request.getOldPrice());
		param.put("status", request.getStatus());
		param.put("unitCode", request.getUnitCode());
		param.put("itemFreeDeliveryNum", request.getItemFreeDeliveryNum());
		param.put("itemDeliveryPrice", request.getItemDeliveryPrice());
		param.put("itemCategoryId", request.getItemCategoryId());
		param.put("deliveryCityRange", request.getDeliveryCityRange());
		param.put("preseTech", request.getPreseTech());
		param.put("isRecomm", request.getIsRecomm());
		param.put("needVerify", request.getNeedVerify());

		JSONArray tags = new JSONArray();
		String[] tagValues = TestDataProvider.tags;
		for (String tag : tagValues) {
			tags.put(tag);
		}
		param.put("tags", tags);

		String url = ShopUrls.updateItem(request.getUserId());

		HttpResult response = HttpUtil.httpPut(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Deletes the photos whose ids are in request.getIds; ShopUrls puts them into the URL and the
	 * parameter map stays empty. There is no codeServerError branch, so a server error throws
	 * DataException.
	 */
	public OperateResult deleteThePhoto(ShopDetailRequest request)
			throws JSONException, IOException, AuthException, DataException {
		Gson gson = getGson();

		String url = ShopUrls.deleteItemPhoto(request.getIds());

		Map<String, String> param = new HashMap<String, String>();

		HttpResult response = HttpUtil.httpDelete(context, url, param);

		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult result = gson.fromJson(response.getMessage(),
					OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}

			return result;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Fetches order statistics for a user, filtered by orderStatus and timePeriod and paged by pn
	 * and ps. The reply must be a single JSON object, checked by the JSONObject round trip.
	 */
	public OrderStatistic getOrderStatistic(OrderRequest request)
			throws JSONException, IOException, AuthException, DataException {
		Gson gson = getGson();

		String url = ShopUrls.orderStatistics(request.getUserId());

		Map<String, String> param = new HashMap<String, String>();
		param.put("orderStatus", request.getOrderStatus());
		param.put("timePeriod", request.getTimePeriod());
		param.put("pn", request.getPageNo());
		param.put("ps", request.getPageSize());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			return gson.fromJson(new JSONObject(response.getMessage()).toString(),
					OrderStatistic.class);
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Fetches hot search keys for a city. size is always sent as 24, and the raw Map type lets it
	 * hold the city value whatever type getCategory returns.
	 */
	public List<SearchKey> getHotSearchKeys(ItemDetail itemDetail)
			throws JSONException, IOException, AuthException, DataException {
		List<SearchKey> searchKeys = new ArrayList<SearchKey>();
		Gson gson = getGson();

		String url = ShopUrls.hotSearch();

		Map param = new HashMap();
		param.put("cityId", itemDetail.getCategory());
		param.put("size", "24");

		// userId is added only for a logged-in user. Checking the context first keeps AppUtils
		// from being called with null.
		if (context != null && AppUtils.hasUserToken(context)) {
			param.put("userId", AppPreferences.getUserId(context));
		}

		// Logs the parameters and the URL at debug level before the request, including userId when
		// it was added.
		Log.d("hixiaoqu", "getHotSearchKeys paramGet" + param.toString());
		Log.d("hixiaoqu", "getHotSearchKeys url:" + url);

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				SearchKey searchKey = gson.fromJson(ja.get(i).toString(),
						SearchKey.class);

				searchKeys.add(searchKey);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return searchKeys;
	}

	/**
	 * Posts a report on a shop to the claim URL. The reason text is read from getAvatarUrl.
	 */
	public OperateResult reportShop(ShopDetailRequest request)
			throws JSONException, IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		// ids holds the user id followed by the shop id
		JSONObject param = newJsonObject();
		// getIds must hold at least two elements; a shorter array throws
		// ArrayIndexOutOfBoundsException before any request.
		param.put("userId", request.getIds()[0]);
		param.put("shopId", request.getIds()[1]);
		param.put("reason", request.getAvatarUrl());

		String url = ShopUrls.claimShop();

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * The context parameter shadows the field. The userId lookup and the HTTP call use the
	 * argument, while error messages still come from getContext, the shared field.
	 */
	public List<ShopItem> getRecommendedItems(ItemDetail itemDetail, Context context)
			throws JSONException, IOException, AuthException, DataException {
		List<ShopItem> shopItems = new LinkedList<ShopItem>();
		Gson gson = getGson();

		String url = ShopUrls.recommendedItems();

		Map<String, String> param = new HashMap<String, String>();
		param.put("cityId", itemDetail.getCategory());
		param.put("itemCategoryId", itemDetail.getSupplier());
		param.put("pn", itemDetail.getItemName());
		param.put("ps", itemDetail.getItemId());

		// userId is added whenever AppPreferences returns a non-null id, without the hasUserToken
		// check that getHotSearchKeys makes. A null context argument skips userId and is then
		// passed on to httpGet.
		if (context != null && AppPreferences.getUserId(context) != null) {
			param.put("userId", AppPreferences.getUserId(context));
		}

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				ShopItem shopItem = gson.fromJson(ja.get(i).toString(), ShopItem.class);

				shopItems.add(shopItem);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return shopItems;
	}

	/**
	 * Fetches one page of items for a tab in a city. tabId comes from getTabId, and pn and ps come
	 * from getItemName and getItemId.
	 */
	public List<ShopItem> getTabItems(ItemDetail itemDetail)
			throws JSONException, IOException, AuthException, DataException {
		List<ShopItem> shopItems = new LinkedList<ShopItem>();
		Gson gson = getGson();

		String url = ShopUrls.indexRecommendations();

		Map<String, String> param = new HashMap<String, String>();
		param.put("cityId", itemDetail.getCategory());
		param.put("tabId", itemDetail.getTabId());
		param.put("pn", itemDetail.getItemName());
		param.put("ps", itemDetail.getItemId());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				ShopItem shopItem = gson.fromJson(ja.get(i).toString(), ShopItem.class);

				shopItems.add(shopItem);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return shopItems;
	}

	/**
	 * Like getTabItems but against the all-items URL, adding latLng. communityId and userId are
	 * added only when not blank, so those keys are omitted rather than sent empty.
	 */
	public List<ShopItem> getNearbyTabItems(ItemDetail itemDetail)
			throws JSONException, IOException, AuthException, DataException {
		List<ShopItem> shopItems = new LinkedList<ShopItem>();
		Gson gson = getGson();

		String url = ShopUrls.allItems();

		Map<String, String> param = new HashMap<String, String>();
		param.put("cityId", itemDetail.getCategory());

		if (!StringUtils.isBlank(itemDetail.getItemSummary())) {
			param.put("communityId", itemDetail.getItemSummary());
		}

		if (!StringUtils.isBlank(itemDetail.getUserId())) {
			param.put("userId", itemDetail.getUserId());
		}

		param.put("latLng", itemDetail.getMaterial());
		param.put("ps", itemDetail.getItemId());
		param.put("pn", itemDetail.getItemName());
		param.put("tabId", itemDetail.getTabId());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				ShopItem shopItem = gson.fromJson(ja.get(i).toString(), ShopItem.class);

				shopItems.add(shopItem);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return shopItems;
	}

	/**
	 * Fetches recommended shops for a city, with the same optional communityId and userId as
	 * getNearbyTabItems and the same latLng. No pn or ps keys are sent.
	 */
	public List<Shop> getRecommendedShops(ItemDetail itemDetail)
			throws JSONException, IOException, AuthException, DataException {
		List<Shop> shops = new ArrayList<Shop>();
		Gson gson = getGson();

		String url = ShopUrls.recommendedShops();

		Map<String, String> param = new HashMap<String, String>();
		param.put("cityId", itemDetail.getCategory());

		if (!StringUtils.isBlank(itemDetail.getItemSummary())) {
			param.put("communityId", itemDetail.getItemSummary());
		}

		if (!StringUtils.isBlank(itemDetail.getUserId())) {
			param.put("userId", itemDetail.getUserId());
		}

		param.put("latLng", itemDetail.getMaterial());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				Shop shop = gson.fromJson(ja.get(i).toString(), Shop.class);

				shops.add(shop);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return shops;
	}

	/**
	 * Records a phone call to a shop. A false success flag throws DataException.
	 */
	public OperateResult addCallRecord(CallRecordRequest request)
			throws JSONException, IOException, AuthException, DataException {
		// The body carries the user, community, shop, called number and city. Null values drop out
		// because JSONObject.put removes null mappings.
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("userId", request.getUserId());
		param.put("communityId", request.getCommunityId());
		param.put("shopId", request.getShopId());
		param.put("callNo", request.getCallNo());
		param.put("cityId", request.getCityId());
		param.put("callNo", request.getCallNo());

		String url = ShopUrls.callLog();

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult result = gson.fromJson(response.getMessage(),
					OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}

			return result;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Asks whether a user may comment on an object of the given type. The decoded result is
	 * returned without a success check, so the caller reads the answer from its fields and must
	 * allow for null when the body is empty.
	 */
	public OperateResult getCommentIsAllowed(CommentPermissionRequest request)
			throws JSONException, IOException, AuthException, DataException {
		Gson gson = getGson();

		String url = ShopUrls.isCommentAllowed();

		Map param = new HashMap();
		param.put("userId", request.getUserId());
		param.put("type", request.getType());
		param.put("objId", request.getObjId());

		// gson.toJson serialises the parameter map for the debug log only; the request is still
		// built from the map itself.
		Log.d("hixiaoqu", "getCommentIsAllowed:" + gson.toJson(param));
		Log.d("hixiaoqu", "url:" + url);

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult result = gson.fromJson(response.getMessage(),
					OperateResult.class);

			Log.d("hixiaoqu", "result:" + result);

			return result;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Posts the user's role and order ids to the URL built by ShopUrls.deleteOrder for that user.
	 */
	public OperateResult processOrders(OrderRequest request)
			throws JSONException, IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		String url = ShopUrls.deleteOrder(request.getUserId());

		JSONObject param = newJsonObject();
		param.put("userId", request.getUserId());
		param.put("role", request.getRole());

		JSONArray orderIds = new JSONArray();
		// Only the first element of getOrderIds goes into the orderIds array. An empty array
		// throws ArrayIndexOutOfBoundsException before any request.
		orderIds.put(request.getOrderIds()[0]);
		param.put("orderIds", orderIds);

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Sends shopId, userId and itemId by PUT to the URL from markItemRecommended. The result is
	 * accepted only when isTrueString accepts its success flag.
	 */
	public OperateResult shelveShopItem(ShopItemRequest request)
			throws JSONException, IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("shopId", request.getShopId());
		param.put("userId", request.getUserId());
		param.put("itemId", request.getItemId());

		String url = ShopUrls.markItemRecommended(request.getUserId());

		HttpResult response = HttpUtil.httpPut(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Uses the same body and PUT as shelveShopItem, against the markItemTop URL.
	 */
	public OperateResult unshelveShopItem(ShopItemRequest request)
			throws JSONException, IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("shopId", request.getShopId());
		param.put("userId", request.getUserId());
		param.put("itemId", request.getItemId());

		String url = ShopUrls.markItemTop(request.getUserId());

		HttpResult response = HttpUtil.httpPut(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			// Only a null decode is rejected, and it throws AuthException rather than
			// DataException. A false success flag is returned to the caller.
			if (result == null) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new AuthException(getContext().getString(
						R.string.msg_error_auth_failure));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}

	/**
	 * Fetches comment statistics for a product id placed in the URL. The reply must be one JSON
	 * object, checked by the JSONObject round trip.
	 */
	public CommentStatics getCommentStatics(String productId) throws JSONException,
			IOException, AuthException, DataException {
		new CommentStatics();
		Gson gson = getGson();

		String url = ShopUrls.commentStatistics(productId);

		// null is passed where the other GETs pass a map; how that is handled is up to HttpUtil.
		HttpResult response = HttpUtil.httpGet(context, url, null, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			return gson.fromJson(new JSONObject(response.getMessage()).toString(),
					CommentStatics.class);
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
	}

	/**
	 * Pages through the comment list that ShopUrls.commentListByShop builds for the id in
	 * getTitle, filtered by level and replyStatus. The same id is also sent as userId.
	 */
	public List<CommentItem> getUserComments(ProductEntry entry)
			throws JSONException, IOException, AuthException, DataException {
		List<CommentItem> comments = new ArrayList<CommentItem>();
		Gson gson = getGson();
		String url = ShopUrls.commentListByShop(entry.getTitle());

		Map<String, String> param = new HashMap<String, String>();
		param.put("level", entry.getLevel());
		param.put("replyStatus", entry.getReplyStatus());
		param.put("userId", entry.getTitle());
		// getPageNo and getPageSize must return non-null objects; toString on a null throws
		// NullPointerException before any request.
		param.put("pn", entry.getPageNo().toString());
		param.put("ps", entry.getPageSize().toString());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				CommentItem comment = gson.fromJson(ja.get(i).toString(),
						CommentItem.class);

				comments.add(comment);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return comments;
	}

	/**
	 * The buyer's own comment list, commented or still to comment on (request.getCommentStatus),
	 * from the comment list of the user's id.
	 */
	public List<CommentItem> getBuyerComments(CommentRequest request)
			throws JSONException, IOException, AuthException, DataException {
		List<CommentItem> comments = new ArrayList<CommentItem>();
		Gson gson = getGson();
		// Uses the same URL builder as getUserComments, but sends only userId and commentStatus,
		// with no paging or level keys.
		String url = ShopUrls.commentListByShop(request.getUserId());

		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", request.getUserId());
		param.put("commentStatus", request.getCommentStatus());

		HttpResult response = HttpUtil.httpGet(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray ja = new JSONArray(response.getMessage());
			for (int i = 0; i < ja.length(); i++) {
				// Each element is decoded and added directly, keeping reply order; an empty array
				// gives an empty list.
				comments.add(gson.fromJson(ja.get(i).toString(), CommentItem.class));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}
		return comments;
	}

	/**
	 * Posts a reply to one comment. The userId from getTitle also builds the URL, and commentId
	 * and content come from their own getters.
	 */
	public OperateResult replyComment(ProductEntry entry) throws JSONException,
			IOException, AuthException, DataException {
		OperateResult result;
		Gson gson = getGson();

		JSONObject param = newJsonObject();
		param.put("userId", entry.getTitle());
		param.put("commentId", entry.getCommentId());
		param.put("content", entry.getContent());

		String url = ShopUrls.replyComment(entry.getTitle());

		HttpResult response = HttpUtil.httpPost(context, url, param, false);

		if (HttpResult.codeOk.equals(response.getCode())) {
			// Success requires a decoded result whose flag passes isTrueString. codeServerError
			// still returns an expMsg-only result instead of throwing.
			result = gson.fromJson(response.getMessage(), OperateResult.class);

			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(
						R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(
					R.string.msg_error_auth_failure));
		} else if (HttpResult.codeServerError.equals(response.getCode())) {
			result = new OperateResult();
			result.setExpMsg(response.getExpMsg());
		} else {
			Log.w("hixiaoqu", "login failed! Response code: "
					+ response.getCode());

			throw new DataException(getContext().getString(
					R.string.msg_error_data_capture));
		}

		return result;
	}
}
