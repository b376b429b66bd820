/*
 * A mutable bean: when nothing sets code it stays at the int default of 0, so a missing code never
 * reads as the success value 200, and desc stays null.
 */
package bxm.web.admin.dni.dto;

/**
 * Response body read back from the admin server: code 200 is success, desc describes the result.
 */
public class ResponseCode
{
    private int code;
    private String desc;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
}
