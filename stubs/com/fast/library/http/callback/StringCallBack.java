// Stand-in for FastLib's http module: a callback that gets the reply body as text.
package com.fast.library.http.callback;

public abstract class StringCallBack extends BaseHttpCallBack<String> {

    @Override
    public String convert(String body) {
        return body;
    }
}
