/*
 * Two no-argument hooks that an implementer fills in, one for entering and one for exiting.
 */
package com.fast.library.view.switchlayout;

public interface SwichLayoutInterFace {

    void setEnterSwichLayout();

    void setExitSwichLayout();
}
