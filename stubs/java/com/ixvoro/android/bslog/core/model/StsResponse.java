/* Stand-in for the bslog log-upload SDK that no registry serves (named classes called by the zview statistics). */
package com.ixvoro.android.bslog.core.model;

public class StsResponse {
    public int code;
    public String message;
    /** The credentials as JSON text. */
    public String data;
}
