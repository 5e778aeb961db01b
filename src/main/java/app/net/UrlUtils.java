/*
 * Edits and inspects URL query strings. replaceParams applies replaceParam once per map entry,
 * each call working on the previous result, and replaceParam rewrites the parameter's value with a
 * regular-expression replacement. containsAnyParam parses the URL with Uri and checks for matching
 * parameter names. buildQueryString joins URL-encoded pairs into one query string.
 */
package app.net;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.net.http.StringPair;
import app.util.AppLog;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlUtils {
    public static String replaceParams(String url,Map<String,String> params){
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()){
            return url;
        }
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry == null){
                continue;
            }
            // Replacements chain in the map's iteration order, so overlapping names can give
            // different results for different map types.
            url = replaceParam(url,entry.getKey(), entry.getValue());
        }
        return url;
    }

    public static boolean containsAnyParam(String url, List<String> params){
        if(TextUtils.isEmpty(url) || params == null || params.isEmpty()){
            return false;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        }catch (Exception e){
        }
        if(uri == null){
            return false;
        }
        Set<String> queryParams = uri.getQueryParameterNames();
        if(queryParams == null || queryParams.isEmpty()){
            return false;
        }
        // Names must match exactly and are case-sensitive; the first match returns true.
        for(String param : params){
            if(queryParams.contains(param)){
                return true;
            }
        }
        return false;
    }

    public static String replaceParam(String url,String paramName,String paramValue){
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)){
            return url;
        }
        String trimmedUrl = url.trim();
        String trimmedName = paramName.trim();
        // Blank input after trimming leaves the original url untouched
        if (TextUtils.isEmpty(trimmedUrl) || TextUtils.isEmpty(trimmedName)){
            // Early exits return the url unchanged and untrimmed, while a replacement returns the
            // trimmed url.
            return url;
        }
        // replaceAll treats the built pattern as a regular expression, so regex characters in the
        // name act as syntax, and "$" or "\" in the value are read as replacement syntax. A null
        // value is inserted as the text "null".
        return trimmedUrl.replaceAll(Base64DecryptUtils.decrypt(new byte[]{},193) + trimmedName + HexDecryptUtils.decrypt(new byte[]{},76) , trimmedName + Base64DecryptUtils.decrypt(new byte[]{},213) + paramValue);
    }

    public static String buildQueryString(List<StringPair> pairs) {
        StringBuffer queryBuffer = new StringBuffer();
        if (pairs != null) {
            for (StringPair aPair : pairs) {
                try {
                    // Pairs with a null value are left out without a separator.
                    if(aPair.getSecond() == null){
                        continue;
                    }
                    // An explicit charset is named, so an unsupported one throws into the catch
                    // below.
                    queryBuffer.append(URLEncoder.encode(aPair.getFirst(), HexDecryptUtils.decrypt(new byte[]{},216)));
                    queryBuffer.append(HexDecryptUtils.decrypt(new byte[]{},182));
                    queryBuffer.append(URLEncoder.encode(aPair.getSecond(), HexDecryptUtils.decrypt(new byte[]{},183)));
                    queryBuffer.append(HexDecryptUtils.decrypt(new byte[]{},142));
                }
                catch (Exception ex) {
                    String exString = Base64DecryptUtils.decrypt(new byte[]{},39) + ex.toString();
                    AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{},171),exString);
                    String pairString = Base64DecryptUtils.decrypt(new byte[]{},80) + aPair.toString();
                    AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{},103),pairString);
                    // One failing pair discards the whole result, not just that pair.
                    return null;
                }
            }
        }
        // Drop the trailing separator
        if (queryBuffer.length() > 0) {
            queryBuffer.deleteCharAt(queryBuffer.length() - 1);
        }
        // A null list, an empty list or a list whose values are all null gives an empty string.
        return queryBuffer.toString();
    }

}
