package com.welsaro.g;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * One end of a relay connection, presented as an input and an output stream.
 * It is carried either over a WebSocket or over a plain TCP socket.
 */
public interface Link extends Closeable {

	int CONNECT_TIMEOUT_MS = 8000;

	InputStream input() throws IOException;

	OutputStream output() throws IOException;

	/** A read with no data waiting throws after this long; 0 waits forever. */
	void setReadTimeout(int ms) throws IOException;

	/**
	 * Open a link to the relay: its WebSocket endpoint when one is given,
	 * falling back to the plain TCP port otherwise or if the WebSocket fails.
	 */
	static Link openRelay(String url, String fallbackHost, int fallbackPort) throws IOException {
		// An empty URL counts as absent, so the TCP port is used directly.
		if (url != null && !url.isEmpty()) {
			try {
				return WebSocketLink.open(URI.create(url));
			} catch (IOException | RuntimeException e) {
				Core.LOGGER.warn("Relay websocket {} failed ({}), trying TCP", url, e.toString());
			}
		}
		return tcp(fallbackHost, fallbackPort);
	}

	/** A connected TCP relay link. */
	static Link tcp(String host, int port) throws IOException {
		Socket s = new Socket();
		s.setTcpNoDelay(true);
		s.setKeepAlive(true);
		s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
		// Keep the reads that follow the handshake bounded from the start.
		s.setSoTimeout(CONNECT_TIMEOUT_MS);
		return of(s);
	}

	/** Wrap a connected socket as a link. */
	static Link of(Socket s) {
		return new Link() {
			public InputStream input() throws IOException {
				return s.getInputStream();
			}

			public OutputStream output() throws IOException {
				return s.getOutputStream();
			}

			public void setReadTimeout(int ms) throws IOException {
				s.setSoTimeout(ms);
			}

			public void close() throws IOException {
				s.close();
			}
		};
	}

	/** A relay link carried over a WebSocket, presented as a stream pair. */
	final class WebSocketLink extends WebSocketClient implements Link {

		/**
		 * Identity sentinel for end of stream, compared with ==, so an empty binary message from
		 * the relay is never mistaken for it.
		 */
		private static final byte[] END = new byte[0];

		private final LinkedBlockingQueue<byte[]> incoming = new LinkedBlockingQueue<>();
		/**
		 * Starts at the connect timeout, matching the TCP link, so reads right after the handshake
		 * are bounded until a caller sets 0.
		 */
		private volatile int timeout = CONNECT_TIMEOUT_MS;
		// Input stream state, used only by the one thread that reads the link.
		private byte[] chunk;
		private int chunkPos;

		private WebSocketLink(URI uri) {
			super(uri);
			setConnectionLostTimeout(30);
		}

		public static WebSocketLink open(URI uri) throws IOException {
			WebSocketLink link = new WebSocketLink(uri);
			try {
				if (!link.connectBlocking(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
					link.close();
					throw new IOException("could not connect to " + uri);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IOException("interrupted");
			}
			return link;
		}

		@Override
		public void onOpen(ServerHandshake shake) {
		}

		@Override
		public void onMessage(String message) {
			incoming.add(message.getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public void onMessage(ByteBuffer bytes) {
			byte[] data = new byte[bytes.remaining()];
			bytes.get(data);
			incoming.add(data);
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			// Wakes a blocked reader so it sees end of stream instead of waiting for data that
			// will not come.
			incoming.add(END);
		}

		@Override
		public void onError(Exception e) {
		}

		public void setReadTimeout(int ms) {
			timeout = ms;
		}

		public InputStream input() {
			return new InputStream() {
				public int read() throws IOException {
					byte[] one = new byte[1];
					int n = read(one, 0, 1);
					return n < 0 ? -1 : one[0] & 0xff;
				}

				public int read(byte[] buf, int off, int len) throws IOException {
					if (len == 0) {
						return 0;
					}
					// Once END has been taken it stays in chunk, so every later read returns -1
					// without touching the queue.
					if (chunk == END) {
						return -1;
					}
					if (chunk == null || chunkPos >= chunk.length) {
						try {
							// poll returns null on timeout, which becomes a SocketTimeoutException
							// to match a TCP socket's read timeout.
							chunk = (timeout > 0) ? incoming.poll(timeout, TimeUnit.MILLISECONDS) : incoming.take();
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
							throw new IOException("interrupted");
						}
						chunkPos = 0;
						if (chunk == null) {
							throw new SocketTimeoutException("relay read timed out");
						}
						if (chunk == END) {
							return -1;
						}
					}
					int n = Math.min(len, chunk.length - chunkPos);
					System.arraycopy(chunk, chunkPos, buf, off, n);
					chunkPos += n;
					return n;
				}
			};
		}

		public OutputStream output() {
			return new OutputStream() {
				public void write(int b) throws IOException {
					write(new byte[]{(byte) b}, 0, 1);
				}

				public void write(byte[] buf, int off, int len) throws IOException {
					if (!isOpen()) {
						throw new IOException("relay closed");
					}
					try {
						// The range is copied because send may keep the array after write returns
						// while the caller reuses its buffer.
						send(Arrays.copyOfRange(buf, off, off + len));
					} catch (RuntimeException e) {
						throw new IOException(e);
					}
				}
			};
		}

		@Override
		public void close() {
			super.close();
			// Queues END as well, so a reader is released even if onClose does not run after a
			// local close.
			incoming.add(END);
		}
	}

}
