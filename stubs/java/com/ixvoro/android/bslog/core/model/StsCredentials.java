/* Stand-in for the bslog log-upload SDK that no registry serves (named classes called by the zview statistics). */
package com.ixvoro.android.bslog.core.model;

public class StsCredentials {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;
}
