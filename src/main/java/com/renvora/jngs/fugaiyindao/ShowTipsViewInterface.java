package com.renvora.jngs.fugaiyindao;

/**
 * What happens when the guide overlay closes: through its "got it" button (gotItClicked) or by a
 * tap on one of its highlighted circles (gotItClicked_yuan).
 */
public interface ShowTipsViewInterface {
    void gotItClicked();

    void gotItClicked_yuan();
}
