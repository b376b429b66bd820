package bxm.web.admin.dni.resource;

import bxm.web.admin.dni.constants.DniConstants;
import bxm.web.admin.dni.dto.AnalyzeFileOMM;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects each application's application.xml and class files under one or more app homes, grouped
 * into lists keyed by application id plus package name.
 */
public class ResourceFinder {
	private Map<String, List<AnalyzeFileOMM>> resourceList = new HashMap<>();
	private final int defaultClassCount = 100;

	public Map<String, List<AnalyzeFileOMM>> getResourceList() {
		return resourceList;
	}
	
	/**
	 * Each direct subdirectory of appHome is one application, named by its directory name.
	 * Repeated calls add to the same map, and a key already present is replaced.
	 */
	public void findResources(String appHome) throws Exception {
		File appHomeDir = new File(appHome);
		
		if (appHomeDir.exists() && appHomeDir.isDirectory()) {
			File[] appList = appHomeDir.listFiles(new FileFilter() {

				@Override
				public boolean accept(File pathname) {
					if (pathname.isDirectory()) {
						return true;
					} else {
						return false;
					}
				}
			});
			
			for (File appDir : appList) {
				String bxmAppId = appDir.getName();
				List<AnalyzeFileOMM> xmlList = new ArrayList<AnalyzeFileOMM>();

				// find application.xml file
				String xmlLoc = appDir.getPath() + File.separator + DniConstants.META_DIR + File.separator + DniConstants.BXM_APPLICATION_XML;
				File bxmAppXml = new File(xmlLoc);
				if (bxmAppXml.exists()) {
					AnalyzeFileOMM bxmXml = new AnalyzeFileOMM();
					bxmXml.setBxmAppId(bxmAppId);
					bxmXml.setFilePath(bxmAppXml.getPath());
					xmlList.add(bxmXml);
					// as key need to use package name.
					// But class file hold package name so use same pattern for application.xml
					resourceList.put(bxmAppId + "." + DniConstants.BXM_APPLICATION_XML, xmlList);
				} 
				
				// find class files which locate in "classes" directory
				String classLoc = appDir.getPath() + File.separator + DniConstants.CLASSES_DIR;
				File rootDir = new File(classLoc);
				
				if (rootDir.exists()) {
					searchFiles(rootDir, bxmAppId, rootDir.getPath());
				}
			}
		} else {
			throw new Exception("AppHome is NOT exist or NOT a directory.");
		}
	}
	
	private void searchFiles(File dir, String bxmAppId, String rootDir) {
		List<AnalyzeFileOMM> fileList = new ArrayList<>();
		// A non-numeric system property throws NumberFormatException. Zero or a negative value
		// never equals a list size after an add, so that package is not split.
		int classCount = (System.getProperty(DniConstants.CLASS_COUNT) == null ? defaultClassCount : 
			Integer.parseInt(System.getProperty(DniConstants.CLASS_COUNT)));
		int rootIdx = rootDir.length();
		String packageNm = null;
		
		// The classes root itself has no package path, so its classes get a fixed label instead of
		// an empty name.
		if (dir.getPath().length() == rootDir.length()) { // default package, like common package. 
			packageNm = "(default package)";
		} else { 
			// Drops the root path and the following separator. For example, root ".../classes" and
			// dir ".../classes/a/b" give "a.b".
			packageNm  = dir.getPath().substring(rootIdx+1).replace(File.separator, ".");
		}
		String fullPkgNm = bxmAppId + "." + packageNm;
		File[] classes = dir.listFiles();
		int listCount = 0;
		
		for (File file : classes) {
			if (file.isDirectory()) {
				// Recursion passes the same root so that nested package names stay relative to it.
				searchFiles(file, bxmAppId, rootDir);
			} else {
				if (file.getName().endsWith(DniConstants.CLASS_EXTENTION)) {
					String className = file.getName();
					int lastIdx = className.lastIndexOf(".");
					AnalyzeFileOMM classFile = new AnalyzeFileOMM();
					classFile.setBxmAppId(bxmAppId);
					classFile.setPackageNm(packageNm);
					classFile.setClassNm(className.substring(0, lastIdx));
					classFile.setFilePath(file.getPath());
					fileList.add(classFile);
					// Large packages are split into chunks keyed with a running suffix. For
					// example, 250 classes with a count of 100 give pkg#1, pkg#2 and pkg#3, and pkg#3
					// holds 50. A package within the limit keeps its bare key. No package name holds
					// "#", so a chunk never takes the key of a sibling package such as pkg1.
					if (fileList.size() == classCount) {
						resourceList.put(fullPkgNm + "#" + (++listCount), fileList);
						fileList = new ArrayList<>();
					}
				}
			}
		}

		if (!fileList.isEmpty()) {
			if (listCount == 0) {
				resourceList.put(fullPkgNm, fileList);
			} else {
				resourceList.put(fullPkgNm + "#" + (++listCount), fileList);
			}
		}
	}

}
