/*
 * Holds an asset-relative image path; being Serializable, it can travel in Intent extras.
 */
package zalrevan.mapsforcoc2017;

import java.io.Serializable;

public class MapImage implements Serializable {

	private String path;

	public MapImage(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
