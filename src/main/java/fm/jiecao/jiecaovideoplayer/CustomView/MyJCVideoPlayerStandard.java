package fm.jiecao.jiecaovideoplayer.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The main screen's player; adds the state switches that voice play/pause use.
 */
public class MyJCVideoPlayerStandard extends JCVideoPlayerStandard {

    /**
     * The library builds its fullscreen copy through this constructor.
     */
    public MyJCVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onStatePlaying() {
        setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
    }

    public void onStatePause() {
        setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
    }
}
