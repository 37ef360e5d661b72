package com.LorleMex.tasks;

/**
 * Receives the banner HTML that BannerTaskPR fetched, when the caller places the banner itself.
 */
public interface IBannerTaskPR {
	void AssignBannerManually(String html);
}
