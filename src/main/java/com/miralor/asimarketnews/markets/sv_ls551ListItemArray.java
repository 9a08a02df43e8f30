/*
 * Declares one method reporting whether a row is a header.
 */
package com.miralor.asimarketnews.markets;

public interface sv_ls551ListItemArray {
    boolean isHeaderRow();
}
