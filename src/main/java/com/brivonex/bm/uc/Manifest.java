package com.brivonex.bm.uc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

	/**
	 * Permission name string, matching the one the app manifest declares.
	 */
	public static final class permission {
		/**
		 * getui
		 */
		public final static String GetuiService = "getui.permission.GetuiService";
	}
}
