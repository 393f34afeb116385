package com.ys.android.hixiaoqu.data.profile;

/**
 * Login request of LoginTask: name is the mobile number or e-mail (or the third-party uid),
 * description the password and enabled marks a third-party login.
 */
public class LoginParams {

	private String name;
	private String description;
	private boolean enabled;
	private boolean autoLogin;

	public LoginParams(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public LoginParams(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
	}

	public LoginParams(String name, String description, boolean enabled) {
		this.name = name;
		this.description = description;
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Asks that the login be kept for the next start; LoginTask keeps every password login.
	 */
	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
}
