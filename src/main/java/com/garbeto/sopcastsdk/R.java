package com.garbeto.sopcastsdk;

public final class R {
	public final static class attr {
		public static final int aspect_ratio = 0x7f01009c;
	}

	public final static class drawable {
		public static final int camera_focus_ring_fail = 0x7f02005e;
		public static final int camera_focus_ring_success = 0x7f02005f;
	}

	public final static class id {
		public static final int focus_view = 0x7f0f0104;
		public static final int render_surface_view = 0x7f0f0103;
	}

	public final static class layout {
		public static final int layout_camera_view = 0x7f04004d;
	}

	public final static class string {
		public static final int app_name = 0x7f08001b;
	}

	public final static class styleable {
		/**
		 * Attributes that can be used with a CameraLivingView.
		 * @see #CameraLivingView_aspect_ratio
		 */
		public static final int[] CameraLivingView = {
			0x7f01009c
		};
		/**
		 * Index of the aspect_ratio attribute within {@link #CameraLivingView}.
		 * @attr name com.garbeto.sopcastsdk:aspect_ratio
		 */
		public static final int CameraLivingView_aspect_ratio = 0;
	}
}
