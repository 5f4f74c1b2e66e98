/*
 * Holds app update info; each field also reads from an alternate app_update_ key, so Gson fills it
 * from either JSON shape.
 */
package com.caltabex.robot.girl.bean;

import com.google.gson.annotations.SerializedName;

public class FirBean {

    @SerializedName(value = "name",alternate = "app_update_name")
    public String name;
    @SerializedName(value = "version",alternate = "app_update_version")
    public String version;

    @SerializedName(value = "versionShort",alternate = "app_update_versionshort")
    public String versionShort;

    @SerializedName(value = "installUrl",alternate = "app_update_installurl")
    public String installUrl;
}
