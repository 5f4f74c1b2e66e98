// Stand-in for the Baidu TTS SDK's AuthInfo: the result of the licence check, which the stand-in always refuses.
package com.baidu.tts.auth;

public class AuthInfo {

    public boolean isSuccess() {
        return false;
    }
}
