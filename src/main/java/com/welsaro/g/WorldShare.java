package com.welsaro.g;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Shares a singleplayer world with friends and lets you join a friend's
 * shared world.
 *
 * Both the host and the guest dial out to the relay, which splices their
 * connections together.
 */
public final class WorldShare {
	private static final int CONNECT_TIMEOUT_MS = 8000;

	// === Hosting ===

	private boolean hosting;
	private int lanPort = -1;
	private volatile String hostToken;
	private String session;
	private volatile String relayUrl;
	private volatile String relayHost;
	private volatile int relayPort;

	private volatile HostLink link;

	public boolean isHosting() {
		return this.hosting;
	}

	/** Only on a singleplayer world, and only while the socket connection is authenticated. */
	public boolean canInvite() {
		Platform p = Core.platform();
		return p.inWorld() && p.isSingleplayer() && Core.INSTANCE.getSocketManager().isAuthenticated();
	}

	/** Open the current world to the LAN and invite a friend into it. */
	public void invite(UUID friend) {
		if (!canInvite()) {
			toast("Join a singleplayer world to invite friends.");
			return;
		}
		int port = Core.platform().openToLan();
		if (port <= 0) {
			toast("Couldn't open your world to friends.");
			return;
		}
		this.hosting = true;
		this.lanPort = port;

		JsonObject meta = new JsonObject();
		meta.addProperty("name", Core.platform().worldName());
		meta.addProperty("version", Core.platform().minecraftVersion());
		Core.INSTANCE.getSocketManager().send("world_host", meta);

		JsonObject invite = new JsonObject();
		invite.addProperty("to", friend.toString());
		Core.INSTANCE.getSocketManager().send("world_invite", invite);
	}

	/** The backend arranged the share: keep a link with the relay pointed at LAN. */
	public void onHosting(JsonObject data) {
		if (!this.hosting) {
			return;
		}
		if (!JsonUtil.bool(data, "ok")) {
			// Ends an earlier share too, its relay link with it.
			stopHosting();
			toast(JsonUtil.string(data, "error", "World invites aren't available right now."));
			return;
		}
		this.hostToken = JsonUtil.string(data, "token", null);
		JsonObject relay = JsonUtil.object(data, "relay");
		this.relayHost = relayHostOr(JsonUtil.string(relay, "host", null));
		this.relayPort = (int) JsonUtil.number(relay, "port", 25600L);
		this.relayUrl = JsonUtil.string(relay, "url", null);

		// A different session makes the current relay link stale, so replace it.
		String newSession = JsonUtil.string(data, "session", "");
		// A link whose session is unchanged is kept, so a repeated hosting message does not drop
		// connected friends.
		if (this.link != null && !newSession.equals(this.session)) {
			this.link.close();
			this.link = null;
		}
		this.session = newSession;
		if (this.link == null) {
			// The link starts only after token and relay fields are set, since its thread reads
			// them to register.
			this.link = new HostLink(this.lanPort);
			this.link.start();
		} else {
			// Same session: keep the link and point it at the current LAN port.
			this.link.lanPort = this.lanPort;
		}
	}

	private void stopHosting() {
		this.hosting = false;
		this.lanPort = -1;
		this.hostToken = null;
		this.session = null;
		HostLink current = this.link;
		this.link = null;
		if (current != null) {
			current.close();
		}
		Core.INSTANCE.getSocketManager().send("world_stop", new JsonObject());
	}

	@Subscribe
	public void onTick(TickEvent event) {
		// Stop sharing once the player is no longer in a singleplayer world.
		if (this.hosting && (!Core.platform().inWorld() || !Core.platform().isSingleplayer())) {
			stopHosting();
		}
	}

	/**
	 * The control connection to the relay. It stays connected while the world
	 * is shared, and for every "open" message it dials a fresh data stream and
	 * bridges it to the LAN port. Reconnects with backoff when the connection
	 * drops.
	 */
	private final class HostLink extends Thread {
		private volatile boolean closed;
		private volatile Link control;
		private volatile int lanPort;

		public HostLink(int lanPort) {
			super("Welsaro World Relay");
			setDaemon(true);
			this.lanPort = lanPort;
		}

		public void close() {
			this.closed = true;
			closeQuietly(this.control);
			interrupt();
		}

