package de.torvivex.rating;

public final class R {
	public static final class string {
		public static final int store_not_found = 2131165379;
		public static final int rate_message = 2131165261;
		public static final int rate_no = 2131165262;
		public static final int rate_title = 2131165263;
		public static final int rate_yes = 2131165264;
		public static final int rate_later = 2131165260;
	}
}
