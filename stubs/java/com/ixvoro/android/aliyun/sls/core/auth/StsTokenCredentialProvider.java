/* Stand-in for the log service SDK (Aliyun SLS, under the project's package name) that no registry serves: keeps what is posted in memory. */
package com.ixvoro.android.aliyun.sls.core.auth;

public class StsTokenCredentialProvider {
    public final String accessKeyId;
    public final String accessKeySecret;
    public final String securityToken;

    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
