// Stand-in for the maker's push client class cn.rick.apn.client.PullAccount.
package cn.rick.apn.client;

import java.io.Serializable;

/** The account the push server knows the device by; type 1 device id, 2 phone, 3 user id. */
public class PullAccount implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String account;
	private final String password;
	private final int accountType;
	private final String appTag;

	public PullAccount(String account, String password, int accountType, String appTag) {
		this.account = account;
		this.password = password;
		this.accountType = accountType;
		this.appTag = appTag;
	}

	public String getAccount() {
		return account;
	}
}
