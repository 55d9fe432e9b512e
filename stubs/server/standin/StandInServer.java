/*
 * The stand-in back end (the real ASP.NET server can't be had): an HTTP server on 127.0.0.1 that is
 * the JVM's HTTP proxy, so every http:// URL the app names reaches it unchanged, whatever its host.
 * It answers only from data handed to it:
 *   - file(path, text): any request for that path (config text files, /OMS/api/photo, /APPREPORT/..., web pages);
 *   - json(key, body): GET .../GetPartyList.aspx?Ftype=<key> (also .../GetPartyList.aspx/<x>?Ftype=<key>),
 *     and pages without an Ftype by their file name, e.g. json("Default.aspx", ...);
 *   - soap(key, result): POST .../Service.asmx; key is the method, or "method?param=value" to answer one
 *     value of a parameter; the result goes back as the method's ...Result.
 * Anything else is answered 404 (a SOAP call with a fault). Every request is recorded.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInServer {

	/** One request as the server saw it. */
	public static class Request {
		public String method;
		public String host;
		public String path;
		public Map<String, String> query = new LinkedHashMap<String, String>();
		public String soapMethod;
		public Map<String, String> soapParams = new LinkedHashMap<String, String>();
		public byte[] body;

		public String bodyText() {
			return new String(body, StandardCharsets.ISO_8859_1);
		}
	}

	final HttpServer http;
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	public final Map<String, String> json = new ConcurrentHashMap<String, String>();
	final Map<String, String> soap = new ConcurrentHashMap<String, String>();
	public final List<Request> requests = new ArrayList<Request>();

	public StandInServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Makes this server the proxy of every http:// connection of this JVM. */
	public void becomeProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
	}

	public void reset() {
		files.clear();
		json.clear();
		soap.clear();
		synchronized (requests) {
			requests.clear();
		}
	}

	public StandInServer file(String path, String text) {
		files.put(path, text.getBytes(StandardCharsets.UTF_8));
		return this;
	}

	public StandInServer json(String key, String body) {
		json.put(key, body);
		return this;
	}

	public StandInServer soap(String key, String result) {
		soap.put(key, result);
		return this;
	}

	/** The recorded requests, in order. */
	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	/** The recorded JSON page requests of one Ftype (or page name). */
	public List<Request> jsonRequests(String key) {
		List<Request> found = new ArrayList<Request>();
		for (Request r : requests()) {
			if (key.equals(r.query.get("Ftype")) || (r.query.get("Ftype") == null && r.path.endsWith("/" + key))) {
				found.add(r);
			}
		}
		return found;
	}

	/** The recorded SOAP calls of one method. */
	public List<Request> soapCalls(String method) {
		List<Request> found = new ArrayList<Request>();
		for (Request r : requests()) {
			if (method.equals(r.soapMethod)) {
				found.add(r);
			}
		}
		return found;
	}

	void handle(HttpExchange exchange) throws IOException {
		Request r = new Request();
		URI uri = exchange.getRequestURI();
		r.method = exchange.getRequestMethod();
		r.host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		r.path = uri.getPath();
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				int eq = pair.indexOf('=');
				r.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		r.body = readAll(exchange.getRequestBody());
		int status = 200;
		String type = "text/plain; charset=utf-8";
		byte[] answer = files.get(r.path);
		if (answer == null && r.path.endsWith("/Service.asmx")) {
			type = "text/xml; charset=utf-8";
			answer = soapAnswer(r);
			if (answer == null) {
				status = 500;
				answer = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>No answer handed in for "
						+ r.soapMethod + "</faultstring></soap:Fault>");
			}
		} else if (answer == null && r.path.contains(".aspx")) {
			String key = r.query.containsKey("Ftype") ? r.query.get("Ftype") : r.path.substring(r.path.lastIndexOf('/') + 1);
			String body = json.get(key);
			if (body != null) {
				answer = body.getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			}
		}
		if (answer == null) {
			status = 404;
			answer = ("Nothing handed in for " + r.path).getBytes(StandardCharsets.UTF_8);
		}
		// recorded once its SOAP method and parameters are read, so a test never sees it half filled
		synchronized (requests) {
			requests.add(r);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	byte[] soapAnswer(Request r) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(r.body)).getDocumentElement();
			Element call = firstChild(firstChild(envelope));
			r.soapMethod = call.getLocalName();
			for (Element p = firstChild(call); p != null; p = next(p)) {
				r.soapParams.put(p.getLocalName(), p.getTextContent());
			}
		} catch (Exception e) {
			return null;
		}
		String result = null;
		for (Map.Entry<String, String> p : r.soapParams.entrySet()) {
			if (result == null) {
				result = soap.get(r.soapMethod + "?" + p.getKey() + "=" + p.getValue());
			}
		}
		if (result == null) {
			result = soap.get(r.soapMethod);
		}
		if (result == null) {
			return null;
		}
		String m = r.soapMethod;
		return envelope("<" + m + "Response xmlns=\"http://tempuri.org/\"><" + m + "Result>" + escape(result) + "</" + m
				+ "Result></" + m + "Response>");
	}

	static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	static Element firstChild(Node node) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	static Element next(Node node) {
		for (Node n = node.getNextSibling(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
