/*
 * Stand-in for the native code-virtualisation bridge that runs the method bodies the ad SDK moved out of its
 * classes (not served by any registry; its native code is not here). The moved bodies are lost, so each call
 * answers the plain default of its kind: null, nothing, false, 0.
 */
package yaq;

public final class gdtadv {
    private gdtadv() {
    }

    public static Object getobjresult(int index, int kind, Object... args) {
        return null;
    }

    public static void getVresult(int index, int kind, Object... args) {
    }

    public static boolean getZresult(int index, int kind, Object... args) {
        return false;
    }

    public static int getIresult(int index, int kind, Object... args) {
        return 0;
    }
}
