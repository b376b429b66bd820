/*
 * Sends the scanned class and application.xml resources to an admin server over HTTP, one request
 * per map key, and collects the keys whose analysis failed. service gathers every comma-separated
 * home into one ResourceFinder map, then calls sendDniRequest once per key and once more with a
 * null list, which switches the operation to analyzeMethodCallee. sendDniRequest posts a JSON body
 * of a header plus the file list and reads the reply's header and response code to decide success.
 * totalCount is set by service and read only in progress messages.
 */
package bxm.web.admin.dni.service;

import bxm.common.util.ClassUtils;
import bxm.web.admin.dni.constants.DniConstants;
import bxm.web.admin.dni.dto.AnalyzeFileListOMM;
import bxm.web.admin.dni.dto.AnalyzeFileOMM;
import bxm.web.admin.dni.dto.DniConnectionInfo;
import bxm.web.admin.dni.dto.DniSimpleSystemHeader;
import bxm.web.admin.dni.dto.ResponseCode;
import bxm.web.admin.dni.dto.SimpleSystemHeader;
import bxm.web.admin.dni.resource.ResourceFinder;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BxmDniService {
	
	private DniConnectionInfo conInfo;
	/**
	 * Number of map keys in the current run; the trailing notify request is counted past it, so
	 * with 12 keys it prints as [13] of [12].
	 */
	private int totalCount;
	
	public BxmDniService(DniConnectionInfo con) {
		this.conInfo = con;
	}
	
	public Map<String, Boolean> service(String appHomes) throws Exception {
		Map<String, Boolean> failedMap = new HashMap<>();
		ResourceFinder rf = new ResourceFinder();
		// Every home is scanned into the same finder, so keys add up across homes, and a key found
		// again in a later home replaces the earlier list because the map is written with put.
		String[] appHomeList = appHomes.split(",");
		for (String appHome : appHomeList) {
			rf.findResources(appHome);
		}
		Map<String, List<AnalyzeFileOMM>> resourceMap = rf.getResourceList();
		Set<String> packageSet = resourceMap.keySet();
		boolean result;
		totalCount = packageSet.size();
		int currentCount = 0;
		
		// Requests go out in HashMap key order, which is unspecified. Only failures are recorded,
		// always with false; an exception from any request stops the loop and propagates.
		for (String fullPkgNm : packageSet) {
			result = sendDniRequest(fullPkgNm, resourceMap.get(fullPkgNm), ++currentCount);
			if (! result) {
				failedMap.put(fullPkgNm, result);
			}
		}
		currentCount++;
		// Runs after every package request; the null list sends an empty input, and its result is
		// not added to failedMap.
		sendDniRequest("Notify Deferred Service", null, currentCount);
		return failedMap;
	}
	
	private boolean sendDniRequest(String fullPkgNm, List<AnalyzeFileOMM> resourceList, int currentCount) throws Exception {
		AnalyzeFileListOMM input = new AnalyzeFileListOMM();
		DniSimpleSystemHeader header = new DniSimpleSystemHeader();
		
		header.setApplication("bxmAdmin");
		header.setService("AnalyzeService");
		
		// A null list marks the final notify request; otherwise the files are copied in, and keys
		// ending in the application.xml name, as ResourceFinder builds them, set the
		// isApplicationXml flag.
		if (resourceList == null) {
			header.setOperation("analyzeMethodCallee");
		} else {
			input.setSize(resourceList.size());
			input.getFileList().addAll(resourceList);
			if (fullPkgNm.endsWith(DniConstants.BXM_APPLICATION_XML)) {
				input.setIsApplicationXml(true);
			} else {
				input.setIsApplicationXml(false);
			}
			header.setOperation("createAnalyzeData");
		}
		
		boolean result;
		HttpURLConnection con = null;
		DataOutputStream dout = null;
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
		mapper.configure(DeserializationFeature.EAGER_DESERIALIZER_FETCH, false);
		JsonEncoding encoding = JsonEncoding.UTF8;
		
		try {
			URL url = new URL(conInfo.getBxmAdminUrl());
			con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			con.setConnectTimeout(conInfo.getTimeout());
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			dout = new DataOutputStream(bout);
			
			JsonGenerator generator = mapper.getFactory().createGenerator(dout, encoding);
			generator.writeStartObject();
			generator.writeObjectField("header", header);
			generator.writeObjectField(ClassUtils.getShortName(input.getClass()), input);
			generator.writeEndObject();
			dout.flush();
			// Closing the generator writes its buffered JSON into the byte stream, so toByteArray
			// must come after this; the ByteArrayOutputStream keeps its bytes after being closed.
			generator.close();
			
			byte[] record = bout.toByteArray();
			OutputStream outStream = con.getOutputStream();
			outStream.write(record, 0, record.length);
			outStream.flush();
			
			// A status other than 200 only logs and returns false, without reading a body.
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				JsonParser parser = mapper.getFactory().createParser(con.getInputStream());
				if (parser.nextToken() == JsonToken.START_OBJECT) {
					boolean headerRead = false;
					ResponseCode output = null;
					SimpleSystemHeader rHeader = null;
					// After the outer object opens, the first nested object is read as the header
					// and each later one as the ResponseCode, the last one winning; field names
					// are not checked, only order, and readValueAs consumes a whole object so
					// objects nested inside it are not seen here.
					while (parser.nextToken() != null) {
						if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
							if (!headerRead) {
								rHeader = parser.readValueAs(SimpleSystemHeader.class);
								headerRead = true;
							} else {
								ObjectMapper dataMapper = new ObjectMapper();
								dataMapper.configure(SerializationFeature.INDENT_OUTPUT, true);
								parser.setCodec(dataMapper);
								output = parser.readValueAs(ResponseCode.class);
							}
						}
					}
					parser.close();
					// Success needs both return code "0" in the header and code 200 in the body. A
					// missing header or body counts as a failure.
					if (rHeader != null && "0".equals(rHeader.getReturnCode())) {
						if (output != null && output.getCode() == 200) {
							System.out.println(String.format("=== [%d] of [%d] Analyzing resource " +
									"from [%s] normally completed ===", currentCount, totalCount, fullPkgNm));
							result = true;
						} else {
							System.out.println(String.format("!!! [%d] of [%d] Analyzing resource from " +
									"[%s] failed !!!", currentCount, totalCount, fullPkgNm));
							if (output != null) {
								System.out.println("Detail: " + output.getDesc());
							}
							result = false;
						}
					} else {
						System.out.println(String.format("!!! [%d] of [%d] Analyzing resource from [%s] failed !!!", currentCount, totalCount, fullPkgNm));
						if (rHeader != null) {
							for (String message : rHeader.getMessages()) {
								System.out.println(message);
							}
						}
						if (output != null) {
							System.out.println("Detail: " + output.getDesc());
						}
						result = false;
					}
				} else {
					// A reply that does not start with a JSON object is not counted as a failure
					// but aborts the whole run through service.
					throw new RuntimeException("Failed to parse JSON. Please check it correct JSON format for BXM.");
				}
			} else {
				System.out.println("Failed to connect BXM Web Admin Server. HTTP Code: " + con.getResponseCode());
				System.out.println("HTTP Message: " + con.getResponseMessage());
				result = false;
			}
		} finally {
			if (dout != null) {
				dout.close();
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}
}
