// Stand-in for ImmersionBar 2.3.x (not served by any registry): only the members this app calls.
package com.gyf.barlibrary;

/** Implemented by fragments whose lifecycle goes through an ImmersionProxy. */
public interface ImmersionOwner {

    default void onLazyBeforeView() {
    }

    default void onLazyAfterView() {
    }

    default void onVisible() {
    }

    default void onInvisible() {
    }

    void initImmersionBar();

    boolean immersionBarEnabled();
}
