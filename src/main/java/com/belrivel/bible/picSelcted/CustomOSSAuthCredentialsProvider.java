/*
 * Wraps one fixed federation token as an OSS credentials provider, so the OSS client in
 * ImageUploadHelper signs every request with the token it was built from.
 */
package com.belrivel.bible.picSelcted;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

public class CustomOSSAuthCredentialsProvider extends OSSAuthCredentialsProvider {

    private OSSFederationToken mOssFederationToken;
    public CustomOSSAuthCredentialsProvider(OSSFederationToken ossFederationToken) {
        // No auth server address is given, and getFederationToken below returns the stored token
        // unchanged, so the token is never refreshed.
        super(null);
        mOssFederationToken = ossFederationToken;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        // 返回构造时传入的token
        return mOssFederationToken;
    }
}
