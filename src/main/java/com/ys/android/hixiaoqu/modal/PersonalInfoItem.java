/*
 * One row of a personal-info list, holding an id, an itemId and a stringId. It also defines
 * integer constants for the row kinds: photo, third-party entries, name, gender, birthday, phone
 * and contact fields, email, address, description, and two gaps. The constants are grouped by
 * tens.
 */
package com.ys.android.hixiaoqu.modal;

public class PersonalInfoItem {

	/**
	 * The values rise in declaration order from 10 to 71 and none repeat, so sorting by them keeps
	 * the order shown here.
	 */
	public static final int PERSON_INFO_PHOTO = 10;
	public static final int PERSON_INFO_THIRD_PARTY_INFO = 14;
	public static final int PERSON_INFO_THIRD_PARTY = 15;
	public static final int PERSON_INFO_NAME = 20;
	public static final int PERSON_INFO_GENDER = 23;
	public static final int PERSON_INFO_BIRTHDAY = 24;
	public static final int PERSON_INFO_MOBILE = 30;	
	public static final int PERSON_INFO_PHONE = 40;
	public static final int PERSON_INFO_QQ = 41;
	public static final int PERSON_INFO_WX = 42;
	public static final int PERSON_INFO_EMAIL = 50;
	public static final int PERSON_INFO_GAP_1 = 51;
	public static final int PERSON_INFO_ADDRESS = 60;
	public static final int PERSON_INFO_DESCRIPTION = 70;
	public static final int PERSON_INFO_GAP_2 = 71;
	
	private Integer id;		
	private Integer itemId;
	private Integer stringId;

	public Integer getStringId() {
		return stringId;
	}

	public void setStringId(Integer stringId) {
		this.stringId = stringId;
	}

	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getItemId() {
		return itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	
}
