/*
 * Host name and port number of the APN server.
 */
package com.welvivex.school.constant;

public class ServerInfo {
	public static final String APN_SERVER = "www.school-site.example";
	public static final int APN_PORT = 5222;
}
