package com.ys.android.hixiaoqu.data.name;

/**
 * Push binding sent by MessageManager: firstName is the platform type, middleName the push channel
 * id, lastName the push user id and suffix the user id.
 */
public class BindRequest {

	private String firstName;
	private String middleName;
	private String lastName;
	private String suffix;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
