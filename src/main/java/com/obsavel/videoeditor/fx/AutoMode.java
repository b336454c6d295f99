package com.obsavel.videoeditor.fx;

/** Which kind of effect the auto dialog picks: filters or transitions. */
public enum AutoMode {
	FX_AUTO, TR_AUTO
}
