package bxm.common.util;

/**
 * Stand-in for the framework's class helper: only the member this tool calls.
 */
public class ClassUtils
{
    /**
     * The class name without its package, e.g. "AnalyzeFileListOMM".
     */
    public static String getShortName(Class<?> clazz)
    {
        String name = clazz.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
