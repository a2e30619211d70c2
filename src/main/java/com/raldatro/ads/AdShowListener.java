/*
 * TemplateShowListener subclass that adds nothing and forwards every event to a
 * TemplateShowCallback.
 */
package com.raldatro.ads;

import com.wc.ad.TemplateShowCallback;

public class AdShowListener extends TemplateShowListener {
    public AdShowListener(TemplateShowCallback callback) {
        super(callback);
    }
}
