/*
 * Adds no behaviour to FeedCloseListener; only passes the container to its constructor.
 */
package com.raldatro.ads;

import com.wc.ad.FeedAdContainer;

public class DefaultCloseListener extends FeedCloseListener {
    public DefaultCloseListener(FeedAdContainer container) {
        super(container);
    }
}
