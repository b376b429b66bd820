package bxm.web.admin.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the web admin server, which is a whole host program and is not rebuilt here. It
 * listens on loopback, takes the tool's POST on /login and answers each request from its content:
 * createAnalyzeData checks that every listed file is what its group says (a class file starts with
 * CAFEBABE, an application xml is well-formed XML), analyzeMethodCallee succeeds, and any other
 * service or operation is refused. Any other path answers 404.
 * Start: java -cp "target/classes:target/lib/*" bxm.web.admin.stub.WebAdminStub PORT
 */
public class WebAdminStub implements HttpHandler {
	private final ObjectMapper mapper = new ObjectMapper();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new WebAdminStub());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Web admin stand-in at http://localhost:" + server.getAddress().getPort() + "/login");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod()) || !"/login".equals(exchange.getRequestURI().getPath())) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		JsonNode request = mapper.readTree(exchange.getRequestBody());
		String service = request.path("header").path("service").asText();
		String operation = request.path("header").path("operation").asText();
		JsonNode input = request.path("AnalyzeFileListOMM");
		JsonNode files = input.path("fileList");

		ObjectNode answer = mapper.createObjectNode();
		ObjectNode header = answer.putObject("header");
		int code = 0;
		if ("AnalyzeService".equals(service) && ("createAnalyzeData".equals(operation) || "analyzeMethodCallee".equals(operation))) {
			String failed = "createAnalyzeData".equals(operation)
					? firstFailedFile(files, input.path("isApplicationXml").asBoolean()) : null;
			code = failed == null ? 200 : 500;
			header.put("returnCode", "0");
			header.putArray("messages");
			ObjectNode responseCode = answer.putObject("ResponseCode");
			responseCode.put("code", code);
			responseCode.put("desc", failed == null ? files.size() + " files analyzed" : "Not analyzable: " + failed);
		} else {
			header.put("returnCode", "1");
			header.putArray("messages").add("Unknown service or operation: " + service + "." + operation);
		}
		System.out.println(String.format("%s: %d files, code %d", operation, files.size(), code));

		byte[] body = mapper.writeValueAsBytes(answer);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The path of the first listed file that is not what its group says, or null. */
	private String firstFailedFile(JsonNode files, boolean isApplicationXml) {
		for (JsonNode file : files) {
			String path = file.path("filePath").asText();
			try {
				if (isApplicationXml) {
					DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
				} else {
					try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
						if (in.readInt() != 0xCAFEBABE) return path;
					}
				}
			} catch (Exception e) {
				return path;
			}
		}
		return null;
	}
}
