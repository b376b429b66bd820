/*
 * Tests of how ResourceFinder walks app homes and groups their files under keys of the form app
 * id, a dot, and then the package name or bxm-application.xml. The files are empty, because
 * grouping depends only on their paths and names.
 */
package bxm.web.admin.dni.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import bxm.web.admin.dni.constants.DniConstants;
import bxm.web.admin.dni.dto.AnalyzeFileOMM;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceFinderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates any missing parent folders and then an empty file, and returns it so a test can
	 * compare its path.
	 */
	private File touch(String path) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	@Test
	public void groupsApplicationXmlAndClassesByPackageAcrossAppHomes() throws Exception {
		File xml = touch("home1/app1/META-INF/bxm-application.xml");
		touch("home1/app1/classes/Common.class");
		File svc = touch("home1/app1/classes/com/x/Svc.class");
		touch("home1/app1/classes/com/x/Dao.class");
		// A file that is not a class file must not be grouped; com.x is expected to hold only its
		// two classes.
		touch("home1/app1/classes/com/x/notes.txt");
		touch("home2/app2/classes/com/y/Job.class");

		ResourceFinder rf = new ResourceFinder();
		// Two calls on one finder add to the same result, so the groups of both homes appear
		// together.
		rf.findResources(new File(tmp.getRoot(), "home1").getPath());
		rf.findResources(new File(tmp.getRoot(), "home2").getPath());
		Map<String, List<AnalyzeFileOMM>> groups = rf.getResourceList();

		// Classes directly under classes are keyed "(default package)", and the xml gets its own
		// group per application.
		assertEquals(new HashSet<>(Arrays.asList("app1.bxm-application.xml", "app1.(default package)", "app1.com.x", "app2.com.y")),
				groups.keySet());
		AnalyzeFileOMM xmlEntry = groups.get("app1.bxm-application.xml").get(0);
		assertEquals("app1", xmlEntry.getBxmAppId());
		assertEquals(xml.getPath(), xmlEntry.getFilePath());
		assertEquals("(default package)", groups.get("app1.(default package)").get(0).getPackageNm());
		assertEquals(2, groups.get("app1.com.x").size());
		for (AnalyzeFileOMM entry : groups.get("app1.com.x")) {
			assertEquals("com.x", entry.getPackageNm());
			if (entry.getClassNm().equals("Svc")) assertEquals(svc.getPath(), entry.getFilePath());
		}
		assertEquals("Job", groups.get("app2.com.y").get(0).getClassNm());
	}

	@Test
	public void splitsLargePackagesIntoNumberedGroups() throws Exception {
		touch("home/app/classes/p/A.class");
		touch("home/app/classes/p/B.class");
		touch("home/app/classes/p/C.class");
		// With a limit of 2 per group, the three classes of p are split into numbered groups of 2
		// and 1; a package within the limit keeps its plain key, as in the test above.
		System.setProperty(DniConstants.CLASS_COUNT, "2");
		try {
			ResourceFinder rf = new ResourceFinder();
			rf.findResources(new File(tmp.getRoot(), "home").getPath());
			Map<String, List<AnalyzeFileOMM>> groups = rf.getResourceList();
			assertEquals(new HashSet<>(Arrays.asList("app.p#1", "app.p#2")), groups.keySet());
			assertEquals(2, groups.get("app.p#1").size());
			assertEquals(1, groups.get("app.p#2").size());
		} finally {
			// Clearing the property keeps the limit of 2 from leaking into other tests in the same
			// JVM.
			System.clearProperty(DniConstants.CLASS_COUNT);
		}
	}

	@Test
	public void rejectsAnAppHomeThatDoesNotExist() {
		try {
			// A missing path must fail at once with this message rather than yield an empty
			// result.
			new ResourceFinder().findResources(new File(tmp.getRoot(), "missing").getPath());
			fail();
		} catch (Exception e) {
			assertEquals("AppHome is NOT exist or NOT a directory.", e.getMessage());
		}
	}
}
