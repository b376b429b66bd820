/*
 * A mutable bean: returnCode is null until it is set, and messages starts as an empty list, so
 * getMessages gives null only after setMessages was passed null.
 */
package bxm.web.admin.dni.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Response header read back from the admin server. A return code of "0" is success; otherwise the
 * messages tell why.
 */
public class SimpleSystemHeader
{
    private String returnCode;
    private List<String> messages = new ArrayList<String>();

    public String getReturnCode()
    {
        return returnCode;
    }

    public void setReturnCode(String returnCode)
    {
        this.returnCode = returnCode;
    }

    public List<String> getMessages()
    {
        return messages;
    }

    public void setMessages(List<String> messages)
    {
        this.messages = messages;
    }
}
