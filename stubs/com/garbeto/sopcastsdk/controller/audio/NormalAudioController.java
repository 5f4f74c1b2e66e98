// Stand-in for the SopCast RTMP SDK's NormalAudioController (microphone source); captures nothing.
package com.garbeto.sopcastsdk.controller.audio;

public class NormalAudioController {
}
