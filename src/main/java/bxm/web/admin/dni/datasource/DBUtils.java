/*
 * Each public helper hands its resource to the one private close, so result sets, statements and
 * connections all get the same null skip and the same swallowed failure.
 */
package bxm.web.admin.dni.datasource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Quiet closing of JDBC resources in finally blocks: a null is skipped and a failure to close is
 * ignored, so one failed close never keeps the next resource, or the pooled connection, open.
 */
public class DBUtils
{
    public static void closeResultSet(ResultSet rs)
    {
        close(rs);
    }

    public static void closeStatement(Statement stmt)
    {
        close(stmt);
    }

    public static void closeConnection(Connection con)
    {
        close(con);
    }

    /**
     * Taking AutoCloseable lets one body serve all three JDBC types, and catching Exception also
     * covers the SQLException their close methods declare.
     */
    private static void close(AutoCloseable resource)
    {
        if (resource == null) return;
        try
        {
            resource.close();
        }
        catch (Exception e)
        {
            // Nothing is left to undo once a close has failed.
        }
    }
}
