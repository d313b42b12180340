/*
 * Stand-in for StartApp's ad banner (an ad service, not rebuilt here): a plain empty view.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

	public Banner(Context context) {
		super(context);
	}

}
