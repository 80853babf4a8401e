package com.jalrarix.xinfangbao.view;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * The look of the picture galleries: the centred picture is full size and raised, its neighbours
 * shrink towards the minimum scale, sink to the low elevation and slide by the overlap distance.
 */
public class GalleryTransformer implements DiscreteScrollItemTransformer {
    private float minScale = 1f;
    private int maxElevation;
    private int minElevation;
    private int overlapDistance;

    @Override
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (1f - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
        ViewCompat.setElevation(item, minElevation + (maxElevation - minElevation) * closeness);
        item.setTranslationX(-position * overlapDistance);
    }

    public static class Builder {
        private final GalleryTransformer transformer = new GalleryTransformer();

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public Builder setElevation(int maxElevation, int minElevation) {
            transformer.maxElevation = maxElevation;
            transformer.minElevation = minElevation;
            return this;
        }

        public Builder setOverlapDistance(int overlapDistance) {
            transformer.overlapDistance = overlapDistance;
            return this;
        }

        public GalleryTransformer build() {
            return transformer;
        }
    }
}
