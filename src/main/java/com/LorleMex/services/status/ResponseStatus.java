package com.LorleMex.services.status;

import com.LorleMex.objects.User;

/**
 * The outcome of a web service call as WebServicesHandler fills it: the result code (the text
 * "true" or "false"), the server's message, the service's name and, for the user services, the
 * user id, whether the user exists and the user read from the reply. Every field stays null (or
 * false) until it is set.
 */
public class ResponseStatus {

	private String code;
	private String description;
	private String serviceName;
	private String userid;
	private boolean exist;
	private User user;

	public ResponseStatus() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
