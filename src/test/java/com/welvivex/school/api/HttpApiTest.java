/*
 * Checks HttpApi's account calls against the test server. A refused connection raises
 * HtppApiException, and login returns the account or a refusal message. Registration and password
 * recovery need the code the server recorded, and changing a password checks the old one.
 * Throughout, result 1 means accepted and 0 means refused.
 */
package com.welvivex.school.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rick.core.bean.common.CommonResultInfo;
import cn.rick.core.http.exception.HtppApiException;

import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.LoginResultInfo;
import com.welvivex.school.model.RegisterInfo;

import java.net.ServerSocket;

import org.junit.Test;

public class HttpApiTest extends ServerTestCase {

	private static final String PHONE = "13800000000";

	@Test(expected = HtppApiException.class)
	public void aClosedServerEndsInTheRequestError() throws Exception {
		// Binding port 0 and closing the socket right away leaves a local port with no listener,
		// so the request fails at connect.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		// Set after setup, this overrides the server address. The expected exception shows the API
		// reads this property when it makes the request.
		System.setProperty("school.api.url", "http://127.0.0.1:" + port + "/school.php");
		api().login(PHONE, "123456", false);
	}

	@Test
	public void loginReturnsTheSchoolAccount() throws Exception {
		LoginResultInfo r = api().login(PHONE, "123456", false);
		assertEquals(1, r.getResult());
		assertEquals("1001", r.getData().getU_id());
		assertEquals(PHONE, r.getData().getU_username());
		assertEquals("南京启航教育培训中心", r.getData().getU_fullname());
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		LoginResultInfo r = api().login(PHONE, "654321", false);
		assertEquals(0, r.getResult());
		assertEquals("用户名或密码错误", r.getMsg());
	}

	@Test
	public void registerNeedsTheCodeSentToThePhone() throws Exception {
		String phone = "13912345678";
		assertEquals(1, api().getVerifyCode(phone, 1).getResult());
		RegisterInfo info = new RegisterInfo();
		info.setPhone(phone);
		info.setPassword("abc123");
		// server.lastCode returns the code the server issued for this phone, so appending 9 gives
		// a wrong code that register must refuse.
		info.setCode(server.lastCode(phone) + "9");
		assertEquals(0, api().register(info).getResult());
		info.setCode(server.lastCode(phone));
		LoginResultInfo r = api().register(info);
		assertEquals(1, r.getResult());
		assertEquals(phone, r.getData().getU_username());
		assertEquals(1, api().login(phone, "abc123", false).getResult());
	}

	@Test
	public void aRecoveredPasswordLogsIn() throws Exception {
		assertEquals(1, api().getVerifyCode(PHONE, 2).getResult());
		CommonResultInfo r = api().getBackPassword(PHONE, "new456", server.lastCode(PHONE));
		assertEquals(1, r.getResult());
		// After recovery the old password is refused and the new one works.
		assertEquals(0, api().login(PHONE, "123456", false).getResult());
		assertEquals(1, api().login(PHONE, "new456", false).getResult());
	}

	@Test
	public void changingThePasswordChecksTheOldOne() throws Exception {
		// resetPassword takes only the old and new passwords, and the account it changes is the
		// user set as current here.
		app().setUser(api().login(PHONE, "123456", false).getData());
		assertEquals(0, api().resetPassword("wrong1", "new456").getResult());
		assertEquals(1, api().resetPassword("123456", "new456").getResult());
		assertEquals(1, api().login(PHONE, "new456", false).getResult());
	}

	@Test
	public void feedbackIsKept() throws Exception {
		app().setUser(api().login(PHONE, "123456", false).getData());
		assertEquals(1, api().feedback("希望增加课程提醒").getResult());
		// The text is searched in the string form of the server's feedback table, which shows the
		// message was stored.
		assertTrue(server.table("feedback").toString().contains("希望增加课程提醒"));
	}
}
