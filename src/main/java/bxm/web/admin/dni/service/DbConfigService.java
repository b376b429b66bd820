/*
 * Reads and sets two boolean flags kept as text rows in the BXM_COM_CFG table: the studio-analyze
 * setting and the file-analyze status. Each method takes its own connection from the shared
 * DniDataSource instance, runs one fixed statement, and closes result set, statement and
 * connection in a finally block so they are released even when the statement fails. SQL errors
 * reach the caller as unchecked RuntimeExceptions.
 */
package bxm.web.admin.dni.service;

import bxm.web.admin.dni.datasource.DBUtils;
import bxm.web.admin.dni.datasource.DniDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DbConfigService {
    private DniDataSource dniDataSource;

    private final String SELECT_DNI_CONFIG = "SELECT CFG_VAL FROM BXM_COM_CFG WHERE CFG_KEY = 'bxm.admin.dni.studio.analyze'";
    /**
     * The keys are fixed in the SQL text, so no parameters are bound; an UPDATE on a missing row
     * changes nothing and raises no error, since the returned row count is ignored.
     */
    private final String CHANGE_STUDIO_ANALYZE_FALSE = "UPDATE BXM_COM_CFG SET CFG_VAL = 'false' WHERE CFG_KEY = 'bxm.admin.dni.studio.analyze'";
    private final String CHANGE_STUDIO_ANALYZE_TRUE = "UPDATE BXM_COM_CFG SET CFG_VAL = 'true' WHERE CFG_KEY = 'bxm.admin.dni.studio.analyze'";
    private final String CHANGE_ANALYZING_STATUS_TRUE = "UPDATE BXM_COM_CFG SET CFG_VAL = 'true' WHERE CFG_KEY = 'bxm.admin.dni.file.analyze'";
    private final String CHANGE_ANALYZING_STATUS_FALSE = "UPDATE BXM_COM_CFG SET CFG_VAL = 'false' WHERE CFG_KEY = 'bxm.admin.dni.file.analyze'";

    public DbConfigService() {
        this.dniDataSource = DniDataSource.getInstance();
    }

    /**
     * Returns false when the row is absent; otherwise Boolean.parseBoolean decides, so only "true"
     * in any letter case gives true, while "yes", "1" or a null value give false. Only the first
     * row is read.
     */
    public boolean checkConfigValue() {
        boolean useStudioAnalyze = false;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            con = this.dniDataSource.getConnection();

            pstmt = con.prepareStatement(this.SELECT_DNI_CONFIG);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                useStudioAnalyze = Boolean.parseBoolean(rs.getString(1));
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            DBUtils.closeResultSet(rs);
            DBUtils.closeStatement(pstmt);
            DBUtils.closeConnection(con);
        }

        return useStudioAnalyze;
    }

    public void changeStudioAnalyzeToFalse() {
        Connection con = null;
        PreparedStatement pstmt = null;
        try {
            con = dniDataSource.getConnection();
            pstmt = con.prepareStatement(this.CHANGE_STUDIO_ANALYZE_FALSE);
            pstmt.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            DBUtils.closeStatement(pstmt);
            DBUtils.closeConnection(con);
        }
    }

    public void changeStudioAnalyzeToTrue() {
        Connection con = null;
        PreparedStatement pstmt = null;
        try {
            con = dniDataSource.getConnection();
            pstmt = con.prepareStatement(this.CHANGE_STUDIO_ANALYZE_TRUE);
            pstmt.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            DBUtils.closeStatement(pstmt);
            DBUtils.closeConnection(con);
        }
    }

    /**
     * Picks one of two fixed UPDATE statements instead of binding a parameter; for example, false
     * writes 'false' to the bxm.admin.dni.file.analyze row.
     */
    public void changeFileAnalyzeStatus(boolean status) {
        Connection con = null;
        PreparedStatement pstmt = null;
        try {
            con = dniDataSource.getConnection();
            if (status == true) {
                pstmt = con.prepareStatement(this.CHANGE_ANALYZING_STATUS_TRUE);
            } else {
                pstmt = con.prepareStatement(this.CHANGE_ANALYZING_STATUS_FALSE);
            }
            pstmt.executeUpdate();
        } catch (SQLException e) {
            System.out.println("SQLException : " + e);
            throw new RuntimeException();
        } finally {
            DBUtils.closeStatement(pstmt);
            DBUtils.closeConnection(con);
        }
    }

}
