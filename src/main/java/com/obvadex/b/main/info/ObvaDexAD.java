/*
 * A request holder built step by step: each Builder setter writes into one shared instance and
 * returns the builder, and build returns that same instance.
 */
package com.obvadex.b.main.info;

import android.view.ViewGroup;

/**
 * One ad request: the ad slot (position id) and, for ads drawn in the page such as the splash,
 * the container to show it in. Made with the Builder.
 */
public class ObvaDexAD {
    public String positionid;
    public ViewGroup view;

    public String getPositionid() {
        return positionid;
    }

    public static class Builder {
        /**
         * build does not copy, so setters called after build still change the ad it returned.
         */
        public ObvaDexAD obvaDexAD = new ObvaDexAD();

        public Builder setPositionid(String positionid) {
            obvaDexAD.positionid = positionid;
            return this;
        }

        public Builder setView(ViewGroup view) {
            obvaDexAD.view = view;
            return this;
        }

        public ObvaDexAD build() {
            return obvaDexAD;
        }
    }
}
