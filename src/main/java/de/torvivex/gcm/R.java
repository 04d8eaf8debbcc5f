package de.torvivex.gcm;

public final class R {
    public static final class attr {
        public static final int imageAspectRatio=0x7f0100bb;
        public static final int imageAspectRatioAdjust=0x7f0100ba;
        public static final int circleCrop=0x7f0100bc;
    }
    public static final class id {
        public static final int adjust_height=0x7f0d0022;
        public static final int adjust_width=0x7f0d0023;
        public static final int none=0x7f0d0013;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0e0004;
    }
    public static final class string {
        public static final int common_google_play_services_unknown_issue=0x7f070038;
    }
    public static final class styleable {
        public static final int[] LoadingImageView={
                0x7f0100ba, 0x7f0100bb, 0x7f0100bc
        };
        public static final int LoadingImageView_imageAspectRatio=1;
        public static final int LoadingImageView_imageAspectRatioAdjust=0;
        public static final int LoadingImageView_circleCrop=2;
    }
}
