package bxm.web.admin.dni;

import static bxm.web.admin.dni.service.DbConfigServiceTest.FILE;
import static bxm.web.admin.dni.service.DbConfigServiceTest.STUDIO;
import static bxm.web.admin.dni.service.DbConfigServiceTest.cfg;
import static bxm.web.admin.dni.service.DbConfigServiceTest.setCfg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bxm.web.admin.dni.constants.DniConstants;
import bxm.web.admin.dni.dto.DniConnectionInfo;
import bxm.web.admin.dni.service.BxmDniService;
import bxm.web.admin.stub.WebAdminStub;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DniMainTest {
	private static final byte[] CLASS_BYTES = { (byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE, 0, 0, 0, 52 };
	private static HttpServer admin;
	private static String adminUrl;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;

	@BeforeClass
	public static void startAdmin() throws Exception {
		// Port 0 lets the system pick a free port; the URL is then built from the port actually
		// bound.
		admin = WebAdminStub.start(0);
		adminUrl = "http://localhost:" + admin.getAddress().getPort() + "/login";
	}

	@AfterClass
	public static void stopAdmin() {
		admin.stop(0);
	}

	@Before
	public void captureOutput() {
		// Autoflush makes every println reach the buffer at once, so out.toString sees all the
		// output the run printed.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOutput() {
		System.setOut(stdout);
	}

	/** An app home with one application "app": its xml and a class in each of the packages p1 and p2. */
	private String appHome(byte[] p2Class) throws Exception {
		// newFolder creates home/app, and the parent home is returned, so the tool finds app as an
		// application directory inside the app home.
		File app = tmp.newFolder("home", "app");
		new File(app, "META-INF").mkdirs();
		Files.write(new File(app, "META-INF/bxm-application.xml").toPath(), "<application id=\"app\"/>".getBytes("UTF-8"));
		new File(app, "classes/p1").mkdirs();
		new File(app, "classes/p2").mkdirs();
		Files.write(new File(app, "classes/p1/A.class").toPath(), CLASS_BYTES);
		Files.write(new File(app, "classes/p2/B.class").toPath(), p2Class);
		return app.getParent();
	}

	@Test
	public void analyzesEveryGroupAndRestoresTheFlags() throws Exception {
		// Both flags are read before the run so that the assertions at the end can show the run
		// put them back.
		String studio = cfg(STUDIO), file = cfg(FILE);
		DniMain.main(new String[] { adminUrl, appHome(CLASS_BYTES) });
		String printed = out.toString("UTF-8");
		for (String group : new String[] { "app.bxm-application.xml", "app.p1", "app.p2" }) {
			// Each of the three groups (the xml and the packages p1 and p2) must report its own
			// completed step out of 3.
			assertTrue(printed, printed.contains("of [3] Analyzing resource from [" + group + "] normally completed"));
		}
		// A fourth step, numbered past the count of 3, follows the three groups.
		assertTrue(printed, printed.contains("=== [4] of [3] Analyzing resource from [Notify Deferred Service] normally completed ==="));
		assertFalse(printed, printed.contains("Analyze failed package list"));
		assertTrue(printed, printed.contains("===== Elasped Time: ["));
		assertEquals(studio, cfg(STUDIO));
		assertEquals(file, cfg(FILE));
	}

	@Test
	public void listsAPackageWhoseClassFileIsNotOne() throws Exception {
		DniMain.main(new String[] { adminUrl, appHome("not a class".getBytes("UTF-8")) });
		String printed = out.toString("UTF-8");
		assertTrue(printed, printed.contains("Analyze failed package list: [app.p2]"));
		assertTrue(printed, printed.contains("Detail: Not analyzable: "));
	}

	@Test
	public void countsANon200AnswerAsFailed() throws Exception {
		String wrongUrl = adminUrl.replace("/login", "/wrong/login");
		BxmDniService service = new BxmDniService(new DniConnectionInfo(wrongUrl, 2000));
		assertEquals(new HashSet<>(Arrays.asList("app.bxm-application.xml", "app.p1", "app.p2")),
				service.service(appHome(CLASS_BYTES)).keySet());
		assertTrue(out.toString("UTF-8").contains("Failed to connect BXM Web Admin Server. HTTP Code: 404"));
	}

	@Test
	public void restoresTheFlagsWhenTheAdminIsUnreachable() throws Exception {
		// The server is started and stopped at once, giving a port on which nothing listens, so
		// the run must end in a ConnectException.
		HttpServer gone = WebAdminStub.start(0);
		String goneUrl = "http://localhost:" + gone.getAddress().getPort() + "/login";
		gone.stop(0);
		// The flags are set to known values first, so the catch block can show they are unchanged
		// after the failed connection.
		setCfg(STUDIO, "true");
		setCfg(FILE, "false");
		try {
			DniMain.main(new String[] { goneUrl, appHome(CLASS_BYTES) });
			fail();
		} catch (ConnectException e) {
			assertEquals("true", cfg(STUDIO));
			assertEquals("false", cfg(FILE));
		}
	}

	@Test
	public void countsAnAnswerWithoutHeaderOrResponseCodeAsFailed() throws Exception {
		String home = appHome(CLASS_BYTES);
		// The first answer has a success header but no ResponseCode; the second has neither, and
		// both must count every group as failed.
		for (String answer : new String[] { "{\"header\":{\"returnCode\":\"0\"}}", "{}" }) {
			HttpServer fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			fixed.createContext("/", exchange -> {
				// length() equals the byte count here only because both answers are plain ASCII.
				exchange.sendResponseHeaders(200, answer.length());
				try (OutputStream body = exchange.getResponseBody()) {
					body.write(answer.getBytes("UTF-8"));
				}
			});
			fixed.start();
			try {
				BxmDniService service = new BxmDniService(new DniConnectionInfo("http://localhost:" + fixed.getAddress().getPort() + "/login", 2000));
				assertEquals(answer, 3, service.service(home).size());
			} finally {
				fixed.stop(0);
			}
		}
	}

	@Test
	public void checksItsArguments() throws Exception {
		// The first case lacks the app home argument; the second has a URL that does not end in
		// /login.
		String[][] wrong = { { adminUrl }, { adminUrl.replace("/login", "/main"), "home" } };
		for (String[] args : wrong) {
			try {
				DniMain.main(args);
				fail();
			} catch (IllegalArgumentException e) {
				// NumberFormatException is itself an IllegalArgumentException, so this rules out
				// the timeout check as the one that fired.
				assertFalse(e instanceof NumberFormatException);
			}
		}
		System.setProperty(DniConstants.CONNECTION_TIMEOUT, "soon");
		try {
			DniMain.main(new String[] { adminUrl, "home" });
			fail();
		} catch (NumberFormatException e) {
			// A timeout that is not a number must be rejected before anything is printed.
			assertEquals("", out.toString("UTF-8"));
		} finally {
			// Clearing the system property keeps the bad timeout from leaking into later tests in
			// the same JVM.
			System.clearProperty(DniConstants.CONNECTION_TIMEOUT);
		}
	}
}