		@Override
		public void run() {
			int failures = 0;
			// Each pass opens a fresh control link, registers with the host token, and waits for
			// an ok before serving opens.
			while (!this.closed) {
				try {
					Link link = Link.openRelay(WorldShare.this.relayUrl, WorldShare.this.relayHost, WorldShare.this.relayPort);
					this.control = link;
					JsonObject registration = new JsonObject();
					registration.addProperty("t", "host");
					registration.addProperty("token", WorldShare.this.hostToken);
					writeLine(link.output(), registration);
					JsonObject welcome = readLine(link.input());
					if (welcome == null || !JsonUtil.bool(welcome, "ok")) {
						// A null reply means the relay closed before answering; both cases go to
						// the catch and retry with backoff.
						throw new IOException(welcome == null ? "relay closed" : JsonUtil.string(welcome, "error", "refused"));
					}
					Core.LOGGER.info("World shared through the relay");
					failures = 0;
					// The read timeout stays bounded only for the welcome; afterwards the link may
					// wait indefinitely for the next open.
					link.setReadTimeout(0); // the control link now idles between arrivals
					InputStream in = link.input();
					JsonObject message;
					while (!this.closed && (message = readLine(in)) != null) {
						if ("open".equals(JsonUtil.string(message, "t", ""))) {
							openBridge(JsonUtil.string(message, "id", ""));
						}
					}
				} catch (IOException e) {
					if (!this.closed) {
						Core.LOGGER.warn("World relay connection lost: {}", e.toString());
						// Tell the host once, after the third failure in a row.
						if (++failures == 3) {
							Core.platform().runOnMainThread(() -> toast(
									"Can't reach the invite relay - friends may not be able to join."));
						}
					}
				} finally {
					closeQuietly(this.control);
				}
				// Backoff doubles from 2s and caps at 30s: failures 0,1,2,3,4+ give 2s, 4s, 8s,
				// 16s, 30s. It also runs after a clean close, so reconnection is never immediate.
				sleepQuietly(Math.min(30_000L, 2_000L * (1L << Math.min(failures, 4))));
			}
		}

