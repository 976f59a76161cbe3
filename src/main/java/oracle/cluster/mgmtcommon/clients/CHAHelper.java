/*
 * Sets up the CHA resource for the management database. On clusters other than application
 * clusters, configureCHA installs CHA models through a client loaded by reflection, then creates
 * the CHA resource and starts it. createCHA stores the factory in a shared static field that
 * startCHA reads, so startCHA must run after createCHA. Failures on this path become
 * MgmtDBException with message codes from the Mgtca facility. An unsupported port or an already
 * existing resource ends the sequence without an error.
 */
package oracle.cluster.mgmtcommon.clients;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.cluster.cha.CHA;
import oracle.cluster.cha.CHAException;
import oracle.cluster.cha.CHAFactory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.mgmtcommon.MgmtDBException;
import oracle.cluster.mgmtcommon.MgmtUtil;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * CHAHelper gives methods to support CHA requirements
 * configureCHA - Configures CHA depending on the cluster type
 * loadFteModels - Loads the CHA models in RDBMS
 */

public class CHAHelper
{
    private static final String CHA_INSTALL_MODELS_METHOD_NAME = "installGoldModels";
    private static final String CHA_IMPORT_ACTION_CLASS_NAME = "oracle.cha.client.ImportAction";
    /**
     * Set by createCHA and read by startCHA; it stays null until createCHA has run.
     */
    private static CHAFactory s_chaFactory = null;
    
    public static void configureCHA() throws MgmtDBException
    {
        // The CHA should not be configured in case of an application cluster.
        if (!MgmtUtil.isApplicationCluster())
        {
            // Load CHA models into RDBMS
            boolean isCHASuported = loadFteModels();
            // Stops here when models could not be loaded, that is on Linux s390 or when the CHA
            // client class or method cannot be found or invoked.
            if (isCHASuported)
                Trace.out(8, "loadFteModels successful");
            else 
                return;
            // Create CHA resource, if not present
            if(createCHA())
                Trace.out(8, "createCHA successful");
            else 
                return;
            // Reached only when createCHA made a new resource; if the resource already existed,
            // createCHA returns false and the method returns before starting it.
            startCHA();
            Trace.out(8,"startCHA successful");
        }
        else
        {
            Trace.out(8,"Skipping CHA configuration");
        }
    }
    
    
    /**
     * Returns true once installGoldModels has run. Returns false on Linux s390 or when reflection
     * cannot find or call the client. An exception thrown inside the install method itself is
     * rethrown as error 1173.
     */
    public static boolean loadFteModels() throws MgmtDBException
    {
        // CHA is not supported on Linux on s390.
        if(!(System.getProperty("os.name").equals("Linux") && System.getProperty("os.arch").startsWith("s390")))
        {
            try 
            {
                // The CHA client is loaded by reflection; it is absent on unsupported ports.
                Class importActionClass =  Class.forName(CHA_IMPORT_ACTION_CLASS_NAME);
                Method installModelsMethod =  importActionClass.getMethod(CHA_INSTALL_MODELS_METHOD_NAME);
                Trace.out(8, "Invoking method for model installation");
                // Passes a null target, so installGoldModels is called as a static method with no
                // arguments.
                installModelsMethod.invoke(null);
                Trace.out(8, "Model installation succeeded");
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
                Trace.out(15, e.getCause().getMessage());
                // The wrapped cause holds the actual install failure, and its message becomes the
                // text of error 1173.
                throw new MgmtDBException("1173", e.getCause().getMessage(), 
                                          MessageBundleList.FacilityList.Mgtca);
                
            }
            catch (ClassNotFoundException | NoSuchMethodException | SecurityException
                    | IllegalAccessException | IllegalArgumentException e)
            {
                Trace.out(8, "CHA is not supported on this port."); 
                return false;  
            }

            return true;
        }
        else 
            return false;
    }
    
    private static void startCHA() throws MgmtDBException 
    {
        CHA cha_obj = null;
        try
        {
            // Uses the factory stored by createCHA; if this is called before createCHA,
            // s_chaFactory is still null.
            cha_obj = s_chaFactory.getCHA();
            cha_obj.start();
        }
        catch (NotExistsException |SoftwareModuleException e)
        {
            throw new MgmtDBException("1174", e.getMessage(), 
                                      MessageBundleList.FacilityList.Mgtca);
        }
        catch(AlreadyRunningException are)
        {
            // An already running resource is not treated as an error, and control continues to the
            // success trace below.
            Trace.out(15, "CHA resource Already running");
        }
        Trace.out(15, "Successfully started CHA resource");
    }
    
    private static boolean createCHA() throws MgmtDBException 
    {
        CHA cha_obj = null;
        Util has_util = null;
        boolean isCHACreated = false;
        try
        {
            // Created first so the alert log can still be written if fetching an existing CHA
            // fails later.
            has_util = new Util();
        }
        catch (UtilException u)
        {
            throw new MgmtDBException("1175", u.getMessage(), MessageBundleList.FacilityList.Mgtca);
        }
        try
        {
            s_chaFactory = CHAFactory.getInstance();
        }
        catch (SoftwareModuleException e)
        {
            throw new MgmtDBException("1172", MessageBundleList.FacilityList.Mgtca);
        }
        try
        {
            // On success the method returns true. When the resource already exists, the catch
            // below fetches it to confirm it, and the method returns false.
            cha_obj = s_chaFactory.createCHA(new Version(), false);
            isCHACreated = true;
        }
        catch (AlreadyExistsException ae)
        {
            try
            {
                cha_obj = s_chaFactory.getCHA();
            }
            catch (NotExistsException ne)
            {
                throw new MgmtDBException("1175", ne.getMessage(), MessageBundleList.FacilityList.Mgtca);
            }
            catch (CHAException ch)
            {
                try
                {
                    // Records the failure under alert message 1160 before raising error 1175.
                    has_util.writeToAlertLog(1160, ch.getMessage());
                }
                catch (UtilException e)
                {
                    // Alert log failure is ignored; the CHA error is reported below.
                }
                throw new MgmtDBException("1175", ch.getMessage(), MessageBundleList.FacilityList.Mgtca);
            }
        }
        catch (CHAException ch)
        {
            throw new MgmtDBException("1175", ch.getMessage(), MessageBundleList.FacilityList.Mgtca);
        }
        
        // True only when a new resource was created in this call.
        return isCHACreated;

    }
}
