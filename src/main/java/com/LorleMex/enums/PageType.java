package com.LorleMex.enums;

/**
 * Enum para los distintos tipos de paginas
 */
public enum PageType {
	/**
	 * Declared order fixes ordinal(), from FRIENDS at 0 to FIND_FRINDS at 9, so reordering changes
	 * those numbers.
	 */
	FRIENDS,
	FOLLOWERS,
	ACTIVITIES,
	DIRECTORY,
	USER_PROFILE,
	FRIEND_PROFILE,
	FEED,
	CHECK_ING,
	PICTURE,
	FIND_FRINDS;
}
