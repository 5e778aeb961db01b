package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.collect.info.DeviceInfo;
import app.net.DisplayUtils;

public class DisplayMetricsHelper {
    public static int mapTypeToCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 146));
        }
        char c = 65535;
        switch (str.hashCode()) {
            case -791633793:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116))) {
                    c = '\n';
                    break;
                }
                break;
            case -791633792:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                    c = 11;
                    break;
                }
                break;
            case -791633791:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 7))) {
                    c = 14;
                    break;
                }
                break;
            case -791633790:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 43))) {
                    c = 15;
                    break;
                }
                break;
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
                    c = 1;
                    break;
                }
                break;
            case -791633788:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 233))) {
                    c = 3;
                    break;
                }
                break;
            case -791633787:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226))) {
                    c = 5;
                    break;
                }
                break;
            case -791633786:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
                    c = 7;
                    break;
                }
                break;
            default:
                switch (str.hashCode()) {
                    case 1733928081:
                        if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
                            c = '\b';
                            break;
                        }
                        break;
                    case 1733928082:
                        if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 177))) {
                            c = '\t';
                            break;
                        }
                        break;
                    case 1733928083:
                        if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
                            c = '\f';
                            break;
                        }
                        break;
                    case 1733928084:
                        if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 145))) {
                            c = '\r';
                            break;
                        }
                        break;
                    case 1733928085:
                        if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 243))) {
                            c = 0;
                            break;
                        }
                        break;
                    case 1733928086:
                        if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 242))) {
                            c = 2;
                            break;
                        }
                        break;
                    case 1733928087:
                        if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 29))) {
                            c = 4;
                            break;
                        }
                        break;
                    case 1733928088:
                        if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                            c = 6;
                            break;
                        }
                        break;
                }
        }
        switch (c) {
            case 0:
            case 1:
                return ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 50));
            case 2:
            case 3:
                return ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 153));
            case 4:
            case 5:
                return ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 50));
            case 6:
            case 7:
                return ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 215));
            default:
                return ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 60));
        }
    }

    public static int mapKindToCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 102));
        }
        char c = 65535;
        switch (str.hashCode()) {
            case -336959851:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 253))) {
                    c = 4;
                    break;
                }
                break;
            case -336959850:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                    c = 0;
                    break;
                }
                break;
            case -336959849:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162))) {
                    c = 1;
                    break;
                }
                break;
            case -336959848:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 171))) {
                    c = 3;
                    break;
                }
                break;
            case -336959847:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 105))) {
                    c = 2;
                    break;
                }
                break;
        }
        if (c == 0) {
            return ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 12));
        }
        if (c == 1 || c == 2) {
            return ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 202));
        }
        return c != 3 ? ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 181)) : ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 140));
    }

    public static int getMarginForKey(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str.hashCode();
        char c = 65535;
        switch (str.hashCode()) {
            case -791633789:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 191))) {
                    c = 0;
                    break;
                }
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 238))) {
                    c = 1;
                    break;
                }
                break;
            case -791633787:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 199))) {
                    c = 2;
                    break;
                }
                break;
            case -791633786:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 124))) {
                    c = 3;
                    break;
                }
                break;
            case 1733928085:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 175))) {
                    c = 4;
                    break;
                }
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 21))) {
                    c = 5;
                    break;
                }
                break;
            case 1733928087:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 228))) {
                    c = 6;
                    break;
                }
                break;
            case 1733928088:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 48))) {
                    c = 7;
                    break;
                }
                break;
        }
        if (c != 0 && c != 1) {
            if (c == 2 || c == 3) {
                return DisplayUtils.dpToPx(context, 60) * 2;
            }
            if (c == 4 || c == 5) {
                return DisplayUtils.dpToPx(context, 177) * 2;
            }
            if (c != 6 && c != 7) {
                return 0;
            }
            return DisplayUtils.dpToPx(context, 270) * 2;
        }
        return DisplayUtils.dpToPx(context, 10) * 2;
    }

    public static int mapModeToCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 38));
        }
        char c = 65535;
        switch (str.hashCode()) {
            case -158236773:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 159))) {
                    c = 0;
                    break;
                }
                break;
            case -158236772:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 201))) {
                    c = 1;
                    break;
                }
                break;
            case -158236771:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
                    c = 2;
                    break;
                }
                break;
            case 543108269:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 58))) {
                    c = 3;
                    break;
                }
                break;
            case 543108270:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
                    c = 4;
                    break;
                }
                break;
            case 543108271:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
                    c = 5;
                    break;
                }
                break;
        }
        if (c == 0 || c == 1) {
            return ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 17));
        }
        return c != 2 ? ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 249)) : ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 51));
    }

    public static int selectMetricForKey(Context context, String str) {
        char c;
        switch (str.hashCode()) {
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 183))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 196))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 40))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 236))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 99))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        return (c == 0 || c == 1 || c == 2 || c == 3) ? DeviceInfo.getScreenHeight(context) : DeviceInfo.getScreenWidth(context);
    }

    public static int mapLabelToCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 21));
        }
        char c = 65535;
        switch (str.hashCode()) {
            case -791633793:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 106))) {
                    c = 1;
                    break;
                }
                break;
            case -791633792:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22))) {
                    c = 2;
                    break;
                }
                break;
            case -791633791:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
                    c = 5;
                    break;
                }
                break;
            case -791633790:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 97))) {
                    c = 6;
                    break;
                }
                break;
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 82))) {
                    c = 11;
                    break;
                }
                break;
            case -791633788:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 8))) {
                    c = '\f';
                    break;
                }
                break;
            case -791633787:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
                    c = '\r';
                    break;
                }
                break;
            case -791633786:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 7))) {
                    c = 14;
                    break;
                }
                break;
            case 1733928081:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 113))) {
                    c = 15;
                    break;
                }
                break;
            case 1733928082:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 36))) {
                    c = 0;
                    break;
                }
                break;
            case 1733928083:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 19))) {
                    c = 3;
                    break;
                }
                break;
            case 1733928084:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 75))) {
                    c = 4;
                    break;
                }
                break;
            case 1733928085:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 239))) {
                    c = 7;
                    break;
                }
                break;
            case 1733928086:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 187))) {
                    c = '\b';
                    break;
                }
                break;
            case 1733928087:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 156))) {
                    c = '\t';
                    break;
                }
                break;
            case 1733928088:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 181))) {
                    c = '\n';
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 117));
            case 1:
                return ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 178));
            case 2:
                return ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 139));
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case '\b':
            case '\t':
            case '\n':
            case 11:
            case '\f':
            case '\r':
            case 14:
                return ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 85));
            default:
                return ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 42));
        }
    }

    public static boolean isUnknownSpec(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        str.hashCode();
        char c = 65535;
        switch (str.hashCode()) {
            case -336959851:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
                    c = 0;
                    break;
                }
                break;
            case -336959850:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 42))) {
                    c = 1;
                    break;
                }
                break;
            case -336959849:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 229))) {
                    c = 2;
                    break;
                }
                break;
            case -336959848:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
                    c = 3;
                    break;
                }
                break;
            case -336959847:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 115))) {
                    c = 4;
                    break;
                }
                break;
        }
        return (c == 0 || c == 1 || c == 2 || c == 3 || c == 4) ? false : true;
    }

    public static int mapVariantToCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 225));
        }
        char c = 65535;
        int hashCode = str.hashCode();
        if (hashCode != -791633791) {
            if (hashCode != -791633790) {
                if (hashCode != 1733928083) {
                    if (hashCode == 1733928084 && str.equals(HexDecryptUtils.decrypt(new byte[]{}, 101))) {
                        c = 3;
                    }
                } else if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 103))) {
                    c = 2;
                }
            } else if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 16))) {
                c = 1;
            }
        } else if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 153))) {
            c = 0;
        }
        return c != 0 ? c != 1 ? ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 250)) : ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 148)) : ResourceIds.getTypeFiveId(HexDecryptUtils.decrypt(new byte[]{}, 148));
    }

    public static boolean isUnknownFormat(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        str.hashCode();
        char c = 65535;
        switch (str.hashCode()) {
            case -791633793:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 91))) {
                    c = 0;
                    break;
                }
                break;
            case -791633792:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22))) {
                    c = 1;
                    break;
                }
                break;
            case -791633791:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 244))) {
                    c = 2;
                    break;
                }
                break;
            case -791633790:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 137))) {
                    c = 3;
                    break;
                }
                break;
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 198))) {
                    c = 4;
                    break;
                }
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 239))) {
                    c = 5;
                    break;
                }
                break;
            case -791633787:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                    c = 6;
                    break;
                }
                break;
            case -791633786:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
                    c = 7;
                    break;
                }
                break;
            case 1733928081:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
                    c = '\b';
                    break;
                }
                break;
            case 1733928082:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 35))) {
                    c = '\t';
                    break;
                }
                break;
            case 1733928083:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 30))) {
                    c = '\n';
                    break;
                }
                break;
            case 1733928084:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 43))) {
                    c = 11;
                    break;
                }
                break;
            case 1733928085:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 204))) {
                    c = '\f';
                    break;
                }
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 21))) {
                    c = '\r';
                    break;
                }
                break;
            case 1733928087:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 28))) {
                    c = 14;
                    break;
                }
                break;
            case 1733928088:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                    c = 15;
                    break;
                }
                break;
        }
        return (c == 0 || c == 1 || c == 2 || c == 3 || c == 4 || c == 5 || c == 6 || c == 7 || c == '\b' || c == '\t' || c == '\n' || c == 11 || c == '\f' || c == '\r' || c == 14 || c == 15) ? false : true;
    }

    public static int getPaddingForKey(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str.hashCode();
        char c = 65535;
        switch (str.hashCode()) {
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
                    c = 0;
                    break;
                }
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 221))) {
                    c = 1;
                    break;
                }
                break;
            case -791633787:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 107))) {
                    c = 2;
                    break;
                }
                break;
            case -791633786:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 104))) {
                    c = 3;
                    break;
                }
                break;
            case 1733928085:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 27))) {
                    c = 4;
                    break;
                }
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 114))) {
                    c = 5;
                    break;
                }
                break;
            case 1733928087:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 171))) {
                    c = 6;
                    break;
                }
                break;
            case 1733928088:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 176))) {
                    c = 7;
                    break;
                }
                break;
        }
        if (c != 0 && c != 1) {
            if (c == 2 || c == 3) {
                return DisplayUtils.dpToPx(context, 190) * 2;
            }
            if (c == 4 || c == 5) {
                return DisplayUtils.dpToPx(context, 60) * 2;
            }
            if (c != 6 && c != 7) {
                return 0;
            }
            return DisplayUtils.dpToPx(context, 12) * 2;
        }
        return DisplayUtils.dpToPx(context, 295) * 2;
    }

    public static int[] computeSize16By9(String str, int i, int i2) {
        char c;
        switch (str.hashCode()) {
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 21))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 20))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 40))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 185))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 72))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 79))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 153))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 113))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // One side is clamped to a minimum, the other side is derived from it as 9/16 of it
        if (c != 0 && c != 1 && c != 2 && c != 3) {
            if (c == 4 || c == 5) {
                if (i2 < 650) {
                    i2 = 650;
                }
            } else if (i2 < 1000) {
                i2 = 1000;
            }
            i = (i2 * 9) / 16;
        } else {
            if (i < 650) {
                i = 650;
            }
            i2 = (i * 9) / 16;
        }
        return new int[]{i, i2};
    }

    public static int selectOrientationMetric(Context context, String str) {
        char c;
        switch (str.hashCode()) {
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 131))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 250))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 171))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 223))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 220))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        return (c == 0 || c == 1 || c == 2 || c == 3) ? DeviceInfo.getScreenWidth(context) : DeviceInfo.getScreenHeight(context);
    }

    public static boolean isUnknownMode(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        str.hashCode();
        char c = 65535;
        switch (str.hashCode()) {
            case -158236773:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 181))) {
                    c = 0;
                    break;
                }
                break;
            case -158236772:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 214))) {
                    c = 1;
                    break;
                }
                break;
            case -158236771:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 202))) {
                    c = 2;
                    break;
                }
                break;
            case 543108269:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 242))) {
                    c = 3;
                    break;
                }
                break;
            case 543108270:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 70))) {
                    c = 4;
                    break;
                }
                break;
            case 543108271:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 40))) {
                    c = 5;
                    break;
                }
                break;
        }
        return (c == 0 || c == 1 || c == 2 || c == 3 || c == 4 || c == 5) ? false : true;
    }
}
