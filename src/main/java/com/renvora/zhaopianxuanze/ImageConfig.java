package com.renvora.zhaopianxuanze;

import java.io.Serializable;

/**
 * Options of the photo picker's image list, handed over as the extra "image_config". The app
 * sets none, so the picker shows every picture.
 */
public class ImageConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}
