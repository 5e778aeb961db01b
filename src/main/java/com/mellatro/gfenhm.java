/*
 * Declares a single native method returning a String; the class cannot be instantiated.
 */
package com.mellatro;

public final class gfenhm {
    private gfenhm() { }
    public static native String YqODXf();
}
