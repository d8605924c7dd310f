package com.brivonex.libgame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class string {
		public static final int app_name = 0x7f040000;
		/**
		 * text used in soft update
		 */
		public static final int soft_update_title = 0x7f040002;
		public static final int soft_update_info_no_wifi = 0x7f040004;
		public static final int soft_update_info = 0x7f040003;
		public static final int soft_update_no = 0x7f040001;
		public static final int soft_update_later = 0x7f040006;
		public static final int soft_update_exit = 0x7f040007;
		public static final int soft_update_cancel = 0x7f040009;
		public static final int soft_update_updatebtn = 0x7f040005;
		public static final int soft_updating = 0x7f040008;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
	}

	public static final class id {
		public static final int update_progress = 0x7f070051;
	}

	public static final class layout {
		public static final int softupdate_progress = 0x7f030004;
	}

	public static final class style {
		/**
		 * Base application theme.
		 */
		public static final int AppBaseTheme = 0x7f050000;

		/**
		 * Application theme.
		 */
		public static final int AppTheme = 0x7f050001;
	}
}
