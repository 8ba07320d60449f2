/*
 * Keeps two maps keyed by row id: the last known open state, and the layout now showing that id.
 * bind must be called every time a layout shows an id, because it also resets that layout's state
 * and listener.
 */
package com.zalsatro.clinicalpearlsecg.custom;

import java.util.HashMap;
import java.util.Map;

/**
 * A small helper written for this app to go with SwipeRevealLayout: it remembers per id whether a
 * row is open, so a row bound again (scrolled back or recycled) keeps its state, and opening one
 * row closes the others.
 */
public class ViewBinderHelper {

    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();

    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        // A recycled row no longer stands for the id it was bound to before.
        layouts.values().remove(swipeLayout);
        layouts.put(id, swipeLayout);
        // An id that was never opened, or whose state was cleared, has no entry and shows closed.
        swipeLayout.setOpen(Boolean.TRUE.equals(openStates.get(id)));
        swipeLayout.setOnOpenChangedListener(new SwipeRevealLayout.OnOpenChangedListener() {
            @Override
            public void onOpenChanged(SwipeRevealLayout layout, boolean open) {
                if (open) {
                    // The other rows are closed with setOpen, which never calls the listener, so
                    // their states are dropped here instead. Afterwards only this id is stored, as
                    // open.
                    openStates.clear();
                    for (SwipeRevealLayout other : layouts.values()) {
                        if (other != layout) {
                            other.setOpen(false);
                        }
                    }
                }
                openStates.put(id, open);
            }
        });
    }
}
