/*
 * Robolectric tests that run the connection helpers against a local HTTP server. The GET task must
 * deliver response lines or report connection and URL errors. The POST task must deliver the
 * echoed body, a cancellation or a failure while managing its progress dialog. The receiver must
 * map connectivity broadcasts to its two callbacks. Each test reuses one AtomicReference and
 * resets it to null between cases, so the polling helper waits for the next callback.
 */
package de.dalmelor.martin.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
	private HttpServer server;
	private String url;
	/** A port on this machine where nothing listens. */
	private String closedUrl;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below, so no fixed port has
		// to be free.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// answers with "line1", "line2" and, to a POST, the body it got
		server.createContext("/", ex -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = ex.getRequestBody()) {
				in.transferTo(body);
			}
			byte[] answer = ("line1\nline2\n" + body.toString(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			// The length must be fixed before the body is written, and close ends the exchange so
			// the client sees the complete answer.
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// The socket only reserves a free port number; leaving the try closes it, so connections
		// to closedUrl are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			closedUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Polls up to 500 times at 20 ms, about ten seconds, running main-looper tasks each round so
	 * that callbacks posted there fire. On timeout it simply returns, and the following assertion
	 * fails on null.
	 */
	private static void await(AtomicReference<?> result) throws InterruptedException {
		for (int i = 0; i < 500 && result.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void getTaskHandsOnTheLinesOrTheConnectError() throws Exception {
		final AtomicReference<Object> result = new AtomicReference<Object>();
		HttpGetListener listener = new DefaultHttpGetListener() {
			@Override
			public void onDataRetrieved(HttpGetData httpGetData) {
				result.set(httpGetData.getData());
			}

			@Override
			public void onHTTPHostConnectException() {
				result.set("no host");
			}

			@Override
			public void onURISyntaxException(String url) {
				result.set("bad " + url);
			}
		};
		new HttpGetTask(RuntimeEnvironment.getApplication(), url, listener, false).execute();
		await(result);
		// The answer's two lines arrive as a list, without the newlines.
		assertEquals(List.of("line1", "line2"), result.get());

		result.set(null);
		new HttpGetTask(RuntimeEnvironment.getApplication(), closedUrl, listener, false).execute();
		await(result);
		assertEquals("no host", result.get());

		result.set(null);
		// The space makes the text an invalid URI, so the URI syntax callback, not the connect
		// one, is expected.
		HttpGetTask bad = new HttpGetTask(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/bad path", listener, false);
		bad.execute();
		await(result);
		assertEquals("bad http://127.0.0.1:1/bad path", result.get());
		assertNull(bad.get());
	}

	@Test
	public void postTaskHandsBackTheBodyOrTheError() throws InterruptedException {
		final AtomicReference<Object> result = new AtomicReference<Object>();
		HttpPostTask.HttpPostListener listener = new HttpPostTask.HttpPostListener() {
			@Override
			public void onResponseReceived(String body) {
				result.set(body);
			}

			@Override
			public void onCancelled() {
				result.set("cancelled");
			}

			@Override
			public void onError(Exception error) {
				result.set(error);
			}
		};
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The test expects the sent text form-encoded under postData and echoed after the lines,
		// which are joined without separators, as asserted below.
		new HttpPostTask(activity, url, "{\"a\":1}", listener, true).execute();
		// Passing true with an Activity makes the task show a progress dialog, which must be gone
		// once the answer arrives.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		await(result);
		assertEquals("line1line2postData=%7B%22a%22%3A1%7D", result.get());
		assertFalse(progress.isShowing());

		result.set(null);
		HttpPostTask cancelled = new HttpPostTask(activity, url, "x", listener, true);
		cancelled.execute();
		// Cancelling right after execute must reach onCancelled and still dismiss the dialog.
		cancelled.cancel(true);
		await(result);
		assertEquals("cancelled", result.get());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		result.set(null);
		// With the application context and false, no dialog is expected; the refused connection
		// arrives at onError as an IOException.
		new HttpPostTask(RuntimeEnvironment.getApplication(), closedUrl, "x", listener, false).execute();
		await(result);
		assertTrue(result.get() instanceof IOException);
	}

	@Test
	public void receiverTellsConnectivityChanges() {
		final List<String> calls = new ArrayList<String>();
		ConnectionReceiver receiver = new ConnectionReceiver(new ConnectionReceiver.Callback() {
			@Override
			public void onConnectivity(String networkState, NetworkInfo currentNetworkInfo) {
				calls.add("connected " + networkState);
			}

			@Override
			public void onNoConnectivity(String networkState, NetworkInfo otherNetworkInfo) {
				calls.add("lost " + networkState);
			}
		});
		Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true)
				.putExtra(ConnectivityManager.EXTRA_EXTRA_INFO, "wifi");
		// onReceive is called directly, so no registration is needed. EXTRA_NO_CONNECTIVITY set to
		// true selects onNoConnectivity, its absence selects onConnectivity, and EXTRA_EXTRA_INFO
		// becomes the network state text.
		receiver.onReceive(RuntimeEnvironment.getApplication(), lost);
		Intent back = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_EXTRA_INFO, "wifi");
		receiver.onReceive(RuntimeEnvironment.getApplication(), back);
		assertEquals(List.of("lost wifi", "connected wifi"), calls);
	}
}
