package com.previewlibrary;

/**
 * Stand-in for ZoomPreviewPicture's IThumbViewInfo (no registry serves the library): a picture the
 * preview shows.
 */
public interface IThumbViewInfo {

    String getUrl();
}
