/*
 * Tests of DbConfigService against the BXM_COM_CFG table it shares with DniMainTest, which imports
 * cfg and setCfg from here. Each test starts from and restores the values of studio true and file
 * false, because the database outlives every test.
 */
package bxm.web.admin.dni.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bxm.web.admin.dni.datasource.DniDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Test;

public class DbConfigServiceTest {
	public static final String STUDIO = "bxm.admin.dni.studio.analyze";
	public static final String FILE = "bxm.admin.dni.file.analyze";

	private final DbConfigService service = new DbConfigService();

	/** The value of a BXM_COM_CFG row, or null when there is none. */
	public static String cfg(String key) throws Exception {
		// Closing the statement also closes its result set, so the result set needs no resource of
		// its own.
		try (Connection con = DniDataSource.getInstance().getConnection();
				PreparedStatement pstmt = con.prepareStatement("SELECT CFG_VAL FROM BXM_COM_CFG WHERE CFG_KEY = ?")) {
			pstmt.setString(1, key);
			ResultSet rs = pstmt.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public static void setCfg(String key, String value) throws Exception {
		// Deleting before inserting replaces any row for the key, and a null value leaves no row
		// at all, which is how a missing flag is simulated.
		try (Connection con = DniDataSource.getInstance().getConnection();
				PreparedStatement delete = con.prepareStatement("DELETE FROM BXM_COM_CFG WHERE CFG_KEY = ?");
				PreparedStatement insert = con.prepareStatement("INSERT INTO BXM_COM_CFG (CFG_KEY, CFG_VAL) VALUES (?, ?)")) {
			delete.setString(1, key);
			delete.executeUpdate();
			if (value != null) {
				insert.setString(1, key);
				insert.setString(2, value);
				insert.executeUpdate();
			}
		}
	}

	@After
	public void restoreShippedValues() throws Exception {
		setCfg(STUDIO, "true");
		setCfg(FILE, "false");
	}

	@Test
	public void switchesTheFlagsInTheOrderOfARun() throws Exception {
		// The flags are set explicitly here, so this test does not depend on what an earlier test
		// or run left in the table.
		restoreShippedValues();
		assertTrue(service.checkConfigValue());
		service.changeStudioAnalyzeToFalse();
		assertEquals("false", cfg(STUDIO));
		service.changeFileAnalyzeStatus(true);
		assertEquals("true", cfg(FILE));
		service.changeStudioAnalyzeToTrue();
		assertEquals("true", cfg(STUDIO));
		service.changeFileAnalyzeStatus(false);
		assertEquals("false", cfg(FILE));
	}

	@Test
	public void studioFlagIsOffWhenMissingOrNotTrue() throws Exception {
		// Only the exact value "true" counts as on; "yes" and a missing row both read as off.
		setCfg(STUDIO, "yes");
		assertFalse(service.checkConfigValue());
		setCfg(STUDIO, null);
		assertFalse(service.checkConfigValue());
	}
}
