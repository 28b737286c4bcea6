/*
 * Holds the temporary OSS credential fields from the token request in ImageUploadHelper. On
 * success, its key id, secret, security token and expiration are copied, in that order, into an
 * OSSFederationToken. It has only plain getters and setters with no checks. Any field may be null,
 * and the value is passed on as it is.
 */
package com.belrivel.bible.picSelcted;

public class ImageAuthBean {

    private int StatusCode;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    /**
     * Kept as a string and handed unparsed to the OSSFederationToken constructor.
     */
    private String Expiration;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }
}
