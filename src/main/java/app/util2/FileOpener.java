/*
 * Launches an external activity to view a file, building the intent and URI differently by API
 * level.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileOpener {

  public static void openFile(Context context, File fileToOpen) {
    if(fileToOpen != null) {
      String type;
      Intent intent;
      // From API 24 on, the file is exposed as a FileProvider content URI whose authority is the
      // package name plus a decrypted suffix, and the receiver is granted read access. That
      // authority must match a provider the app declares, or getUriForFile throws.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent = new Intent(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 236));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 216), fileToOpen);
        type = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 199);
        intent.setDataAndType(fileUri, type);
      } else {
        // Earlier levels pass a plain file URI, which needs no permission grant.
        intent = new Intent(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 81));
        Uri fileUri = Uri.fromFile(fileToOpen);
        type = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 237);
        intent.setDataAndType(fileUri, type);
      }

      // NEW_TASK allows starting from a non-Activity context. A null file makes the whole method
      // do nothing.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
}
