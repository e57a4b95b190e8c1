/* Stand-in for the USDK host's device UUID store: made once, kept in SharedPreferences. */
package net.welbedex.usdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UUIDSP {

    public static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("usdk_uuid", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
