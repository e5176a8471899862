package com.allavex.common;

import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * The picture loader handed to the image preview at start-up.
 */
public class PreviewPictureLoader implements IZoomMediaLoader {
}
