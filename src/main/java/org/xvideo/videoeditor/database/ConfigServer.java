/*
 * Reads the server base URL from the SERVER_URL metadata entry through EmptyCheckUtils, with an
 * empty default, and names the type values that the server's video list accepts.
 */
package org.xvideo.videoeditor.database;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.util.EmptyCheckUtils;

public class ConfigServer {

	// the values of the server's videos?type=
	public static final String REQUEST_TYPE_RECOMMENT = "recommend";
	public static final String REQUEST_TYPE_RECENT = "recent";

	public static String getServerUrl() {
		return EmptyCheckUtils.getMetaData(VideoEditorApplication.getInstance(), "SERVER_URL", "");
	}
}
