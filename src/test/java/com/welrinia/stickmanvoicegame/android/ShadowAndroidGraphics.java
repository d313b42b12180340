package com.welrinia.stickmanvoicegame.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's GPU under Robolectric, which has none: libGDX's check for OpenGL ES 2.0
 * passes, so the launcher can build its game view. The GL thread itself never runs here.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

}
