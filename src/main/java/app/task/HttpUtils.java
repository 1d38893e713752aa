/*
 * Runs plain HTTP GET requests and times them. fetchUrl returns the body of a 200 reply as a
 * string, using readStream to collect it. pingLatency runs fetchUrl on a new thread and posts the
 * elapsed time back through a Handler on the calling thread.
 */
package app.task;

import android.os.Handler;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	public static String fetchUrl(String stringUrl) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(stringUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			// Waits up to 10 seconds to connect and 5 seconds between reads; a timeout is an
			// IOException and yields null.
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(10000);
			int statusCode = connection.getResponseCode();
			if (statusCode == HttpURLConnection.HTTP_OK) {
				InputStream stream = connection.getInputStream();
				String content = readStream(stream);
				connection.disconnect();
				return content;
			}
		} catch (IOException e) {
			e.printStackTrace();

		}
		// Reached on a non-200 status or on an IOException; the connection is closed and null is
		// returned.
		if (connection != null) {
			try {
				connection.disconnect();
			} catch (Exception ex) {

			}
		}
		return null;
	}

	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		while (true) {
			int cnt = is.read(data);
			if (cnt == -1) {
				break;
			}
			bo.write(data, 0, cnt);
		}
		is.close();
		// The bytes are decoded with the platform default charset.
		String res = bo.toString();
		bo.close();
		return res;
	}

	public static void pingLatency(final String url, final LatencyCallback callback) {
		// new Handler() binds to the calling thread's Looper, so pingLatency must be called from a
		// thread that has one, such as the main thread.
		final Handler cbHandler = new Handler();
		final long start = System.currentTimeMillis();
		Thread pingThread = new Thread(() -> {
			final String response = fetchUrl(url);
			cbHandler.post(() -> {
				if (TextUtils.isEmpty(response)) {
					// -1 marks failure, either no response or an empty body. Otherwise the time
					// covers connecting, downloading the whole body and waiting in the handler's
					// queue.
					callback.onLatency(-1);
				} else {
					long stop = System.currentTimeMillis();
					callback.onLatency(stop - start);
				}
			});
		});
		pingThread.start();
	}

	public interface LatencyCallback {
		void onLatency(long millis);
	}
}
