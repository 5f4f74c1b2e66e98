// Stand-in for the SopCast RTMP SDK's AudioConfiguration (no member is used by the app).
package com.garbeto.sopcastsdk.configuration;

public class AudioConfiguration {
}
