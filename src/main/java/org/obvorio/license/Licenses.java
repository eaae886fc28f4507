/*
 * Static registry of licenses kept in ascending id order. A module counts as valid when any
 * registered license accepts it. The first license to accept it in id order supplies the cached
 * state text. check ends the application when no license is valid for the default module.
 */
package org.obvorio.license;

import java.util.TreeMap;

import org.openide.DialogDisplayer;
import org.openide.LifecycleManager;
import org.openide.NotifyDescriptor;

public final class Licenses {

    // Avoid instantiation
    private Licenses() {
    }

    /**
     * TreeMap iterates in ascending key order, so lower ids are tried first in isValid.
     */
    private static TreeMap<Integer, License> licenses = new TreeMap<Integer, License>();
    private static String state = null;
    
    /**
     * A taken id is resolved by probing upward: if ids 3 and 4 are used, a license with id 3 is
     * stored under 5 and its id is set to 5.
     */
    public static void registerLicense(License l) {
        Integer i = l.getId();
        while(licenses.containsKey(i))
            i++;
        licenses.put(i, l);
        l.setId(i);
    }

    /**
     * Removes by the license's current id, which registerLicense may have changed.
     */
    public static void unregisterLicense(License l) {
        licenses.remove(l.getId());
    }

    public static boolean isValid() {
        return isValid(0);
    }

    public static boolean isValid(int module) {
        // Cleared first so that a failed check leaves state null.
        state = null;
        for(Integer i : licenses.keySet()) {
            License l = licenses.get(i);
            if (l.isValid(module)) {
                state = l.getState();
                return true;
            }
        }
        return false;
    }

    public static void check() {
        if (!Licenses.isValid()) {
            NotifyDescriptor nd = new NotifyDescriptor.Message("Your license is invalid.");
            DialogDisplayer.getDefault().notify(nd);
            // If the lifecycle exit returns, System.exit then ends the JVM.
            LifecycleManager.getDefault().exit();
            System.exit(0);
        }
    }

    public static String getState() {
        // Runs the default check lazily; state can still be null if no license is valid.
        if (state == null)
            Licenses.isValid();
        return state;
    }

}
