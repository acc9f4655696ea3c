package com.elvodex.fanmenu.toolbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of the fan menu: the icon and the title of the toolbox control bound to it.
 */
public class FanMenuItem extends LinearLayout {
	private final ImageView iconView;
	private final TextView titleView;

	public FanMenuItem(Context context) {
		this(context, null);
	}

	public FanMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		iconView = new ImageView(context);
		titleView = new TextView(context);
		addView(iconView);
		addView(titleView);
	}

	public void setItemIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
