/* Stand-in for the USDK host's array helper. */
package net.welbedex.usdk.utils;

public final class Arrays {

    public static boolean contain(String[] array, String value) {
        if (array != null) {
            for (String s : array) {
                if (s != null && s.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
