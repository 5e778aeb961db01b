/*
 * Computes a request signature: it concatenates fixed text pieces, the fingerprint value, the
 * nonce, the parameters as sorted URL-encoded key/value pairs, then a separator and the secret
 * value, and returns the MD5 of that string through Md5Utils. When the parameter list is null,
 * only the separator and secret are hashed, without the fingerprint or nonce.
 */
package app.net;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.net.http.StringPair;
import app.util.Md5Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignedQueryBuilder {
    // Keys are sorted and a later pair with the same key replaces the earlier one; the result is the hash of the whole string.
    public static String buildSignedQuery(String fingerPrintSec, String nonceValue, List<StringPair> sortedParams,
                                   String secValue) {
        StringBuilder queryBuilder = new StringBuilder();
        StringBuilder paramBuilder = new StringBuilder();
        // The prefix, fingerprint and nonce are only added when a list is given.
        if (sortedParams != null) {
            queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{},113));
            queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{},57));
            queryBuilder.append(fingerPrintSec);
            queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{},133));
            queryBuilder.append(nonceValue);
            queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{},127));
            Map<String,StringPair> keyValueMap = new HashMap<String,StringPair>();
            List<String> sortedKeyList = new ArrayList<String>();
            for (StringPair somePair : sortedParams) {
                // Null pairs and pairs with an empty key are skipped.
                if (somePair != null && !TextUtils.isEmpty(somePair.getFirst())) {
                    String someKey = somePair.getFirst();
                    // A key is listed only on first sight, while the map keeps the last pair:
                    // (b,1),(a,2),(b,3) gives keys [a,b] with a=2 and b=3.
                    if (!keyValueMap.containsKey(someKey)) {
                        sortedKeyList.add(someKey);
                    }
                    keyValueMap.put(someKey, somePair);
                }
            }
            // Natural String order is case-sensitive, so "Z" sorts before "a".
            Collections.sort(sortedKeyList);
            for (String someKey : sortedKeyList) {
                // The separator goes only between pairs, never before the first.
                if (paramBuilder.length() > 0) {
                    paramBuilder.append(HexDecryptUtils.decrypt(new byte[]{},133));
                }
                // The one-argument encode uses the platform default charset.
                paramBuilder.append(URLEncoder.encode(someKey));
                paramBuilder.append(HexDecryptUtils.decrypt(new byte[]{},161));
                // A pair with a null value makes encode throw, and the exception reaches the
                // caller.
                paramBuilder.append(URLEncoder.encode(keyValueMap.get(someKey).getSecond()));
            }
        }
        // The separator and secret are appended even when the list is null or empty.
        paramBuilder.append(HexDecryptUtils.decrypt(new byte[]{},1));
        paramBuilder.append(secValue);
        queryBuilder.append(paramBuilder.toString());
        String signature = Md5Utils.md5(queryBuilder.toString());
        return signature;
    }

}
