/*
 * Data for a city picker: a single lbsCity plus history, major and full city lists.
 */
package com.ys.android.hixiaoqu.modal;

import java.util.List;

public class SelectCity {

	private City lbsCity;
	
	/**
	 * The three lists start as null rather than empty, so readers must check for null before
	 * iterating.
	 */
	private List<City> historyCities;
	
	private List<City> majorCities;
	
	private List<City> allCities;
	
	public City getLbsCity() {
		return lbsCity;
	}

	public void setLbsCity(City lbsCity) {
		this.lbsCity = lbsCity;
	}

	public List<City> getHistoryCities() {
		return historyCities;
	}

	public void setHistoryCities(List<City> historyCities) {
		this.historyCities = historyCities;
	}

	public List<City> getMajorCities() {
		return majorCities;
	}

	public void setMajorCities(List<City> majorCities) {
		this.majorCities = majorCities;
	}

	public List<City> getAllCities() {
		return allCities;
	}

	public void setAllCities(List<City> allCities) {
		this.allCities = allCities;
	}
	
	
}
