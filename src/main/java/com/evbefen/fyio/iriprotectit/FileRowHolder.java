/*
 * Caches the child views of one inflated row, so a recycled row is rebound without looking them up
 * again.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileRowHolder {

	TextView nameView;
	TextView infoView;
	ImageView iconView;
	View checkContainer;
	CheckBox checkBox;

}
