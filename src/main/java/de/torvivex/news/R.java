package de.torvivex.news;

public final class R {
	public static final class integer {
		public static final int google_play_services_version = 2131623940;
	}

	public static final class string {
		public static final int common_google_play_services_unknown_issue = 2131165240;
		public static final int DEFAULT_NEWS_URL = 2131165266;
	}

	public static final class attr {
		public static final int circleCrop = 2130772156;
		public static final int imageAspectRatio = 2130772155;
		public static final int imageAspectRatioAdjust = 2130772154;
	}

	public static final class id {
		public static final int adjust_height = 2131558434;
		public static final int adjust_width = 2131558435;
		public static final int none = 2131558419;
	}

	public static final class styleable {
		public static final int[] LoadingImageView = { 2130772154, 2130772155,
				2130772156 };
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_circleCrop = 2;
	}
}
