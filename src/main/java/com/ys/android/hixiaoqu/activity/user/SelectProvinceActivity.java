/*
 * Lets the user pick a province, then a city, then a district, one list per level, by starting a
 * new instance of itself with startActivityForResult for each deeper level. The "address_level"
 * extra decides the action-bar title, which LoadAreasTask query fills the list, and what a tap
 * does. Tapping a district returns its id and name. Each enclosing level adds its own id and name
 * in onActivityResult before finishing, so the outermost province screen returns all six values to
 * whoever opened it.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.im.SimpleAddressdapter;
import com.ys.android.hixiaoqu.data.address.AddressRequest;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.LoadAreasTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

public class SelectProvinceActivity extends BaseFragmentActivity {

	/**
	 * These are the values of the "address_level" extra. Any other value, including the default 0
	 * when the extra is absent, gets no title and loads nothing, while taps behave as on the
	 * province level.
	 */
	public static final int       ADDRESS_LEVEL_PROVINCE = 1001;//进入的是省列表
	public static final int       ADDRESS_LEVEL_CITY     = 1002;//进入的是市列表
	public static final int       ADDRESS_LEVEL_DISTRICT = 1003;//进入的是区列表

	private Intent                intent;
	int                           addressLevel;
	private ListView              listView;
	SimpleAddressdapter           adapter;
	String                        provinceId;
	String                        provinceName;
	String                        cityId;
	String                        cityName;
	String                        districtId;
	String                        districtName;//每一级的id和名称，选中后需要传递给其他界面的数据
	
	/**
	 * Set only on the city level; it holds the same value as provinceId and is what loadCities
	 * sends.
	 */
	private String                parentProvinceId; //市列表需要用这个省id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_list);
		
		readIntentExtras();
		initList();
		setItemListener();
		loadByLevel();
	}

	/**
	 * 读取从别的activity传递过来的已选中的值
	 */
	private void readIntentExtras() {
		intent = getIntent();
		// Each level receives the ids and names of the levels above it: the city level gets the
		// province, and the district level gets province and city. The province level reads
		// nothing.
		addressLevel = intent.getIntExtra("address_level", 0);
		if (addressLevel == ADDRESS_LEVEL_CITY) {
			parentProvinceId = intent.getStringExtra("provinceId");
			provinceId = intent.getStringExtra("provinceId");
			provinceName = intent.getStringExtra("provinceName");
		}
		if (addressLevel == ADDRESS_LEVEL_DISTRICT) {
			provinceId = intent.getStringExtra("provinceId");
			provinceName = intent.getStringExtra("provinceName");
			cityId = intent.getStringExtra("cityId");
			cityName = intent.getStringExtra("cityName");
		}
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.myDataList);
		adapter = new SimpleAddressdapter(getActivityContext());
		listView.setAdapter(adapter);
		if (addressLevel == ADDRESS_LEVEL_PROVINCE) {
			setupActionBar("选择省份", true, false);
		} else if (addressLevel == ADDRESS_LEVEL_CITY) {
			setupActionBar(provinceName, true, false);
		}else if (addressLevel == ADDRESS_LEVEL_DISTRICT) {
			setupActionBar(provinceName + "," + cityName, true, false);
		}
	}
	
	private void setItemListener() {

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the tapped item for this level, then either finishes with it (district)
				// or opens the next level. Opening the next level keeps this screen on the back
				// stack, waiting in onActivityResult.
				Address item = adapter.getItem(position);
				if (addressLevel == ADDRESS_LEVEL_DISTRICT) {
					districtId = item.getId();
					districtName = item.getName();
					returnResult();
				} else if (addressLevel == ADDRESS_LEVEL_CITY) {
					cityId = item.getId();
					cityName = item.getName();
					openDistrictPicker();
				} else {
					provinceId = item.getId();
					provinceName = item.getName();
					openCityPicker();
				}
			}
		});
	}
	
	/**
	 * 当选择某个省份的时候，打开其下的市列表
	 */
	final void openCityPicker() {
		Intent intent = new Intent();
		intent.setClass(getActivityContext(), SelectProvinceActivity.class);
		intent.putExtra("address_level", ADDRESS_LEVEL_CITY);
		intent.putExtra("provinceId", provinceId);
		intent.putExtra("provinceName", provinceName);
		// Request codes 1025 and 1026 are not checked in onActivityResult; any RESULT_OK from a
		// child counts as a completed selection.
		startActivityForResult(intent, 1025);
	}

	/**
	 * 选择某个城市的时候，打开其下的区列表
	 */
	final void openDistrictPicker() {
		Intent intent = new Intent();
		intent.setClass(getActivityContext(), SelectProvinceActivity.class);
		intent.putExtra("address_level", ADDRESS_LEVEL_DISTRICT);
		intent.putExtra("provinceId", provinceId);
		intent.putExtra("provinceName", provinceName);
		intent.putExtra("cityId", cityId);
		intent.putExtra("cityName", cityName);
		startActivityForResult(intent, 1026);
	}

	/**
	 * 选择最底层的区域之后，返回给原来的页面
	 */
	final void returnResult() {
		// The district level sets only the district extras. The city level resends the district
		// values it copied in onActivityResult plus its own city, and the province level sends all
		// six.
		Intent result = new Intent();
		if(addressLevel == ADDRESS_LEVEL_DISTRICT){
			result.putExtra("districtId", districtId);
			result.putExtra("districtName", districtName);
		}
		
		if(addressLevel == ADDRESS_LEVEL_CITY){
			result.putExtra("districtId", districtId);
			result.putExtra("districtName", districtName);
			result.putExtra("cityId", cityId);
			result.putExtra("cityName", cityName);
		}
		
		if(addressLevel == ADDRESS_LEVEL_PROVINCE){
			result.putExtra("districtId", districtId);
			result.putExtra("districtName", districtName);
			result.putExtra("cityId", cityId);
			result.putExtra("cityName", cityName);
			result.putExtra("provinceId", provinceId);
			result.putExtra("provinceName", provinceName);
		}

		setResult(RESULT_OK, result);

		// Finishing is what unwinds the chain: the parent's onActivityResult runs next and calls
		// returnResult in turn.
		getActivityContext().finish();

	}
	
	/**
	 * 根据当前的地址等级，调用不同的内容加载方法
	 */
	private void loadByLevel() {
		switch (addressLevel){
		case ADDRESS_LEVEL_PROVINCE:
			loadProvinces();
			break;
		case ADDRESS_LEVEL_CITY:
			loadCities();
			break;
		case ADDRESS_LEVEL_DISTRICT:
			loadDistricts();
			break;
		}
	}

	private void loadProvinces() {

		LoadAreasTask t = new LoadAreasTask(
				getActivityContext(), new ResultCallback<List<Address>>() {

					@Override
					public void onFailure(Integer errorCode, OperateResult result) {
						showToast(ResourceUtils.getText(getActivityContext(), R.string.task_failed_normally));
					}

					@Override
					public void onSuccess(List<Address> addresses) {
						// A null list counts as a failure and shows the same toast as onFailure; a
						// list is appended to the adapter, not swapped in.
						if (addresses != null) {
							adapter.addAll(addresses);
						} else {
							showToast(ResourceUtils.getText(getActivityContext(), R.string.task_failed_normally));
						}
					}

				});
		
		AddressRequest params = new AddressRequest();
		// Asks for the page held in currentPage with a page size of 50.
		params.setPageIndex(currentPage.toString());
		params.setPageSize("50");
		params.setAddressLevel(ADDRESS_LEVEL_PROVINCE);

		t.execute(params);
	}
	
	private void loadCities() {

		LoadAreasTask t = new LoadAreasTask(
				getActivityContext(), new ResultCallback<List<Address>>() {

					@Override
					public void onFailure(Integer errorCode, OperateResult result) {
						showToast(ResourceUtils.getText(getActivityContext(), R.string.task_failed_normally));
					}

					@Override
					public void onSuccess(List<Address> addresses) {
						if (addresses != null) {
							adapter.addAll(addresses);
						} else {
							showToast(ResourceUtils.getText(getActivityContext(), R.string.task_failed_normally));
						}
					}

				});
		
		AddressRequest params = new AddressRequest();
		params.setPageIndex(currentPage.toString());
		params.setPageSize("50");
		params.setAddressLevel(ADDRESS_LEVEL_CITY);
		// Cities are filtered by the parent province received in the intent.
		params.setProvinceId(parentProvinceId);
		t.execute(params);
	}
	
	private void loadDistricts() {

		LoadAreasTask t = new LoadAreasTask(
				getActivityContext(), new ResultCallback<List<Address>>() {

					@Override
					public void onFailure(Integer errorCode, OperateResult result) {
						showToast(ResourceUtils.getText(getActivityContext(), R.string.task_failed_normally));
					}

					@Override
					public void onSuccess(List<Address> addresses) {
						if (addresses != null) {
							adapter.addAll(addresses);
						} else {
							showToast(ResourceUtils.getText(getActivityContext(), R.string.task_failed_normally));
						}
					}

				});
		
		AddressRequest params = new AddressRequest();
		params.setPageIndex(currentPage.toString());
		params.setPageSize("50");
		params.setAddressLevel(ADDRESS_LEVEL_DISTRICT);
		// Districts are filtered by the city received in the intent.
		params.setCityId(cityId);
		t.execute(params);
	}
	
	/**
	 * Returns this activity for use inside the anonymous callbacks.
	 */
	private SelectProvinceActivity getActivityContext() {
		return this;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On any non-OK code nothing is copied and this screen stays open, so another item can be
		// picked. On success the city level takes the district from the child's result, and the
		// province level takes district and city. The district level never starts a child.
		if (resultCode == Activity.RESULT_OK) {
			if (addressLevel == ADDRESS_LEVEL_CITY) {
				districtId = data.getStringExtra("districtId");
				districtName = data.getStringExtra("districtName");
			}
			if (addressLevel == ADDRESS_LEVEL_PROVINCE) {
				districtId = data.getStringExtra("districtId");
				districtName = data.getStringExtra("districtName");
				cityId = data.getStringExtra("cityId");
				cityName = data.getStringExtra("cityName");
			}
			returnResult();
		}
	}
}
