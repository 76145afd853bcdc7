package stubserver;

import com.minelin.translatorkeyboard.MarvelLang;
import com.minelin.translatorkeyboard.SimpleCrypto;
import com.minelin.translatorkeyboard.Url;
import com.minelin.translatorkeyboard.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's online services, on 127.0.0.1 and a free port: the two translation
 * services and the theme store. It points the app at itself through the system properties that
 * the SimpleCrypto stand-in and Url read. The translating is handed on to apertium; a pair that
 * apertium has no mode for is an error answer.
 * <ul>
 * <li>/single?sl=en&amp;tl=es&amp;q=text: the reply that Translate.parseGoogle reads.</li>
 * <li>/numbered?from=0&amp;to=3&amp;text=text: MarvelLang's numbers, an HTML reply whose element
 * "BABID!FullText!Para" holds the translation.</li>
 * <li>/themes/NAME: the file NAME of the folder given, theme JSON or image.</li>
 * </ul>
 */
public class StubServer {
	private final HttpServer server;

	public StubServer(File themes) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/single", ex -> {
			Map<String, String> q = query(ex);
			translate(ex, q.get("sl"), q.get("tl"), q.get("q"), true);
		});
		server.createContext("/numbered", ex -> {
			Map<String, String> q = query(ex);
			MarvelLang langs = new MarvelLang();
			translate(ex, langs.GetLangFromNum(Integer.parseInt(q.get("from"))),
					langs.GetLangFromNum(Integer.parseInt(q.get("to"))), q.get("text"), false);
		});
		server.createContext("/themes/", ex -> {
			File file = new File(themes, ex.getRequestURI().getPath().substring("/themes/".length()));
			if (file.isFile()) {
				send(ex, 200, Files.readAllBytes(file.toPath()));
			} else {
				send(ex, 404, "no such file".getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		System.setProperty(SimpleCrypto.ADDRESS, address() + "/single?client=t");
		System.setProperty(Url.BASE, address() + "/numbered");
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static void translate(HttpExchange ex, String from, String to, String text, boolean single)
			throws IOException {
		String out;
		try {
			out = apertium(new Locale(from).getISO3Language() + "-" + new Locale(to).getISO3Language(), text);
		} catch (Exception e) {
			send(ex, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String reply = single
				? "[[[\"" + out.replace("\"", "\\\"") + "\",\"" + text.replace("\"", "\\\"") + "\"]]]"
				: "<html><body><div id=\"BABID!FullText!Para\">"
						+ out.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</div></body></html>";
		send(ex, 200, reply.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs apertium in the given mode on text; a failed run, such as an unknown mode, throws. */
	private static String apertium(String mode, String text) throws Exception {
		Process p = new ProcessBuilder("apertium", "-u", mode).start();
		try (OutputStream in = p.getOutputStream()) {
			in.write(text.getBytes(StandardCharsets.UTF_8));
		}
		String out = Utils.readStream(p.getInputStream(), "UTF-8");
		String err = Utils.readStream(p.getErrorStream(), "UTF-8");
		if (p.waitFor() != 0) {
			throw new IOException(err.trim());
		}
		return out.trim();
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
