/*
 * Callbacks for clicks on the title bar's right and left text views.
 */
package com.renrinor.checkvoice.ui.headview;

public interface TitleViewListener {
    void onClickRightViewOption();

    void onClickLeftMenuViewOption();
}
