/*
 * Lazily builds one shared commons-dbcp pool from the classpath resource datasource.properties and
 * hands out JDBC connections from it. getInstance creates the instance on its first call. The
 * constructor loads the properties, sets driver, URL, user and password, and sizes the pool.
 * getConnection wraps any SQLException in a RuntimeException, so callers only see unchecked
 * failures.
 */
package bxm.web.admin.dni.datasource;

import bxm.Main;
import bxm.common.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.commons.dbcp.BasicDataSource;

public class DniDataSource
{
    private static DniDataSource dniDataSource;
    private BasicDataSource basicDataSource;

    private final int DEFAULT_MAX_IDLE = 5;
    /**
     * A max active of 1 caps the pool at one lent connection at a time.
     */
    private final int DEFAULT_MAX_ACTIVE = 1;

    private DniDataSource()
    {
        this.basicDataSource = getBasicDataSource();
    }

    public static DniDataSource getInstance()
    {
        if (dniDataSource == null)
        {
            dniDataSource = new DniDataSource();
        }
        return dniDataSource;
    }

    public Connection getConnection()
    {
        Connection con = null;
        try
        {
            con = basicDataSource.getConnection();
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
        return con;
    }

    private BasicDataSource getBasicDataSource()
    {
        BasicDataSource basicDataSource = new BasicDataSource();
        Properties properties = getDataSourceProperty();

        basicDataSource.setDriverClassName(properties.getProperty("driver-classname"));
        basicDataSource.setUrl(properties.getProperty("uri"));
        basicDataSource.setUsername(properties.getProperty("username"));
        String passwd = properties.getProperty("password");
        // A plain password that isEmpty does not report as empty is used as is. Otherwise the
        // enc-password value is run through Main.Encrypt.decrypt.
        if (StringUtils.isEmpty(passwd))
        {
            passwd = Main.Encrypt.decrypt(properties.getProperty("enc-password"));
        }
        basicDataSource.setPassword(passwd);

        basicDataSource.setMaxIdle(DEFAULT_MAX_IDLE);
        basicDataSource.setMaxActive(DEFAULT_MAX_ACTIVE);

        return basicDataSource;
    }

    private Properties getDataSourceProperty()
    {
        // The resource is looked up through the current thread's context class loader.
        InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("datasource.properties");
        // Without the resource no pool can be built, so construction, and with it the first
        // getInstance call, fails with a RuntimeException.
        if (inputStream == null)
        {
            throw new RuntimeException("Datasource file [datasource.properties] is NOT exist.");
        }

        Properties properties = new Properties();
        // try-with-resources closes the stream even when load fails, and an IOException is
        // rethrown unchecked.
        try (InputStream stream = inputStream)
        {
            properties.load(stream);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        return properties;
    }
}
