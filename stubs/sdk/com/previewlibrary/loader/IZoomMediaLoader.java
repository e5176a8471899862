package com.previewlibrary.loader;

/**
 * Stand-in for ZoomPreviewPicture's IZoomMediaLoader (no registry serves the library): the picture
 * loader the app hands to ZoomMediaLoader. The stand-in has no zoom screen, so it asks for nothing.
 */
public interface IZoomMediaLoader {
}
