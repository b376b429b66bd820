/*
 * Both values are fixed in the constructor and there are no setters, so a value is read back
 * exactly as passed, with no check on the URL or the timeout.
 */
package bxm.web.admin.dni.dto;

/**
 * Where and how the analysis requests connect: the admin URL and the connect timeout in
 * milliseconds (0 waits without limit).
 */
public class DniConnectionInfo
{
    private String bxmAdminUrl;
    private int timeout;

    public DniConnectionInfo(String bxmAdminUrl, int timeout)
    {
        this.bxmAdminUrl = bxmAdminUrl;
        this.timeout = timeout;
    }

    public String getBxmAdminUrl()
    {
        return bxmAdminUrl;
    }

    public int getTimeout()
    {
        return timeout;
    }
}
