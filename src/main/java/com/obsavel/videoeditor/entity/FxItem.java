package com.obsavel.videoeditor.entity;

/** One entry of an effect list: its icon and its name. */
public class FxItem {
	public int iconResId;
	public String name;
}
