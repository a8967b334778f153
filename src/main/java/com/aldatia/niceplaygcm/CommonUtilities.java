package com.aldatia.niceplaygcm;

/**
 * 공통 설정입니다.
 */
public final class CommonUtilities {
    /** realRegister가 로그에 남기는 버전 */
    public static final String version = "1.0";

    /** The app's GCM server; an app, or a run here, points it at its own. */
    public static String SERVER_URL = "YOUR_GCM_SERVER_URL";
}
