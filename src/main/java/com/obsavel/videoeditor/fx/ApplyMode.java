package com.obsavel.videoeditor.fx;

/** How an effect is applied: to the current clip, or to every clip. */
public enum ApplyMode {
	SET_ONE_SELECT_VALUES, SET_ALL_AUTO_VALUES, SET_ALL_SELECT_VALUES, SET_ALL_NULL
}
