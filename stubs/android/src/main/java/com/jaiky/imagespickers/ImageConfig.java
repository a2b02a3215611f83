// Stand-in for the jaiky image picker (com.jaiky.imagespickers): the picker settings, built with ImageConfig.Builder.
package com.jaiky.imagespickers;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageConfig implements Serializable {
    final ImageLoader imageLoader;
    final boolean mutiSelect;
    final int maxSize;
    final ArrayList<String> pathList;
    final String filePath;
    final int requestCode;
    final int titleBgColor, titleTextColor, titleSubmitTextColor;

    private ImageConfig(Builder b) {
        imageLoader = b.imageLoader;
        mutiSelect = b.mutiSelect;
        maxSize = b.maxSize;
        pathList = new ArrayList<>(b.pathList);
        filePath = b.filePath;
        requestCode = b.requestCode;
        titleBgColor = b.titleBgColor;
        titleTextColor = b.titleTextColor;
        titleSubmitTextColor = b.titleSubmitTextColor;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {
        private final ImageLoader imageLoader;
        private boolean mutiSelect;
        private int maxSize = 9;
        private ArrayList<String> pathList = new ArrayList<>();
        private String filePath = "/temp";
        private int requestCode = 1002;
        private int titleBgColor, titleTextColor, titleSubmitTextColor;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder mutiSelect() {
            mutiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Images already chosen; they stay chosen and new picks are added after them. */
        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList != null ? pathList : new ArrayList<>();
            return this;
        }

        /** Folder (under the app's cache) where picked images are copied. */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
