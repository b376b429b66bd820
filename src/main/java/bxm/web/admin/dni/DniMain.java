/*
 * Runs a file analysis of application homes against the BXM Web Admin from the command line. It
 * checks the two arguments and reads an optional connection timeout system property. It then
 * switches the analysis flags through DbConfigService, builds BxmDniService from the URL and
 * timeout, and runs it over the home directory argument. The flags are restored in a finally
 * block. The flag setup must happen before the service call, and the run ends by printing any
 * failed package names and the elapsed whole seconds.
 */
package bxm.web.admin.dni;

import bxm.web.admin.dni.constants.DniConstants;
import bxm.web.admin.dni.dto.DniConnectionInfo;
import bxm.web.admin.dni.service.BxmDniService;
import bxm.web.admin.dni.service.DbConfigService;

import java.util.Map;

public class DniMain
{

    public static void main(String[] args) throws Exception
    {
        // Exactly two arguments are required, in order: the admin login URL, then the application
        // home value, which is passed on unchanged.
        if (args.length != 2) { throw new IllegalArgumentException("2 arguments(BXM Web Admin URL, App Home Directory) are required for analyzing."); }

        long startTime = System.currentTimeMillis();

        String adminUrl = args[0];
        if (!adminUrl.endsWith("/login")) { throw new IllegalArgumentException("BXM Web Admin URL must be end with '/login'."); }
        String appHomes = args[1];

        // The timeout stays 0 when the system property is absent. A non-numeric value makes
        // parseInt throw NumberFormatException before any flag is changed.
        int timeout = 0;
        String timeoutStr = System.getProperty(DniConstants.CONNECTION_TIMEOUT);
        if (timeoutStr != null) timeout = Integer.parseInt(timeoutStr);

        System.out.println("**********************************************************************");
        System.out.println("   - Application Home   : " + appHomes);
        System.out.println("   - BXM Web Admin URL  : " + adminUrl);
        System.out.println("   - Connection Timeout : " + timeout);
        System.out.println("**********************************************************************");

        // Control(ON/OFF) Analyze function in BXM Web Admin
        DbConfigService dbService = new DbConfigService();
        // This result is kept so that teardown turns the studio flag back on only if it was on at
        // this point.
        boolean useStudioAnalyze = dbService.checkConfigValue();
        if (useStudioAnalyze)
        {
            dbService.changeStudioAnalyzeToFalse();
        }
        dbService.changeFileAnalyzeStatus(true);

        BxmDniService dniService = new BxmDniService(new DniConnectionInfo(adminUrl, timeout));
        Map<String, Boolean> failedMap;
        try
        {
            failedMap = dniService.service(appHomes);
        }
        finally
        {
            // Teardown mirrors setup, also when the analysis throws: the studio flag is restored
            // only when it was on, then the file analysis status is cleared.
            if (useStudioAnalyze)
            {
                dbService.changeStudioAnalyzeToTrue();
            }
            dbService.changeFileAnalyzeStatus(false);
        }

        long endTime = System.currentTimeMillis();

        // The map's keys are the failed package names, and only the keys are printed.
        if(!failedMap.isEmpty())
        {
            System.out.println("Analyze failed package list: " + failedMap.keySet());
        }

        System.out.println("===== Please check BXM Web Admin Log for analyzing detail =====");
        // Integer division truncates, so 2999 ms prints as 2 sec.
        System.out.println(String.format("===== Elasped Time: [%d]sec", (endTime - startTime) / 1000));
    }
}
