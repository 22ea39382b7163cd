/*
 * A stand-in for the Peldelix app's backend server. The real SOAP web service can't be had, so
 * this small program on the JDK's HTTP server answers the same SOAP methods on this machine's
 * loopback, from its own in-memory state and the reference data in stubs/server/seed.txt.
 * Messages the real server would send by SMS or e-mail are written to its log and kept in
 * BackendServer.outbox().
 */
package backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The backend stand-in: takes each SOAP 1.1 POST (any path), hands the method's parameters to the
 * handler registered under the method's name, and answers
 * {@code <MethodResponse><MethodResult>json</MethodResult></MethodResponse>}. An unknown method or
 * a request that isn't a SOAP envelope gets HTTP 500 with a soap:Fault.
 * <p>
 * Adding a method: each area has a handler class (like {@link LanguageHandlers}) with
 * {@code static void register(BackendServer server)}, which calls, once per SOAP method,
 * <pre>
 * server.add("MethodName", new Handler() {
 *     public Object handle(Call call) {
 *         Store.User user = call.user();          // -4 unless strToken/strPassKey are a session
 *         call.checkTrial(user);                  // record lists only: -7 after the trial
 *         return call.page(list);                 // any Json value: Json.obj(...), a List, ...
 *     }
 * });
 * </pre>
 * (or {@link #add(String, String, String, Handler)} where the response and result elements are
 * named otherwise), and {@link #registerAreas()} calls each area's register method, one line per
 * area. A handler throws {@link Status} to answer a status object.
 */
public final class BackendServer {

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String SERVICE_NS = "http://tempuri.org/";

	/*
	 * Robolectric loads test classes, and so this class, once per sandbox class loader. What must be
	 * one per JVM (the listening socket, the trial setting, the outbox) is kept in JDK types under
	 * system properties, so every copy of this class sees the same.
	 */
	private static final AtomicBoolean LISTENING = shared("backend.shared.listening", new AtomicBoolean());
	private static final AtomicInteger TRIAL_DAYS = shared("backend.shared.trialDays",
			new AtomicInteger(Integer.getInteger("backend.trialDays", 30)));
	private static final List<String> OUTBOX = shared("backend.shared.outbox",
			Collections.synchronizedList(new ArrayList<String>()));

	private static BackendServer instance;

	private final Map<String, Method> methods = new HashMap<String, Method>();
	private final Map<String, Handler> pages = new HashMap<String, Handler>();
	private final Store store;
	private final int port;

	/** A registered method: its handler and the names of its answer's elements. */
	private static final class Method {
		final Handler handler;
		final String response;
		final String result;

		Method(Handler handler, String response, String result) {
			this.handler = handler;
			this.response = response;
			this.result = result;
		}
	}

	/** A request the server can't take, answered with a soap:Fault. */
	private static final class Fault extends Exception {
		private static final long serialVersionUID = 1L;

		Fault(String message) {
			super(message);
		}
	}

	private BackendServer(Store store, int port) {
		this.store = store;
		this.port = port;
		registerAreas();
	}

	/**
	 * Registers the methods of every area: one line per area's handler class.
	 */
	private void registerAreas() {
		LanguageHandlers.register(this);
		SubscriptionHandlers.register(this);
		ManageSubscriptionHandlers.register(this);
		PaymentHandlers.register(this);
		AccountHandlers.register(this);
		MiscHandlers.register(this);
		ArchiveHandlers.register(this);
		SearchHandlers.register(this);
		RecordHandlers.register(this);
		UploadHandlers.register(this);
	}

	/**
	 * Starts the server once per JVM on 127.0.0.1 and the port of the system property
	 * backend.port (default 8642), and returns it; later calls return the running server. (A copy of
	 * this class in another class loader returns a server object that doesn't listen: the first one
	 * answers the calls.)
	 */
	public static synchronized BackendServer start() {
		if (instance == null) {
			try {
				int port = Integer.getInteger("backend.port", 8642);
				final BackendServer server = new BackendServer(new Store(seedFile()), port);
				if (LISTENING.compareAndSet(false, true)) {
					HttpServer http = null;
					// Another test run may hold the port: wait for it (up to 15 minutes).
					for (int tries = 0; http == null; tries++) {
						try {
							http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
						} catch (IOException e) {
							if (tries == 900) {
								LISTENING.set(false);
								throw e;
							}
							if (tries == 0) {
								System.out.println("Backend stand-in: port " + port + " is taken, waiting");
							}
							try {
								Thread.sleep(1000);
							} catch (InterruptedException stop) {
								throw e;
							}
						}
					}
					http.createContext("/", new HttpHandler() {
						@Override
						public void handle(HttpExchange exchange) throws IOException {
							server.answer(exchange);
						}
					});
					http.start();
					System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
				}
				instance = server;
			} catch (IOException e) {
				throw new IllegalStateException("Backend stand-in could not start: " + e, e);
			}
		}
		return instance;
	}

	/**
	 * Starts the server and keeps it running.
	 */
	public static void main(String[] args) throws InterruptedException {
		start();
		Thread.currentThread().join();
	}

	/**
	 * Registers a method whose answer elements are MethodResponse and MethodResult.
	 */
	public void add(String method, Handler handler) {
		add(method, method + "Response", method + "Result", handler);
	}

	/**
	 * Registers a method with its own names for the response and result elements.
	 */
	public void add(String method, String responseElement, String resultElement, Handler handler) {
		if (methods.containsKey(method)) {
			throw new IllegalStateException("Method registered twice: " + method);
		}
		methods.put(method, new Method(handler, responseElement, resultElement));
	}

	/**
	 * Registers a plain page served on GET at a path (such as the payment page): the handler gets the
	 * query parameters and returns the page's HTML.
	 */
	public void addPage(String path, Handler handler) {
		pages.put(path, handler);
	}

	public Store store() {
		return store;
	}

	public int port() {
		return port;
	}

	// ---------------------------------------------------------------- settings and outbox

	/**
	 * The length of a new account's trial in days (system property backend.trialDays, default 30).
	 */
	public static int trialDays() {
		return TRIAL_DAYS.get();
	}

	/**
	 * Changes the trial length at run time; it counts for existing accounts too.
	 */
	public static void setTrialDays(int days) {
		TRIAL_DAYS.set(days);
	}

	/**
	 * The SMS and e-mail lines the server has "sent", oldest first.
	 */
	public static List<String> outbox() {
		return OUTBOX;
	}

	/**
	 * "Sends" an SMS: writes it to the log and the outbox.
	 */
	public static void sms(String number, String text) {
		log("SMS to " + number + ": " + text);
	}

	/**
	 * "Sends" an e-mail: writes it to the log and the outbox.
	 */
	public static void email(String address, String text) {
		log("E-mail to " + address + ": " + text);
	}

	private static void log(String line) {
		OUTBOX.add(line);
		System.out.println(line);
	}

	/**
	 * The JVM-wide value under a key, set to the given one if there is none yet.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T shared(String key, T value) {
		Object old = System.getProperties().putIfAbsent(key, value);
		return old == null ? value : (T) old;
	}

	/**
	 * The seed file: system property backend.seed, else stubs/server/seed.txt under the working
	 * directory.
	 */
	private static File seedFile() {
		return new File(System.getProperty("backend.seed", "stubs/server/seed.txt"));
	}

	// ---------------------------------------------------------------- HTTP and SOAP

	private void answer(HttpExchange exchange) throws IOException {
		try {
			Handler page = pages.get(exchange.getRequestURI().getPath());
			if (page != null && "GET".equals(exchange.getRequestMethod())) {
				page(exchange, page);
				return;
			}
			if (!"POST".equals(exchange.getRequestMethod())) {
				throw new Fault("Only POST of a SOAP envelope is served");
			}
			Element body = methodElement(read(exchange.getRequestBody()));
			String name = body.getLocalName();
			Method method = methods.get(name);
			if (method == null) {
				throw new Fault("Unknown method: " + name);
			}
			Map<String, String> params = new LinkedHashMap<String, String>();
			for (Node node = body.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element) {
					params.put(node.getLocalName(), node.getTextContent());
				}
			}
			Object result;
			synchronized (store) {
				try {
					result = method.handler.handle(new Call(name, params, store));
				} catch (Status status) {
					result = status.toJson();
				} catch (Exception e) {
					e.printStackTrace();
					result = Status.obj(Status.INTERNAL_ERROR, "Internal error: " + e);
				}
			}
			send(exchange, 200, envelope("<" + method.response + " xmlns=\"" + SERVICE_NS + "\"><" + method.result + ">"
					+ escape(Json.write(result)) + "</" + method.result + "></" + method.response + ">"));
		} catch (Fault fault) {
			send(exchange, 500, envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
					+ escape(fault.getMessage()) + "</faultstring></soap:Fault>"));
		}
	}

	/**
	 * Answers a GET of a registered page with the HTML its handler makes from the query parameters.
	 */
	private void page(HttpExchange exchange, Handler page) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String query = exchange.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int equals = pair.indexOf('=');
			params.put(equals < 0 ? pair : pair.substring(0, equals), equals < 0 ? "" : pair.substring(equals + 1));
		}
		String html;
		synchronized (store) {
			try {
				html = String.valueOf(page.handle(new Call(exchange.getRequestURI().getPath(), params, store)));
			} catch (Exception e) {
				html = "Internal error: " + e;
			}
		}
		byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * The method element: the first element in the envelope's soap:Body.
	 */
	private static Element methodElement(byte[] request) throws Fault {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
		} catch (Exception e) {
			throw new Fault("Server was unable to read the request: " + e.getMessage());
		}
		Element envelope = document.getDocumentElement();
		if (!SOAP_NS.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
			throw new Fault("Not a SOAP 1.1 envelope");
		}
		Element body = firstElement(envelope, "Body");
		Element method = body == null ? null : firstElement(body, null);
		if (method == null) {
			throw new Fault("No method element in soap:Body");
		}
		return method;
	}

	private static Element firstElement(Element parent, String localName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
				return (Element) node;
			}
		}
		return null;
	}

	private static String envelope(String content) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
				+ "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<soap:Body>" + content + "</soap:Body></soap:Envelope>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String xml) throws IOException {
		byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
