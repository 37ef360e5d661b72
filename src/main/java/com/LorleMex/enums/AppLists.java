/*
 * Holds the fixed settings for four app variants, each constant carrying eleven strings: service
 * endpoint paths, a site id, display and social names, a provider link and three base URLs. The
 * private constructor stores the arguments by position, and the getters return them unchanged.
 * toString yields the app name rather than the constant name.
 */
package com.LorleMex.enums;

public enum AppLists {

	/**
	 * Arguments are positional and must follow the constructor's parameter order. The two new base
	 * URLs contain a %s slot for a path segment, and the SLOLDR and SLOLPR constants leave both of
	 * those URLs empty.
	 */
	PAEL("DRAPP", "CSIDWebService.asmx/", "CSIDWebService.asmx/",
			"RRService.asmx/", "1", "DirectoryOne.example",
			"DirectoryOneRD", "https://www.directory-one.example",
			"https://qa-server.example/",
			"https://qa-server.example/Webapiv2/api/%s/",
			"https://baseball-qa.example/WebApiv2/api/%s/"), PR(
			"PRAPP", "CSIDWebService.asmx/", "CSIDWebService.asmx/",
			"RRService.asmx/", "1", "DirectoryTwo.example", "directorytwopr",
			"https://www.directory-two.example", "https://qa-server.example/",
			"https://qa-server.example/Webapiv2/api/%s/",
			"https://qa-server.example/WebApiv2/api/%s/"), SLOLDR(
			"SLDRAPP", "SLPAservice.asmx/", "SLPAservice.asmx/",
			"RRPAService.asmx/", "10", "HealthOne.example",
			"HealthOneRD", "http://www.health-one.example",
			"https://qa-server.example/", "", ""), SLOLPR("SLPRAPP",
			"SLPRservice.asmx/", "SLPRservice.asmx/", "RRPRService.asmx/",
			"10", "HealthTwo.example", "HealthTwoPR",
			"http://www.health-two.example",
			"https://qa-server.example/", "", "");

	private String appName;
	private String serviceName;
	private String alternateServiceName;
	private String reviewsRatingService;
	private String infoSiteID;
	private String appValidName;
	private String appTwitter;
	private String appProviderLink;
	private String old_server_base_url;
	private String new_server_base_url;
	private String new_qa_base_url;

	@Override
	public String toString() {
		// Returns the appName value rather than the constant name; for example PAEL gives DRAPP,
		// and that is what string concatenation and logging see.
		return appName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getAlternateServiceName() {
		return alternateServiceName;
	}

	public String getReviewRatingService() {
		return reviewsRatingService;
	}

	public String getInfoSiteID() {
		return infoSiteID;
	}

	public String getAppValidName() {
		return appValidName;
	}

	public String getAppTwitter() {
		return appTwitter;
	}

	public String getAppProviderLink() {
		return appProviderLink;
	}

	public String getOld_server_base_url() {
		return old_server_base_url;
	}

	public String getNew_server_base_url() {
		return new_server_base_url;
	}

	public String getNew_qa_base_url() {
		return new_qa_base_url;
	}

	/**
	 * Copies each argument into its field. All eleven parameters are Strings, so swapping two
	 * values in a constant still compiles but puts each value in the wrong field.
	 */
	private AppLists(String appName, String serviceName,
			String alternateServiceName, String reviewsRatingService,
			String infoSiteID, String appValidName, String appTwitter,
			String appProviderLink, String old_server_base_url,
			String new_server_base_url, String new_qa_base_url) {
		this.appName = appName;
		this.serviceName = serviceName;
		this.alternateServiceName = alternateServiceName;
		this.reviewsRatingService = reviewsRatingService;
		this.infoSiteID = infoSiteID;
		this.appValidName = appValidName;
		this.appTwitter = appTwitter;
		this.appProviderLink = appProviderLink;
		this.old_server_base_url = old_server_base_url;
		this.new_server_base_url = new_server_base_url;
		this.new_qa_base_url = new_qa_base_url;

	}
}
