/*
 * A license checked per module, reporting state text and holding a registry id.
 */
package org.obvorio.license;

public interface License {
    boolean isValid(int module);
    String getState();
    Integer getId();
    void setId(Integer id);
}
