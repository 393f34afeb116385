package com.ys.android.hixiaoqu.data.profile;

/**
 * Password reset request: city is the mobile number, district the new password and country the
 * verification code.
 */
public class PasswordResetRequest {

	private String city;
	private String district;
	private String country;

	public PasswordResetRequest(String city, String district) {
		this.city = city;
		this.district = district;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
