/*
 * A serializable record of one filter choice: its list position, its renderer id and its time
 * span.
 */
package com.obsavel.videoeditor.entity;

import java.io.Serializable;

public class FxFilterEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** -1: no filter chosen */
	public int index = -1;
	public int filterId = -1;
	public int startTime;
	public float endTime;
}
