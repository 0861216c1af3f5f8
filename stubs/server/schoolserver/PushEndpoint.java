// Stand-in for the backend at http://www.school-app.example/school.php, which can't be had: its push endpoint (in place of www.push-host.example:5222).
package schoolserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A client writes "LOGIN account"; each message for that account then comes as one line of JSON. */
class PushEndpoint implements Runnable {

	private final ServerSocket socket;
	private final Map<String, List<String>> queued = new HashMap<String, List<String>>();
	private final Map<String, List<PrintWriter>> clients = new HashMap<String, List<PrintWriter>>();
	private final List<Socket> sockets = new ArrayList<Socket>();
	private final Map<String, Integer> logins = new HashMap<String, Integer>();

	PushEndpoint() throws IOException {
		socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
	}

	int getPort() {
		return socket.getLocalPort();
	}

	void start() {
		Thread t = new Thread(this, "push-endpoint");
		t.setDaemon(true);
		t.start();
	}

	synchronized void close() {
		try {
			socket.close();
			for (Socket s : sockets) {
				s.close();
			}
		} catch (IOException e) {
			// already closed
		}
		sockets.clear();
	}

	/** Sends to the account's connected clients, or keeps the message until one logs in. */
	synchronized void push(String account, String line) {
		List<PrintWriter> open = clients.get(account);
		if (open == null || open.isEmpty()) {
			List<String> list = queued.get(account);
			if (list == null) {
				list = new ArrayList<String>();
				queued.put(account, list);
			}
			list.add(line);
			return;
		}
		for (PrintWriter w : open) {
			w.print(line + "\n");
			w.flush();
		}
	}

	synchronized int logins(String account) {
		Integer n = logins.get(account);
		return n == null ? 0 : n;
	}

	private synchronized void login(String account, PrintWriter w) {
		logins.put(account, logins(account) + 1);
		List<String> list = queued.remove(account);
		if (list != null) {
			for (String line : list) {
				w.print(line + "\n");
			}
			w.flush();
		}
		List<PrintWriter> open = clients.get(account);
		if (open == null) {
			open = new ArrayList<PrintWriter>();
			clients.put(account, open);
		}
		open.add(w);
	}

	private synchronized void logout(String account, PrintWriter w) {
		List<PrintWriter> open = clients.get(account);
		if (open != null) {
			open.remove(w);
		}
	}

	@Override
	public void run() {
		while (!socket.isClosed()) {
			final Socket s;
			try {
				s = socket.accept();
			} catch (IOException e) {
				return;
			}
			synchronized (this) {
				sockets.add(s);
			}
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					serve(s);
				}
			}, "push-client");
			t.setDaemon(true);
			t.start();
		}
	}

	private void serve(Socket s) {
		String account = null;
		PrintWriter w = null;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			w = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
			String line = in.readLine();
			if (line != null && line.startsWith("LOGIN ")) {
				account = line.substring(6).trim();
				login(account, w);
				while (in.readLine() != null) {
					// the client closes when it is done
				}
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			if (account != null) {
				logout(account, w);
			}
			synchronized (this) {
				sockets.remove(s);
			}
			try {
				s.close();
			} catch (IOException e) {
				// closed
			}
		}
	}
}
