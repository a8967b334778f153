/*
 * Keeps pnote connection settings in static fields: static setters write them, and the interface
 * getters on any instance read whatever values are current. Settings must therefore be set before
 * a getter is called for them to show up. Values are stored as given, without checks.
 */
package com.calvotor.sgn.appmodulekit.config;

import com.calvotor.sgn.appmodulekit.pnote.PnoteDefinitionInterface;

/**
 * pnote定義
 * pnote定義ファイル
 *
 * <pre>
 * 本ファイルの定義に従い、内容を実装してください。
 * </pre>
 *
 */
public class PnoteDefinition implements PnoteDefinitionInterface {
    private static String s_def_guid = "";
    private static String s_app_id = "";
    /**
     * The API version and base URL start with non-empty defaults, so their getters return these
     * even if the setters are never called; a setter call replaces the default for every instance.
     */
    private static String s_api_version = "1.8.0";
    private static String s_sender_id = "";
    private static String s_base_url = "https://api-pnote.noahapps.jp/";
    private static String s_secret_key = "";

    @Override
    public String getAPIVersion() {
        return s_api_version;
    }

    @Override
    public String getBaseURL() {
        return s_base_url;
    }

    @Override
    public String getAppID() {
        return s_app_id;
    }

    @Override
    public String getSenderID() {
        return s_sender_id;
    }
    
    /**
     * Returns the key last passed to setSecretkey, or the initial value if it was never set.
     */
    @Override
    public String getSecretKey() {
    	return s_secret_key;
    }

    /**
     * GUIDをセット
     * @param guid GUID
     */
    public static void setDefguid(String guid) {
        PnoteDefinition.s_def_guid = guid;
    }

    /**
     * AppIDをセット
     * @param app_id AppID
     */
    public static void setAappid(String app_id) {
        PnoteDefinition.s_app_id = app_id;
    }
    
    /**
     * apiバージョンをセット
     * @param api_version apiversion
     */
    public static void setApiversion(String api_version) {
    	PnoteDefinition.s_api_version = api_version;
    }
    
    /**
     * sender-idをセット
     * @param sender_id sender-id
     */
    public static void setSenderid(String sender_id) {
    	PnoteDefinition.s_sender_id = sender_id;
    }
    
    /**
     * base_urlをセット
     * @param base_url pnote url
     */
    public static void setBaseurl(String base_url) {
    	PnoteDefinition.s_base_url = base_url;
    }

    /**
     * 秘密鍵をセット
     * @param secret_key 秘密鍵
     */
    public static void setSecretkey(String secret_key) {
        PnoteDefinition.s_secret_key = secret_key;
    }
}
