package android.support.v4.h;

import android.view.MotionEvent;

public final class j {
	public static boolean a(MotionEvent event, int source) {
		// True only when every bit of source is set; source 0 always matches.
		return (event.getSource() & source) == source;
	}

	@Deprecated
	public static int a(MotionEvent motionEvent) {
		return motionEvent.getPointerCount();
	}
}
