/*
 * A Parcelable holder for a push notification's display settings, text, target url, extra data and
 * optional icon. writeToParcel and the Parcel constructor handle fields in the same fixed order,
 * which CREATOR relies on to rebuild copies across intents. Several int settings default to 1 and
 * the text fields default to empty strings.
 */
package app.push.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PushMessage implements Parcelable {

    public String title;
    public String channel;
    public int type = 0;
    public int displayMode = 1;
    public int pushType = 0;
    public int sound = 1;
    public int vibrate = 1;
    public int count = 1;
    public String subtitle = "";
    public String summary = "";
    public String url = null;
    public Bitmap icon = null;
    public String imageUrl = null;
    public String extra;

    /**
     * Fills title and channel with fixed defaults; every other field keeps its declared initial
     * value.
     */
    public PushMessage() {
        title = HexDecryptUtils.decrypt(new byte[]{93}, 109);
        channel = Base64DecryptUtils.decrypt(new byte[]{}, 201);
    }

    /**
     * The read order must match writeToParcel exactly, including vibrate before sound, which
     * differs from the declaration order. Changing one side without the other shifts every later
     * field.
     */
    public PushMessage(Parcel in) {
        title = in.readString();
        channel = in.readString();
        type = in.readInt();
        displayMode = in.readInt();
        pushType = in.readInt();
        vibrate = in.readInt();
        sound = in.readInt();
        subtitle = in.readString();
        summary = in.readString();
        url = in.readString();
        extra = in.readString();
        imageUrl = in.readString();
        // A null icon that was written reads back as null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        count = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, for example when reading the extra in
     * the started activity.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(channel);
        dest.writeInt(type);
        dest.writeInt(displayMode);
        dest.writeInt(pushType);
        dest.writeInt(vibrate);
        dest.writeInt(sound);
        dest.writeString(subtitle);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(extra);
        dest.writeString(imageUrl);
        // Flags 0 means the bitmap is written without any special parcelable write flags.
        dest.writeParcelable(icon, 0);
        dest.writeInt(count);
    }
}
