/*
 * Eight int codes; createAction sends six, and rewriteUrl converts all eight via pxToDp.
 */
package ads.tracking;

public class AdReportCodes {
    public int sizeCode;
    public int typeCode;
    public int widthCode;
    public int styleCode;
    public int clickCode;
    public int videoCode;
    public int heightCode;
    public int viewCode;
}
