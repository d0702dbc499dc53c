/*
 * Reads string meta-data from the manifest's application entry. It returns null when the package
 * lookup fails, when no meta-data is declared, or when the key is missing or holds no string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaHelper {

    /**
     * A meta-data value of the manifest's application, or null.
     */
    public static String getMetaString(Context context, String name) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares none.
            return meta == null ? null : meta.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
