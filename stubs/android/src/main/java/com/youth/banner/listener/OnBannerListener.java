// Stand-in for Banner 1.4 (com.youth.banner): told the position of the page the user tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
