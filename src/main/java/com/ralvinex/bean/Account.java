/*
 * Immutable saved-account record; getPassword and getUsername return the same fields as getPass
 * and getName.
 */
package com.ralvinex.bean;

public class Account {
	private final String uid;
	private final String phone;
	private final String pass;
	private final String token;
	private final String name;

	public Account(String uid, String phone, String pass, String token, String name) {
		this.uid = uid;
		this.phone = phone;
		this.pass = pass;
		this.token = token;
		this.name = name;
	}

	public String getUid() {
		return uid;
	}

	public String getPhone() {
		return phone;
	}

	public String getPass() {
		return pass;
	}

	public String getPassword() {
		return pass;
	}

	public String getToken() {
		return token;
	}

	public String getName() {
		return name;
	}

	public String getUsername() {
		return name;
	}
}
