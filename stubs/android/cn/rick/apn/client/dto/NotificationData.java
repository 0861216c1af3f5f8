// Stand-in for the maker's push client class cn.rick.apn.client.dto.NotificationData.
package cn.rick.apn.client.dto;

import java.io.Serializable;

/** One push message; uri holds its JSON payload. */
public class NotificationData implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String id;
	private final String title;
	private final String message;
	private final String uri;

	public NotificationData(String id, String title, String message, String uri) {
		this.id = id;
		this.title = title;
		this.message = message;
		this.uri = uri;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getUri() {
		return uri;
	}
}
