/*
 * Exposes the C2D_MESSAGE permission name as a constant for code to reference.
 */
package com.solvilio.fts.android;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.solvilio.fts.android.permission.C2D_MESSAGE";
    }
}
