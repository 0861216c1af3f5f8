// Stand-in for the maker's push client class cn.rick.apn.client.PullConfiguration.
package cn.rick.apn.client;

/** Where the push server is and how its messages are shown. */
public class PullConfiguration {
	final String serviceAction;
	final String appTag;
	final String notificationActivityClassName;
	final int notificationIconRes;
	final String apiKey;
	final String host;
	final int port;

	public PullConfiguration(String serviceAction, String appTag, String notificationActivityClassName, String extra,
			int notificationIconRes, String apiKey, String host, int port) {
		this.serviceAction = serviceAction;
		this.appTag = appTag;
		this.notificationActivityClassName = notificationActivityClassName;
		this.notificationIconRes = notificationIconRes;
		this.apiKey = apiKey;
		this.host = host;
		this.port = port;
	}
}
