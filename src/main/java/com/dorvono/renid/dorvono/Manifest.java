/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.dorvono.renid.dorvono;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.dorvono.renid.dorvono.permission.C2D_MESSAGE";
  }
}
