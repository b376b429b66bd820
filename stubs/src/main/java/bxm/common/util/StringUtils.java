package bxm.common.util;

/**
 * Stand-in for the framework's string helper: only the member this tool calls.
 */
public class StringUtils
{
    public static boolean isEmpty(String value)
    {
        return value == null || value.length() == 0;
    }
}
