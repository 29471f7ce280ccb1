// Stand-in for the image-loading library's controller type (no served version runs under this host).
package com.facebook.drawee.controller;

/** What a SimpleDraweeView is to show: an image address. */
public class AbstractDraweeController {
    final String uri;

    AbstractDraweeController(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** Collects the address of a controller; build() makes it. */
    public static class Builder {
        private String uri;

        public Builder setAutoPlayAnimations(boolean autoPlay) {
            return this;
        }

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public AbstractDraweeController build() {
            return new AbstractDraweeController(uri);
        }
    }
}
