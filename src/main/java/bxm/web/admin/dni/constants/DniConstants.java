/*
 * Shared string constants: the timeout system property name read by DniMain, a class count key,
 * the class file extension, and the application XML, classes and META-INF names.
 */
package bxm.web.admin.dni.constants;

public class DniConstants
{
    public static String CONNECTION_TIMEOUT = "bxm.web.admin.dni.timeout";
    public static String CLASS_COUNT = "bxm.web.admin.dni.class.count";
    public static String CLASS_EXTENTION = ".class";
    public static String BXM_APPLICATION_XML = "bxm-application.xml";
    public static String CLASSES_DIR = "classes"; 
    public static String META_DIR = "META-INF";
}
