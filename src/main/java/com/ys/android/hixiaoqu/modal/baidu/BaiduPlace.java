/*
 * Maps one place result: uid, name, address and telephone, a nested Location with lat and lng, and
 * a nested DetailInfo with type, tag, distance, overall_rating and detail_url. The snake_case
 * names and their accessors must keep their spelling, because a mapper that matches by name would
 * otherwise miss those keys.
 */
package com.ys.android.hixiaoqu.modal.baidu;

/**
 * A place from the Baidu place API; field names follow its JSON.
 */
public class BaiduPlace {

	private String uid;
	private String name;
	private String address;
	private String telephone;
	private Location location;
	private DetailInfo detail_info;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public DetailInfo getDetail_info() {
		return detail_info;
	}

	public void setDetail_info(DetailInfo detail_info) {
		this.detail_info = detail_info;
	}

	/**
	 * A coordinate as Baidu returns it.
	 */
	public static class Location {
		/**
		 * Boxed Doubles, so a missing coordinate reads null; unboxing one for arithmetic throws
		 * NullPointerException.
		 */
		private Double lat;
		private Double lng;

		public Double getLat() {
			return lat;
		}

		public void setLat(Double lat) {
			this.lat = lat;
		}

		public Double getLng() {
			return lng;
		}

		public void setLng(Double lng) {
			this.lng = lng;
		}
	}

	/**
	 * The nested classes are static, so they can be created, reflectively too, without an
	 * enclosing BaiduPlace instance.
	 */
	public static class DetailInfo {
		private String type;
		private String tag;
		/**
		 * distance is a boxed Integer that may be null, while overall_rating is a String that
		 * needs parsing before any numeric use.
		 */
		private Integer distance;
		private String overall_rating;
		private String detail_url;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public Integer getDistance() {
			return distance;
		}

		public void setDistance(Integer distance) {
			this.distance = distance;
		}

		public String getOverall_rating() {
			return overall_rating;
		}

		public void setOverall_rating(String overall_rating) {
			this.overall_rating = overall_rating;
		}

		public String getDetail_url() {
			return detail_url;
		}

		public void setDetail_url(String detail_url) {
			this.detail_url = detail_url;
		}
	}
}
