package com.mivorio.dev623845.app700867;

/**
 * Told which photo of the index was tapped.
 */
public interface PhotoClickListener {
    /**
     * photoIndex is the tapped photo's position in the index grid.
     */
    void onPhotoClick(int photoIndex);
}
