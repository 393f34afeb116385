/*
 * Wraps the app server's city and community endpoints behind one shared instance that callers
 * obtain through getInstance, which also refreshes the stored application context used for HTTP
 * calls and error strings. Each request method builds its parameters and sends them through
 * HttpUtil, either as a GET query map or as a POST JSON body. It then turns an OK result's message
 * into model objects with the base service's Gson. All methods follow one outcome rule: an
 * unauthorized code becomes AuthException, and any other non-OK code is logged as a warning and
 * becomes DataException, both with messages read from string resources through the stored context.
 */
package com.ys.android.hixiaoqu.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.url.CityUrls;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.address.AddressRequest;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.data.shop.CommunityParams;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.modal.City;
import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.SelectCity;
import com.ys.android.hixiaoqu.util.HttpUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDataService extends BaseService{
    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static CityDataService instance;
    private Context context;
    public static CityDataService getInstance(Context context) {
        if(instance == null){
            instance = new CityDataService();
        }
        // Every call replaces the stored context, so the last caller's context is the one later
        // requests use. Keeping the application context rather than the caller's means the
        // singleton does not hold on to an activity; a null argument stores null.
        instance.setContext(context == null ? null : context.getApplicationContext());
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Posts the city name as "name" and returns the city id. OK returns the id, unauthorized throws
     * AuthException, and any other code is logged and throws DataException.
     */
    public String getCityIdByName(String cityName) throws JSONException, IOException, AuthException, DataException {
        String cityId = "";
        String url = CityUrls.cityTrans();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", cityName);
        HttpResult baseResult = HttpUtil.httpPost(context, url, jsonObject, false);
        if (HttpResult.codeOk.equals(baseResult.getCode())) {
            String message = baseResult.getMessage();
            // The OK message is the city object itself as JSON; its "id" field is read with
            // getString, which throws JSONException if the key is missing.
            JSONObject data = new JSONObject(message);
            if(data != null){
                cityId = data.getString("id");
            }
            // A blank id from the server is replaced by the fixed id "4" instead of failing.
            if(StringUtils.isBlank(cityId)){
                cityId = "4";
            }
            return cityId;
        } else if (HttpResult.codeUnauthorized.equals(baseResult.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "login failed! Response code: " + baseResult.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    /**
     * Fetches the cities once and splits them into two lists: allCities keeps server order, and
     * majorCities is the subset flagged as major. Both lists go into one SelectCity.
     */
    public SelectCity getCityList() throws JSONException, IOException, AuthException, DataException {
        SelectCity selectCity = new SelectCity();
        List<City> majorCities =new ArrayList<City>();
        List<City> allCities = new ArrayList<City>();
        Gson gson = this.getGson();

        String url = CityUrls.city();
        Map<String,String> paramMap = new HashMap<String,String>();
        // filterType is always sent as "1".
        paramMap.put("filterType", "1");
        HttpResult baseResult = HttpUtil.httpGet(context, url, paramMap, false);
        if (HttpResult.codeOk.equals(baseResult.getCode())) {
            JSONArray data = new JSONArray(baseResult.getMessage());
            for(int i=0;i< data.length();i++){
                City city = gson.fromJson(data.get(i).toString(), City.class);
                allCities.add(city);
                // The flag is compared case-insensitively against "true", so "True" and "TRUE"
                // both mark a major city, while any other text, such as "1", does not.
                if(city.getIsMajor().toLowerCase().equals("True".toLowerCase())){
                    majorCities.add(city);
                }
            }
            selectCity.setAllCities(allCities);
            selectCity.setMajorCities(majorCities);
            return selectCity;
        } else if (HttpResult.codeUnauthorized.equals(baseResult.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "login failed! Response code: " + baseResult.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    /**
     * Loads one page of communities near a location through a GET query and returns them in the
     * server's order; an empty JSON array gives an empty list.
     */
    public List<Community> nearbyCommunities(CommunityParams communityParams) throws JSONException, IOException, AuthException, DataException {
        List<Community> communities = new ArrayList<Community>();
        Gson gson = this.getGson();
        String url = CityUrls.nearbyDistricts();

        Map<String, String> params = new HashMap<String, String>();

        // The five query parameters are taken from the getters exactly as written here. distance
        // is turned into text by string concatenation, so a value such as 3 is sent as "3".
        params.put("lat", communityParams.getPhone());
        params.put("lng", communityParams.getEmail());
        params.put("pn", communityParams.getAddress());
        params.put("ps", communityParams.getName());
        params.put("distance", communityParams.getRating() + "");
        HttpResult baseResult = HttpUtil.httpGet(context, url, params, false);

        // Each array element is re-serialized with toString and mapped to a Community by Gson,
        // giving one object per element.
        if (HttpResult.codeOk.equals(baseResult.getCode())) {
            JSONArray data = new JSONArray(baseResult.getMessage());
            for(int i=0;i< data.length();i++){
                communities.add(gson.fromJson(data.get(i).toString(), Community.class));
            }
            return communities;
        } else if (HttpResult.codeUnauthorized.equals(baseResult.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "login failed! Response code: " + baseResult.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    /**
     * Keyword search for communities, sent as a POST JSON body with keyword, pn and ps, unlike
     * nearbyCommunities, which uses a GET query; results keep server order.
     */
    public List<Community> searchCommunities(CommunityParams communityParams) throws JSONException, IOException, AuthException, DataException {
        List<Community> communities = new ArrayList<Community>();
        Gson gson = this.getGson();
        String url = CityUrls.searchDistricts();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyword", communityParams.getNote());
        jsonObject.put("pn", communityParams.getAddress());
        jsonObject.put("ps", communityParams.getName());
        HttpResult baseResult = HttpUtil.httpPost(context, url,jsonObject, false);
        if (HttpResult.codeOk.equals(baseResult.getCode())) {
            JSONArray data = new JSONArray(baseResult.getMessage());
            for(int i=0;i< data.length();i++){
                communities.add(gson.fromJson(data.get(i).toString(), Community.class));
            }
            return communities;
        } else if (HttpResult.codeUnauthorized.equals(baseResult.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "login failed! Response code: " + baseResult.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    /**
     * One page of the provinces, of one province's cities or of one city's districts, as the
     * request's level says; each entry carries an id and a name.
     */
    public List<Address> getAreas(AddressRequest request) throws JSONException, IOException, AuthException, DataException {
        List<Address> areas = new ArrayList<Address>();
        Gson gson = this.getGson();
        Map<String, String> params = new HashMap<String, String>();
        // The level is sent as text, and provinceId and cityId are added only when non-null, so a
        // request with neither set sends only level, pn and ps.
        params.put("level", request.getAddressLevel() + "");
        if (request.getProvinceId() != null) {
            params.put("provinceId", request.getProvinceId());
        }
        if (request.getCityId() != null) {
            params.put("cityId", request.getCityId());
        }
        params.put("pn", request.getPageIndex());
        params.put("ps", request.getPageSize());
        HttpResult baseResult = HttpUtil.httpGet(context, CityUrls.areas(), params, false);
        if (HttpResult.codeOk.equals(baseResult.getCode())) {
            JSONArray data = new JSONArray(baseResult.getMessage());
            for (int i = 0; i < data.length(); i++) {
                areas.add(gson.fromJson(data.get(i).toString(), Address.class));
            }
            return areas;
        } else if (HttpResult.codeUnauthorized.equals(baseResult.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "getAreas failed! Response code: " + baseResult.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }

    /**
     * Registers a community and returns the server's OperateResult. Unlike the list methods, it
     * parses the OK message as a single JSON object and also checks its success flag.
     */
    public OperateResult addCommunity(ShopDetailRequest detailRequest) throws FileNotFoundException, JSONException, IOException, AuthException, DataException{
        Gson gson = this.getGson();
        String url = CityUrls.addDistrict();
        // The roles array carries the six community fields by position: cityId, communityId,
        // communityName, address, lat, lng. It needs at least six entries, or the indexing below
        // throws ArrayIndexOutOfBoundsException.
        String[] community = detailRequest.getRoles();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cityId", community[0]);
        jsonObject.put("communityId", community[1]);
        jsonObject.put("communityName", community[2]);
        jsonObject.put("address", community[3]);
        jsonObject.put("lat", community[4]);
        jsonObject.put("lng", community[5]);
        HttpResult baseResult = HttpUtil.httpPost(context, url,jsonObject, false);
        if (HttpResult.codeOk.equals(baseResult.getCode())) {
            String message = baseResult.getMessage();
            OperateResult data = gson.fromJson(message, OperateResult.class);
            // An OK status is not enough. A null body, or a success flag that isTrueString
            // rejects, throws DataException with the data-capture message.
            if(data==null||(!isTrueString(data.getSuccess()))){
               Log.w("hixiaoqu", "login failed! Message code: ");
               throw new DataException(getContext().getString(R.string.msg_error_data_capture));
            }
            return data;
        } else if (HttpResult.codeUnauthorized.equals(baseResult.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
        } else {
            Log.w("hixiaoqu", "login failed! Response code: " + baseResult.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
        }
    }
}
