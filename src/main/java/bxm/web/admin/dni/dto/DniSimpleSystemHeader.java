/*
 * A mutable bean whose three fields stay null until their setters run; nothing here checks the
 * values or requires all three to be set before the header is sent.
 */
package bxm.web.admin.dni.dto;

/**
 * Request header, written as the "header" object of each analysis request.
 */
public class DniSimpleSystemHeader
{
    private String application;
    private String service;
    private String operation;

    public String getApplication()
    {
        return application;
    }

    public void setApplication(String application)
    {
        this.application = application;
    }

    public String getService()
    {
        return service;
    }

    public void setService(String service)
    {
        this.service = service;
    }

    public String getOperation()
    {
        return operation;
    }

    public void setOperation(String operation)
    {
        this.operation = operation;
    }
}