		/** A friend arrived: open a data stream to the relay and pump it into the LAN port. */
		private void openBridge(String id) {
			// Each friend gets its own thread, so a slow relay dial does not block the control
			// link from reading further opens.
			Thread bridge = new Thread(() -> {
				Link link = null;
				Link game = null;
				try {
					link = Link.openRelay(WorldShare.this.relayUrl, WorldShare.this.relayHost, WorldShare.this.relayPort);
					JsonObject join = new JsonObject();
					join.addProperty("t", "data");
					join.addProperty("token", WorldShare.this.hostToken);
					join.addProperty("id", id);
					writeLine(link.output(), join);
					// No reply is awaited on a data stream; it is bridged as soon as the request
					// is sent.
					link.setReadTimeout(0);
					Socket s = new Socket();
					s.setTcpNoDelay(true);
					// Connects to loopback only, to the world's LAN port.
					s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), this.lanPort), CONNECT_TIMEOUT_MS);
					s.setSoTimeout(0);
					game = Link.of(s);
					bridge(link, game);
				} catch (IOException e) {
					Core.LOGGER.warn("Couldn't bridge a friend into the world: {}", e.toString());
					// On success both links are closed by the pumps, so they are closed here only
					// on failure.
					closeQuietly(link);
					closeQuietly(game);
				}
			}, "Welsaro World Bridge");
			bridge.setDaemon(true);
			bridge.start();
		}
	}

	// === Joining ===

	private UUID joining;

	/** Ask the backend for a ticket to a friend's world. */
	public void join(UUID host) {
		this.joining = host;
		JsonObject body = new JsonObject();
		body.addProperty("host", host.toString());
		Core.INSTANCE.getSocketManager().send("world_join", body);
	}

	public void onInvite(JsonObject data) {
		JsonObject from = JsonUtil.object(data, "from");
		String name = JsonUtil.string(from, "name", "A friend");
		String version = JsonUtil.string(data, "version", "");
		String note = version.isEmpty() || version.equals(Core.platform().minecraftVersion())
				? " - open Friends to join"
				: " (needs Minecraft " + version + ")";
		UUID host = null;
		try {
			host = UUID.fromString(JsonUtil.string(from, "uuid", ""));
		} catch (IllegalArgumentException ignored) {
		}
		Core.INSTANCE.getNotificationManager().push("World invite",
				name + " invited you to " + JsonUtil.string(data, "world", "their world") + note, host, 10_000L);
	}

	public void onJoinTicket(JsonObject data) {
		// Read and cleared first, so an error reply also ends this join attempt.
		UUID asked = this.joining;
		this.joining = null;

		if (!JsonUtil.bool(data, "ok")) {
			toast(JsonUtil.string(data, "error", "Couldn't join that world."));
			return;
		}
		String version = JsonUtil.string(data, "version", "");
		// An empty version skips the check, so the join goes ahead.
		if (!version.isEmpty() && !version.equals(Core.platform().minecraftVersion())) {
			toast("That world runs Minecraft " + version + " - switch versions in the launcher to join.");
			return;
		}
		JsonObject relay = JsonUtil.object(data, "relay");
		String worldName = JsonUtil.string(data, "world", "Friend's world");
		try {
			GuestProxy previous = this.proxy;
			if (previous != null) {
				// One guest proxy at a time.
				previous.close();
			}
			GuestProxy proxy = new GuestProxy(
					JsonUtil.string(relay, "url", null),
					relayHostOr(JsonUtil.string(relay, "host", null)),
					(int) JsonUtil.number(relay, "port", 25600L),
					JsonUtil.string(data, "token", ""));
			this.proxy = proxy;
			proxy.start();

			Friend friend = asked == null ? null : Core.INSTANCE.getSocialManager().getFriend(asked);
			String displayName = friend != null ? friend.getName() + "'s world" : worldName;
			// The game connects to the local proxy, which dials the relay for each connection it
			// accepts.
			Core.platform().connectToServer("127.0.0.1:" + proxy.port(), displayName,
					Core.platform().currentScreen());
		} catch (IOException e) {
			toast("Couldn't start the connection: " + e.getMessage());
		}
	}

	/** The local proxy the game connects to when joining a friend's world. */
	private volatile GuestProxy proxy;

	private static final class GuestProxy extends Thread {
		/** How long the proxy keeps accepting local connections. */
		private static final long LIFETIME_MS = 30 * 60 * 1000L;

		private final ServerSocket server;
		private final String relayUrl;
		private final String relayHost;
		private final int relayPort;
		private final String token;
		private final long expires = System.currentTimeMillis() + LIFETIME_MS;

		public GuestProxy(String relayUrl, String relayHost, int relayPort, String token) throws IOException {
			super("Welsaro World Proxy");
			setDaemon(true);
			this.relayUrl = relayUrl;
			this.relayHost = relayHost;
			this.relayPort = relayPort;
			this.token = token;
			// Port 0 picks a free port; binding to loopback keeps the proxy reachable only from
			// this machine.
			this.server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
			this.server.setSoTimeout(5000); // poll for expiry instead of accept() forever
		}

		public int port() {
			return this.server.getLocalPort();
		}

		public void close() {
			closeQuietly(this.server);
		}

		@Override
		public void run() {
			// Expiry only stops new accepts; connections already carried keep running.
			while (!this.server.isClosed() && System.currentTimeMillis() < this.expires) {
				Socket local;
				try {
					local = this.server.accept();
				} catch (SocketTimeoutException keepWaiting) {
					continue;
				} catch (IOException gone) {
					break;
				}
				Thread carry = new Thread(() -> carry(local), "Welsaro World Proxy Connection");
				carry.setDaemon(true);
				carry.start();
			}
			closeQuietly(this.server);
		}

		private void carry(Socket local) {
			Link game = Link.of(local);
			Link link = null;
			try {
				// The game protocol is many small packets; don't let Nagle's algorithm hold them back.
				local.setTcpNoDelay(true);
				link = Link.openRelay(this.relayUrl, this.relayHost, this.relayPort);
				JsonObject ticket = new JsonObject();
				ticket.addProperty("t", "guest");
				ticket.addProperty("token", this.token);
				writeLine(link.output(), ticket);
				// The reply only comes once the host side accepts, so allow longer than the connect timeout.
				link.setReadTimeout(20_000);
				JsonObject reply = readLine(link.input());
				if (reply == null || !JsonUtil.bool(reply, "ok")) {
					String why = reply == null ? "The relay closed the connection" : JsonUtil.string(reply, "error", "Refused");
					Core.LOGGER.warn("World relay refused us: {}", why);
					Core.platform().runOnMainThread(() -> toast(why));
					closeQuietly(link);
					closeQuietly(game);
					return;
				}
				// Game traffic can pause for long stretches, so the established link must not time
				// out.
				link.setReadTimeout(0);
				bridge(game, link);
			} catch (IOException e) {
				Core.LOGGER.warn("World relay connection failed: {}", e.toString());
				closeQuietly(link);
				closeQuietly(game);
			}
		}
	}

	// === Plumbing ===

	private static void toast(String text) {
		Core.INSTANCE.getNotificationManager().push("World invite", text);
	}

	/** Fall back to the backend server's host when no relay host was sent. */
	private static String relayHostOr(String host) {
		if (host != null && !host.isEmpty()) {
			return host;
		}
		try {
			return new URI(Urls.SERVER_URL).getHost();
		} catch (Exception e) {
			return "localhost";
		}
	}

	private static void writeLine(OutputStream out, JsonObject message) throws IOException {
		out.write((message.toString() + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/** Read one newline-terminated JSON object. Returns null at a clean end of stream. */
	private static JsonObject readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			if (b == '\n') {
				try {
					return new JsonParser().parse(new String(line.toByteArray(), StandardCharsets.UTF_8))
							.getAsJsonObject();
				} catch (RuntimeException e) {
					throw new IOException("bad relay message");
				}
			}
			// Caps a line at about 4 KB before its newline, so a relay that never sends one cannot
			// grow memory without bound.
			if (line.size() > 4096) {
				throw new IOException("relay message too long");
			}
			line.write(b);
		}
		// Bytes received without a final newline are dropped and treated as end of stream.
		return null;
	}

	/** Splice two links together until either side closes. */
	private static void bridge(Link a, Link b) {
		// Returns at once; each direction runs on its own thread.
		pump(a, b);
		pump(b, a);
	}

	private static void pump(Link from, Link to) {
		Thread pipe = new Thread(() -> {
			byte[] buffer = new byte[16 * 1024];
			try {
				InputStream in = from.input();
				OutputStream out = to.output();
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					out.flush();
				}
			} catch (IOException ignored) {
			} finally {
				// Whichever direction dies first takes the other with it.
				closeQuietly(from);
				closeQuietly(to);
			}
		}, "Welsaro World Pipe");
		pipe.setDaemon(true);
		pipe.start();
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static void sleepQuietly(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
