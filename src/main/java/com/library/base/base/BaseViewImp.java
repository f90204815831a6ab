package com.library.base.base;

/**
 * Marker for the view side of an MVP pair.
 */
public interface BaseViewImp {
}
